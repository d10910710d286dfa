/*
 * Caches the child views of one livescore row. The viewType given to the constructor selects which
 * layout's ids are looked up: history, live or upcoming, and any other code, TYPE_BANNER included,
 * takes the upcoming branch. Fields belonging to other types stay null, so binding code must read
 * only those of the row's own type. The fields are protected, so same-package code reads them
 * directly.
 */
package com.telnonia.adapters.livescoredetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnonia.R;

public class LivescoreDetailsHolder extends RecyclerView.ViewHolder {
    protected TextView firstClub;
    protected TextView secondClub;
    protected TextView datePlayed;
    protected TextView result;
    protected ImageView firstClubImage;
    protected ImageView secondClubImage;
    protected View littleLine;
    protected TextView minutes;
    protected TextView playDate;
    protected TextView playTime;
    protected LinearLayout liveOdds;
    protected RelativeLayout homeOdd;
    protected RelativeLayout xOdd;
    protected RelativeLayout awayOdd;
    protected TextView homeOddTxt;
    protected TextView xOddTxt;
    protected TextView awayOddTxt;
    protected TextView selecione;

    public LivescoreDetailsHolder(View itemView, int viewType) {
        super(itemView);

        if (viewType == Item.TYPE_HISTORY_GAME) {

            //historyGame
            firstClub = itemView.findViewById(R.id.first_club_name);
            // History rows read their date and score from date_played and result.
            secondClub = itemView.findViewById(R.id.second_club_name);
            datePlayed = itemView.findViewById(R.id.date_played);
            result = itemView.findViewById(R.id.result);
            firstClubImage = itemView.findViewById(R.id.first_club_image);
            secondClubImage = itemView.findViewById(R.id.second_club_image);

        } else if (viewType == Item.TYPE_LIVE_GAME) {

            //liveGame
            firstClub = itemView.findViewById(R.id.first_club_name);
            secondClub = itemView.findViewById(R.id.second_club_name);
            // Live rows fill the same datePlayed and result fields from different ids,
            // date_of_game and game_result, so one binder can set both row types alike.
            datePlayed = itemView.findViewById(R.id.date_of_game);
            result = itemView.findViewById(R.id.game_result);
            firstClubImage = itemView.findViewById(R.id.first_club_image);
            secondClubImage = itemView.findViewById(R.id.second_club_image);
            // The line marker and running minute exist only in live rows.
            littleLine = itemView.findViewById(R.id.litle_line);
            minutes = itemView.findViewById(R.id.game_minute);

        } else {

            //upcomingGame
            firstClub = itemView.findViewById(R.id.first_club_name);
            secondClub = itemView.findViewById(R.id.second_club_name);
            // Upcoming rows split date and time into playDate and playTime and leave datePlayed
            // and result null.
            playDate = itemView.findViewById(R.id.play_date);
            playTime = itemView.findViewById(R.id.play_time);
            firstClubImage = itemView.findViewById(R.id.first_club_image);
            secondClubImage = itemView.findViewById(R.id.second_club_image);
            // The odds area: a container, the home, x and away buttons, and a text view inside
            // each for its odd.
            liveOdds = itemView.findViewById(R.id.live_odds);
            homeOdd = itemView.findViewById(R.id.home_odd_button);
            xOdd = itemView.findViewById(R.id.x_odd_button);
            awayOdd = itemView.findViewById(R.id.away_odd_button);
            homeOddTxt = itemView.findViewById(R.id.odd_home);
            xOddTxt = itemView.findViewById(R.id.odd_x);
            awayOddTxt = itemView.findViewById(R.id.odd_away);
            selecione = itemView.findViewById(R.id.selecione);
        }
    }
}
