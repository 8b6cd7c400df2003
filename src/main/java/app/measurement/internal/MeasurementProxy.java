/*
 * Implements the measurement interface over a remote binder by marshalling each call into a Parcel
 * and sending it synchronously. Every method follows the same steps: newParcel() starts a parcel
 * that holds the service's interface token, the arguments are written in a fixed order, and
 * transact() sends it under that method's code, rethrows any exception found in the reply and
 * recycles both parcels. The receiving side reads the arguments in the same order and dispatches
 * on the code, so a change to either one breaks the call without any compile error. ConnectTask
 * creates a proxy only when the module's binder has no local interface.
 */
package app.measurement.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/** A proxy for the measurement interface used by MeasurementService to call into the client. */
public final class MeasurementProxy implements MeasurementInterface, IInterface {
  /**
   * The binder returned by the dynamite module; asBinder exposes it, so the proxy can stand
   * wherever an IInterface is expected.
   */
  public final IBinder binder;

  public MeasurementProxy(IBinder binder) {
    this.binder = binder;
  }

  /**
   * The token must be written first; a receiving stub checks it with enforceInterface before it
   * reads arguments, as ServiceStub.onTransact does.
   */
  public Parcel newParcel() {
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(
        "com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");
    return parcel;
  }

  /**
   * Takes ownership of parcel: the finally block recycles it even if transact or readException
   * throws, so callers must not touch it afterwards. Flags 0 makes a two-way call that blocks
   * until the reply arrives, and readException turns a remote failure into an exception that
   * reaches MeasurementTask.run().
   */
  public void transact(int command, Parcel parcel) throws RemoteException {
    Parcel result = Parcel.obtain();
    try {
      binder.transact(command, parcel, result, /* flags= */ 0);
      result.readException();
    } finally {
      parcel.recycle();
      result.recycle();
    }
  }

  @Override
  public IBinder asBinder() {
    return binder;
  }

  @Override
  public void initialize(IObjectWrapper context, InitParams initParams, long timestamp)
      throws RemoteException {
    Parcel parcel = newParcel();
    ParcelUtils.writeInterface(parcel, context);
    ParcelUtils.writeParcelable(parcel, initParams);
    parcel.writeLong(timestamp);
    transact(1, parcel);
  }

  @Override
  public void logEvent(
      String name, String origin, Bundle params, boolean internal, boolean enabled, long timestamp)
      throws RemoteException {
    Parcel parcel = newParcel();
    parcel.writeString(name);
    parcel.writeString(origin);
    ParcelUtils.writeParcelable(parcel, params);
    // Booleans are sent as ints, 1 for true and 0 for false, here and in the methods below.
    parcel.writeInt(internal ? 1 : 0);
    parcel.writeInt(enabled ? 1 : 0);
    parcel.writeLong(timestamp);
    // Each code must stay tied to its method, not to the method's position in this class; the
    // codes are not sequential, and some numbers are skipped.
    transact(2, parcel);
  }

  @Override
  public void setUserProperty(
      String name, String origin, IObjectWrapper value, boolean internal, long timestamp)
      throws RemoteException {
    Parcel parcel = newParcel();
    parcel.writeString(name);
    parcel.writeString(origin);
    // The value is sent as an IObjectWrapper with writeInterface, the same way as the receivers,
    // and not as parcelled data.
    ParcelUtils.writeInterface(parcel, value);
    parcel.writeInt(internal ? 1 : 0);
    parcel.writeLong(timestamp);
    transact(4, parcel);
  }

  @Override
  public void registerListener(String name, String origin, boolean internal, BundleReceiver listener)
      throws RemoteException {
    Parcel parcel = newParcel();
    parcel.writeString(name);
    parcel.writeString(origin);
    parcel.writeInt(internal ? 1 : 0);
    // Here the listener comes after the flag, while in getMaxUserProperties it follows only the
    // name; each method has its own layout.
    ParcelUtils.writeInterface(parcel, listener);
    transact(5, parcel);
  }

  @Override
  public void getMaxUserProperties(String name, BundleReceiver listener) throws RemoteException {
    Parcel parcel = newParcel();
    parcel.writeString(name);
    ParcelUtils.writeInterface(parcel, listener);
    transact(6, parcel);
  }

  @Override
  public void getConditionalUserProperties(String command, String options, BundleReceiver callback)
      throws RemoteException {
    Parcel parcel = newParcel();
    parcel.writeString(command);
    parcel.writeString(options);
    ParcelUtils.writeInterface(parcel, callback);
    transact(10, parcel);
  }

  @Override
  public void getAppInstanceId(BundleReceiver callback) throws RemoteException {
    Parcel parcel = newParcel();
    ParcelUtils.writeInterface(parcel, callback);
    // getAppInstanceId, getCachedAppInstanceId and getGmpAppId send identical parcels that hold
    // only the receiver, so codes 19, 21 and 22 alone tell them apart.
    transact(19, parcel);
  }

  @Override
  public void getCachedAppInstanceId(BundleReceiver callback) throws RemoteException {
    Parcel parcel = newParcel();
    ParcelUtils.writeInterface(parcel, callback);
    transact(21, parcel);
  }

  @Override
  public void getGmpAppId(BundleReceiver callback) throws RemoteException {
    Parcel parcel = newParcel();
    ParcelUtils.writeInterface(parcel, callback);
    transact(22, parcel);
  }

  @Override
  public void setConditionalUserProperty(String value, String command, Bundle options)
      throws RemoteException {
    Parcel parcel = newParcel();
    parcel.writeString(value);
    parcel.writeString(command);
    // The Bundle goes last, after the two strings, and is written as a parcelable.
    ParcelUtils.writeParcelable(parcel, options);
    transact(9, parcel);
  }

