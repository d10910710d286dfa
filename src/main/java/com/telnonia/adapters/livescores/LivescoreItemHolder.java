/*
 * Holds the views of one live-scores row, looked up once per holder from the type the adapter
 * passes when inflating. A header row fills only headerText, and a tournament row fills the other
 * five fields. The adapter reads these fields in its bind methods and in ScheduleDownload, which
 * toggles arrowRight and animation.
 */
package com.telnonia.adapters.livescores;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnonia.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LivescoreItemHolder extends RecyclerView.ViewHolder {

    public TextView headerText;
    public RelativeLayout row;
    public ImageView tournamentImageIcon;
    public ImageView arrowRight;
    public TextView tournamentName;
    public AVLoadingIndicatorView animation;

    /**
     * Looks up only the views of the given type (header or tournament row); banner rows, whose
     * views the adapters find themselves, leave every field null.
     */
    public LivescoreItemHolder(View view, int type) {
        super(view);
        if (type == Item.TYPE_HEADER) {

            headerText = (TextView) view.findViewById(R.id.header_text);
        } else if (type == Item.TYPE_CHILD) {

            row = (RelativeLayout) view.findViewById(R.id.row);
            tournamentImageIcon = (ImageView) view.findViewById(R.id.tournamentImageIcon);
            arrowRight = (ImageView) view.findViewById(R.id.arrowRight);
            tournamentName = (TextView) view.findViewById(R.id.tournamentName);
            // The spinner that the download task shows in place of arrowRight while a schedule
            // loads.
            animation = (AVLoadingIndicatorView) view.findViewById(R.id.animation);
        }
    }

}
