/*
 * Plain view holder that only wraps the inflated row view.
 */
package com.telnonia.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ManagmentHolder extends RecyclerView.ViewHolder {

    public ManagmentHolder(View itemView) {
        super(itemView);
    }
}
