package app.measurement.internal;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder base class; handles the bundle delivery call (code 1) of {@link BundleReceiverStub}.
 */
public class ServiceStub extends Binder implements IInterface {
  public ServiceStub(String descriptor) {
    this.attachInterface(this, descriptor);
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    // Codes above LAST_CALL_TRANSACTION are system transactions handled by Binder; ordinary codes must carry
    // the interface token first.
    if (code > IBinder.LAST_CALL_TRANSACTION) {
      if (super.onTransact(code, data, reply, flags)) {
        return true;
      }
    } else {
      data.enforceInterface(getInterfaceDescriptor());
    }
    // Only a bundle receiver serves code 1; any other subclass leaves the call unhandled.
    if (code == 1 && this instanceof BundleReceiver) {
      // A leading 0 means a null Bundle; otherwise the Bundle follows.
      Bundle bundle = data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data);
      ((BundleReceiver) this).onResult(bundle);
      reply.writeNoException();
      return true;
    }
    // Unknown codes return false so the caller sees them as unhandled.
    return false;
  }
}
