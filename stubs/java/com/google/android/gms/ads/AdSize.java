// Stand-in for the Google Mobile Ads SDK (legacy API) AdSize, written from the app's calls.
package com.google.android.gms.ads;

/** Ad size in dp; -1 width = full width, -2 height = automatic (smart banner). */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
