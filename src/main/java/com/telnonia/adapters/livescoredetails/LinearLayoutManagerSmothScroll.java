/*
 * A LinearLayoutManager whose smooth scrolls end with the target item aligned to the top edge.
 * Each smoothScrollToPosition call builds a fresh TopSnappedSmoothScroller and starts it, and the
 * scroller takes its direction from the manager's own scroll-vector computation.
 */
package com.telnonia.adapters.livescoredetails;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerSmothScroll extends LinearLayoutManager {
    public LinearLayoutManagerSmothScroll(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller per call, since a started scroller is tied to one target.
        RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

        private class TopSnappedSmoothScroller extends LinearSmoothScroller {
        public TopSnappedSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegating to the enclosing manager gives the direction toward the target, which the
            // scroller needs before that item is laid out.
            return LinearLayoutManagerSmothScroll.this
                    .computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // Applies to vertical scrolls only; horizontal orientation keeps the default snap.
            return LinearSmoothScroller.SNAP_TO_START;
        }
    }
}
