package ads;

/**
 * Hands what it holds to the given value.
 */
public interface AdConsumer {
    /**
     * The value is untyped, so the implementation decides what it accepts.
     */
    void accept(Object value);
}
