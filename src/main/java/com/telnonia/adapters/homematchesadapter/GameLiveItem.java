/*
 * Wraps one live game so the home matches list can hold it as a row of the live-game type.
 */
package com.telnonia.adapters.homematchesadapter;

import com.telnonia.pojo.Games;

public class GameLiveItem extends Item {
    private Games game;

    public GameLiveItem(Games game) {
        this.game = game;
    }

    public Games getGame() {
        return game;
    }

    @Override
    public int getTypeItem() {
        return TYPE_GAME_LIVE;
    }
}
