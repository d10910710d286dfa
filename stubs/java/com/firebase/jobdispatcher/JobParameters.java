// Stand-in for Firebase JobDispatcher's JobParameters, written from the app's calls.
package com.firebase.jobdispatcher;

/** What a running job was scheduled with: its tag. */
public final class JobParameters {
    private final String tag;

    JobParameters(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
