// Stand-in for Firebase JobDispatcher's Driver, written from what starting the app's job needs.
package com.firebase.jobdispatcher;

/** Runs scheduled jobs; returns one of the FirebaseJobDispatcher.SCHEDULE_RESULT_* codes. */
public interface Driver {
    int schedule(Job job);
}
