package com.telnonia.adapters.homematchesadapter;

/**
 * Title of a section of games (live or upcoming).
 */
public class HeaderLUItem extends Item {
    private String headerText;

    public HeaderLUItem(String headerText) {
        this.headerText = headerText;
    }

    public String getHeaderText() {
        return headerText;
    }

    @Override
    public int getTypeItem() {
        return TYPE_LIVE_UPCOMING;
    }
}
