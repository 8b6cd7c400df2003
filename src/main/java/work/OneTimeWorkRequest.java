/*
 * Defines a work request that runs its worker once, built from the id, spec and tags that the
 * shared WorkRequest builder collects.
 */
package work;

import androidx.work.ListenableWorker;

/**
 * A request to run a worker once.
 */
public final class OneTimeWorkRequest extends WorkRequest {

    OneTimeWorkRequest(Builder builder) {
        // Package-private, so code outside this package obtains instances through Builder.
        super(builder.id, builder.workSpec, builder.tags);
    }

    public static final class Builder extends WorkRequest.Builder<Builder, OneTimeWorkRequest> {
        public Builder(Class<? extends ListenableWorker> workerClass) {
            super(workerClass);
        }
    }
}
