package app.measurement.internal;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/** Writes binder arguments the way the measurement service reads them. */
final class ParcelUtils {
  private ParcelUtils() {}

  static void writeInterface(Parcel parcel, IInterface value) {
    // A null value writes a null binder rather than throwing.
    parcel.writeStrongBinder(value == null ? null : value.asBinder());
  }

  /** A leading 0 marks null; otherwise 1 and then the value. */
  static void writeParcelable(Parcel parcel, Parcelable value) {
    if (value == null) {
      // The reader must take this int first to know whether a value follows.
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      value.writeToParcel(parcel, 0);
    }
  }
}
