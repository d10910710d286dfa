/*
 * A list entry with no data that reports the child row view type.
 */
package com.telnonia.adapters.livescores;

public class ChildItem extends Item {
    @Override
    public int getTypeItem() {
        return Item.TYPE_CHILD;
    }
}
