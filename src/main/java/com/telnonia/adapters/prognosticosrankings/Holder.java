/*
 * A bare RecyclerView holder that caches no child views, so the ranking adapter looks them up by
 * id on every bind.
 */
package com.telnonia.adapters.prognosticosrankings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class Holder extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);
    }

}
