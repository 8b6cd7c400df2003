package app.measurement.internal;

/** A stub for a generic interface that can deliver just a Bundle. */
public abstract class BundleReceiverStub extends ServiceStub implements BundleReceiver {

    public BundleReceiverStub() {
        // The descriptor must match the one the remote side writes, or enforceInterface rejects
        // the call.
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }
}
