/*
 * Plain ViewHolder that wraps a player-detail row view and caches none of its child views.
 */
package com.telnonia.adapters.playerdetails;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class Holder extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);

    }
}
