package app.measurement.internal;

/** Binder stub for the measurement interface. */
public abstract class MeasurementStub extends ServiceStub implements MeasurementInterface {

  protected MeasurementStub() {
    // A null descriptor is passed to the base stub.
    super(null);
  }
}
