/*
 * Sets a named user property with its origin and internal flag on the measurement interface,
 * timestamped with startMillis from task creation. The value is wrapped in an ObjectWrapper, so
 * any object, null included, can be passed. There is no onFailure override, so a failure is only
 * logged by run().
 */
package app.measurement.internal;

import android.os.RemoteException;

import java.util.Objects;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class SetUserPropertyTask extends MeasurementTask {
  public final MeasurementService measurementService;
  public final String name;
  public final String origin;
  public final Object value;
  public final boolean internal;

  public SetUserPropertyTask(
      MeasurementService service, String name, String origin, Object value, boolean internal) {
    super(service, /* reportErrors= */ true);
    this.measurementService = service;
    this.name = name;
    this.origin = origin;
    this.value = value;
    this.internal = internal;
  }

  @Override
  public final void execute() throws RemoteException {
    MeasurementInterface mi =
        Objects.requireNonNull(measurementService.measurementInterface, "null reference");
    mi.setUserProperty(name, origin, ObjectWrapper.wrap(value), internal, startMillis);
  }
}
