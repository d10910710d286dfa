/*
 * Base type for prediction rows; each subclass returns one of these int codes from getTypeItem to
 * pick its layout.
 */
package com.telnonia.adapters.predictions;

public abstract class Item {

    public static final int TYPE_LIVE = 0;
    public static final int TYPE_HISTORY = 1;
    public static final int TYPE_HEADER = 2;
    public static final int TYPE_NO_BETS = 3;
    public static final int TYPE_WALLET = 10;


    abstract public int getTypeItem();
}
