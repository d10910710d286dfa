/*
 * Holds a manager for the middle row type, reporting TYPE_PLAYER_MIDDLE. The caller supplies the
 * position value, the drawable resource and the text builder. The only value worked out here is
 * the top margin: -20 for the first row, 0 otherwise.
 */
package com.telnonia.adapters.players;

import android.text.SpannableStringBuilder;

import com.telnonia.pojo.Managers;

public class ManagerMiddleItem extends Item {

    private Managers manager;

    private int playerPosition;

    private int drawableResource;

    private int topMargin = 0;

    private SpannableStringBuilder builder;

    /**
     * isFirst comes before builder here, the reverse of the PlayerMiddleItem constructor's order.
     */
    public ManagerMiddleItem(Managers manager, int playerPosition, int drawableResource, boolean isFirst, SpannableStringBuilder builder) {
        this.manager = manager;
        this.playerPosition = playerPosition;
        this.drawableResource = drawableResource;
        if (isFirst) {
            this.topMargin = -20;
        }
        this.builder = builder;
    }

    public SpannableStringBuilder getBuilder() {
        return this.builder;
    }

    public int getTopMargin() {
        return this.topMargin;
    }

    @Override
    public int getTypeItem() {
        return TYPE_PLAYER_MIDDLE;
    }

    public Managers getManager() {
        return manager;
    }

    public int getPlayerPosition() {
        return playerPosition;
    }

    public int getDrawableResource() {
        return drawableResource;
    }
}
