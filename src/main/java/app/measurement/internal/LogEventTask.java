/*
 * Logs a named event with its origin, parameters and two flags to the measurement interface. It
 * has no callback; a failure is only logged by run().
 */
package app.measurement.internal;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.Objects;

public final class LogEventTask extends MeasurementTask {
  public final MeasurementService measurementService;
  public final Long timestamp;
  public final String name;
  public final String origin;
  public final Bundle extras;
  public final boolean internal;
  public final boolean enabled;

  public LogEventTask(
      MeasurementService service,
      Long timestamp,
      String name,
      String origin,
      Bundle extras,
      boolean internal,
      boolean enabled) {
    super(service, /* reportErrors= */ true);
    this.measurementService = service;
    this.timestamp = timestamp;
    this.name = name;
    this.origin = origin;
    this.extras = extras;
    this.internal = internal;
    this.enabled = enabled;
  }

  @Override
  public final void execute() throws RemoteException {
    // A null timestamp falls back to startMillis, the time the task was created, not the time it
    // runs. An explicit 0 from the caller is kept as 0.
    long timestampMillis = (timestamp == null) ? startMillis : timestamp.longValue();
    MeasurementInterface mi =
        Objects.requireNonNull(measurementService.measurementInterface, "null reference");
    mi.logEvent(name, origin, extras, internal, enabled, timestampMillis);
  }
}
