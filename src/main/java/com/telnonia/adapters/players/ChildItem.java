/*
 * Describes one player row in a two-sided list. Besides the player's ID, number, name, image, time
 * stamp, position and a prepared text builder, it works out in its constructor which shadow
 * drawable the row shows and its margins. isLeft puts a margin of 20 and a left shadow on the
 * left; otherwise both go on the right. The bottom shadow variant is chosen only when
 * previousIsHome and last are both true, and isFirst gives a top margin of -20.
 */
package com.telnonia.adapters.players;

import android.text.SpannableStringBuilder;

import com.telnonia.R;

public class ChildItem extends Item {

    private String playerID;
    private String playerName;
    private String playerImage;
    private String playerNumber;
    private String timeStamp;
    private int position;
    private int drawableResource;
    private int leftMargin;
    private int rightMargin;
    public int getLeftMargin(){return this.leftMargin;}
    public int getRightMargin(){return this.rightMargin;}
    public int getTopMargin(){return this.topMargin;}
    private SpannableStringBuilder builder;
    public SpannableStringBuilder getBuilder(){return this.builder;}

    public int getDrawableResource() {
        return drawableResource;
    }

    private boolean leftImage = false;
    /**
     * Declared below the getters, but its initializer still runs before the constructor body,
     * which always overwrites it.
     */
    private int topMargin = 0;
    public boolean isLeftImage() {
        return leftImage;
    }

    /**
     * playerNumber comes before playerName in this parameter list, so callers must keep that
     * order; the fields are assigned by name.
     */
    public ChildItem(String playerID, String playerNumber, String playerName, String playerImage, String timeStamp, int position, boolean isLeft, boolean isFirst, boolean previousIsHome, boolean last, SpannableStringBuilder builder){
        this.playerID = playerID;
        this.playerName = playerName;
        this.playerNumber = playerNumber;
        this.playerImage = playerImage;
        this.timeStamp = timeStamp;
        this.position = position;
        this.leftImage = isLeft;
        this.builder = builder;

        // The three left branches cover every previousIsHome and last combination, so when isLeft
        // is true the drawable and both margins are always set; last matters only when
        // previousIsHome is true.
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

        // Example: isLeft false, previousIsHome true and last true give shadow_right_bottom with
        // left 0 and right 20; with previousIsHome false the result is shadow_right whatever last
        // is.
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

        // Only the first row gets -20; every other row gets 0.
        if (isFirst) {
            this.topMargin = -20;
        }else {
            this.topMargin = 0;
        }

    }

    @Override
    public int getTypeItem() {
        return TYPE_ITEM;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getPlayerNumber() {
        return playerNumber;
    }

    public void setPlayerNumber(String playerNumber) {
        this.playerNumber = playerNumber;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerImage() {
        return playerImage;
    }

    public void setPlayerImage(String playerImage) {
        this.playerImage = playerImage;
    }

    public String getPlayerID() {
        return playerID;
    }

    public void setPlayerID(String playerID) {
        this.playerID = playerID;
    }
}
