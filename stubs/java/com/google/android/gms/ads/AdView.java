// Stand-in for the Google Mobile Ads SDK (legacy API) AdView, written from the app's calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

/** Banner view; shows nothing (see BaseAdView). */
public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
