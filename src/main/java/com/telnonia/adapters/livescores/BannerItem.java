/*
 * Wraps a Banner as a list entry whose view type is TYPE_BANNER, so it is bound as a plain banner
 * row.
 */
package com.telnonia.adapters.livescores;

import com.commericalmeritum.pojo.Banner;

public class BannerItem extends Item {

    public Banner banner;

    public BannerItem(Banner banner) {
        this.banner = banner;
    }

    @Override
    public int getTypeItem() {
        return Item.TYPE_BANNER;
    }
}
