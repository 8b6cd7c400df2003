/*
 * Sends a health-data message with one wrapped value to the measurement interface, at level 5,
 * with the other two wrapper slots empty. Among these tasks it alone passes reportErrors false, so
 * run() hands false to logException when the call throws, and there is no callback to notify.
 */
package app.measurement.internal;

import android.os.RemoteException;

import java.util.Objects;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class LogHealthDataTask extends MeasurementTask {
  public final MeasurementService measurementService;
  public final String name;
  public final Object value;

  public LogHealthDataTask(MeasurementService service, String name, Object value) {
    super(service, /* reportErrors= */ false);
    this.measurementService = service;
    this.name = name;
    this.value = value;
  }

  @Override
  public final void execute() throws RemoteException {
    MeasurementInterface mi =
        Objects.requireNonNull(measurementService.measurementInterface, "null reference");
    mi.logHealthData(5, name, ObjectWrapper.wrap(value), ObjectWrapper.wrap(null),
        ObjectWrapper.wrap(null));
  }
}
