/*
 * Shows one stadium page chosen by a position number from the arguments bundle. newInstance stores
 * the bundle, and onCreateView maps the position to one of ten layouts and puts the title from the
 * same bundle into that layout's header view. The inflated view is kept in a field and returned.
 */
package com.telnonia.fragments.aboutUs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telnonia.R;

public class StadiumChildFragment extends Fragment {

    /**
     * Assigned in onCreateView and returned from it. It stays on the instance until the next
     * onCreateView call replaces it.
     */
    private View view;

    /**
     * Callers put an int position and a String title into the bundle. onCreateView reads them
     * through getArguments without a null check, so the fragment must be built with arguments.
     */
    public static StadiumChildFragment newInstance(Bundle bundle) {

        StadiumChildFragment stadiumChildFragment = new StadiumChildFragment();
        stadiumChildFragment.setArguments(bundle);

        return stadiumChildFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        // Defaults to 0 when the key is absent. 0 is not among the handled values 11 to 20.
        int position = bundle.getInt("position", 0);

        // Positions 11 to 20 map in order onto layouts main_1 to main_10, so the layout number is
        // the position minus 10; for example, position 14 inflates fragment_stadium_child_main_4.
        // Every one of these layouts must contain a header_name TextView, because each branch sets
        // it from title, which is empty when missing.
        if (position == 11) {
            view = inflater.inflate(R.layout.fragment_stadium_child_main_1, container, false);
            TextView textView = (TextView) view.findViewById(R.id.header_name);
            textView.setText(bundle.getString("title", ""));
        } else if (position == 12) {
            view = inflater.inflate(R.layout.fragment_stadium_child_main_2, container, false);
            TextView textView = (TextView) view.findViewById(R.id.header_name);
            textView.setText(bundle.getString("title", ""));
        } else if (position == 13) {
            view = inflater.inflate(R.layout.fragment_stadium_child_main_3, container, false);
            TextView textView = (TextView) view.findViewById(R.id.header_name);
            textView.setText(bundle.getString("title", ""));
        } else if (position == 14) {
            view = inflater.inflate(R.layout.fragment_stadium_child_main_4, container, false);
            TextView textView = (TextView) view.findViewById(R.id.header_name);
            textView.setText(bundle.getString("title", ""));
        } else if (position == 15) {
            view = inflater.inflate(R.layout.fragment_stadium_child_main_5, container, false);
            TextView textView = (TextView) view.findViewById(R.id.header_name);
            textView.setText(bundle.getString("title", ""));
        } else if (position == 16) {
            view = inflater.inflate(R.layout.fragment_stadium_child_main_6, container, false);
            TextView textView = (TextView) view.findViewById(R.id.header_name);
            textView.setText(bundle.getString("title", ""));
        } else if (position == 17) {
            view = inflater.inflate(R.layout.fragment_stadium_child_main_7, container, false);
            TextView textView = (TextView) view.findViewById(R.id.header_name);
            textView.setText(bundle.getString("title", ""));
        } else if (position == 18) {
            view = inflater.inflate(R.layout.fragment_stadium_child_main_8, container, false);
            TextView textView = (TextView) view.findViewById(R.id.header_name);
            textView.setText(bundle.getString("title", ""));
        } else if (position == 19) {
            view = inflater.inflate(R.layout.fragment_stadium_child_main_9, container, false);
            TextView textView = (TextView) view.findViewById(R.id.header_name);
            textView.setText(bundle.getString("title", ""));
        } else if (position == 20) {
            view = inflater.inflate(R.layout.fragment_stadium_child_main_10, container, false);
            TextView textView = (TextView) view.findViewById(R.id.header_name);
            textView.setText(bundle.getString("title", ""));
        }

        return view;
    }
}
