/*
 * Supplies country names to a spinner and styles each row with the app's stored "bariol" typeface.
 * Drop-down rows also get the main gray color from the Resources passed in. Both methods cast
 * ArrayAdapter's rows to TextView, so the layout resource's root must be a TextView.
 */
package com.telnonia.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telnonia.R;
import com.telnonia.settings.MyApplication;

import java.util.ArrayList;

/**
 * Country names of the register screen's spinner; each row is the layout's TextView itself.
 */
public class CountryAdapter extends ArrayAdapter<String> {
    /**
     * Used only for the drop-down text color.
     */
    private Resources res;

    public CountryAdapter(Context context, int resource, ArrayList<String> countries, Resources res) {
        super(context, resource, countries);
        this.res = res;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Throws ClassCastException if the layout's root view is not a TextView.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getDropDownView(position, convertView, parent);
        row.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        // Only the open drop-down list is recolored; the closed spinner keeps the layout's text
        // color.
        row.setTextColor(res.getColor(R.color.main_gray_color));
        return row;
    }
}
