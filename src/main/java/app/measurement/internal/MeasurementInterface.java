package app.measurement.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/** Binder interface of the measurement dynamite service. */
public interface MeasurementInterface extends IInterface {

  /**
   * All calls may throw RemoteException when the remote side fails or dies.
   */
  void initialize(IObjectWrapper context, InitParams initParams, long timestamp)
      throws RemoteException;

  /**
   * addToQueue and getUserId are sent as int flags; t is the event time in milliseconds.
   */
  void logEvent(
      String type, String origin, Bundle params, boolean addToQueue, boolean getUserId, long t)
      throws RemoteException;

  void beginExposure(String mark, long value) throws RemoteException;

  void endExposure(String mark, long value) throws RemoteException;

  void getMaxUserProperties(String value, BundleReceiver listener) throws RemoteException;

  void getConditionalUserProperties(String command, String options, BundleReceiver customStat)
      throws RemoteException;

  void setConditionalUserProperty(String value, String command, Bundle options)
      throws RemoteException;

  void getAppInstanceId(BundleReceiver customStat) throws RemoteException;

  void getCachedAppInstanceId(BundleReceiver customStat) throws RemoteException;

  void getGmpAppId(BundleReceiver callback) throws RemoteException;

  void setDefaultEventParameters(Bundle defaultValues, long value) throws RemoteException;

  void setUserProperty(
      String userId, String valueType, IObjectWrapper value, boolean special, long timestamp)
      throws RemoteException;

  /**
   * Proxy callers send the level as 5 regardless of logLevel.
   */
  void logHealthData(int logLevel, String message, IObjectWrapper start, IObjectWrapper end,
      IObjectWrapper error) throws RemoteException;

  void setCurrentScreen(
      IObjectWrapper screenView, String screenName, String params, long value)
      throws RemoteException;

  /**
   * Getters deliver their answer through the BundleReceiver, not a return value.
   */
  void getCurrentScreenClass(BundleReceiver value) throws RemoteException;

  void getCurrentScreenName(BundleReceiver value) throws RemoteException;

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
   * The result of the action arrives through the callback.
   */
  void performAction(Bundle params, BundleReceiver callback, long timestamp) throws RemoteException;

  void registerListener(String command, String type, boolean special, BundleReceiver listener)
      throws RemoteException;

  void setConsentParameters(Bundle params, long timestamp) throws RemoteException;
}
