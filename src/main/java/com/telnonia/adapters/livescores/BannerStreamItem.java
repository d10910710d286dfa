/*
 * Wraps a Banner as a list entry that reports TYPE_STREAM_BANNER. It is shaped like BannerItem and
 * differs only in the returned view type.
 */
package com.telnonia.adapters.livescores;

import com.commericalmeritum.pojo.Banner;

public class BannerStreamItem extends Item {

    public Banner banner;

    public BannerStreamItem(Banner banner) {
        this.banner = banner;
    }

    @Override
    public int getTypeItem() {
        return Item.TYPE_STREAM_BANNER;
    }
}
