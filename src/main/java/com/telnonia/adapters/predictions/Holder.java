/*
 * Plain ViewHolder for prediction rows that only keeps the inflated row view.
 */
package com.telnonia.adapters.predictions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class Holder extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);
    }
}
