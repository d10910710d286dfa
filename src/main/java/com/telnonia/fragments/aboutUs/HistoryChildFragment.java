/*
 * Shows one history entry whose header, body text and image all come from the arguments bundle set
 * through newInstance; nothing is fetched or stored.
 */
package com.telnonia.fragments.aboutUs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telnonia.R;

public class HistoryChildFragment extends Fragment {

    public static HistoryChildFragment newInstance(Bundle bundle) {

        HistoryChildFragment historyChildFragment = new HistoryChildFragment();
        historyChildFragment.setArguments(bundle);

        return historyChildFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_history_child, container, false);
        // The bundle keys are title, text and imageResource, with defaults of an empty string, an
        // empty string and 0. The bundle is read without a null check, so the fragment must be
        // created with arguments.
        Bundle bundle = getArguments();

        TextView tv_header = (TextView) view.findViewById(R.id.header_name);
        tv_header.setText(bundle.getString("title", ""));

        TextView tv_historyTitle = (TextView) view.findViewById(R.id.tvHistoryTitle);
        tv_historyTitle.setText(bundle.getString("text", ""));

        ImageView iv_picture = (ImageView) view.findViewById(R.id.ivPicture);
        iv_picture.setImageResource(bundle.getInt("imageResource", 0));

        return view;
    }
}
