package ads;

/**
 * Told of an ad source with the request info it answered.
 */
public interface AdObserver {
    /**
     * info carries the result code of the request this source answered.
     */
    void onReceived(AdSource source, AdRequestInfo info);
}
