package app.measurement.internal;

import android.os.RemoteException;

/** A call into the measurement interface; {@link #onFailure()} runs when it cannot be made. */
public abstract class MeasurementTask implements Runnable {
    public final MeasurementService service;
    /** Time in milliseconds when the task was created. */
    public final long startMillis;

    public final long startNanos;

    public final boolean reportErrors;

    /**
     * Both times are taken at construction, so delays in the queue do not shift them.
     */
    public MeasurementTask(MeasurementService service, boolean reportErrors) {
        this.service = service;
        this.startMillis = service.clock.currentTimeMillis();
        this.startNanos = service.clock.nanoTime();
        this.reportErrors = reportErrors;
    }

    public abstract void execute() throws RemoteException;

    @Override
    public final void run() {
        // Once stopping, the task is not executed at all, but callers still get onFailure.
        if (this.service.stopping) {
            this.onFailure();
            return;
        }
        try {
            this.execute();
        } catch (Exception e) {
            // The service is kept after a failed call; reportErrors decides whether the error goes
            // further.
            this.service.logException(e, /* removeThisService= */ false, reportErrors);
            this.onFailure();
        }
    }

    /**
     * Default does nothing; tasks with a waiting callback override it to answer null.
     */
    public void onFailure() {}
}
