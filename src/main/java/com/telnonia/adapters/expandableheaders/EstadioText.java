package com.telnonia.adapters.expandableheaders;

/**
 * Child item pairing text with a drawable resource ID; its TYPE_CHILD makes the adapter show the
 * text, hidden when empty, with that image.
 */
public class EstadioText extends Item {

    private String text;
    private int resourceDrawable;

    public EstadioText(String text, int resourceDrawable) {
        this.text = text;
        this.resourceDrawable = resourceDrawable;
    }

    public String getText() {
        return text;
    }
    public int getResourceDrawable() {
        return resourceDrawable;
    }

    @Override
    public int getTypeItem() {
        return TYPE_CHILD;
    }
}
