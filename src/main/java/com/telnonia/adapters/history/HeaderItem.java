package com.telnonia.adapters.history;

/**
 * A decade title row; tapping it opens the text of the ChildItem that follows it.
 */
public class HeaderItem extends Item {
    private String headerTitle;

    public HeaderItem(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    @Override
    public int getTypeItem() {
        return TYPE_HEADER;
    }
}
