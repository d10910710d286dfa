/*
 * List item for a stadium section header: it stores the title text, a position, an arrow drawable
 * ID and a collapsed flag, and reports TYPE_HEADER, so EstadioRecyclerAdapter inflates the header
 * layout and binds only the text.
 */
package com.telnonia.adapters.expandableheaders;

public class EstadioHeader extends Item {

    private int position;
    private String text;
    private int arrowResource;
    private boolean setCollapsed = false;

    public EstadioHeader(String text, int position, int arrowResource) {
        this.text = text;
        this.position = position;
        this.arrowResource = arrowResource;
    }

    @Override
    public int getTypeItem() {
        return TYPE_HEADER;
    }

    public int getPosition() {
        return position;
    }

    public int getArrowResource() {
        return arrowResource;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSetCollapsed() {
        return setCollapsed;
    }

    public void setSetCollapsed(boolean setCollapsed) {
        this.setCollapsed = setCollapsed;
    }
}
