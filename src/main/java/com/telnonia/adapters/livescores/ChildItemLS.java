package com.telnonia.adapters.livescores;

import com.telnonia.pojo.Tournament;

/**
 * A tournament row. The int its callers pass (always 0) is not kept: rows are placed by list
 * order.
 */
public class ChildItemLS extends Item {

    private Tournament tourObject;

    public ChildItemLS(Tournament tourObject, int position) {
        this.tourObject = tourObject;
    }

    public Tournament getTourObject() {
        return tourObject;
    }

    @Override
    public int getTypeItem() {
        return Item.TYPE_CHILD;
    }
}
