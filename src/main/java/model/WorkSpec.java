/*
 * Describes one unit of work by its id and worker class name, with its constraints, its expedited
 * flag and its mutable run state.
 */
package model;

import work.Constraints;
import work.WorkInfoState;

/**
 * What to run and under which constraints, with the state of the run.
 */
public final class WorkSpec {
    public String id;
    public final String workerClassName;
    public Constraints constraints = new Constraints();
    public boolean expedited;
    /**
     * Volatile because runWork writes it on the executor thread while getState may read it on
     * another; every spec starts ENQUEUED.
     */
    public volatile WorkInfoState state = WorkInfoState.ENQUEUED;

    public WorkSpec(String id, String workerClassName) {
        this.id = id;
        this.workerClassName = workerClassName;
    }

    /**
     * Copies everything except state, which restarts at ENQUEUED; constraints get their own copy
     * instead of being shared.
     */
    public WorkSpec(WorkSpec other) {
        id = other.id;
        workerClassName = other.workerClassName;
        constraints = new Constraints(other.constraints);
        expedited = other.expedited;
    }
}
