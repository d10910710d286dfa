/*
 * A bare RecyclerView view holder that only hands the item view to its superclass.
 */
package com.telnonia.adapters.livescores;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class Holder extends RecyclerView.ViewHolder {
    public Holder(View itemView) {
        super(itemView);
    }
}
