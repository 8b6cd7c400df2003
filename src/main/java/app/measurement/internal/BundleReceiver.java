package app.measurement.internal;

import android.os.Bundle;
import android.os.IInterface;

/** Receives the Bundle that a measurement getter answers with. */
public interface BundleReceiver extends IInterface {
  /**
   * Extends IInterface so an implementation can be passed across as a binder.
   */
  void onResult(Bundle result);
}
