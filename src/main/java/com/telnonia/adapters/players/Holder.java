/*
 * Plain ViewHolder that only wraps an inflated row view and adds no fields.
 */
package com.telnonia.adapters.players;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class Holder extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);
    }
}
