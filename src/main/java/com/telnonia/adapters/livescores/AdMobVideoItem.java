/*
 * A list entry with no data that reports the AdMob video banner view type.
 */
package com.telnonia.adapters.livescores;

public class AdMobVideoItem extends Item {
    @Override
    public int getTypeItem() {
        return Item.TYPE_AD_MOB_VIDEO_BANNER;
    }
}
