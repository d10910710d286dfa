// Stand-in for Firebase Cloud Messaging's RemoteMessage, written from the app's calls.
package com.google.firebase.messaging;

import java.util.Map;

/** A push message: its data payload. */
public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
