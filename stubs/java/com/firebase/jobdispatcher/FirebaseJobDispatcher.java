// Stand-in for Firebase JobDispatcher's FirebaseJobDispatcher, written from what starting the app's job needs.
package com.firebase.jobdispatcher;

/** Builds jobs and hands them to its Driver (GooglePlayDriver starts them immediately). */
public final class FirebaseJobDispatcher {
    public static final int SCHEDULE_RESULT_SUCCESS = 0;
    public static final int SCHEDULE_RESULT_UNKNOWN_ERROR = 1;

    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public int schedule(Job job) {
        return driver.schedule(job);
    }
}
