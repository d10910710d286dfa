/*
 * Base type for rows that each report one of eight integer type codes through getTypeItem.
 */
package com.telnonia.fragments.home_swipe;

public abstract class Item {

    public static final int TYPE_NEWS = 1;
    public static final int TYPE_COMMERCIAL = 2;
    public static final int TYPE_BANNER = 3;
    public static final int TYPE_BANNER_VIDEO = 4;
    public static final int TYPE_STREAM_BANNER = 5;
    public static final int TYPE_HEADER = 6;
    public static final int TYPE_AD_MOB_LARGE_BANNER = 7;
    public static final int TYPE_AD_MOB_VIDEO_BANNER = 8;

    /**
     * Subclasses return one of the constants above.
     */
    public abstract int getTypeItem();
}
