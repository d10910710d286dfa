/*
 * Wraps one upcoming game so the home matches list can hold it as a row of the upcoming-game type.
 */
package com.telnonia.adapters.homematchesadapter;

import com.telnonia.pojo.Games;

public class GameUpcomingItem extends Item {
    private Games game;

    public GameUpcomingItem(Games game) {
        this.game = game;
    }

    public Games getGame() {
        return game;
    }

    @Override
    public int getTypeItem() {
        return TYPE_GAME_UPCOMING;
    }
}
