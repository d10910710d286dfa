/*
 * Row item holding a header string that can be changed later; it reports TYPE_TOP_HEADER from the
 * players Item base class.
 */
package com.telnonia.adapters.players;

public class TopHeaderItem extends Item {

    private String HeaderText;

    public TopHeaderItem(String headerText) {
        HeaderText = headerText;
    }

    public String getHeaderText() {
        return HeaderText;
    }

    public void setHeaderText(String headerText) {
        HeaderText = headerText;
    }

    @Override
    public int getTypeItem() {
        return TYPE_TOP_HEADER;
    }
}
