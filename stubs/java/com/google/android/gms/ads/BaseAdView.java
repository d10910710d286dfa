// Stand-in for the Google Mobile Ads SDK (legacy API) ad view base, written from the app's calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An empty, zero-content ad container. loadAd never loads anything: it posts
 * onAdFailedToLoad(ERROR_CODE_NO_FILL) to the listener set at that moment (on the main thread);
 * onAdLoaded is never called.
 */
public abstract class BaseAdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    protected BaseAdView(Context context) {
        super(context);
    }

    protected BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** May be called again (the app sets a default unit when the first one was null). */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener l = adListener;
                if (l != null) {
                    l.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
