// Stand-in for the maker's library com.esports.service (accounts, device, notices), written from the app's calls.
package com.esports.service.settings;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.esports.service.notifications.GFMinimalNotificationStyle;

import java.util.TimeZone;

/** Usage time, the in-layout message bar and the device's UTC offset. */
public class Utils {

    /** Adds the seconds a screen was visible to the stored usage total. */
    public static void measureTime(Context c, long seconds) {
        if (seconds > 0) {
            Settings.setUsageTime(c, Settings.getUsageTime(c) + seconds);
        }
    }

    /**
     * Shows text on a coloured bar of heightPx (wrap content when 0) inside container, fading in
     * over animationMs, and removes the bar after durationMs. The container is made visible;
     * hiding it again is left to the caller.
     */
    public static void makeNotification(GFMinimalNotificationStyle style, Context c, String text, long heightPx,
                                        int textSizeSp, final RelativeLayout container, int durationMs, int animationMs) {
        if (container == null) {
            return;
        }
        final TextView bar = new TextView(container.getContext());
        bar.setText(text);
        bar.setTextColor(Color.WHITE);
        bar.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        bar.setGravity(Gravity.CENTER);
        int pad = (int) (8 * container.getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        bar.setBackgroundColor(style == GFMinimalNotificationStyle.ERROR ? Color.rgb(198, 40, 40)
                : style == GFMinimalNotificationStyle.SUCCESS ? Color.rgb(46, 125, 50) : Color.rgb(60, 60, 60));
        container.addView(bar, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                heightPx > 0 ? (int) heightPx : ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setVisibility(View.VISIBLE);
        bar.setAlpha(0f);
        bar.animate().alpha(1f).setDuration(animationMs);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                container.removeView(bar);
            }
        }, durationMs);
    }

    /** The device's current UTC offset (daylight saving included) in whole hours, always signed: "-3", "+1", "+0". */
    public static String dayLightSavingTime() {
        int hours = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
        return (hours < 0 ? "" : "+") + hours;
    }
}
