/*
 * Renders manager detail rows for a list view, inflating one row per ManagerDetails entry. Each
 * entry's key decides the row. "position", "age" and "nation" put a localized label from the
 * app-wide "appTerms" map beside the plain description. "past_clubs" merges label and description
 * into one styled string with an adjusted right margin. Entries with any other key leave both text
 * views as inflated.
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
import com.telnonia.pojo.ManagerDetails;
import com.telnonia.settings.CustomTypefaceSpan;
import com.telnonia.settings.MyApplication;

import java.util.LinkedHashMap;
import java.util.List;

public class ManagersDetailsAdapter extends BaseAdapter {
	private Context context;
	private List<ManagerDetails> managers;
	private LayoutInflater inflater;

	/**
	 * The inflater is taken from the context's system service once and reused for every row.
	 */
	public ManagersDetailsAdapter(Context context, List<ManagerDetails> managers) {
		this.context = context;
		this.managers = managers;
		 inflater = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return managers.size();
	}

	@Override
	public Object getItem(int position) { return null; }

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		View rowView = inflater.inflate(R.layout.manager_details_row, parent, false);

		ImageView icon = rowView.findViewById(R.id.image1);

		TextView valueText = rowView.findViewById(R.id.description);
		TextView labelText = rowView.findViewById(R.id.description1);

		// For these three keys the label is set only when the matching term exists in appTerms,
		// but the description is always shown.
		if(managers.get(position).getKey().equals("position")){
			if(((LinkedHashMap<?, ?>) MyApplication.getInstance().get("appTerms")).get("player_position") != null) {
				labelText.setText(((AppTerm) ((LinkedHashMap<?, ?>) MyApplication.getInstance().get("appTerms")).get("player_position")).getTerm() + ":");
			}

			valueText.setText(managers.get(position).getDescription());
		}
		
		if(managers.get(position).getKey().equals("age")){
			if(((LinkedHashMap<?, ?>) MyApplication.getInstance().get("appTerms")).get("player_birth") != null) {
				labelText.setText(((AppTerm) ((LinkedHashMap<?, ?>) MyApplication.getInstance().get("appTerms")).get("player_birth")).getTerm() + ":");
			}
			
			valueText.setText(managers.get(position).getDescription());
		}
		
		if(managers.get(position).getKey().equals("nation")){
			if(((LinkedHashMap<?, ?>) MyApplication.getInstance().get("appTerms")).get("player_nationality") != null) {
				labelText.setText(((AppTerm) ((LinkedHashMap<?, ?>) MyApplication.getInstance().get("appTerms")).get("player_nationality")).getTerm() + ":");
			}
			
			valueText.setText(managers.get(position).getDescription());
		}
		
		// For past_clubs the label and description are combined into one spannable in valueText,
		// and the other text view is left as inflated.
		if(managers.get(position).getKey().equals("past_clubs")){
			// Example: term "Past clubs" and description "A, B" give "Past clubs: A, B". The label
			// with its colon has length 11, the space sits at index 11, and the regular typeface
			// spans 12 to 16.
			SpannableStringBuilder mSSB = new SpannableStringBuilder();
		    AppTerm pastClubs = (AppTerm)((LinkedHashMap<?, ?>) MyApplication.getInstance().get("appTerms")).get("player_past_clubs");
		    // A missing term still yields a lone ":" in the built string, though that string is
		    // not shown in that case.
		    String string = (pastClubs != null ? pastClubs.getTerm() : "") + ":";
		    SpannableString mColorString;
		    
			mColorString = new SpannableString(string);
		    mColorString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
		            rowView.getContext(), R.color.main_gray_color)), 0, string.length(),
		            0);
		    mSSB.append(mColorString);
		    mSSB.append(" ");


            CustomTypefaceSpan tf = new CustomTypefaceSpan((Typeface) MyApplication.getInstance().get("bariolBold"));
            // The bold typeface covers only the label and its colon.
            mSSB.setSpan(tf, 0, mColorString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

			// Length of the term label, used to place the description's typeface span after it
			int termLength = mColorString.length();

			string = managers.get(position).getDescription();
			mColorString = new SpannableString(string);
		    mColorString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
		            rowView.getContext(), R.color.main_gray_color)), 0, string.length(),
		            0);
		    mSSB.append(mColorString);
		    mSSB.setSpan(new CustomTypefaceSpan((Typeface)MyApplication.getInstance().get("bariol")), termLength + 1, mColorString.length() + termLength + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			
		    
		    // Without the term, the plain description is shown and the styled string is discarded.
		    if(((LinkedHashMap<?, ?>) MyApplication.getInstance().get("appTerms")).get("player_past_clubs") != null) {
		    	valueText.setText(mSSB, TextView.BufferType.SPANNABLE);
		    	
		    }else{
		    	valueText.setText(managers.get(position).getDescription());
		    }
			 RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) valueText.getLayoutParams();
			 // Right margin by screen diagonal: 20 at 10 inches or more, 15 from 6.7 up, otherwise
			 // 10; a 7.0-inch screen gets 15. "diagonalInches" must be stored as a Double for this
			 // cast.
			 int rightMargin = (Double)MyApplication.getInstance().get("diagonalInches") >= 10 ? 20 : ((Double)MyApplication.getInstance().get("diagonalInches") >= 6.7 ? 15 : 10);
			 params.setMargins(0,0,rightMargin,0);
			 valueText.setLayoutParams(params);
		    // Clears the view's own typeface so that only the typeface spans in the text apply.
		    valueText.setTypeface(null);
		}

		return rowView;
	}
}
