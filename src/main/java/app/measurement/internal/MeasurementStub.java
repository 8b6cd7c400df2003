package app.measurement.internal;

/** Binder stub for the measurement interface. */
public abstract class MeasurementStub extends ServiceStub implements MeasurementInterface {

  protected MeasurementStub() {
    // The descriptor that ConnectTask looks up and the proxy writes as its interface token.
    super("com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");
  }
}
