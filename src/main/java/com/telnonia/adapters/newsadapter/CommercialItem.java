/*
 * Reports TYPE_COMMERCIAL so the item is laid out as a commercial row.
 */
package com.telnonia.adapters.newsadapter;

public class CommercialItem extends Item {
    @Override
    public int getTypeItem() {
        return TYPE_COMMERCIAL;
    }
}
