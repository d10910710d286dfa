// Stand-in for Firebase JobDispatcher's JobParameters, written from the app's calls.
package com.firebase.jobdispatcher;

import android.os.Bundle;

/** What a running job was scheduled with: its tag and extras. */
public final class JobParameters {
    private final String tag;
    private final Bundle extras;

    JobParameters(String tag, Bundle extras) {
        this.tag = tag;
        this.extras = extras;
    }

    public String getTag() {
        return tag;
    }

    /** The extras given to Job.Builder.setExtras, or null. */
    public Bundle getExtras() {
        return extras;
    }
}
