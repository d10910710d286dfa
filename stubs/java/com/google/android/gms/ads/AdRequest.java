// Stand-in for the Google Mobile Ads SDK (legacy API) AdRequest, written from the app's calls.
package com.google.android.gms.ads;

/** An ad request; carries nothing. */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
