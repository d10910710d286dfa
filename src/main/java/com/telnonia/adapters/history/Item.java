package com.telnonia.adapters.history;

/**
 * Base class for HistoryRecyclerAdapter rows. The constants are its view types.
 */
public abstract class Item {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FIRST_CHILD = 1;

    // Have a getter to access its value
    public abstract int getTypeItem();
}
