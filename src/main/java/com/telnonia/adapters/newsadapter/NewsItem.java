/*
 * Reports TYPE_NEWS so the item is laid out as a news row.
 */
package com.telnonia.adapters.newsadapter;

public class NewsItem extends Item {
    @Override
    public int getTypeItem() {
        return TYPE_NEWS;
    }
}
