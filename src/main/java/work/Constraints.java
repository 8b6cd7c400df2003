/*
 * Mutable holder for work constraints: a network type, four device-state flags, content URI
 * triggers and two trigger delays. The copy constructor carries everything except the delays. The
 * Builder constructor takes only the network type and, from API 24 (N), the triggers, leaving
 * every flag false. equals and hashCode both use all eight fields.
 */
package work;

import android.os.Build;

import androidx.work.ContentUriTriggers;
import androidx.work.NetworkType;

public final class Constraints {
    public NetworkType requiredNetworkType =
            NetworkType.NOT_REQUIRED;
    public boolean requiresBatteryNotLow = false;
    public boolean requiresCharging = false;
    public boolean requiresDeviceIdle = false;
    public boolean requiresStorageNotLow = false;

    public ContentUriTriggers contentUriTriggers = new ContentUriTriggers();

    /**
     * Both delays start at -1, and no constructor here sets another value, yet both still take
     * part in equals and hashCode.
     */
    public long contentTriggerUpdateDelayMillis = -1;
    public long contentTriggerMaxDelayMillis = -1;

    public boolean hasContentUriTriggers() {
        return contentUriTriggers.size() > 0;
    }

    public Constraints() {
    }

    // The content trigger delays are not copied.
    public Constraints(Constraints other) {
        requiresBatteryNotLow = other.requiresBatteryNotLow;
        requiresCharging = other.requiresCharging;
        requiredNetworkType = other.requiredNetworkType;
        requiresDeviceIdle = other.requiresDeviceIdle;
        requiresStorageNotLow = other.requiresStorageNotLow;
        // The trigger collection is shared by reference, not copied, so a change made through
        // either object is seen by both.
        contentUriTriggers = other.contentUriTriggers;

    }

    /**
     * Built from a default Builder, so it has no network requirement, every flag false and a fresh
     * trigger set.
     */
    public static final Constraints NONE = new Constraints(new Constraints.Builder());

    public Constraints(Builder builder) {
        requiresBatteryNotLow = false;
        requiresCharging = false;
        requiredNetworkType = builder.requiredNetworkType;
        requiresDeviceIdle = false;
        requiresStorageNotLow = false;

        // Below API 24, the builder's triggers are ignored and the field keeps its own freshly
        // created set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentUriTriggers = builder.contentUriTriggers;
            contentTriggerUpdateDelayMillis = -1;
            contentTriggerMaxDelayMillis = -1;
        }
    }

    public static final class Builder {
        public NetworkType requiredNetworkType =
                NetworkType.NOT_REQUIRED;

        public ContentUriTriggers contentUriTriggers = new ContentUriTriggers();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Constraints that = (Constraints) o;

        if (requiresBatteryNotLow != that.requiresBatteryNotLow) return false;
        if (requiresCharging != that.requiresCharging) return false;
        if (requiresDeviceIdle != that.requiresDeviceIdle) return false;
        if (requiresStorageNotLow != that.requiresStorageNotLow) return false;
        if (contentTriggerUpdateDelayMillis != that.contentTriggerUpdateDelayMillis) return false;
        if (contentTriggerMaxDelayMillis != that.contentTriggerMaxDelayMillis) return false;
        if (requiredNetworkType != that.requiredNetworkType) return false;
        return contentUriTriggers.equals(that.contentUriTriggers);
    }

    @Override
    public int hashCode() {
        int result = requiredNetworkType.hashCode();
        result = 31 * result + (requiresBatteryNotLow ? 1 : 0);
        result = 31 * result + (requiresCharging ? 1 : 0);
        result = 31 * result + (requiresDeviceIdle ? 1 : 0);
        result = 31 * result + (requiresStorageNotLow ? 1 : 0);
        // Each 64-bit delay is folded to 32 bits by XOR of its halves. For -1 the long is all
        // ones, the shifted value has only its low 32 bits set, and the XOR leaves only the high
        // half. Casting that to int gives 0, so the default delay adds nothing here.
        result = 31 * result +
                (int) (contentTriggerUpdateDelayMillis ^ (contentTriggerUpdateDelayMillis >>> 32));
        result = 31 * result +
                (int) (contentTriggerMaxDelayMillis ^ (contentTriggerMaxDelayMillis >>> 32));
        result = 31 * result + contentUriTriggers.hashCode();
        return result;
    }
}
