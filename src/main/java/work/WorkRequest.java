package work;

import android.os.Build;

import androidx.work.ListenableWorker;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public abstract class WorkRequest {
    public UUID id;
    public model.WorkSpec workSpec;
    public Set<String> tags;

    public abstract static class Builder<B extends Builder<?, ?>, W extends WorkRequest> {
        public model.WorkSpec workSpec;
        /**
         * Tags always start with the worker class name.
         */
        public Set<String> tags;     /**
         * Build a {@link WorkRequest} with default configuration.
         */
        public Builder(Class<? extends ListenableWorker> workerClass) {
            // The spec id is always the string form of this random id.
            id = UUID.randomUUID();
            workSpec = new model.WorkSpec(id.toString(), workerClass.getName());
            tags = new HashSet<>();
            tags.add(workerClass.getName());

        }

        public UUID id;

        public final W build() {

            // Always builds a OneTimeWorkRequest. Any other builder type fails this cast with
            // ClassCastException.
            W returnValue = (W) new OneTimeWorkRequest((OneTimeWorkRequest.Builder) this);

            Constraints constraints = workSpec.constraints;
            // && binds tighter than ||, so the SDK 24 check covers only content triggers. Charging
            // and battery not low count on every SDK level, and device idle counts only from 23.
            // Network and storage never count.
            boolean hasConstraints = Build.VERSION.SDK_INT >= 24 && constraints.hasContentUriTriggers()
                    || constraints.requiresCharging || constraints.requiresBatteryNotLow
                    || (Build.VERSION.SDK_INT >= 23 && constraints.requiresDeviceIdle);

            if (workSpec.expedited && hasConstraints) {
                throw new IllegalArgumentException("Expedited jobs only support network and storage constraints");
            }

            // Give the builder a fresh id and spec copy for the next request.
            id = UUID.randomUUID();
            // The spec is reassigned after the request is built, so the builder's next build uses
            // a new id.
            workSpec = new model.WorkSpec(workSpec);
            // The copied spec still carries the old id until it is overwritten here.
            workSpec.id = id.toString();

            return returnValue;
        }
    }
    public WorkRequest(
            UUID id,
            model.WorkSpec workSpec,
            Set<String> tags) {
        this.id = id;
        this.workSpec = workSpec;
        this.tags = tags;
    }

    public String getStringId() {
        return id.toString();
    }
}
