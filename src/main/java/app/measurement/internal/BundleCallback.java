package app.measurement.internal;

import android.os.Bundle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Stores the answer of a getter and lets the caller wait for it. */
public class BundleCallback extends BundleReceiverStub {
  /**
   * Count of one: the first onResult releases waiters; a later one only replaces result.
   */
  private final CountDownLatch latch = new CountDownLatch(1);
  private volatile Bundle result;

  @Override
  public void onResult(Bundle result) {
    this.result = result;
    latch.countDown();
  }

  /** The answer, or null when none came within the timeout. */
  public Bundle getResult(long timeoutMillis) {
    try {
      latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
    } catch (InterruptedException e) {
      // Keeps the interrupt flag set for the caller and answers null, as on a timeout.
      Thread.currentThread().interrupt();
      return null;
    }
    return result;
  }
}
