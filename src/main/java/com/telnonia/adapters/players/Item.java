/*
 * Base for list entries; each subclass reports one of the four type constants from getTypeItem.
 */
package com.telnonia.adapters.players;

public abstract class Item {

    public abstract int getTypeItem();
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_TOP_HEADER = 2;
    public static final int TYPE_PLAYER_MIDDLE = 3;

    private String itemTitle;

}
