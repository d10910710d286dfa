/*
 * Builds the rows of a player's detail list, one row per PlayerDetails entry, choosing the label
 * and content by the entry's key. Each label is the localized term looked up in the appTerms map
 * from the application-wide store, with a colon appended; a missing term leaves the layout's own
 * label text. Rows whose key matches none of the handled keys come back hidden. The past-clubs row
 * differs: it puts label and value into one styled span string in the description view and sets
 * its right margin by screen diagonal.
 */
package com.telnonia.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dinamicmeritummenu.pojo.AppTerm;
import com.telnonia.R;
import com.telnonia.pojo.PlayerDetails;
import com.telnonia.settings.CustomTypefaceSpan;
import com.telnonia.settings.MyApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PlayersDetailsAdapter extends BaseAdapter {
    /**
     * Backing list held by reference; its size is the row count.
     */
    private ArrayList<PlayerDetails> playerDetailses;
    private LayoutInflater inflater;
    private boolean basquet=false;
    /**
     * Both typefaces are read from the app store when the adapter is created and are applied only
     * through the past-clubs spans.
     */
    Typeface bariolRegular=(Typeface) MyApplication.getInstance().get("bariol");
    Typeface bariolBold=(Typeface) MyApplication.getInstance().get("bariolBold");

    public PlayersDetailsAdapter(Context context, ArrayList<PlayerDetails> playerDetailses,boolean basquet) {
        super();
        this.playerDetailses = playerDetailses;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.basquet = basquet;
    }

    public int getCount() {
        return playerDetailses.size();
    }

    /**
     * Returns null for every position; rows are built straight from the list in getView.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the passed view is ignored, so nothing carries
        // over between positions.
        View row = inflater.inflate(R.layout.player_details_row, viewGroup, false);
        RelativeLayout relativeLayout=(RelativeLayout)row.findViewById(R.id.row);

        // Hidden by default; only a matched key below makes it visible, and an INVISIBLE row still
        // takes up its space.
        relativeLayout.setVisibility(View.INVISIBLE);

        ImageView playerIcon = (ImageView) row.findViewById(R.id.image1);
        TextView description = (TextView) row.findViewById(R.id.description);
        TextView description1=(TextView)row.findViewById(R.id.description1);


        // Each key check is separate, but since the keys are distinct strings at most one branch
        // runs per row. The simple branches share one pattern: term plus colon into description1,
        // raw value into description.
        if (playerDetailses.get(position).getKey().equals("nation")) {
            if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("player_nationality") != null) {
                description1.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("player_nationality").getTerm() + ":");
            }
            description.setText(playerDetailses.get(position).getDescription());

            relativeLayout.setVisibility(View.VISIBLE);

        }

        if (playerDetailses.get(position).getKey().equals("birth")) {
            if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("player_birth") != null) {
                description1.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("player_birth").getTerm() + ":");
            }
            description.setText(playerDetailses.get(position).getDescription());

            relativeLayout.setVisibility(View.VISIBLE);
        }

        if (playerDetailses.get(position).getKey().equals("height")) {
            if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("player_height") != null) {
                description1.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("player_height").getTerm() + ":");
            }
            description.setText(playerDetailses.get(position).getDescription());

            relativeLayout.setVisibility(View.VISIBLE);
        }

        // This branch leaves description1 untouched and writes label and value together into
        // description.
        if (playerDetailses.get(position).getKey().equals("player_past_clubs")) {

            SpannableStringBuilder builder = new SpannableStringBuilder();

            if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("player_past_clubs") != null) {
                // Example: a term Clubs gives termText Clubs: of length 6; after the appended
                // space the builder holds Clubs: followed by the value.
                String termText = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("player_past_clubs").getTerm() + ":";

                SpannableString termSpannable = new SpannableString(termText);
                termSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(row.getContext(),R.color.main_gray_color)), 0, termText.length(), 0);
                builder.append(termSpannable);
                builder.append(" ");
                // In the example, bold covers indices 0 to 6: the label with its colon, not the
                // space.
                builder.setSpan(new CustomTypefaceSpan(bariolBold), 0, termSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                String descriptionText = playerDetailses.get(position).getDescription();
                SpannableString descriptionSpannable = new SpannableString(descriptionText);
                descriptionSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(row.getContext(),R.color.main_gray_color)), 0, descriptionText.length(), 0);
                builder.append(descriptionSpannable);

                // Regular starts at index 7, just past the space, and ends at 7 plus the value
                // length, covering the whole value; both parts are also coloured gray.
                builder.setSpan(new CustomTypefaceSpan(bariolRegular), 1 + termSpannable.length(), descriptionSpannable.length() + termSpannable.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }




            // Same term check as above: without the term, the plain value is shown unstyled.
            if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("player_past_clubs") != null) {
                description.setText(builder, TextView.BufferType.SPANNABLE);

            } else {
                description.setText(playerDetailses.get(position).getDescription());
            }

            RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)description.getLayoutParams();
            // Right margin in pixels, chosen by the screen diagonal in inches from the app store:
            // 10 or more gives 20, from 6.7 up to 10 gives 15, below that 10. Example: 8.0 inches
            // gives 15. The stored value must be a Double for the cast.
            layoutParams.setMargins(0,0,(double) MyApplication.getInstance().get("diagonalInches")>=10.0?20:(double)MyApplication.getInstance().get("diagonalInches")>=6.7?15:10,0);
            description.setLayoutParams(layoutParams);

            // Resets the view's own typeface to the default; in the styled case the spans pick the
            // fonts, and the plain value falls back to the default face.
            description.setTypeface(null);

            relativeLayout.setVisibility(View.VISIBLE);
        }

        if (playerDetailses.get(position).getKey().equals("goals")) {
            // The goals term key is players_goals, plural, unlike the other player_ keys.
            if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("players_goals") != null) {
                description1.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("players_goals").getTerm() + ":");
            }
            description.setText(playerDetailses.get(position).getDescription());

            relativeLayout.setVisibility(View.VISIBLE);

        }

        if (playerDetailses.get(position).getKey().equals("titles")) {
            if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("player_titles") != null) {
                description1.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("player_titles").getTerm() + ":");
            }
            description.setText(playerDetailses.get(position).getDescription());

            relativeLayout.setVisibility(View.VISIBLE);

        }

        if (playerDetailses.get(position).getKey().equals("origin")) {
            if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("player_origin") != null) {
                description1.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("player_origin").getTerm() + ":");
            }
            description.setText(playerDetailses.get(position).getDescription());

            relativeLayout.setVisibility(View.VISIBLE);

        }

        if (playerDetailses.get(position).getKey().equals("position")) {
            if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("player_position") != null) {
                description1.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("player_position").getTerm() + ":");
            }
            description.setText(playerDetailses.get(position).getDescription());

            relativeLayout.setVisibility(View.VISIBLE);

        }

        if (playerDetailses.get(position).getKey().equals("weight")) {
            if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("player_weight") != null) {
                description1.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("player_weight").getTerm() + ":");
            }
            description.setText(playerDetailses.get(position).getDescription());

            relativeLayout.setVisibility(View.VISIBLE);

        }


        // Returned even when no key matched, as an invisible row.
        return row;
    }

}
