package ads;

/**
 * The source an ad came from.
 */
public final class AdSource {
}
