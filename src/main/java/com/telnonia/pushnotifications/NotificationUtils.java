/*
 * Static helpers for push messages. isAppIsInBackground decides whether a message goes to the
 * running screens or to the notification bar. showNotificationMessage posts it on one channel
 * under one id. clearNotifications removes all of this app's shown notifications.
 */
package com.telnonia.pushnotifications;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.telnonia.R;

import java.util.List;

public class NotificationUtils {

    /**
     * True when no process of this app is in the foreground, i.e. the whole app went to the
     * background rather than one screen giving way to another.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list counts as background, so the message still reaches the user as a
        // notification.
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only a foreground process whose package list names this app counts. For example,
            // another app's foreground process, or this app's process at IMPORTANCE_CACHED, lets
            // the loop run on to the final true.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.pkgList != null) {
                for (String pkg : process.pkgList) {
                    if (pkg.equals(context.getPackageName())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public static void clearNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }

    /** Shows the push message in the notification bar; tapping it starts the intent. */
    public static void showNotificationMessage(Context context, String message, Intent intent) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on. Creating the existing "push" id again on a later
        // call adds no second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel("push", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates its extras
        // from the latest intent. Newer Android versions demand a mutability flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Every message uses id 0, so a new push replaces the shown one instead of stacking.
        // Auto-cancel removes it when tapped.
        nm.notify(0, new NotificationCompat.Builder(context, "push")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }
}
