/*
 * Carries the arguments of the measurement initialize call as a SafeParcelable. ConnectTask builds
 * an instance and MeasurementProxy.initialize puts it in the transaction parcel. writeToParcel
 * lays out the fields as ids 1 to 8 inside one object header.
 */
package app.measurement.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Parameters needed to initialize measurement service. */
public final class InitParams extends AbstractSafeParcelable {

  /**
   * Android's Parcelable contract requires a static CREATOR for reading instances back out of a
   * parcel.
   */
  public static final Parcelable.Creator<InitParams> CREATOR = new InitParamsCreator();
  public final long version;
  public final long maxVersion;
  public final boolean isLocal;

  public final String tag;
  public final String appId;
  public final String origin;
  public final Bundle extras;
  public final String callerKey;

  public InitParams(
      long version,
      long maxVersion,
      boolean isLocal,
      String tag,
      String appId,
      String origin,
      Bundle extras,
      String callerKey) {
    super();
    this.version = version;
    this.maxVersion = maxVersion;
    this.isLocal = isLocal;
    this.tag = tag;
    this.appId = appId;
    this.origin = origin;
    this.extras = extras;
    this.callerKey = callerKey;
  }

  @Override
  public void writeToParcel(Parcel destination, int flags) {
    // beginObjectHeader returns the position of the header, and finishObjectHeader patches the
    // total size there, so every field write must come between the two calls.
    int start = SafeParcelWriter.beginObjectHeader(destination);
    // Field headers: payload size in the high 16 bits, field id in the low 16 bits.
    destination.writeInt(524289);
    destination.writeLong(version);
    destination.writeInt(524290);
    destination.writeLong(maxVersion);
    destination.writeInt(262147);
    destination.writeInt(isLocal ? 1 : 0);
    // With writeNull false, a null tag, app id, origin, extras or callerKey writes no field at
    // all, and a reader sees the field as absent.
    SafeParcelWriter.writeString(destination, 4, tag, false);
    SafeParcelWriter.writeString(destination, 5, appId, false);
    SafeParcelWriter.writeString(destination, 6, origin, false);
    SafeParcelWriter.writeBundle(destination, 7, extras, false);
    SafeParcelWriter.writeString(destination, 8, callerKey, false);
    SafeParcelWriter.finishObjectHeader(destination, start);
  }
}
