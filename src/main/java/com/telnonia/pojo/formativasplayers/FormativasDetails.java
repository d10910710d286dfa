/*
 * Carries the two styled text lines and the picture id of one item in the FormativasItems list.
 * Callers fill it through the setters, and getTypeItem tells the list which kind of item it is.
 */
package com.telnonia.pojo.formativasplayers;

import android.text.Spanned;

import com.telnonia.adapters.formativas_details.FormativasItems;

/**
 * A grid tile of the academy screen. playerPicture is a drawable id, -1 for none.
 */
public class FormativasDetails extends FormativasItems {

    private Spanned description1;
    private Spanned description2;
    /**
     * Starts at -1, so a tile whose picture setter is never called shows no picture.
     */
    private int playerPicture = -1;

    public Spanned getDescription1() { return description1; }
    public void setDescription1(Spanned description1) { this.description1 = description1; }

    public void setDescription2(Spanned description2) { this.description2 = description2; }

    public int getPlayerPicture() { return playerPicture; }
    public void setPlayerPicture(int playerPicture) { this.playerPicture = playerPicture; }

    /**
     * TYPE_MORE_ITEMS, where FormativasMiddlePlayer returns TYPE_ONE_ITEM, is what separates a
     * tile from a row.
     */
    @Override
    public int getTypeItem() {
        return TYPE_MORE_ITEMS;
    }
}
