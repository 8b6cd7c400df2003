package work;

import android.annotation.SuppressLint;

public interface Operation {

    /**
     * The state of an {@link Operation}.
     */
    abstract class State {

        /**
         * With a private constructor, only the nested classes can extend State, so there are
         * exactly three kinds of state.
         */
        private State() { // Avoid extending this.
        }

        /**
         * The {@link State} corresponding to an in-progress {@link Operation}.
         */
        public static final class InProgress extends State {

            /**
             * InProgress cannot be built elsewhere, so IN_PROGRESS is its only instance. Success
             * has a public constructor, so other Success instances can exist besides SUCCESS.
             */
            private InProgress() {}

            @Override
            public String toString() {
                return "IN_PROGRESS";
            }
        }

        /**
         * The {@link State} corresponding to a successful {@link Operation}.
         */
        public static final class Success extends State {

            public Success() {}

            @Override
            public String toString() {
                return "SUCCESS";
            }
        }

        /**
         * The {@link State} corresponding to a failed {@link Operation}.
         */
        public static final class Failure extends State {

            public final Throwable error;

            public Failure(Throwable error) {
                this.error = error;
            }

            @Override
            public String toString() {
                // error must be non-null here; a null message prints as "FAILURE (null)".
                return String.format("FAILURE (%s)", error.getMessage());
            }
        }
    }

    /**
     * The in-progress {@link State}.
     */
    @SuppressLint("SyntheticAccessor")
    State.InProgress IN_PROGRESS = new State.InProgress();

    /**
     * The successful {@link State}.
     */
    @SuppressLint("SyntheticAccessor")
    State.Success SUCCESS = new State.Success();

    /**
     * The current {@link State} of this operation.
     */
    State getState();
}
