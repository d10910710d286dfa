package com.telnonia;

import static org.robolectric.Shadows.shadowOf;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.telnonia.settings.MyApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * Host part: the app's MyApplication started as a new process on a device without Google Play
 * services.
 * - Robolectric accepts a bind to the advertising-id service but never connects it, and the
 *   Facebook SDK's install ping waits for that connection forever on AsyncTask's pool, one thread
 *   per app start, until the app's own tasks find no thread. A device without Play services refuses
 *   the bind.
 * - Each test is a new app with its own folders, but Glide (its instance, requests and disk cache)
 *   and FileProvider's roots are static and would stay in an earlier test's cache folder: they start
 *   afresh, as in a new process.
 */
public class HostApplication extends MyApplication {

    @Override
    public void onCreate() {
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        try {
            staticField(Glide.class, "glide").set(null, null);
            // A late load of the last test takes the disk cache it finds, or makes one in its own
            // folder when there is none: this app's is made at once, under the lock get() takes.
            synchronized (DiskLruCacheWrapper.class) {
                staticField(DiskLruCacheWrapper.class, "wrapper").set(null, null);
                DiskLruCacheWrapper.get(new File(getCacheDir(), "image_manager_disk_cache"), 250 * 1024 * 1024);
            }
            Field applicationRequests = RequestManagerRetriever.class.getDeclaredField("applicationManager");
            applicationRequests.setAccessible(true);
            applicationRequests.set(RequestManagerRetriever.get(), null);
            ((Map<?, ?>) staticField(FileProvider.class, "sCache").get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private static Field staticField(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
