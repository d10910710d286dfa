/*
 * Holds one manager row under the same layout rules as a player child row. The constructor picks a
 * left or right shadow drawable and a side margin of 20 from isLeft. It uses the bottom shadow
 * only when previousIsHome and last are both true, and sets a top margin of -20 for the first row.
 * It reports TYPE_ITEM, the same view type as player child rows, and implements Serializable.
 */
package com.telnonia.adapters.players;

import android.text.SpannableStringBuilder;

import com.telnonia.R;
import com.telnonia.pojo.Managers;

import java.io.Serializable;

public class ManagerChildItem extends Item implements Serializable {

    private Managers manager;
    private int drawableResource;
    private int leftMargin;
    private int rightMargin;
    private int topMargin = 0;
    /**
     * Package-private, unlike the other fields; read from outside through isLeftImage.
     */
    boolean leftImage = false;
    private SpannableStringBuilder builder;

    public int getLeftMargin() {
        return this.leftMargin;
    }

    public int getRightMargin() {
        return this.rightMargin;
    }

    public int getTopMargin() {
        return this.topMargin;
    }

    public int getDrawableResource() {
        return drawableResource;
    }

    public SpannableStringBuilder getBuilder() {
        return this.builder;
    }

    public ManagerChildItem(Managers manager, boolean isLeft, boolean isFirst, boolean previousIsHome, boolean last, SpannableStringBuilder builder) {
        this.manager = manager;
        this.leftImage = isLeft;
        this.builder = builder;
        // Every combination of isLeft, previousIsHome and last hits exactly one branch across the
        // two blocks, so the drawable and both side margins are always assigned.
        if(isLeft && previousIsHome && last) {
            this.drawableResource = R.drawable.shadow_left_bottom;
            this.leftMargin = 20;
            this.rightMargin = 0;
        }else if (isLeft && previousIsHome && !last) {
            this.drawableResource = R.drawable.shadow_left;
            this.leftMargin = 20;
            this.rightMargin = 0;
        }else if(isLeft && !previousIsHome) {
            this.drawableResource = R.drawable.shadow_left;
            this.leftMargin = 20;
            this.rightMargin = 0;
        }

        if(!isLeft && previousIsHome && last) {
            this.drawableResource = R.drawable.shadow_right_bottom;
            this.leftMargin = 0;
            this.rightMargin = 20;
        }else if (!isLeft && previousIsHome && !last) {
            this.drawableResource = R.drawable.shadow_right;
            this.leftMargin = 0;
            this.rightMargin = 20;
        }else if (!isLeft && !previousIsHome) {
            this.drawableResource = R.drawable.shadow_right;
            this.leftMargin = 0;
            this.rightMargin = 20;
        }

        // There is no else here: topMargin keeps its initializer 0 when isFirst is false.
        if (isFirst) {
            this.topMargin = -20;
        }
    }

    @Override
    public int getTypeItem() {
        return TYPE_ITEM;
    }


    public Managers getManager() {
        return manager;
    }

    public void setManager(Managers manager) {
        this.manager = manager;
    }

    public boolean isLeftImage() {
        return leftImage;
    }

}
