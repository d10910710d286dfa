/*
 * Row with no data that reports TYPE_NO_BETS so the adapter can choose its layout.
 */
package com.telnonia.adapters.predictions;

public class NoBetsItem extends Item {

    @Override
    public int getTypeItem() {
        return Item.TYPE_NO_BETS;
    }

}
