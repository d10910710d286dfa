// Stand-in for Firebase JobDispatcher's JobService, written from the app's calls.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashSet;
import java.util.Set;

/**
 * A started service that runs jobs. An Intent with action ACTION_EXECUTE (sent by
 * GooglePlayDriver) makes onStartCommand call onStartJob with the job's tag, on the
 * main thread. A job ends when onStartJob returns false or when jobFinished is called for it;
 * when no job is left running the service stops itself. Rescheduling is not done.
 */
public abstract class JobService extends Service {
    public static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";
    static final String EXTRA_TAG = "tag";

    private final Set<JobParameters> running = new HashSet<>();
    private int lastStartId;

    /** Returns true while work for the job goes on elsewhere (finish it with jobFinished). */
    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (running) {
            lastStartId = startId;
        }
        if (intent == null || !ACTION_EXECUTE.equals(intent.getAction())) {
            stopIfIdle();
            return START_NOT_STICKY;
        }
        JobParameters job = new JobParameters(intent.getStringExtra(EXTRA_TAG));
        synchronized (running) {
            running.add(job);
        }
        if (!onStartJob(job)) {
            finish(job);
        }
        return START_NOT_STICKY;
    }

    /** Marks the job done (from any thread); needsReschedule is ignored. */
    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        finish(job);
    }

    private void finish(JobParameters job) {
        synchronized (running) {
            if (running.remove(job)) {
                stopIfIdle();
            }
        }
    }

    private void stopIfIdle() {
        synchronized (running) {
            if (running.isEmpty()) {
                stopSelf(lastStartId);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
