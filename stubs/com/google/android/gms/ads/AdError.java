// Stand-in for Google Mobile Ads (not served): every load answers "no fill" through the caller's
// failure callback, on the main looper; views stay empty.
package com.google.android.gms.ads;

public class AdError {
    /**
     * Drops all three arguments, unlike the SDK, which returns them from getCode, getMessage and
     * getDomain.
     */
    public AdError(int code, String message, String domain) {
    }
}
