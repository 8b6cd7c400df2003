/*
 * Registers callback as a listener for the given name and origin with the measurement interface,
 * with the internal flag sent as an int. Once registered, the listener receives Bundles through
 * onResult. If the service is stopping, the interface is null or registration throws, onFailure
 * sends the callback a single null result.
 */
package app.measurement.internal;

import android.os.RemoteException;

import java.util.Objects;

public final class RegisterListenerTask extends MeasurementTask {
    public final MeasurementService measurementService;
    public final String name;
    public final String origin;
    public final boolean internal;
    public final BundleCallback callback;

    public RegisterListenerTask(MeasurementService service, String name, String origin, boolean internal, BundleCallback callback) {
        super(service, /* reportErrors= */ true);
        this.measurementService = service;
        this.name = name;
        this.origin = origin;
        this.internal = internal;
        this.callback = callback;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementInterface mi =
                Objects.requireNonNull(measurementService.measurementInterface, "null reference");
        mi.registerListener(name, origin, internal, callback);
    }

    @Override
    public final void onFailure() {
        // Unlike the later Bundles that a registered listener gets, this null reports that
        // registration did not happen.
        callback.onResult(null);
    }
}
