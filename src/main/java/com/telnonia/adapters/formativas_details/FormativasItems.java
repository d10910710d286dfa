package com.telnonia.adapters.formativas_details;

/**
 * Base class for rows in FormativasDetailsAdapter. These constants are also its RecyclerView view
 * types.
 */
public abstract class FormativasItems {

    public static final int TYPE_MORE_ITEMS = 0;
    public static final int TYPE_ONE_ITEM = 1;

    // Have a getter to access its value
    public abstract int getTypeItem();
}
