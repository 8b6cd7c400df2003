/*
 * Requests the cached app instance id from the measurement interface, which answers through
 * callback with a Bundle. Apart from the interface method it calls, it works like
 * AppInstanceIdTask: a stopping service, a missing interface or a failed call ends in onFailure.
 */
package app.measurement.internal;

import android.os.RemoteException;

import java.util.Objects;

public final class CachedAppIdTask extends MeasurementTask {
    public final MeasurementService measurementService;
    public final BundleCallback callback;

    public CachedAppIdTask(MeasurementService service, BundleCallback callback) {
        super(service, /* reportErrors= */ true);
        this.measurementService = service;
        this.callback = callback;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementInterface mi =
                Objects.requireNonNull(measurementService.measurementInterface, "null reference");
        mi.getCachedAppInstanceId(callback);
    }

    @Override
    public final void onFailure() {
        // The callback gets null so that a failed lookup still produces a result.
        callback.onResult(null);
    }
}
