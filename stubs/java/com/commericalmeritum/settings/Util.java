// Stand-in for the maker's library com.commericalmeritum (house banners and stats), written from the app's calls.
package com.commericalmeritum.settings;

import android.content.Context;

import com.commericalmeritum.pojo.Banner;

/** Collects screen stats and banner impressions/clicks for the uploads; holds the video banner's position. */
public class Util {

    /** Playback position (ms) of the video banner, saved when it is tapped. */
    public static int stopPosition;

    /** Records a visit of screenCode by userId (appId is sent with the upload). */
    public static void collectUserStats(Context c, String appId, String userId, String screenCode) {
        Settings.setStats(c, append(Settings.getStats(c), userId + ":" + screenCode + ":" + System.currentTimeMillis() / 1000));
    }

    /** Records an impression ("3") or click ("2") of banner. */
    public static void collectImpressionsOrClicks(Context c, Banner banner, String action) {
        Settings.setImpressions(c, append(Settings.getImpressions(c),
                banner.getPosition() + ":" + banner.getAppPageIndex() + ":" + banner.getBannerType() + ":" + action));
    }

    private static String append(String list, String entry) {
        return list.isEmpty() ? entry : list + ";" + entry;
    }
}
