/*
 * Carries the AdMob unit id for a large-banner row; the live-scores adapter builds a new AdView
 * from it on each bind.
 */
package com.telnonia.adapters.livescores;

public class AdMobLargeBanner extends Item {

    private String unitId;

    public AdMobLargeBanner(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    @Override
    public int getTypeItem() {
        return Item.TYPE_AD_MOB_LARGE_BANNER;
    }
}
