package work;

public enum WorkInfoState {
    ENQUEUED,

    RUNNING,

    SUCCEEDED,

    FAILED,

    BLOCKED,

    CANCELLED;

    /**
     * @return {@code true} if the state is SUCCEEDED, FAILED or CANCELLED
     */
    public boolean isFinished() {
        // ENQUEUED, RUNNING and BLOCKED are the states that are not finished.
        return (this == SUCCEEDED || this == FAILED || this == CANCELLED);
    }


}
