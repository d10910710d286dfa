// Stand-in for the Google Mobile Ads SDK (legacy API) AdListener, written from the app's calls.
package com.google.android.gms.ads;

/** Ad event callbacks; the app overrides onAdLoaded. This stand-in only ever reports failures. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
