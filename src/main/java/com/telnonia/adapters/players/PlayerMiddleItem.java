/*
 * Holds a Player for the middle row type, reporting TYPE_PLAYER_MIDDLE like ManagerMiddleItem. The
 * drawable, position value and builder are stored as passed, and topMargin becomes -20 only when
 * isFirst is true.
 */
package com.telnonia.adapters.players;

import android.text.SpannableStringBuilder;

import com.telnonia.pojo.Player;

public class PlayerMiddleItem extends Item {

    /**
     * builder comes before isFirst here. The fields declared below are still initialized before
     * this body runs, so topMargin stays 0 when isFirst is false.
     */
    public PlayerMiddleItem(Player playerMiddle, int playerPosition, int drawableResource, SpannableStringBuilder builder, boolean isFirst) {
        this.playerMiddle = playerMiddle;
        this.playerPosition = playerPosition;
        this.drawableResource = drawableResource;
        this.builder = builder;
        if (isFirst) {
            this.topMargin = -20;
        }
    }

    private Player playerMiddle;

    private int playerPosition;

    private int drawableResource;

    private int topMargin = 0;
    public int getTopMargin(){return this.topMargin;}

    private SpannableStringBuilder builder;

    @Override
    public int getTypeItem() {
        return TYPE_PLAYER_MIDDLE;
    }

    public Player getPlayerMiddle() {
        return playerMiddle;
    }

    public int getPlayerPosition() {
        return playerPosition;
    }

    public int getDrawableResource() {
        return drawableResource;
    }

    public SpannableStringBuilder getBuilder(){return this.builder;}
}
