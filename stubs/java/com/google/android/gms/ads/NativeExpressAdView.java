// Stand-in for the Google Mobile Ads SDK (legacy API) NativeExpressAdView, written from the app's calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

/** Native express view; shows nothing (see BaseAdView). Its VideoController never has video. */
public final class NativeExpressAdView extends BaseAdView {
    private final VideoController videoController = new VideoController();
    private VideoOptions videoOptions;

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoOptions(VideoOptions videoOptions) {
        this.videoOptions = videoOptions;
    }

    public VideoController getVideoController() {
        return videoController;
    }
}
