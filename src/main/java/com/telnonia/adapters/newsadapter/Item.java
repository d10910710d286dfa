/*
 * Defines the integer view-type codes that list items report and that the news adapter and
 * HomeNewsHolder switch on; each subclass returns one code.
 */
package com.telnonia.adapters.newsadapter;

public abstract class Item {

    public static final int TYPE_NEWS = 1;
    public static final int TYPE_COMMERCIAL = 2;
    public static final int TYPE_BANNER = 3;
    public static final int TYPE_BANNER_VIDEO = 4;
    public static final int TYPE_STREAM_BANNER = 5;
    public static final int TYPE_AD_MOB_VIDEO_BANNER = 8;
    public static final int TYPE_AD_MOB_LARGE_BANNER = 7;

    public abstract int getTypeItem();

}
