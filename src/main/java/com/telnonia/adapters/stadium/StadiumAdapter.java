/*
 * Feeds an ExpandableListView with groups of stadium entries. The header list sets the order of
 * the groups and the map, keyed by header title, holds each group's children. Every header must be
 * a key in the map, or the child lookups throw a NullPointerException. Group and child rows are
 * inflated anew on every call, and convertView is never reused.
 */
package com.telnonia.adapters.stadium;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnonia.R;
import com.telnonia.pojo.StadiumData;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class StadiumAdapter extends BaseExpandableListAdapter {
    private Context context;
    private ArrayList<String> _listDataHeader; // header titles
    /**
     * Children of each group, keyed by the header title at that group's position.
     */
    private LinkedHashMap<String, ArrayList<StadiumData>> _listDataChild;

    private LayoutInflater inflater;

    // Constructor
    public StadiumAdapter(Context mcontext,ArrayList<String> _listDataHeader,LinkedHashMap<String, ArrayList<StadiumData>> _listDataChild) {
        context = mcontext;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this._listDataHeader = _listDataHeader;
        this._listDataChild = _listDataChild;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // Looks up the child by group title, then by index within that group.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only unique within a group, since they repeat in every group.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {


        // Inflated fresh each time, so every call builds a new row view.
        View rowView = inflater.inflate(R.layout.stadium_fragment_header, parent, false);

        TextView header_title = (TextView) rowView.findViewById(R.id.tvTitle);
        ImageView arrow = (ImageView) rowView.findViewById(R.id.arrow);

        header_title.setText(this._listDataHeader.get(groupPosition));

        return rowView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        View rowView = inflater.inflate(R.layout.stadium_fragment_child, parent, false);

        TextView tv1 = (TextView) rowView.findViewById(R.id.tv_1);
        ImageView ivEstadio = (ImageView) rowView.findViewById(R.id.ivEstadio);


        // Both lookups resolve the same child through the title map.
        tv1.setText(this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosition).getStadiumText1());

        ivEstadio.setImageResource(this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosition).getStadiumResourceDrawable());

        return rowView;
    }


    @Override
    public boolean hasStableIds() {
        // False because ids are plain positions and change when the lists change.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
