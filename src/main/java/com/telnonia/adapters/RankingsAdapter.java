/*
 * Adapts a list of Standing records to league-table rows in a ListView. The constructor sorts the
 * caller's list in place, first by stored position and then by points, and rewrites every position
 * as its new 1-based index, so the list passed in is itself reordered and renumbered. getView
 * reuses or inflates a row, draws the club icon through Glide when the team has a ts value in the
 * shared team map, fills in the statistics and attaches a click that opens
 * TeamRankingScoreFragment for that standing. The link settings, team map, typeface and icon base
 * URL all come from the MyApplication store.
 */
package com.telnonia.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.telnonia.R;
import com.telnonia.fragments.standings.TeamRankingScoreFragment;
import com.telnonia.pojo.AllLinks;
import com.telnonia.pojo.Standing;
import com.telnonia.pojo.TeamTerms;
import com.telnonia.settings.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

public class RankingsAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private List<Standing> participiants = new ArrayList<>();
    private final LinkedHashMap<String, TeamTerms> teamTerms;
    private final FragmentManager fragmentManager;
    private final Context context;
    /**
     * Fades from full to 20% opacity; one instance is shared by all rows and started on whichever
     * row is tapped.
     */
    private AlphaAnimation animation;
    private Fragment fragment;
    private boolean checkPicture1 = false;
    private AllLinks allLinks;

    public RankingsAdapter(List<Standing> participiants, Context context, FragmentManager fragmentManager) {
        animation = new AlphaAnimation(1f, .2f);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.participiants = participiants;
        this.context = context;
        // May be null; the icon URL is built only when it is present and its clubIcons value is
        // "2" or "3".
        allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
        this.fragmentManager = fragmentManager;
        // Order matters: Collections.sort is stable, so the second sort by points keeps the
        // earlier position order among tied teams. Example: old positions 1, 2, 3 with 10, 10 and
        // 12 points end as 12 (old 3), 10 (old 1), 10 (old 2), and are then renumbered 1, 2, 3.
        sortingListByRanking();
        sortingListByPoints();
        // Renumbers from 1 after both sorts; getView shows this value followed by a dot, such as
        // "1.".
        for(int i = 0; i < participiants.size(); i++) {
            this.participiants.get(i).setPosition(String.valueOf(i + 1));
        }

        // Keyed by team ID as a string and looked up for each row in getView.
        teamTerms = (LinkedHashMap<String, TeamTerms>) MyApplication.getInstance().get("teamTermses");
    }

    @Override
    public int getCount() {
        return participiants.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        String url = "";
        View row = convertView;

        // Rows are recycled, so every view below is rebound each time; only an exception partway
        // through leaves values from an earlier team in place.
        if(row == null) {
            row = mInflater.inflate(R.layout.rankings_row, parent, false);
        }

        final ImageView imageView = (ImageView) row.findViewById(R.id.club_image);
        TextView ranking = (TextView) row.findViewById(R.id.position);
        TextView teamName = (TextView) row.findViewById(R.id.team_name);
        TextView points = (TextView) row.findViewById(R.id.points);
        TextView gamesPlayed = (TextView) row.findViewById(R.id.games_played_rankings);
        TextView gameWins = (TextView) row.findViewById(R.id.wins_rankings);
        TextView gameDraw = (TextView) row.findViewById(R.id.draw_rankings);
        TextView gameLose = (TextView) row.findViewById(R.id.lose_rankings);

        // All seven text views get the typeface stored under "bariol".
        ranking.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        teamName.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        points.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        gamesPlayed.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        gameWins.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        gameDraw.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        gameLose.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

        // Any exception ends binding at that point. The row is then returned as it stands.
        try {
            // The icon is loaded only when the team is in teamTerms with a non-empty ts value;
            // otherwise a reused row's icon is cleared.
            if(teamTerms.get(String.valueOf(participiants.get(position).getTeamID())) != null
                    && !teamTerms.get(String.valueOf(participiants.get(position).getTeamID())).getTs().equals("")) {
                if(allLinks != null && (allLinks.getClubIcons().equals("2") || allLinks.getClubIcons().equals("3"))) {
                    // Example: team ID 42 with ts "abc" gives the teamIconUrl base followed by
                    // "42.png?pic=abc", so a changed ts also changes the URL.
                    url = (String) MyApplication.getInstance().get("teamIconUrl")
                            + String.valueOf(participiants.get(position).getTeamID())
                            + ".png?pic=" + teamTerms.get(String.valueOf(participiants.get(position).getTeamID())).getTs();
                }

                // The ts string is also the Glide signature, so a new ts gives a new cache key and
                // the cached icon is not reused; the club placeholder shows while loading and on
                // error.
                Glide.with(context).load(url)
                        .signature(new StringSignature(teamTerms.get(String.valueOf(participiants.get(position).getTeamID())).getTs()))
                        .placeholder(R.drawable.placeholder_club)
                        .error(R.drawable.placeholder_club)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            } else {
                // Cancels any pending load on the recycled view so that a late image for an
                // earlier team cannot appear in this row.
                Glide.clear(imageView);
                imageView.setImageDrawable(null);
            }

            ranking.setText(participiants.get(position).getPosition() + ".");
            teamName.setText(participiants.get(position).getTeamName());
            points.setText(String.valueOf(participiants.get(position).getTotalPoints()));
            gamesPlayed.setText(String.valueOf(participiants.get(position).getTotalPlayed()));
            gameWins.setText(String.valueOf(participiants.get(position).getTotalWon()));
            gameDraw.setText(String.valueOf(participiants.get(position).getTotalDraw()));
            gameLose.setText(String.valueOf(participiants.get(position).getTotalLost()));
    
            // A new listener is set on each bind, so a recycled row opens the standing at its
            // current position.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    v.startAnimation(animation);
                    Standing participant = participiants.get(position);
                    bundle.putSerializable("participiant", participant);
                    fragment = new TeamRankingScoreFragment();
                    fragment.setArguments(bundle);
                    // Replaces the main container and adds the transaction to the back stack, so
                    // Back returns to the table.
                    fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left).replace(R.id.fragment_main, fragment).addToBackStack(null).commit();
                }
            });

        } catch(Exception e) {
            e.printStackTrace();
            e.printStackTrace();
        }

        return row;
    }

    private class Viewholder {
        public ImageView imageView;
        public TextView ranking;
        public TextView teamName;
        public TextView points;
        public TextView gamePlayed;
        public TextView gameWins;
        public TextView gameDraw;
        public TextView gameLose;
    }

    private void sortingListByRanking() {
        // Ascending by the stored position string parsed as an integer; a non-numeric position
        // throws NumberFormatException, which leaves the constructor.
        Collections.sort(participiants, new Comparator<Standing>() {
            @Override
            public int compare(Standing o1, Standing o2) {
                return Integer.parseInt(o1.getPosition()) - Integer.parseInt(o2.getPosition());
            }
        });
    }

    private void sortingListByPoints() {
        // Descending by total points, highest first, compared as parsed integers.
        Collections.sort(participiants, new Comparator<Standing>() {
            @Override
            public int compare(Standing o1, Standing o2) {
                return Integer.parseInt(o2.getTotalPoints()) - Integer.parseInt(o1.getTotalPoints());
            }
        });
    }
}
