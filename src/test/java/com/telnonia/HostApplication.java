package com.telnonia;

import static org.robolectric.Shadows.shadowOf;

import com.telnonia.settings.MyApplication;

/**
 * Host part: the app's MyApplication on a device without Google Play services. Robolectric
 * accepts a bind to the advertising-id service but never connects it, and the Facebook SDK's
 * install ping waits for that connection forever on AsyncTask's pool, one thread per app start,
 * until the app's own tasks find no thread. A device without Play services refuses the bind.
 */
public class HostApplication extends MyApplication {

    @Override
    public void onCreate() {
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }
}
