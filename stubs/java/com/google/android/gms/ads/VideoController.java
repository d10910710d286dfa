// Stand-in for the Google Mobile Ads SDK (legacy API) VideoController, written from the app's calls.
package com.google.android.gms.ads;

/** Controller of an ad's video; there is never any video, so no callback ever fires. */
public final class VideoController {
    private VideoLifecycleCallbacks callbacks;

    VideoController() {
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public boolean hasVideoContent() {
        return false;
    }

    /** Video playback events; the app overrides onVideoEnd. */
    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
