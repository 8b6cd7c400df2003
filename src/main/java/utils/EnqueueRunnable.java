package utils;

import impl.OperationImpl;
import impl.WorkContinuationImpl;

import work.Operation;
import work.WorkRequest;

/**
 * Stores the continuation's work and runs it; the operation ends SUCCESS once all of it ran, or
 * FAILURE with what was thrown.
 */
public class EnqueueRunnable implements Runnable {
    public final WorkContinuationImpl continuation;
    public final OperationImpl operation = new OperationImpl();

    public EnqueueRunnable(WorkContinuationImpl continuation) {
        this.continuation = continuation;
    }

    @Override
    public void run() {
        try {
            for (WorkRequest request : continuation.work) {
                // Every spec is stored before any request runs, so later requests report ENQUEUED
                // in the meantime.
                continuation.workManagerImpl.workSpecs.put(request.getStringId(), request.workSpec);
            }
            continuation.enqueued = true;
            for (WorkRequest request : continuation.work) {
                // Runs in order on this thread. A throw leaves the remaining requests unrun.
                continuation.workManagerImpl.runWork(request);
            }
            operation.setState(Operation.SUCCESS);
        } catch (Throwable t) {
            operation.setState(new Operation.State.Failure(t));
        }
    }
}
