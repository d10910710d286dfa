package com.telnonia.settings;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Patterns;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentManager;

import com.telnonia.activities.MainActivity;
import com.telnonia.fragments.home_swipe.ProceedPopupDialog2;
import com.telnonia.fragments.playersmanagers.PlayersDetailsFragment;
import com.telnonia.pojo.AllLinks;
import com.telnonia.pojo.NewsPicture;
import com.telnonia.pojo.PlayerPicture;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class Util {

    /**
     * The MyApplication keys the screens read without a null check. The downloads fill them all;
     * a missing one means the app has no usable data.
     */
    private static final String[] REQUIRED_DATA = {"appTerms", "teamTermses", "tournamentTermses",
            "allLinks", "banners", "wParser", "teamIconUrl", "homeScreenArrayList", "topNewsList",
            "topNewsHeader", "newses", "youtubeNews", "test", "test1", "playerArrayList",
            "allPlayerSections", "managerses", "hashmapManagers"};

    private static final int[] PICTURE_WIDTHS = {768, 1080, 1280, 1536};

    private static final String[] MONTHS = {Constants.JANUAR_MONTH_NAME_IN_COLOMBIAN_LANGUAGE,
            Constants.FEBRUAR_MONTH_NAME_IN_COLOMBIAN_LANGUAGE, Constants.MARCH_MONTH_NAME_IN_COLOMBIAN_LANGUAGE,
            Constants.APRIL_MONTH_NAME_IN_COLOMBIAN_LANGUAGE, Constants.MAY_MONTH_NAME_IN_COLOMBIAN_LANGUAGE,
            Constants.JUNE_MONTH_NAME_IN_COLOMBIAN_LANGUAGE, Constants.JULY_MONTH_NAME_IN_COLOMBIAN_LANGUAGE,
            Constants.AUGUST_MONTH_NAME_IN_COLOMBIAN_LANGUAGE, Constants.SEPTEMBER_MONTH_NAME_IN_COLOMBIAN_LANGUAGE,
            Constants.OCTOBER_MONTH_NAME_IN_COLOMBIAN_LANGUAGE, Constants.NOVEMBER_MONTH_NAME_IN_COLOMBIAN_LANGUAGE,
            Constants.DECEMBER_MONTH_NAME_IN_COLOMBIAN_LANGUAGE};

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Splits a server reply "OK|field|..." into its fields, keeping empty ones. Returns null for
     * null or for a reply without "|" (a failure reason).
     */
    public static String[] explode(String reply) {
        if (reply == null || !reply.contains("|")) {
            return null;
        }
        return reply.split("\\|", -1);
    }

    /**
     * True when the downloaded data the screens need is missing (or the terms are empty).
     */
    public static boolean chekingData() {
        MyApplication app = MyApplication.getInstance();
        for (String key : REQUIRED_DATA) {
            if (app.get(key) == null) {
                return true;
            }
        }
        return ((Map<?, ?>) app.get("appTerms")).isEmpty();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Whether the text is a valid e-mail address. */
    public static boolean checkRegex(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isPopulated(String text) {
        return text != null && !text.trim().isEmpty();
    }

    /**
     * Pops every entry above the bottom one, the home screen added as "first_fragment", so Back
     * from the next screen returns home.
     */
    public static void clearFragmentBackStack(FragmentManager fragmentManager) {
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(1).getId(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss" as UTC. An unreadable text gives the current time.
     */
    public static Date convertDateWithTimezoneToDate(String utcDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(utcDate);
        } catch (Exception e) {
            return new Date();
        }
    }

    /** The upper-case Spanish name of month 1..12, "" for any other number. */
    public static String getNameOfMonthFromInteger(int month) {
        return month >= 1 && month <= 12 ? MONTHS[month - 1] : "";
    }

    /** The parts of a "yyyy-MM-dd" date. */
    public static String[] splitDate(String date) {
        return date == null ? new String[0] : date.split("-");
    }

    /** Whole years from a birth date (dd/MM/yyyy, dd.MM.yyyy or dd-MM-yyyy) until today. */
    public static int getDiffYears(String birthDate) {
        return PlayersDetailsFragment.getDiffYears(birthDate);
    }

    /**
     * Scales the bitmap, keeping its aspect ratio, so its larger side is maxImageSize. A null
     * bitmap gives null.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {
        if (realImage == null) {
            return null;
        }
        float ratio = Math.min(maxImageSize / realImage.getWidth(), maxImageSize / realImage.getHeight());
        int width = Math.max(1, Math.round(ratio * realImage.getWidth()));
        int height = Math.max(1, Math.round(ratio * realImage.getHeight()));
        return Bitmap.createScaledBitmap(realImage, width, height, filter);
    }

    /**
     * Stores the screen size in pixels as "screenWidth" and "screenHeight", and as
     * "screenWidthType" the smallest picture width (768, 1080, 1280, 1536) that covers the screen
     * width, 1536 when none does. All three are Integers.
     */
    public static void screenWidthforMobile(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int type = PICTURE_WIDTHS[PICTURE_WIDTHS.length - 1];
        for (int w : PICTURE_WIDTHS) {
            if (w >= dm.widthPixels) {
                type = w;
                break;
            }
        }
        MyApplication.getInstance().set("screenWidth", dm.widthPixels);
        MyApplication.getInstance().set("screenHeight", dm.heightPixels);
        MyApplication.getInstance().set("screenWidthType", type);
    }

    /** The width of the picture that best fits the screen (see bestImageIndex), 0 for none. */
    public static int findTheBestNewsPictureForEveryMobileDevice(ArrayList<NewsPicture> pictures) {
        return bestWidth(pictures);
    }

    public static int findTheBestPlayerPictureForEveryMobileDevice(ArrayList<PlayerPicture> pictures) {
        return bestWidth(pictures);
    }

    /**
     * The index of the narrowest picture at least as wide as the screen, or of the widest picture
     * when none is; 0 for an empty list.
     */
    public static int bestImageIndex(ArrayList<NewsPicture> pictures) {
        int width = bestWidth(pictures);
        for (int i = 0; i < pictures.size(); i++) {
            if (pictures.get(i).getPicWidth() == width) {
                return i;
            }
        }
        return 0;
    }

    private static int bestWidth(List<? extends PlayerPicture> pictures) {
        Object stored = MyApplication.getInstance().get("screenWidth");
        int screen = stored == null ? 0 : (Integer) stored;
        int best = -1;
        int widest = 0;
        for (PlayerPicture picture : pictures) {
            int w = picture.getPicWidth();
            widest = Math.max(widest, w);
            if (w >= screen && (best == -1 || w < best)) {
                best = w;
            }
        }
        return best == -1 ? widest : best;
    }

    /**
     * Builds the squad and staff lists ("playerItems", "managerItems") from the main data in the
     * background.
     */
    public static void downloadPlayerWithRecyleView() {
        Context context = MyApplication.getInstance();
        new SetupPlayers(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new SetupManagers(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Shows the sponsor dialog when the main data turns it on (sponsor24Dialog "1"), at most once
     * every 24 hours.
     */
    public static void setupBetDialog(MainActivity activity, AllLinks allLinks) {
        if (allLinks == null || !"1".equals(allLinks.getSponsor24Dialog())) {
            return;
        }
        long now = System.currentTimeMillis();
        long shown = Settings.getDialogTime(activity);
        if (shown != -1 && now - shown < DAY_MILLIS) {
            return;
        }
        Settings.setDialogTime(activity, now);
        new ProceedPopupDialog2(activity).showDialog();
    }
}
