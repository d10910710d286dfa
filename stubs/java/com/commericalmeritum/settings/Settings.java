// Stand-in for the maker's library com.commericalmeritum (house banners and stats), written from the app's calls.
package com.commericalmeritum.settings;

import android.content.Context;
import android.content.SharedPreferences;

/** Collected banner impressions/clicks and screen stats, each one String in the prefs file "commericalmeritum". */
public class Settings {

    private static SharedPreferences prefs(Context c) {
        return c.getApplicationContext().getSharedPreferences("commericalmeritum", Context.MODE_PRIVATE);
    }

    /** Entries "position:appPageIndex:bannerType:action" joined by ";" ("" when none). */
    public static String getImpressions(Context c) {
        return prefs(c).getString("impressions", "");
    }

    public static void setImpressions(Context c, String value) {
        prefs(c).edit().putString("impressions", value).apply();
    }

    /** Entries "userId:screenCode:unixSeconds" joined by ";" ("" when none). */
    static String getStats(Context c) {
        return prefs(c).getString("stats", "");
    }

    static void setStats(Context c, String value) {
        prefs(c).edit().putString("stats", value).apply();
    }

    /** value without its leading part sent, for clearing what an upload sent while keeping what came after. */
    public static String without(String value, String sent) {
        return !sent.isEmpty() && value.startsWith(sent) ? value.substring(Math.min(value.length(), sent.length() + 1)) : value;
    }
}
