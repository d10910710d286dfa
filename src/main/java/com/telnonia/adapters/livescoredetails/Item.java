package com.telnonia.adapters.livescoredetails;

/**
 * Base class for live score detail rows. The constants are the view types that
 * LivescoreDetailsHolder branches on.
 */
public abstract class Item {

    public static final int TYPE_HISTORY_GAME = 0;
    public static final int TYPE_LIVE_GAME = 1;
    public static final int TYPE_UPCOMING_GAME = 2;
    public static final int TYPE_BANNER = 3;

    // Have a getter to access its value
    public abstract int getTypeItem();
}
