// Stand-in for the Google Mobile Ads SDK (legacy API) InterstitialAd, written from the app's calls.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Full-screen ad that never loads: loadAd does nothing, so the listener hears nothing,
 * isLoaded() is always false and show() does nothing.
 */
public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