  @Override
  public void beginExposure(String name, long timestampNanos) throws RemoteException {
    Parcel parcel = newParcel();
    parcel.writeString(name);
    parcel.writeLong(timestampNanos);
    // Begin and end exposure share one layout, the name followed by the nanosecond timestamp, and
    // differ only in codes 23 and 24.
    transact(23, parcel);
  }

  @Override
  public void endExposure(String name, long timestampNanos) throws RemoteException {
    Parcel parcel = newParcel();
    parcel.writeString(name);
    parcel.writeLong(timestampNanos);
    transact(24, parcel);
  }

  @Override
  public void setDefaultEventParameters(Bundle defaultValues, long value) throws RemoteException {
    Parcel parcel = newParcel();
    ParcelUtils.writeParcelable(parcel, defaultValues);
    parcel.writeLong(value);
    // The long follows the Bundle, matching the parameter order.
    transact(8, parcel);
  }

  @Override
  public void logHealthData(int logLevel, String message, IObjectWrapper value, IObjectWrapper second,
      IObjectWrapper third) throws RemoteException {
    Parcel parcel = newParcel();
    // The level is always sent as 5, whatever logLevel holds.
    parcel.writeInt(5);
    parcel.writeString(message);
    ParcelUtils.writeInterface(parcel, value);
    ParcelUtils.writeInterface(parcel, second);
    ParcelUtils.writeInterface(parcel, third);
    transact(33, parcel);
  }

  @Override
  public void setCurrentScreen(
      IObjectWrapper screenView, String screenName, String params, long value)
      throws RemoteException {
    Parcel parcel = newParcel();
    ParcelUtils.writeInterface(parcel, screenView);
    parcel.writeString(screenName);
    parcel.writeString(params);
    parcel.writeLong(value);
    // The screen view is written first as a wrapper, before the two strings and the long.
    transact(15, parcel);
  }

  @Override
  public void getCurrentScreenName(BundleReceiver callback) throws RemoteException {
    Parcel parcel = newParcel();
    ParcelUtils.writeInterface(parcel, callback);
    transact(16, parcel);
  }

  @Override
  public void getCurrentScreenClass(BundleReceiver callback) throws RemoteException {
    Parcel parcel = newParcel();
    ParcelUtils.writeInterface(parcel, callback);
    // Screen name and screen class requests share a layout and differ only in code, 16 versus 17.
    transact(17, parcel);
  }

  @Override
  public void onActivityCreated(IObjectWrapper activity, BundleReceiver callback, long timestamp)
      throws RemoteException {
    Parcel parcel = newParcel();
    ParcelUtils.writeInterface(parcel, activity);
    ParcelUtils.writeInterface(parcel, callback);
    parcel.writeLong(timestamp);
    // Lifecycle codes run from 25 to 31 in the order started, resumed, save state, destroyed,
    // paused, stopped and created. This is the only one that carries a receiver, written between
    // the activity and the timestamp.
    transact(31, parcel);
  }

  @Override
  public void onActivityDestroyed(IObjectWrapper activity, long timestamp) throws RemoteException {
    Parcel parcel = newParcel();
    ParcelUtils.writeInterface(parcel, activity);
    parcel.writeLong(timestamp);
    transact(28, parcel);
  }

  @Override
  public void onActivityPaused(IObjectWrapper activity, long timestamp) throws RemoteException {
    Parcel parcel = newParcel();
    ParcelUtils.writeInterface(parcel, activity);
    parcel.writeLong(timestamp);
    transact(29, parcel);
  }

  @Override
  public void onActivityResumed(IObjectWrapper activity, long timestamp) throws RemoteException {
    Parcel parcel = newParcel();
    ParcelUtils.writeInterface(parcel, activity);
    parcel.writeLong(timestamp);
    transact(26, parcel);
  }

  @Override
  public void onActivitySaveInstanceState(IObjectWrapper activity, Bundle state, long timestamp)
      throws RemoteException {
    Parcel parcel = newParcel();
    ParcelUtils.writeInterface(parcel, activity);
    ParcelUtils.writeParcelable(parcel, state);
    parcel.writeLong(timestamp);
    // The saved-state Bundle sits between the activity and the timestamp.
    transact(27, parcel);
  }

  @Override
  public void onActivityStarted(IObjectWrapper activity, long timestamp) throws RemoteException {
    Parcel parcel = newParcel();
    ParcelUtils.writeInterface(parcel, activity);
    parcel.writeLong(timestamp);
    transact(25, parcel);
  }

  @Override
  public void onActivityStopped(IObjectWrapper activity, long timestamp) throws RemoteException {
    Parcel parcel = newParcel();
    ParcelUtils.writeInterface(parcel, activity);
    parcel.writeLong(timestamp);
    transact(30, parcel);
  }

  @Override
  public void performAction(Bundle params, BundleReceiver callback, long timestamp)
      throws RemoteException {
    Parcel parcel = newParcel();
    ParcelUtils.writeParcelable(parcel, params);
    ParcelUtils.writeInterface(parcel, callback);
    parcel.writeLong(timestamp);
    // The parameter Bundle comes first, then the receiver that gets the result, then the
    // timestamp.
    transact(32, parcel);
  }

  @Override
  public void setConsentParameters(Bundle params, long timestamp) throws RemoteException {
    Parcel parcel = newParcel();
    ParcelUtils.writeParcelable(parcel, params);
    parcel.writeLong(timestamp);
    // Code 44 is the highest code this proxy sends.
    transact(44, parcel);
  }
}
