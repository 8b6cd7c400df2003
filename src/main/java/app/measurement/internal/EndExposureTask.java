/*
 * Tells the measurement interface that the named exposure ended, stamped with startNanos from task
 * creation. Pairs with BeginExposureTask, and because both use the same nanosecond clock their
 * timestamps can be compared.
 */
package app.measurement.internal;

import android.os.RemoteException;

import java.util.Objects;

public final class EndExposureTask extends MeasurementTask {
  public final MeasurementService measurementService;
  public final String name;

  public EndExposureTask(MeasurementService service, String name) {
    super(service, /* reportErrors= */ true);
    this.measurementService = service;
    this.name = name;
  }

  @Override
  public final void execute() throws RemoteException {
    MeasurementInterface mi =
        Objects.requireNonNull(measurementService.measurementInterface, "null reference");
    mi.endExposure(name, startNanos);
  }
}
