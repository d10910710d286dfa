/*
 * Binds a list of PlayerDetails entries to rows inflated from player_details_row_new, one row per
 * entry. On each bind, the entry's key selects a branch that sets the row's icon, a label taken
 * from the "appTerms" map in the MyApplication store, and the entry's description as the value
 * text. The two Bariol typefaces are read from the same store once, in the constructor. They are
 * used only to build the spanned past-clubs text. The adapter keeps the caller's list by reference
 * and reads it on every getItemCount and onBindViewHolder call.
 */
package com.telnonia.adapters.playerdetails;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dinamicmeritummenu.pojo.AppTerm;
import com.telnonia.R;
import com.telnonia.pojo.PlayerDetails;
import com.telnonia.settings.CustomTypefaceSpan;
import com.telnonia.settings.MyApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PlayerDetailsAdapter2 extends RecyclerView.Adapter<Holder> {

    private Context context;
    /**
     * Not copied: positions passed to onBindViewHolder index this same list, so it must still hold
     * every position the RecyclerView was told about.
     */
    private ArrayList<PlayerDetails> playerDetailses;
    /**
     * Fetched under "bariol" and "bariolBold" and cast to Typeface; only the player_past_clubs
     * branch applies them, through CustomTypefaceSpan.
     */
    private Typeface bariolRegular;
    private Typeface bariolBold;

    public PlayerDetailsAdapter2(Context context, ArrayList<PlayerDetails> playerDetailses) {
        this.bariolRegular = (Typeface) MyApplication.getInstance().get("bariol");
        this.bariolBold = (Typeface) MyApplication.getInstance().get("bariolBold");
        this.context = context;
        this.playerDetailses = playerDetailses;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.player_details_row_new, parent,
                false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        // The three views are looked up again on every bind, since Holder stores no references to
        // them.
        TextView textView = (TextView) holder.itemView.findViewById(R.id.player_position_value);
        TextView textViewDescription =
                (TextView) holder.itemView.findViewById(R.id.player_position_description);
        ImageView icon = (ImageView) holder.itemView.findViewById(R.id.ivPlayerPosition);

        // These key checks are separate ifs, but the keys are distinct literals, so at most one
        // branch runs per row. A key that matches none changes none of the three views, which keep
        // what the recycled row last showed.
        if (playerDetailses.get(position).getKey().equals("nation")) {

            icon.setImageResource(R.drawable.national_x1);
            // The store must hold a map under "appTerms", and each value is cast to AppTerm. If
            // the term key is missing, the label is not set and keeps its previous text.
            if(((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("player_nationality") != null) {
                textViewDescription.setText(((AppTerm) ((LinkedHashMap) (MyApplication.getInstance()
                        .get("appTerms"))).get("player_nationality")).getTerm());
            }
            textView.setText(playerDetailses.get(position).getDescription());
        }

        if (playerDetailses.get(position).getKey().equals("birth")) {

            icon.setImageResource(R.drawable.date_x1);
            if(((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("player_birth") != null) {
                textViewDescription.setText(((AppTerm) ((LinkedHashMap) (MyApplication.getInstance()
                        .get("appTerms"))).get("player_birth")).getTerm());
            }
            textView.setText(playerDetailses.get(position).getDescription());
        }

        if (playerDetailses.get(position).getKey().equals("height")) {
            icon.setImageResource(R.drawable.altura_x1);
            if(((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("player_height") != null) {
                textViewDescription.setText(((AppTerm) ((LinkedHashMap) (MyApplication.getInstance()
                        .get("appTerms"))).get("player_height")).getTerm());
            }
            textView.setText(playerDetailses.get(position).getDescription());
        }

        // For this key the term and the description are merged into one spanned text in textView.
        // textViewDescription and the icon are cleared.
        if (playerDetailses.get(position).getKey().equals("player_past_clubs")) {
            icon.setImageResource(0);
            textViewDescription.setText("");
            // Without a "player_past_clubs" term, the row falls back to the plain description in
            // textView.
            if(((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("player_past_clubs") != null) {
                SpannableStringBuilder builder = new SpannableStringBuilder();

                String termText = ((AppTerm) ((LinkedHashMap) (MyApplication.getInstance()
                        .get("appTerms"))).get("player_past_clubs")).getTerm();
                // The gray color span is set with flags 0 on the term's own SpannableString and
                // travels with it when appended to builder; the description gets the same
                // treatment.
                SpannableString termSpannable = new SpannableString(termText);
                termSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,
                        R.color.main_gray_color)), 0, termText.length(), 0);
                builder.append(termSpannable);
                builder.append(" ");
                // The bold span covers only the term, [0, termSpannable.length()). The separating
                // space gets no typeface span.
                builder.setSpan(new CustomTypefaceSpan(bariolBold), 0,
                        termSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                String descriptionText = playerDetailses.get(position).getDescription();
                SpannableString descriptionSpannable = new SpannableString(descriptionText);
                descriptionSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,
                        R.color.main_gray_color)), 0, descriptionText.length(), 0);
                builder.append(descriptionSpannable);
                // The regular span starts just past the space. Example: a 5-character term fills 0
                // to 5, the space sits at 5, and a 4-character description fills 6 to 10, so the
                // span is [5 + 1, 4 + 5 + 1) = [6, 10).
                builder.setSpan(new CustomTypefaceSpan(bariolRegular), termSpannable.length() + 1, descriptionSpannable.length() + termSpannable.length() + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // BufferType.SPANNABLE has the view keep the text as a Spannable together with its
                // spans.
                textView.setText(builder, TextView.BufferType.SPANNABLE);
            } else {
                textView.setText(playerDetailses.get(position).getDescription());
            }

            // Clears any typeface set on the view itself, so in the spanned case the fonts come
            // from the two CustomTypefaceSpan ranges.
            textView.setTypeface(null);

        }

        if (playerDetailses.get(position).getKey().equals("goals")) {
            // Term keys do not always match entry keys: "goals", "assists", "yellow_cards",
            // "red_cards" and "participation" look up "players_goals", "players_assists",
            // "players_yellow_cards", "players_red_cards" and "players_participations".
            if(((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("players_goals") != null) {
                textViewDescription.setText(
                        ((AppTerm) ((LinkedHashMap) (MyApplication.getInstance().get("appTerms"))).get("players_goals")).getTerm());
            }
            icon.setImageResource(R.drawable.goals_x1);
            textView.setText(playerDetailses.get(position).getDescription());
        }
        if (playerDetailses.get(position).getKey().equals("assists")) {
            if(((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("players_assists") != null) {
                textViewDescription.setText((
                        (AppTerm) ((LinkedHashMap) (MyApplication.getInstance().get("appTerms"))).get("players_assists")).getTerm());
            }
            icon.setImageResource(R.drawable.assists_x1);
            textView.setText(playerDetailses.get(position).getDescription());
        }
        if (playerDetailses.get(position).getKey().equals("yellow_cards")) {
            if(((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("players_yellow_cards") != null) {
                textViewDescription.setText(
                        ((AppTerm) ((LinkedHashMap) (MyApplication.getInstance().get("appTerms"))).get("players_yellow_cards")).getTerm());
            }
            icon.setImageResource(R.drawable.yellow_card_x1);
            textView.setText(playerDetailses.get(position).getDescription());
        }
        if (playerDetailses.get(position).getKey().equals("red_cards")) {
            if(((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("players_red_cards") != null) {
                textViewDescription.setText(
                        ((AppTerm) ((LinkedHashMap) (MyApplication.getInstance().get("appTerms"))).get("players_red_cards")).getTerm());
            }
            icon.setImageResource(R.drawable.red_card_x1);
            textView.setText(playerDetailses.get(position).getDescription());
        }
        if (playerDetailses.get(position).getKey().equals("participation")) {
            if(((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("players_participations") != null) {
                textViewDescription.setText((
                        (AppTerm) ((LinkedHashMap) (MyApplication.getInstance().get("appTerms"))).get("players_participations")).getTerm());
            }
            icon.setImageResource(R.drawable.participations_x1);
            textView.setText(playerDetailses.get(position).getDescription());
        }
        // The "titles", "origin" and "weight" branches show no icon.
        if (playerDetailses.get(position).getKey().equals("titles")) {
            // Resource id 0 clears the image, so an icon from a recycled row does not carry over.
            icon.setImageResource(0);
            if(((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("player_titles") != null) {
                textViewDescription.setText(
                        ((AppTerm) ((LinkedHashMap) (MyApplication.getInstance().get("appTerms"))).get("player_titles")).getTerm());
            }
            textView.setText(playerDetailses.get(position).getDescription());
        }
        if (playerDetailses.get(position).getKey().equals("origin")) {
            icon.setImageResource(0);
            if(((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("player_origin") != null) {
                textViewDescription.setText(
                        (
                                (AppTerm) ((LinkedHashMap) (MyApplication.getInstance().get("appTerms"))).get("player_origin")).getTerm());
            }
            textView.setText(playerDetailses.get(position).getDescription());
        }
        // Compares the entry key with the literal "position"; the int parameter of the same name
        // is only the list index.
        if (playerDetailses.get(position).getKey().equals("position")) {
            icon.setImageResource(R.drawable.position_x4);
            if(((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("player_position") != null) {
                textViewDescription.setText(
                        ((AppTerm) ((LinkedHashMap) (MyApplication.getInstance().get("appTerms"))).get("player_position")).getTerm());
            }
            textView.setText(playerDetailses.get(position).getDescription());
        }
        if (playerDetailses.get(position).getKey().equals("weight")) {
            icon.setImageResource(0);
            if(((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("player_weight") != null) {
                textViewDescription.setText(((AppTerm) ((LinkedHashMap) (MyApplication.getInstance()
                        .get("appTerms"))).get("player_weight")).getTerm());
            }
            textView.setText(playerDetailses.get(position).getDescription());
        }
    }

    @Override
    public int getItemCount() {
        // Row count is the list's current size; an empty list shows no rows.
        return playerDetailses.size();
    }
}
