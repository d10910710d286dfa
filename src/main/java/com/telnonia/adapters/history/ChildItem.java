/*
 * Holds one history entry's styled text and image resource id; getTypeItem always reports
 * TYPE_FIRST_CHILD, so HistoryRecyclerAdapter binds it with the child layout.
 */
package com.telnonia.adapters.history;

import android.text.Spanned;

public class ChildItem extends Item {
    private Spanned childText;
    private int historyImageResource;

    public ChildItem(Spanned childText, int historyImageResource) {
        this.childText = childText;
        this.historyImageResource = historyImageResource;
    }

    public Spanned getChildText() {
        return childText;
    }

    public int getHistoryImageResource() {
        return historyImageResource;
    }

    @Override
    public int getTypeItem() {
        return TYPE_FIRST_CHILD;
    }
}
