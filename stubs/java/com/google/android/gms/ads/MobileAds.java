// Stand-in for the Google Mobile Ads SDK (legacy API) MobileAds, written from the app's calls.
package com.google.android.gms.ads;

import android.content.Context;

/** SDK entry point; initialising does nothing. */
public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
