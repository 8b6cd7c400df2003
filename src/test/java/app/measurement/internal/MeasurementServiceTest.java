/*
 * Tests MeasurementService with a fixed clock and an executor that runs each task on the calling
 * thread, so every execute call finishes before the next assertion. Most tests connect first,
 * which installs an AppMeasurementDynamiteService that records each call it receives as a string.
 * Later tasks are checked through those strings, BundleCallback results or service.stopping. One
 * test answers through a local Binder reached by MeasurementProxy, and the last sends InitParams
 * through a Parcel and reads them back.
 */
package app.measurement.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeasurementServiceTest {

    /**
     * Each method returns a different fixed number, so the timestamps in recorded calls can be
     * matched exactly and a mix-up between methods would show.
     */
    static final Clock CLOCK = new Clock() {
        public long currentThreadTimeMillis() { return 5; }
        public long currentTimeMillis() { return 1_700_000_000_000L; }
        public long elapsedRealtime() { return 7; }
        public long nanoTime() { return 9; }
    };

    Context context;
    MeasurementService service;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Runnable::run executes each task synchronously on the test thread.
        service = new MeasurementService("FA", CLOCK, Runnable::run);
    }

    AppMeasurementDynamiteService connect(String origin) {
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        service.execute(new ConnectTask(service, "1:app", origin, context, extras));
        // The connect task is expected to leave the loaded host in measurementInterface, which is
        // read back here.
        return (AppMeasurementDynamiteService) service.measurementInterface;
    }

    @Test
    public void connectLoadsTheModuleAndInitialisesIt() {
        AppMeasurementDynamiteService host = connect("app");
        assertFalse(service.stopping);
        InitParams p = host.initParams;
        assertEquals(39065L, p.version);
        assertEquals(1L, p.maxVersion);
        assertTrue(p.isLocal);
        assertEquals("FA", p.tag);
        assertEquals("1:app", p.appId);
        assertEquals("app", p.origin);
        assertEquals("v", p.extras.getString("k"));
        // The first recorded call is initialize, with the app id and the clock's current time.
        assertEquals("initialize 1:app " + CLOCK.currentTimeMillis(), host.calls.get(0));
    }

    @Test
    public void aFailedOriginCheckSendsNulls() {
        // With a null origin, the connect task sends a null tag, app id and origin.
        InitParams p = connect(null).initParams;
        assertNull(p.tag);
        assertNull(p.appId);
        assertNull(p.origin);
    }

    @Test
    public void logEventUsesTheTaskTimeForANullTimestamp() {
        AppMeasurementDynamiteService host = connect("app");
        Bundle b = new Bundle();
        service.execute(new LogEventTask(service, null, "select_content", "app", b, true, false));
        service.execute(new LogEventTask(service, 42L, "other", "app", b, false, true));
        // A null timestamp is filled with the clock's current time, while the explicit 42 passes
        // through unchanged. These calls follow initialize at index 0.
        assertEquals("logEvent select_content app " + b + " true false " + CLOCK.currentTimeMillis(), host.calls.get(1));
        assertEquals("logEvent other app " + b + " false true 42", host.calls.get(2));
    }

    @Test
    public void gettersAnswerThroughTheCallback() {
        connect("app");
        BundleCallback cb = new BundleCallback();
        service.execute(new GmpAppIdTask(service, cb));
        // The answer arrives in the bundle under the key r; getResult is given a wait limit of
        // 100.
        assertEquals("1:app", cb.getResult(100).getString("r"));
    }

    @Test
    public void aGetterThroughTheProxyIsAnsweredOverTheBinder() throws Exception {
        // A remote host: on getAppInstanceId (code 19) it transacts code 1 on the receiver.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Fails on a mismatched token, so the proxy must write the expected interface
                // token first.
                data.enforceInterface("com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");
                IBinder receiver = data.readStrongBinder();
                Parcel out = Parcel.obtain();
                out.writeInterfaceToken("com.google.android.gms.measurement.api.internal.IBundleReceiver");
                Bundle answer = new Bundle();
                answer.putString("r", "iid-" + code);
                // The non-zero int marks a non-null Bundle ahead of its contents, as the receiver
                // reads it.
                out.writeInt(1);
                answer.writeToParcel(out, 0);
                try {
                    // Delivers the answer to the callback binder that the proxy sent; the bundle
                    // carries "iid-" followed by the code received.
                    receiver.transact(1, out, Parcel.obtain(), 0);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                reply.writeNoException();
                return true;
            }
        };
        service.measurementInterface = new MeasurementProxy(remote);
        BundleCallback cb = new BundleCallback();
        service.execute(new AppInstanceIdTask(service, cb));
        // Matching this value shows that the proxy sent that code and routed the receiver's reply
        // to the callback.
        assertEquals("iid-19", cb.getResult(100).getString("r"));

        // Code 1 serves bundle receivers alone; the measurement stub leaves it unhandled.
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");
        data.writeInt(0);
        // Binder.transact returns false when onTransact does not handle the code.
        assertFalse(new AppMeasurementDynamiteService().transact(1, data, Parcel.obtain(), 0));
    }

    @Test
    public void afterAStartupFailureTasksAreSkippedAndAnsweredWithNull() {
        AppMeasurementDynamiteService host = connect("app");
        // Reporting with true as the second argument is what puts the service into stopping.
        service.logException(new IllegalStateException("x"), true, false);
        assertTrue(service.stopping);
        BundleCallback skipped = new BundleCallback();
        service.execute(new AppInstanceIdTask(service, skipped));
        // The skipped task still answers its callback, with null.
        assertNull(skipped.getResult(100));
        // Only initialize was recorded, so the skipped task never reached the host.
        assertEquals(1, host.calls.size());
    }

    @Test
    public void aFailedCallIsReportedAsHealthDataAndAnsweredWithNull() {
        // getGmpAppId throws, to see how the service handles a call that fails.
        AppMeasurementDynamiteService host = new AppMeasurementDynamiteService() {
            @Override
            public void getGmpAppId(BundleReceiver callback) {
                throw new IllegalStateException("host down");
            }
        };
        service.measurementInterface = host;
        BundleCallback cb = new BundleCallback();
        service.execute(new GmpAppIdTask(service, cb));
        assertNull(cb.getResult(100));
        // Unlike a startup failure, a failed call leaves the service running.
        assertFalse(service.stopping);
        // The failure is reported through logHealthData on the same host; it is call 0 because
        // this host was never initialized.
        assertEquals("logHealthData 5 Error with data collection. Data lost.", host.calls.get(0));
    }

    @Test
    public void initParamsSurviveAParcelRoundTrip() {
        Bundle extras = new Bundle();
        extras.putInt("n", 3);
        InitParams in = new InitParams(39065L, 2L, true, "FA", "1:app", "app", extras, "AB12");
        Parcel parcel = Parcel.obtain();
        in.writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts at the first written field.
        parcel.setDataPosition(0);
        InitParams out = InitParams.CREATOR.createFromParcel(parcel);
        assertEquals(in.version, out.version);
        assertEquals(in.maxVersion, out.maxVersion);
        assertEquals(in.isLocal, out.isLocal);
        assertEquals(in.tag, out.tag);
        assertEquals(in.appId, out.appId);
        assertEquals(in.origin, out.origin);
        assertEquals(3, out.extras.getInt("n"));
        assertEquals(in.callerKey, out.callerKey);
        // CREATOR must build InitParams itself, not a subclass.
        assertSame(InitParams.class, out.getClass());
    }
}
