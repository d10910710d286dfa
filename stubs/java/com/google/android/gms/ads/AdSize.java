// Stand-in for the Google Mobile Ads SDK (legacy API) AdSize, written from the app's calls.
package com.google.android.gms.ads;

/** The ad sizes the app asks for; an ad view that loads nothing needs no dimensions. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize LARGE_BANNER = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
