/*
 * Row that carries no data and reports TYPE_HEADER for the predictions list.
 */
package com.telnonia.adapters.predictions;

public class HeaderItem extends Item {
    @Override
    public int getTypeItem() {
        return Item.TYPE_HEADER;
    }

}
