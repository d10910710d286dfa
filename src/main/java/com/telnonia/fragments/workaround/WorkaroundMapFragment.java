/*
 * Lays a transparent FrameLayout over the map view built by SupportMapFragment, so that
 * finger-down and finger-up events on the map reach a registered listener. Callers register that
 * listener through setListener. The overlay calls it without a null check, so it must be set
 * before the first touch reaches the map.
 */
package com.telnonia.fragments.workaround;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

public class WorkaroundMapFragment extends SupportMapFragment {
    private OnTouchListener mListener;

    public interface OnTouchListener {

        void onTouch();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        View layout = super.onCreateView(inflater, parent, savedInstanceState);

        // Added last, the overlay is the topmost child and sees each touch first, then passes it
        // on through normal dispatch so the map still responds.
        TouchableWrapper frameLayout = new TouchableWrapper(getActivity());
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        ((ViewGroup) layout).addView(frameLayout);


        return layout;
    }

    public void setListener(OnTouchListener listener) {

        mListener = listener;
    }

    public class TouchableWrapper extends FrameLayout {

        public TouchableWrapper(Context context) {
            super(context);

        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {

            // Only ACTION_DOWN and ACTION_UP notify the listener; moves and cancels pass through
            // without a callback.
            switch (event.getAction()){

                case MotionEvent.ACTION_DOWN:

                    mListener.onTouch();
                    break;

                case MotionEvent.ACTION_UP:

                    mListener.onTouch();
                    break;
            }

            return super.dispatchTouchEvent(event);
        }
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }
}
