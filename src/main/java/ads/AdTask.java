package ads;

/**
 * A task that hands an ad event on when run.
 */
public interface AdTask extends Runnable {
}
