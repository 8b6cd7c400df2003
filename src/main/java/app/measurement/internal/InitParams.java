package app.measurement.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.q_2;
import safeparcel.AbstractSafeParcelable;

/** Parameters needed to initialize measurement service. */
public final class InitParams extends AbstractSafeParcelable {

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
    // The start position is kept so the closing call can fill in the total length.
    int start = q_2.u(destination, 20293);
    // Field headers: payload size in the high 16 bits, field id in the low 16 bits.
    destination.writeInt(524289);
    destination.writeLong(version);
    destination.writeInt(524290);
    destination.writeLong(maxVersion);
    destination.writeInt(262147);
    destination.writeInt(isLocal ? 1 : 0);
    // Field ids 4 to 8 must stay stable; the reader matches fields by id, not by position.
    q_2.o(destination, 4, tag, false);
    q_2.o(destination, 5, appId, false);
    q_2.o(destination, 6, origin, false);
    q_2.k(destination, 7, extras, false);
    q_2.o(destination, 8, callerKey, false);
    q_2.C(destination, start);
  }
}
