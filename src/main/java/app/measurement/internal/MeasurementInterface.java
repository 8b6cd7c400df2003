/*
 * Declares the binder calls the measurement service makes on the measurement dynamite service.
 * MeasurementProxy implements each one by writing the arguments to a parcel under a fixed
 * transaction code, while ConnectTask may instead get a local implementation straight from the
 * module. Every call reaches the backend through the one field that ConnectTask fills, and calls
 * that return data answer asynchronously through a BundleReceiver and not through a return value.
 */
package app.measurement.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/** Binder interface of the measurement dynamite service. */
public interface MeasurementInterface extends IInterface {

  /**
   * ConnectTask calls this with the wrapped context, the InitParams it built and its creation time
   * in milliseconds.
   */
  void initialize(IObjectWrapper context, InitParams initParams, long timestamp)
      throws RemoteException;

  /**
   * internal and enabled are sent as int flags; timestamp is the event time in milliseconds.
   */
  void logEvent(
      String name, String origin, Bundle params, boolean internal, boolean enabled, long timestamp)
      throws RemoteException;

  /**
   * The exposure tasks pass startNanos, taken from the service clock's nanoTime, while the other
   * calls take millisecond timestamps.
   */
  void beginExposure(String name, long timestampNanos) throws RemoteException;

  void endExposure(String name, long timestampNanos) throws RemoteException;

  /**
   * The receiver's onResult gets the answer later; ServiceStub turns incoming code 1 into that
   * call.
   */
  void getMaxUserProperties(String name, BundleReceiver listener) throws RemoteException;

  void getConditionalUserProperties(String command, String options, BundleReceiver callback)
      throws RemoteException;

  void setConditionalUserProperty(String value, String command, Bundle options)
      throws RemoteException;

  void getAppInstanceId(BundleReceiver callback) throws RemoteException;

  void getCachedAppInstanceId(BundleReceiver callback) throws RemoteException;

  void getGmpAppId(BundleReceiver callback) throws RemoteException;

  void setDefaultEventParameters(Bundle defaultValues, long value) throws RemoteException;

  void setUserProperty(
      String name, String origin, IObjectWrapper value, boolean internal, long timestamp)
      throws RemoteException;

  /**
   * LogHealthDataTask passes 5 as logLevel and wraps null for second and third.
   */
  void logHealthData(int logLevel, String message, IObjectWrapper value, IObjectWrapper second,
      IObjectWrapper third) throws RemoteException;

  void setCurrentScreen(
      IObjectWrapper screenView, String screenName, String params, long value)
      throws RemoteException;

  void getCurrentScreenClass(BundleReceiver callback) throws RemoteException;

  void getCurrentScreenName(BundleReceiver callback) throws RemoteException;

  /**
   * Each lifecycle call takes the activity wrapped in an IObjectWrapper plus a timestamp; only
   * onActivityCreated also takes a receiver, and only onActivitySaveInstanceState a Bundle.
   */
  void onActivityCreated(IObjectWrapper activity, BundleReceiver callback, long timestamp)
      throws RemoteException;

  void onActivityDestroyed(IObjectWrapper activity, long timestamp) throws RemoteException;

  void onActivityPaused(IObjectWrapper activity, long timestamp) throws RemoteException;

  void onActivityResumed(IObjectWrapper activity, long timestamp) throws RemoteException;

  void onActivitySaveInstanceState(IObjectWrapper activity, Bundle state, long timestamp)
      throws RemoteException;

  void onActivityStarted(IObjectWrapper activity, long timestamp) throws RemoteException;

  void onActivityStopped(IObjectWrapper activity, long timestamp) throws RemoteException;

  /**
   * PerformActionTask passes startMillis as the timestamp.
   */
  void performAction(Bundle params, BundleReceiver callback, long timestamp) throws RemoteException;

  void registerListener(String name, String origin, boolean internal, BundleReceiver listener)
      throws RemoteException;

  void setConsentParameters(Bundle params, long timestamp) throws RemoteException;
}
