/*
 * Wraps a Banner as a list entry that reports TYPE_VIDEO_BANNER. It is shaped like BannerItem and
 * differs only in the returned view type.
 */
package com.telnonia.adapters.livescores;

import com.commericalmeritum.pojo.Banner;

public class BannerVideoItem extends Item {

    public Banner banner;

    public BannerVideoItem(Banner banner) {
        this.banner = banner;
    }

    @Override
    public int getTypeItem() {
        return Item.TYPE_VIDEO_BANNER;
    }
}
