/*
 * Plain view holder; FormativasDetailsAdapter finds child views in itemView at every bind.
 */
package com.telnonia.adapters.formativas_details;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class Holder extends RecyclerView.ViewHolder {
    public Holder(View itemView) {
        super(itemView);
    }
}
