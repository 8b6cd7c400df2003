/*
 * Rebuilds an InitParams from a safe-parcel encoded Parcel: it reads the object header to learn
 * where the object ends, loops over field headers storing each known field id 1 to 8 in a local
 * and skipping any other, then builds the object from the locals.
 */
package app.measurement.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads the fields that {@link InitParams#writeToParcel} writes, matched by field id. */
public final class InitParamsCreator implements Parcelable.Creator<InitParams> {

  @Override
  public InitParams createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // Defaults for fields the parcel lacks: a parcel carrying only fields 1 and 5 yields that
    // version and appId, maxVersion 0, isLocal false and null for the rest.
    long version = 0;
    long maxVersion = 0;
    boolean isLocal = false;
    String tag = null;
    String appId = null;
    String origin = null;
    Bundle extras = null;
    String callerKey = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      // Fields may come in any order; if an id repeats, its last value wins.
      switch (SafeParcelReader.getFieldId(header)) {
        case 1: version = SafeParcelReader.readLong(parcel, header); break;
        case 2: maxVersion = SafeParcelReader.readLong(parcel, header); break;
        case 3: isLocal = SafeParcelReader.readBoolean(parcel, header); break;
        case 4: tag = SafeParcelReader.createString(parcel, header); break;
        case 5: appId = SafeParcelReader.createString(parcel, header); break;
        case 6: origin = SafeParcelReader.createString(parcel, header); break;
        case 7: extras = SafeParcelReader.createBundle(parcel, header); break;
        case 8: callerKey = SafeParcelReader.createString(parcel, header); break;
        // Skipping unknown ids lets a parcel written with extra fields still be read.
        default: SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    // Throws if reading did not stop exactly at the end offset taken from the header.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new InitParams(version, maxVersion, isLocal, tag, appId, origin, extras, callerKey);
  }

  @Override
  public InitParams[] newArray(int size) {
    return new InitParams[size];
  }
}
