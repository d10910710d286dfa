// Stand-in for Firebase JobDispatcher's GooglePlayDriver, written from what starting the app's job needs.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the job's service right away with an explicit Intent of action
 * JobService.ACTION_EXECUTE carrying the tag (extra "tag").
 * The service must be declared in the manifest.
 */
public final class GooglePlayDriver implements Driver {
    private final Context context;

    public GooglePlayDriver(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    @Override
    public int schedule(Job job) {
        Intent intent = new Intent(JobService.ACTION_EXECUTE)
                .setClass(context, job.getService())
                .putExtra(JobService.EXTRA_TAG, job.getTag());
        try {
            return context.startService(intent) != null
                    ? FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS
                    : FirebaseJobDispatcher.SCHEDULE_RESULT_UNKNOWN_ERROR;
        } catch (RuntimeException e) { // e.g. background start not allowed
            return FirebaseJobDispatcher.SCHEDULE_RESULT_UNKNOWN_ERROR;
        }
    }
}
