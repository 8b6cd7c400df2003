package impl;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import work.Operation;

/**
 * An operation whose state is set by the runnable that carries it out.
 */
public class OperationImpl implements Operation {
    /**
     * Counted down only by the first final state. Later final states still change state but leave
     * the latch at zero.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile State state = IN_PROGRESS;

    public void setState(State state) {
        this.state = state;
        if (!(state instanceof State.InProgress)) {
            done.countDown();
        }
    }

    @Override
    public State getState() {
        return state;
    }

    /**
     * Waits up to the given time for a final state and returns the state then.
     */
    public State await(long millis) throws InterruptedException {
        // Returns after a timeout too, so the result can still be IN_PROGRESS.
        done.await(millis, TimeUnit.MILLISECONDS);
        return state;
    }
}
