// Stand-in for the maker's library com.esports.service (accounts, device, notices), written from the app's calls.
package com.esports.service.settings;

import android.content.Context;
import android.content.SharedPreferences;

/** The account and device state, kept in the SharedPreferences file "esports_service". */
public class Settings {

    private static SharedPreferences prefs(Context c) {
        return c.getApplicationContext().getSharedPreferences("esports_service", Context.MODE_PRIVATE);
    }

    private static String get(Context c, String key, String def) {
        return prefs(c).getString(key, def);
    }

    private static void set(Context c, String key, String value) {
        prefs(c).edit().putString(key, value).apply();
    }

    /** The registered user's id, "0" for none. */
    public static String getUserR(Context c) { return get(c, "userR", "0"); }
    public static void setUserR(Context c, String v) { set(c, "userR", v); }

    /** The device's user id given by user_add.php, "" before the first registration. */
    public static String getUserD(Context c) { return get(c, "userD", ""); }
    public static void setUserD(Context c, String v) { set(c, "userD", v); }

    public static String getDeviceId(Context c) { return get(c, "deviceId", ""); }
    public static void setDeviceId(Context c, String v) { set(c, "deviceId", v); }

    public static boolean isLoggedIn(Context c) { return prefs(c).getBoolean("loggedIn", false); }
    /** Logging out (false) also forgets the registered user's id: the device is a guest's again. */
    public static void setLoggedIn(Context c, boolean v) {
        SharedPreferences.Editor e = prefs(c).edit().putBoolean("loggedIn", v);
        (v ? e : e.putString("userR", "0")).apply();
    }

    public static String getLanguage(Context c) { return get(c, "language", "ES"); }

    public static String getName(Context c) { return get(c, "name", ""); }
    public static void setName(Context c, String v) { set(c, "name", v); }

    public static String getNickName(Context c) { return get(c, "nickName", ""); }
    public static void setNickName(Context c, String v) { set(c, "nickName", v); }

    public static String getShowSponsorPopUp(Context c) { return get(c, "showSponsorPopUp", "0"); }
    public static void setShowSponsorPopUp(Context c, String v) { set(c, "showSponsorPopUp", v); }

    /** "1": one registration page, "2": two. */
    public static String getSignUpPages(Context c) { return get(c, "signUpPages", "1"); }
    public static void setSignUpPages(Context c, String v) { set(c, "signUpPages", v); }

    /** Seconds of use not yet sent (Utils.measureTime adds, the stats upload subtracts what it sent). */
    public static long getUsageTime(Context c) { return prefs(c).getLong("usageTime", 0); }
    public static void setUsageTime(Context c, long v) { prefs(c).edit().putLong("usageTime", v).apply(); }
}
