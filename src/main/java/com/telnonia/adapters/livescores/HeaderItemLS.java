/*
 * A header list entry that carries mutable header text. It reports TYPE_HEADER, so it shares its
 * view type with HeaderItem and the two cannot be told apart by type alone.
 */
package com.telnonia.adapters.livescores;

public class HeaderItemLS extends Item {
    private String HeaderText;
    public HeaderItemLS(String HeaderText) {this.HeaderText = HeaderText;}
    public String getHeaderText() {return HeaderText;}
    public void setHeaderText(String HeaderText) {this.HeaderText = HeaderText;}

    @Override
    public int getTypeItem() {return Item.TYPE_HEADER;}
}
