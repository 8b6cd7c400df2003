/*
 * Robolectric tests that enqueue one-time requests on a WorkManagerImpl, wait for each returned
 * operation, and then check both the operation's final state and the stored state for the request
 * id. Small Worker subclasses supply each outcome: counted success, a failure result, a thrown
 * exception, and an instance already marked used. The last two tests check only the request
 * builder, without running any work.
 */
package work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.work.NetworkType;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import impl.OperationImpl;
import impl.WorkManagerImpl;

import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import model.WorkSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WorkManagerTest {

    public static class CountingWorker extends Worker {
        /**
         * Static because the manager builds each worker itself, so the test cannot reach the
         * instance; the value outlives a single test, so a test must reset it before counting.
         */
        static final AtomicInteger runs = new AtomicInteger();

        public CountingWorker(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
        }

        @NonNull
        @Override
        public Result doWork() {
            runs.incrementAndGet();
            return Result.success();
        }
    }

    public static class FailingWorker extends Worker {
        public FailingWorker(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
        }

        @NonNull
        @Override
        public Result doWork() {
            return Result.failure();
        }
    }

    public static class ThrowingWorker extends Worker {
        public ThrowingWorker(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
        }

        @NonNull
        @Override
        public Result doWork() {
            throw new IllegalStateException("broken");
        }
    }

    /** Hands back an instance that already counts as used. */
    public static class UsedWorker extends FailingWorker {
        public UsedWorker(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
            // Marks the instance as used before the manager receives it; the test that runs it
            // expects the operation to fail with IllegalStateException.
            setUsed();
        }
    }

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own manager
     * and executor.
     */
    WorkManagerImpl manager = new WorkManagerImpl(RuntimeEnvironment.getApplication(), Executors.newSingleThreadExecutor());

    Operation.State run(WorkRequest request) throws Exception {
        // The cast to OperationImpl gives access to await, which blocks for up to the given bound
        // of 5000 and returns the operation's final state.
        return ((OperationImpl) manager.enqueue(request)).await(5000);
    }

    @Test
    public void enqueuedWorkRunsOnceAndSucceeds() throws Exception {
        CountingWorker.runs.set(0);
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(CountingWorker.class).build();
        assertSame(Operation.SUCCESS, run(request));
        assertEquals(1, CountingWorker.runs.get());
        assertEquals(WorkInfoState.SUCCEEDED, manager.getState(request.id));
    }

    @Test
    public void aFailingOrUnknownWorkerEndsFailed() throws Exception {
        OneTimeWorkRequest failing = new OneTimeWorkRequest.Builder(FailingWorker.class).build();
        // A worker that returns failure still yields a SUCCESS operation; the failure shows only
        // in the stored state for the id.
        assertSame(Operation.SUCCESS, run(failing));
        assertEquals(WorkInfoState.FAILED, manager.getState(failing.id));

        OneTimeWorkRequest unknown = new OneTimeWorkRequest.Builder(CountingWorker.class).build();
        // Swaps in a spec whose worker class name cannot be found, keeping the same id so that
        // getState can still look the request up.
        unknown.workSpec = new WorkSpec(unknown.getStringId(), "no.such.Worker");
        assertSame(Operation.SUCCESS, run(unknown));
        assertEquals(WorkInfoState.FAILED, manager.getState(unknown.id));
    }

    @Test
    public void aWorkerThatWasAlreadyUsedIsRefused() throws Exception {
        Operation.State state = run(new OneTimeWorkRequest.Builder(UsedWorker.class).build());
        assertTrue(state instanceof Operation.State.Failure);
        assertTrue(((Operation.State.Failure) state).error instanceof IllegalStateException);
    }

    @Test
    public void aThrowingWorkerReportsFailureAndEndsFailed() throws Exception {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ThrowingWorker.class).build();
        // A thrown exception, unlike a returned failure, turns the operation itself into Failure,
        // and the stored state also ends as FAILED.
        assertTrue(run(request) instanceof Operation.State.Failure);
        assertEquals(WorkInfoState.FAILED, manager.getState(request.id));
    }

    @Test
    public void eachBuildGetsAFreshIdAndTheWorkerTag() {
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(CountingWorker.class);
        OneTimeWorkRequest first = builder.build();
        // The builder is reused, yet each build must give a new id and a workSpec whose id matches
        // that request's string id.
        OneTimeWorkRequest second = builder.build();
        assertNotEquals(first.id, second.id);
        assertEquals(second.getStringId(), second.workSpec.id);
        assertEquals(first.getStringId(), first.workSpec.id);
        assertTrue(first.tags.contains(CountingWorker.class.getName()));
    }

    @Test
    public void expeditedWorkTakesOnlyNetworkAndStorageConstraints() {
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(CountingWorker.class);
        builder.workSpec.expedited = true;
        builder.workSpec.constraints.requiredNetworkType = NetworkType.CONNECTED;
        builder.workSpec.constraints.requiresStorageNotLow = true;
        // Network and storage-not-low alone build for expedited work; adding device idle must then
        // throw.
        builder.build();
        builder.workSpec.constraints.requiresDeviceIdle = true;
        assertThrows(IllegalArgumentException.class, builder::build);
        // A fresh Constraints clears device idle, so the content URI trigger alone causes the
        // second throw.
        builder.workSpec.constraints = new Constraints();
        builder.workSpec.constraints.contentUriTriggers.add(Uri.parse("content://x"), false);
        assertThrows(IllegalArgumentException.class, builder::build);
    }
}
