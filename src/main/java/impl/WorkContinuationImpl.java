/*
 * Bundles the requests of one enqueue call with the manager that will run them.
 */
package impl;

import androidx.work.Logger;

import java.util.ArrayList;
import java.util.List;

import work.Operation;
import work.WorkRequest;

/**
 * The requests of one enqueue call, and the operation that enqueues them.
 */
public class WorkContinuationImpl {
    public static final String TAG = Logger.tagWithPrefix("WorkContinuationImpl");

    public final WorkManagerImpl workManagerImpl;
    public final List<? extends WorkRequest> work;
    /**
     * Filled by the constructor in request order, so ids.get(i) is the string id of work.get(i).
     */
    public final List<String> ids = new ArrayList<>();
    /**
     * Starts false; EnqueueRunnable sets it once every request's spec is stored, before any of
     * them runs.
     */
    public boolean enqueued;
    public Operation operation;

    public WorkContinuationImpl(WorkManagerImpl workManagerImpl, List<? extends WorkRequest> work) {
        this.workManagerImpl = workManagerImpl;
        this.work = work;
        for (WorkRequest request : work) {
            ids.add(request.getStringId());
        }
    }
}
