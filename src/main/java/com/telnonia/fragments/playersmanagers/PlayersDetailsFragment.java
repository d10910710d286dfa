/*
 * Shows one player's profile: background picture, name, position, number and a horizontal row of
 * facts. The player is looked up in the shared "playerArrayList" by the "playerID" argument,
 * parsed as an integer index that defaults to "0". The fact rows are built first from the player's
 * nation and age, then from recognized extra-info term IDs. Afterwards the first birth row is
 * moved to sit right after the nation row. getDiffYears and getCalendar compute whole years
 * between a date text and now.
 */
package com.telnonia.fragments.playersmanagers;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.telnonia.R;
import com.telnonia.adapters.playerdetails.PlayerDetailsAdapter2;
import com.telnonia.pojo.Player;
import com.telnonia.pojo.PlayerDetails;
import com.telnonia.settings.MyApplication;
import com.telnonia.settings.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PlayersDetailsFragment extends Fragment {

    private Player player;
    /**
     * Fact rows for the horizontal list, rebuilt on each onCreateView.
     */
    private ArrayList<PlayerDetails> playerDetailses;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_players_details, container, false);
        Bundle bundle = getArguments();
        TextView playerNumber=(TextView) view.findViewById(R.id.player_number);

        String playerID;
        // The ID is used as a list index, not matched against a field. Non-numeric text throws
        // NumberFormatException, and an index outside the list throws on get.
        playerID = getArguments().getString("playerID", "0");
        player = ((ArrayList<Player>) MyApplication.getInstance().get("playerArrayList")).get(Integer.valueOf(playerID));

        ImageView background = (ImageView) view.findViewById(R.id.iv_player_bg);
        // With no pictures, Glide loads an empty string, so the placeholder drawable is what is
        // shown.
        if(player.getPlayerPictures().size()==0){
            Glide.with(getContext())
                    .load("")
                    .error(R.drawable.player_placeholder)
                    .placeholder(R.drawable.player_placeholder)
                    .into(background);
        }else{

            // Uses the shared picture index, with the change time both appended to the URL and
            // used as cache signature, so a changed picture is fetched again instead of read from
            // cache.
            Glide.with(MyApplication.getInstance().getApplicationContext()).load(player.getPlayerPictures().get((int) MyApplication.getInstance().get("bestPLayerPictureIndex")).getPicURL() + "?pic=" + player.getPlayerPictures().get((int) MyApplication.getInstance().get("bestPLayerPictureIndex")).getPicChangeTime()).
                    placeholder(R.drawable.player_placeholder).
                    signature(new StringSignature(player.getPlayerPictures().get((int) MyApplication.getInstance().get("bestPLayerPictureIndex")).getPicChangeTime())).
                    dontAnimate().
                    diskCacheStrategy(DiskCacheStrategy.SOURCE).into(background);

        }

        TextView playerName = (TextView) view.findViewById(R.id.player_name);
        playerName.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        playerName.setText(player.getPlayerName());

        // An empty name is hidden with INVISIBLE, which keeps its layout space.
        if(player.getPlayerName().equals("")){
            playerName.setVisibility(View.INVISIBLE);
        }else{
            playerName.setText(player.getPlayerName());
            playerName.setVisibility(View.VISIBLE);

        }

        // This view, despite its id, shows the player's position; an empty position is set to "-"
        // and hidden.
        TextView playerPosition=(TextView)view.findViewById(R.id.btPlayerNumber);
        if(player.getPlayerPosition().equals("")){
            playerPosition.setText("-");
            playerPosition.setVisibility(View.INVISIBLE);
        }else{
            playerPosition.setText(player.getPlayerPosition());
            playerPosition.setVisibility(View.VISIBLE);

        }


        // An empty number gets "-" but stays invisible, keeping its space in the layout.
        if(player.getPlayerNumber().equals("")){
            playerNumber.setText("-");
            playerNumber.setVisibility(View.INVISIBLE);
        }else{
            playerNumber.setText(player.getPlayerNumber());
            playerNumber.setVisibility(View.VISIBLE);

        }
        PlayerDetails playerDetail = new PlayerDetails();




        playerDetailses = new ArrayList<>();
        // ages records that some birth row has been added. nationPos ends as 1 when a nation row
        // exists and 0 otherwise, and is the index where the birth row is moved later.
        boolean ages = false;
        int nationPos = 0;
        PlayerDetails nationDetail = new PlayerDetails();
        if (!player.getPlayerNation().equals("")) {
            nationDetail.setKey("nation");
            nationDetail.setDescription(player.getPlayerNation());
            playerDetailses.add(nationDetail);
            nationPos = nationPos + 1;
        }

        // This birth row comes from the plain age field; a "player_birth" extra-info entry later
        // adds its own separate birth row.
        if (!player.getPlayerAge().isEmpty()) {
            PlayerDetails ageDetail = new PlayerDetails();
            ageDetail.setKey("birth");
            ageDetail.setDescription(player.getPlayerAge());
            playerDetailses.add(ageDetail);
            ages = true;
        }

        // Extra info present leads to term-by-term rows plus reordering; absent extra info goes to
        // the fixed height fallback below.
        if (player.getExtraInfoPlayer().size()>0){
            // Each entry is compared against every known term ID. A match adds exactly one row
            // built in a fresh detail object, and an unrecognized term adds nothing.
            for(int i=0;i<player.getExtraInfoPlayer().size();i++){
                PlayerDetails detail = new PlayerDetails();


                // An empty birth value falls back to the plain age, or "-" if that is also empty.
                // Otherwise the value is followed by the result of Util.getDiffYears in
                // parentheses.
                if (player.getExtraInfoPlayer().get(i).getTermID().equals("player_birth")){

                    if(player.getExtraInfoPlayer().get(i).getInfoValue().isEmpty()){
                        if (!player.getPlayerAge().isEmpty()){
                            detail.setDescription(player.getPlayerAge());
                        }else{
                            detail.setDescription("-");
                        }
                    }else{
                        detail.setDescription(player.getExtraInfoPlayer().get(i).getInfoValue() + " (" +
                                Util.getDiffYears(player.getExtraInfoPlayer().get(i).getInfoValue())+ ")");
                    }

                    detail.setKey("birth");
                    playerDetailses.add(detail);
                    ages = true;
                }
                // This term and each one below share one pattern: the term ID maps to a fixed row
                // key, such as "players_goals" to "goals", and an empty value shows "-".
                if (player.getExtraInfoPlayer().get(i).getTermID().equals("player_height")){

                    if(player.getExtraInfoPlayer().get(i).getInfoValue().isEmpty()){
                        detail.setDescription("-");
                    }else{
                        detail.setDescription(player.getExtraInfoPlayer().get(i).getInfoValue());
                    }
                    detail.setKey("height");
                    playerDetailses.add(detail);
                }

                if (player.getExtraInfoPlayer().get(i).getTermID().equals("player_past_clubs")){

                    detail.setKey("player_past_clubs");
                    if(player.getExtraInfoPlayer().get(i).getInfoValue().isEmpty()){
                        detail.setDescription("-");
                    }else{
                        detail.setDescription(player.getExtraInfoPlayer().get(i).getInfoValue());
                    }
                    playerDetailses.add(detail);

                }

                if (player.getExtraInfoPlayer().get(i).getTermID().equals("players_goals")){

                    detail.setKey("goals");
                    if(player.getExtraInfoPlayer().get(i).getInfoValue().isEmpty()){
                        detail.setDescription("-");
                    }else{
                        detail.setDescription(player.getExtraInfoPlayer().get(i).getInfoValue());
                    }
                    playerDetailses.add(detail);

                }

                if (player.getExtraInfoPlayer().get(i).getTermID().equals("players_assists")){

                    detail.setKey("assists");
                    if(player.getExtraInfoPlayer().get(i).getInfoValue().isEmpty()){
                        detail.setDescription("-");
                    }else{
                        detail.setDescription(player.getExtraInfoPlayer().get(i).getInfoValue());
                    }
                    playerDetailses.add(detail);

                }

                if (player.getExtraInfoPlayer().get(i).getTermID().equals("players_yellow_cards")){

                    detail.setKey("yellow_cards");
                    if(player.getExtraInfoPlayer().get(i).getInfoValue().isEmpty()){
                        detail.setDescription("-");
                    }else{
                        detail.setDescription(player.getExtraInfoPlayer().get(i).getInfoValue());
                    }
                    playerDetailses.add(detail);

                }

                if (player.getExtraInfoPlayer().get(i).getTermID().equals("players_red_cards")){

                    detail.setKey("red_cards");
                    if(player.getExtraInfoPlayer().get(i).getInfoValue().isEmpty()){
                        detail.setDescription("-");
                    }else{
                        detail.setDescription(player.getExtraInfoPlayer().get(i).getInfoValue());
                    }
                    playerDetailses.add(detail);

                }
                if (player.getExtraInfoPlayer().get(i).getTermID().equals("players_participations")){

                    detail.setKey("participation");
                    if(player.getExtraInfoPlayer().get(i).getInfoValue().isEmpty()){
                        detail.setDescription("-");
                    }else{
                        detail.setDescription(player.getExtraInfoPlayer().get(i).getInfoValue());
                    }
                    playerDetailses.add(detail);

                }
                if (player.getExtraInfoPlayer().get(i).getTermID().equals("player_titles")){

                    detail.setKey("titles");
                    if(player.getExtraInfoPlayer().get(i).getInfoValue().isEmpty()){
                        detail.setDescription("-");
                    }else{
                        detail.setDescription(player.getExtraInfoPlayer().get(i).getInfoValue());
                    }
                    playerDetailses.add(detail);

                }
                if (player.getExtraInfoPlayer().get(i).getTermID().equals("origin_club")){

                    detail.setKey("origin");
                    if(player.getExtraInfoPlayer().get(i).getInfoValue().isEmpty()){
                        detail.setDescription("-");
                    }else{
                        detail.setDescription(player.getExtraInfoPlayer().get(i).getInfoValue());
                    }
                    playerDetailses.add(detail);

                }
                if (player.getExtraInfoPlayer().get(i).getTermID().equals("player_weight")){

                    detail.setKey("weight");
                    if(player.getExtraInfoPlayer().get(i).getInfoValue().isEmpty()){
                        detail.setDescription("-");
                    }else{
                        detail.setDescription(player.getExtraInfoPlayer().get(i).getInfoValue());
                    }
                    playerDetailses.add(detail);

                }

            }
            if (!ages){
                if (!player.getPlayerAge().isEmpty()) {
                    PlayerDetails ageDetail = new PlayerDetails();
                    ageDetail.setKey("birth");
                    ageDetail.setDescription(player.getPlayerAge());
                    playerDetailses.add(ageDetail);
                }
            }
            // Only the first row keyed "birth" is moved: it is copied, removed, then inserted at
            // nationPos. For example, [nation, height, birth] becomes [nation, birth, height], and
            // [height, birth] with no nation becomes [birth, height]. nationPos is at most 1 and
            // the list holds the birth row, so the bound check holds whenever a birth row is
            // found.
            if (!(playerDetailses.size() <= 0)) {
                // move the first birth entry right after the nation entry
                for (int i = 0; i < playerDetailses.size(); i++) {
                    if (playerDetailses.get(i).getKey().equals("birth")) {
                        if (nationPos <= playerDetailses.size()) {
                            PlayerDetails detail = new PlayerDetails();
                            detail.setKey(playerDetailses.get(i).getKey());
                            detail.setDescription(playerDetailses.get(i).getDescription());
                            playerDetailses.remove(i);
                            playerDetailses.add(nationPos, detail);
                            break;
                        }
                    }
                }
            }
        }else{
            // With no extra info, a single height row of "-" is appended after any nation and age
            // rows, and no reordering is done.
            PlayerDetails detail = new PlayerDetails();
            detail.setKey("height");
            detail.setDescription("-");
            playerDetailses.add(detail);
        }
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.player_details_list);
        // The adapter takes the finished list, so every row must be added and reordered before
        // this point.
        PlayerDetailsAdapter2 adapter = new PlayerDetailsAdapter2(getContext(),playerDetailses);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false));
        rv.setAdapter(adapter);


        return view;

    }

    /**
     * Chooses the pattern by the first separator found, checking "/" then "." then "-", and
     * otherwise keeps dd/MM/yyyy. If parsing fails, the stack trace is printed and birthDate stays
     * at the current time, so the result is 0.
     */
    public static int getDiffYears(String birthDateText) {
        SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy");
        if (birthDateText.contains("/")) {
            fmt = new SimpleDateFormat("dd/MM/yyyy");
        } else if (birthDateText.contains(".")) {
            fmt = new SimpleDateFormat("dd.MM.yyyy");
        } else if (birthDateText.contains("-")) {
            fmt = new SimpleDateFormat("dd-MM-yyyy");
        }
        Date birthDate = new Date();
        try {
            birthDate=fmt.parse(birthDateText);
        }catch (
                Exception e) {
            e.printStackTrace();
        }
        Date now = new Date();
        Calendar birthCal = getCalendar(birthDate);
        Calendar nowCal = getCalendar(now);
        // Year difference minus one when the birthday is still ahead this year. For example, a
        // birth in month 8 checked in month 3 of a year 24 years later gives 24 - 1 = 23, and the
        // same month with a later day also subtracts one.
        int diff = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (birthCal.get(Calendar.MONTH) > nowCal.get(Calendar.MONTH) ||
                (birthCal.get(Calendar.MONTH) == nowCal.get(Calendar.MONTH) && birthCal.get(Calendar.DATE) > nowCal.get(Calendar.DATE))) {
            diff--;
        }
        return diff;
    }
    /** get a calendar from a date */
    public static Calendar getCalendar(Date date) {
        // Uses the default time zone, so the YEAR, MONTH and DATE fields read in getDiffYears are
        // in local time.
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.setTime(date);
        return cal;
    }

}
