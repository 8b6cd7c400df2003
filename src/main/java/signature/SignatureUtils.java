package signature;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.common.util.AndroidUtilsLight;
import com.google.android.gms.common.util.Hex;

/** Digest of the app's signing certificate. */
public final class SignatureUtils {
  /**
   * Static helpers only; never instantiated.
   */
  private SignatureUtils() {}

  /** Upper-case hex SHA-1 of the package's single certificate, or null when there is none. */
  public static String getSignatureDigest(Context context) {
    try {
      byte[] digest = AndroidUtilsLight.getPackageCertificateHashBytes(context, context.getPackageName());
      return digest == null ? null : Hex.bytesToStringUppercase(digest, false);
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }
}
