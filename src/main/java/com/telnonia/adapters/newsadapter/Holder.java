/*
 * Bare view holder that only wraps a row view; adapters look up child views themselves on each
 * bind.
 */
package com.telnonia.adapters.newsadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class Holder extends RecyclerView.ViewHolder {
    public Holder(View itemView) {
        super(itemView);
    }
}
