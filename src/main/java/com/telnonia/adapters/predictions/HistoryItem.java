/*
 * Predictions row wrapping one UserBet as a past entry; it reports TYPE_HISTORY so the adapter can
 * choose a layout for it.
 */
package com.telnonia.adapters.predictions;

import com.telnonia.fantasygame.UserBet;

public class HistoryItem extends Item {
    private UserBet userBet;

    public HistoryItem(UserBet userBet) {
        this.userBet=userBet;
    }

    public UserBet getUserBet() {
        return userBet;
    }

    public void setUserBet(UserBet userBet) {
        this.userBet = userBet;
    }

    @Override
    public int getTypeItem() {
        return Item.TYPE_HISTORY;
    }
}
