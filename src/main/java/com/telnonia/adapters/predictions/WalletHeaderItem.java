/*
 * A list item whose type is always TYPE_WALLET.
 */
package com.telnonia.adapters.predictions;

public class WalletHeaderItem extends Item {
    @Override
    public int getTypeItem() {
        return TYPE_WALLET;
    }
}
