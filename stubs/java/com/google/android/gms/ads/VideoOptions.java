// Stand-in for the Google Mobile Ads SDK (legacy API) VideoOptions, written from the app's calls.
package com.google.android.gms.ads;

/** Video options for native express ads; only "start muted" is kept. */
public final class VideoOptions {
    private final boolean startMuted;

    private VideoOptions(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public static final class Builder {
        private boolean startMuted = true;

        public Builder() {
        }

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(startMuted);
        }
    }
}
