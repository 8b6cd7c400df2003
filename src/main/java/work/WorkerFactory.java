/*
 * Creates a worker by reflection from its class name, calling a constructor that takes a Context
 * and WorkerParameters. The result is logged and returned as null in these cases: the class fails
 * to load, is not a ListenableWorker, or its constructor is missing or throws. A non-null worker
 * that reports it has already been used is rejected with an IllegalStateException.
 */
package work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.WorkerParameters;

public abstract class WorkerFactory {
    public static final String TAG = Logger.tagWithPrefix("WorkerFactory");

    public final ListenableWorker createWorker(
            Context appContext,
            final String workerClassName,
            WorkerParameters workerParameters){
        Class<? extends ListenableWorker> foundClass = null;
        ListenableWorker listenableWorker = null;
        try {
            // asSubclass throws ClassCastException for a class that is not a ListenableWorker, and
            // the catch below handles it together with load errors.
            foundClass = Class.forName(workerClassName).asSubclass(ListenableWorker.class);
        } catch (Throwable throwable) {
            Logger.get().error(TAG, "Invalid class: " + workerClassName, throwable);
        }

        // Then try to construct the object.
        if (foundClass != null) {
            try {
                // getDeclaredConstructor also finds non-public constructors, but newInstance still
                // needs access to them. An access failure is caught and logged like any other.
                listenableWorker = foundClass.getDeclaredConstructor(
                        Context.class, WorkerParameters.class)
                        .newInstance(appContext, workerParameters);

            } catch (Throwable throwable) {
                Logger.get().error(
                        TAG,
                        "Could not instantiate " + workerClassName,
                        throwable);
            }
        }

        // Finally, check if the worker was actually constructed -- if not, we will end up
        // returning a null here.
        if (listenableWorker != null && listenableWorker.isUsed()) {
            throw new IllegalStateException(
                    String.format(
                            "WorkerFactory (%s) returned an instance of a ListenableWorker (%s) which "
                                    + "has already been invoked. createWorker() must always return a new "
                                    + "instance of a ListenableWorker.",
                            getClass().getName(),
                            workerClassName));
        }

        return listenableWorker;
    }
}
