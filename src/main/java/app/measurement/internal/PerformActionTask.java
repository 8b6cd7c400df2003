/*
 * Asks the measurement interface to perform an action described by extras; the result arrives as a
 * Bundle through callback. The timestamp sent is startMillis, the task's creation time. If the
 * service is stopping or the call cannot be made, onFailure answers with null.
 */
package app.measurement.internal;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.Objects;

public final class PerformActionTask extends MeasurementTask {
    public final MeasurementService measurementService;
    public final Bundle extras;
    public final BundleCallback callback;

    public PerformActionTask(MeasurementService service, Bundle extras, BundleCallback callback) {
        super(service, /* reportErrors= */ true);
        this.measurementService = service;
        this.extras = extras;
        this.callback = callback;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementInterface mi =
                Objects.requireNonNull(measurementService.measurementInterface, "null reference");
        mi.performAction(extras, callback, startMillis);
    }

    @Override
    public final void onFailure() {
        // Null means the action produced no result, so the caller can tell a failed call apart
        // from a completed one.
        callback.onResult(null);
    }
}
