package com.telnonia.adapters.homematchesadapter;

/**
 * Stands for a section with no games, with the text to show instead.
 */
public class NoGameItem extends Item {
    private String text;

    public NoGameItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public int getTypeItem() {
        return TYPE_NO_GAME;
    }
}
