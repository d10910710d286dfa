/*
 * A list entry with no data that reports TYPE_HEADER, the same type HeaderItemLS returns.
 */
package com.telnonia.adapters.livescores;

public class HeaderItem extends Item {
    @Override
    public int getTypeItem() {
        return Item.TYPE_HEADER;
    }
}
