package com.telnonia.adapters.expandableheaders;

/**
 * Item holding one title string; its TYPE_TABLE makes it a tappable card that opens stadium
 * details.
 */
public class EstadioTable extends Item {

    private String text;

    public EstadioTable(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public int getTypeItem() {
        return TYPE_TABLE;
    }
}
