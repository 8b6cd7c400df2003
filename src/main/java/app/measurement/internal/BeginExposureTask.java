/*
 * Tells the measurement interface that the named exposure began. The timestamp is startNanos, read
 * from the service clock when the task was built, not when it runs. With no callback, a failure is
 * only logged by run().
 */
package app.measurement.internal;

import android.os.RemoteException;

import java.util.Objects;

public final class BeginExposureTask extends MeasurementTask {
  public final MeasurementService measurementService;
  public final String name;

  public BeginExposureTask(MeasurementService service, String name) {
    super(service, /* reportErrors= */ true);
    this.measurementService = service;
    this.name = name;
  }

  @Override
  public final void execute() throws RemoteException {
    MeasurementInterface mi =
        Objects.requireNonNull(measurementService.measurementInterface, "null reference");
    mi.beginExposure(name, startNanos);
  }
}
