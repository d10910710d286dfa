/*
 * Wraps a row view only and holds no per-row view references.
 */
package com.telnonia.adapters.homematchesadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class Holder extends RecyclerView.ViewHolder {
    public Holder(View itemView) {
        super(itemView);
    }
}
