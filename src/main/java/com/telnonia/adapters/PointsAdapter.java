/*
 * Binds a list of point entries to rows that show a description, a points number and a bitmap
 * picture, reusing the row views the list passes back instead of inflating each time.
 */
package com.telnonia.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnonia.R;
import com.telnonia.pojo.PointData;
import com.telnonia.settings.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class PointsAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Replaced by the constructor's list, held by reference; it must not be null, since getCount
     * reads its size.
     */
    private List<PointData> pointDatas = new ArrayList<>();

    private Typeface tfCocogoose;

    public PointsAdapter (Context context, List<PointData> pointDatas) {
        super();
        this.pointDatas = pointDatas;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return pointDatas.size();
    }

    public Object getItem(int pos) {
        return pointDatas.get(pos);
    }

    public long getItemId(int pos) {
        return 0;
    }

    public View getView(int pos, View view, ViewGroup parents) {
        if (view == null) {
            // Inflated with no parent, so the inflater does not apply the row's own layout_
            // attributes.
            view = inflater.inflate(R.layout.point_data_row, null);
        }

        TextView text = (TextView) view.findViewById(R.id.descriptionpoints);
        // Both text views get the bariol typeface from the app store again on every bind.
        text.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        text.setText(pointDatas.get(pos).getDescription());

        TextView number = (TextView) view.findViewById(R.id.number);
        number.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        // String.valueOf turns the points into text; an int passed straight to setText would be
        // read as a string resource id.
        number.setText(String.valueOf(pointDatas.get(pos).getPoints()));

        ImageView image = (ImageView) view.findViewById(R.id.picture_tipe);
        // The bitmap is set on every bind, so a reused row never keeps the previous entry's
        // picture; a null bitmap clears it.
        image.setImageBitmap(pointDatas.get(pos).getPicture());

        return view;
    }


}
