/*
 * Abstract base for list entries. Each subclass returns one of these integer constants from
 * getTypeItem, so entries can be told apart by view type.
 */
package com.telnonia.adapters.livescores;

public abstract class Item {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CHILD = 1;
    public static final int TYPE_BANNER = 2;
    public static final int TYPE_VIDEO_BANNER = 3;
    /**
     * The codes skip 4 and 6, so they do not form a contiguous zero-based range.
     */
    public static final int TYPE_STREAM_BANNER = 5;
    public static final int TYPE_AD_MOB_LARGE_BANNER = 7;
    public static final int TYPE_AD_MOB_VIDEO_BANNER = 8;


    abstract public int getTypeItem();

}
