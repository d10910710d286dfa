/*
 * Holds the text of a section header and reports TYPE_HEADER as its item type.
 */
package com.telnonia.adapters.players;

public class HeaderItem extends Item {


    public HeaderItem(String headerText) {
        HeaderText = headerText;
    }

    private String HeaderText;
    public String getHeaderText(){return this.HeaderText;}
    public void setHeaderText(String headerText){this.HeaderText = headerText;}
    public int getTypeItem(){return TYPE_HEADER;}

}
