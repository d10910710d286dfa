/*
 * Shows a manager's detail rows in a RecyclerView, reusing the player detail row layout and
 * holder. Each ManagerDetails entry is handled by its key. Position, number, age and nation rows
 * set an icon, a label taken from the "appTerms" map held by MyApplication, and the entry's
 * description. Past_clubs rows instead build one styled text from label and description. Entries
 * with any other key leave the row as it was inflated or last bound.
 */
package com.telnonia.adapters.managerdetails;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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
import com.telnonia.adapters.playerdetails.Holder;
import com.telnonia.pojo.ManagerDetails;
import com.telnonia.settings.CustomTypefaceSpan;
import com.telnonia.settings.MyApplication;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Rows follow the order of the list, not their keys, so duplicate keys give duplicate rows.
 */
public class ManagerDetailsAdapter2 extends RecyclerView.Adapter<Holder> {

    /**
     * Backing list, held by reference; getItemCount and every bind read it directly, so changes
     * made by the caller reach the rows on the next bind.
     */
    private List<ManagerDetails> managers;
    private Context context;

    public ManagerDetailsAdapter2(List<ManagerDetails> details, Context context) {
        this.managers = details;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // so the row's layout params are resolved against it.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        return new Holder(layoutInflater.inflate(R.layout.player_details_row_new, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Child views are looked up on every bind because the shared Holder keeps no view fields.
        TextView value = (TextView) holder.itemView.findViewById(R.id.player_position_value);
        TextView description = (TextView) holder.itemView.findViewById(R.id.player_position_description);
        ImageView icon = (ImageView) holder.itemView.findViewById(R.id.ivPlayerPosition);
        //player position
        if (managers.get(position).getKey().equals("position")) {
            icon.setImageResource(R.drawable.position_x1);
            // The label is set only when the term exists; otherwise the TextView keeps whatever
            // text the recycled row had before.
            if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("player_position") != null)
                description.setText((((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("player_position").getTerm()));
            value.setText(managers.get(position).getDescription());
        }
        //player number
        if (managers.get(position).getKey().equals("number")) {
            // Resource id 0 clears the icon, so a recycled row does not keep the previous row's
            // image.
            icon.setImageResource(0);
            if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("player_number") != null)
                description.setText((((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("player_number").getTerm()));
            value.setText(managers.get(position).getDescription());
        }
        //player age
        if (managers.get(position).getKey().equals("age")) {
            icon.setImageResource(R.drawable.date_x1);
            if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("player_age") != null)
                description.setText((((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("player_age").getTerm()));
            value.setText(managers.get(position).getDescription());
        }
        //player nation
        if (managers.get(position).getKey().equals("nation")) {
            icon.setImageResource(R.drawable.national_x1);
            if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("player_nationality") != null)
                description.setText((((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("player_nationality").getTerm()));
            value.setText(managers.get(position).getDescription());
        }
        //player past clubs
        if (managers.get(position).getKey().equals("past_clubs")) {
            // Builds "term: description" with both parts gray, the term and its colon bold and the
            // rest regular. For a 5-character term the colon makes 6 characters: bold covers 0 to
            // 6, the space sits at index 6 and the regular span runs from 7 to the end.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            AppTerm pastClubs = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("player_past_clubs");
            // A missing term still yields the colon, but the check below then discards this built
            // text and shows the plain description.
            String termText = (pastClubs != null ? pastClubs.getTerm() : "") + ":";
            SpannableString termSpannable = new SpannableString(termText);
            termSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_gray_color)), 0, termText.length(), 0);
            builder.append(termSpannable);
            builder.append(" ");
            // Applied on the builder, so the bold span covers the term and colon but not the space
            // appended after them.
            builder.setSpan(new CustomTypefaceSpan((Typeface) MyApplication.getInstance().get("bariolBold")), 0, termSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            String descriptionText = managers.get(position).getDescription();
            SpannableString descriptionSpannable = new SpannableString(descriptionText);
            descriptionSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_gray_color)), 0, descriptionText.length(), 0);
            builder.append(descriptionSpannable);
            // The start index termSpannable.length() + 1 relies on exactly one space having been
            // appended after the term.
            builder.setSpan(new CustomTypefaceSpan((Typeface) MyApplication.getInstance().get("bariol")), termSpannable.length() + 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // BufferType.SPANNABLE keeps the color and typeface spans in the shown text.
            if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("player_past_clubs") != null)
                value.setText(builder, TextView.BufferType.SPANNABLE);
            else
                value.setText(managers.get(position).getDescription());
            // Resets the view's own typeface to the default; the typeface spans still decide the
            // font over their ranges.
            value.setTypeface(null);

        }
    }

    @Override
    public int getItemCount() {
        // Every entry yields one row, whatever its key.
        return managers.size();
    }
}
