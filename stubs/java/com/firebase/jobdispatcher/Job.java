// Stand-in for Firebase JobDispatcher's Job, written from what starting the app's job needs.
package com.firebase.jobdispatcher;

/** A one-off job: the JobService class to start and a tag. */
public final class Job {
    private final Class<? extends JobService> service;
    private final String tag;

    private Job(Builder b) {
        service = b.service;
        tag = b.tag;
    }

    public Class<? extends JobService> getService() {
        return service;
    }

    public String getTag() {
        return tag;
    }

    /** Obtained from FirebaseJobDispatcher.newJobBuilder(). */
    public static final class Builder {
        private Class<? extends JobService> service;
        private String tag;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /** @throws IllegalArgumentException when the service or the tag is missing */
        public Job build() {
            if (service == null || tag == null) {
                throw new IllegalArgumentException("a Job needs a service and a tag");
            }
            return new Job(this);
        }
    }
}
