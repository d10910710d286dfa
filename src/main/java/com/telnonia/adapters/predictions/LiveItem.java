/*
 * Predictions row wrapping a UserBet that is still live, reporting TYPE_LIVE. Unlike HistoryItem
 * it is Serializable, which succeeds only if UserBet is serializable too.
 */
package com.telnonia.adapters.predictions;

import com.telnonia.fantasygame.UserBet;

import java.io.Serializable;

public class LiveItem extends Item implements Serializable {
    private UserBet userBet;

    public LiveItem(UserBet userBet) {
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
        return Item.TYPE_LIVE;
    }
}
