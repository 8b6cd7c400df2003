package ads;

/**
 * Holds the listener that ad events go to.
 */
public class AdCallbackHolder {
    /**
     * Fixed at construction; every event goes to this one listener.
     */
    public final Listener listener;

    public AdCallbackHolder(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onEvent(AdEventData event);
    }
}
