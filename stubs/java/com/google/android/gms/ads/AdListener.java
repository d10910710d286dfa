// Stand-in for the Google Mobile Ads SDK (legacy API) AdListener, written from the app's calls.
package com.google.android.gms.ads;

/** Ad event callbacks; the app overrides onAdLoaded, which this stand-in never calls (no ad loads). */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
