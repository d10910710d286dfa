package com.telnonia.adapters.expandableheaders;

/**
 * Base for stadium list items; the three constants also serve as RecyclerView view types.
 */
public abstract class Item {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CHILD = 1;
    public static final int TYPE_TABLE = 2;
    public abstract int getTypeItem();
}
