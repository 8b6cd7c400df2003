/*
 * Carries the shared state of measurement work: a log tag, a clock, the executor that runs each
 * MeasurementTask and the connected interface. logException decides how a failure is handled,
 * either setting stopping after a startup failure or logging lost data and, when asked, queuing a
 * LogHealthDataTask.
 */
package app.measurement.internal;

import android.util.Log;

import com.google.android.gms.common.util.Clock;

import java.util.concurrent.Executor;

/** Runs measurement tasks on its executor against the connected measurement interface. */
public final class MeasurementService {
  public final String tag;
  public final Clock clock;
  public final Executor executor;
  public volatile MeasurementInterface measurementInterface;
  /** Once set, every later task is skipped and answered through its onFailure. */
  public volatile boolean stopping;

  public MeasurementService(String tag, Clock clock, Executor executor) {
    // A null tag falls back to "FA", so Log calls always get a tag.
    this.tag = tag == null ? "FA" : tag;
    this.clock = clock;
    this.executor = executor;
  }

  public void execute(MeasurementTask task) {
    executor.execute(task);
  }

  public static boolean isValidAppOrigin(String appId, String origin) {
    // Checks only for null; empty strings pass.
    return appId != null && origin != null;
  }

  public void logException(Exception e, boolean removeThisService, boolean reportErrors) {
    // With |= a later call passing false never clears the flag.
    stopping |= removeThisService;
    // After a startup failure no health report is queued, even when reportErrors is true.
    if (removeThisService) {
      Log.w(tag, "Data collection startup failed. No data will be collected.", e);
      return;
    }
    if (reportErrors) {
      execute(new LogHealthDataTask(this, "Error with data collection. Data lost.", e));
    }
    Log.w(tag, "Error with data collection. Data lost.", e);
  }
}
