package ads;

/**
 * An ad event handed to a listener.
 */
public final class AdEventData {
}
