/*
 * Bridges the push service and the app. A new token is saved through Settings and announced by
 * local broadcast. Each message's "message" data value goes either to the open app as a local
 * broadcast or, when the app is in the background, to a system notification.
 */
package com.telnonia.pushnotifications;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.telnonia.settings.Settings;

// Receives the push service's new tokens and messages
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // MainActivity sends the stored token and subscribes to "global" on "registrationComplete"
        Settings.setRegIdToken(getApplicationContext(), token);
        // The token is stored before the broadcast, so a receiver that reads Settings finds the
        // new value.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // This is null when the data has no "message" key, and it is passed on unchanged either
        // way.
        String message = remoteMessage.getData().get("message");
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            Intent pushNotification = new Intent("pushNotification");
            pushNotification.putExtra("message", message);
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
        } else {
            // The launch intent opens the app's launcher activity when the notification is tapped.
            NotificationUtils.showNotificationMessage(getApplicationContext(), message,
                    getPackageManager().getLaunchIntentForPackage(getPackageName()));
        }
    }
}
