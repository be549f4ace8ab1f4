package com.norvitix.emore.job;

import android.content.ComponentName;

/**
 * Runs a service once after a delay, under an id: scheduling an id again replaces its pending
 * run, and cancel drops it.
 */
public abstract class JobSchedulerBase {

    public abstract void schedule(JobRequest request);

    public abstract void cancel(int id);

    /**
     * One run of a service: its id, the service and the delay in millis before it starts.
     */
    public static class JobRequest {
        public final int id;
        public final ComponentName component;
        public final long delay;

        JobRequest(int id, ComponentName component, long delay) {
            this.id = id;
            this.component = component;
            this.delay = delay;
        }
    }

    public static class JobRequestBuilder {
        private final int id;
        private final ComponentName component;
        private long delay;

        public JobRequestBuilder(int id, ComponentName component) {
            this.id = id;
            this.component = component;
        }

        public JobRequestBuilder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public JobRequest build() {
            return new JobRequest(id, component, delay);
        }
    }
}
