// Stand-in for Google Play services' measurement service (the host of the measurement client): it
// records every call it receives and answers getters, through the given receiver, from what it was
// told before.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import app.measurement.internal.BundleReceiver;
import app.measurement.internal.InitParams;
import app.measurement.internal.MeasurementStub;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppMeasurementDynamiteService extends MeasurementStub {
    /** The calls received, in order, as "name arg arg ...". */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    public volatile InitParams initParams;
    public final Map<String, String> values = Collections.synchronizedMap(new HashMap<>());

    private void record(String name, Object... args) {
        StringBuilder line = new StringBuilder(name);
        for (Object arg : args) {
            line.append(' ').append(arg);
        }
        calls.add(line.toString());
    }

    private void answer(BundleReceiver receiver, String key) {
        Bundle result = new Bundle();
        result.putString("r", values.get(key));
        receiver.onResult(result);
    }

    @Override
    public void initialize(IObjectWrapper context, InitParams initParams, long timestamp) {
        this.initParams = initParams;
        if (initParams.appId != null) {
            values.put("gmpAppId", initParams.appId);
        }
        values.put("appInstanceId", UUID.randomUUID().toString());
        record("initialize", initParams.appId, timestamp);
    }

    @Override
    public void logEvent(String name, String origin, Bundle params, boolean internal, boolean enabled, long timestamp) {
        record("logEvent", name, origin, params, internal, enabled, timestamp);
    }

    @Override
    public void beginExposure(String name, long timestampNanos) {
        record("beginExposure", name, timestampNanos);
    }

    @Override
    public void endExposure(String name, long timestampNanos) {
        record("endExposure", name, timestampNanos);
    }

    @Override
    public void getMaxUserProperties(String name, BundleReceiver listener) {
        record("getMaxUserProperties", name);
        answer(listener, "maxUserProperties");
    }

    @Override
    public void getConditionalUserProperties(String command, String options, BundleReceiver callback) {
        record("getConditionalUserProperties", command, options);
        callback.onResult(new Bundle());
    }

    @Override
    public void setConditionalUserProperty(String value, String command, Bundle options) {
        record("setConditionalUserProperty", value, command, options);
    }

    @Override
    public void getAppInstanceId(BundleReceiver callback) {
        record("getAppInstanceId");
        answer(callback, "appInstanceId");
    }

    @Override
    public void getCachedAppInstanceId(BundleReceiver callback) {
        record("getCachedAppInstanceId");
        answer(callback, "appInstanceId");
    }

    @Override
    public void getGmpAppId(BundleReceiver callback) {
        record("getGmpAppId");
        answer(callback, "gmpAppId");
    }

    @Override
    public void setDefaultEventParameters(Bundle defaultValues, long value) {
        record("setDefaultEventParameters", defaultValues, value);
    }

    @Override
    public void setUserProperty(String name, String origin, IObjectWrapper value, boolean internal, long timestamp) {
        record("setUserProperty", name, origin, internal, timestamp);
    }

    @Override
    public void logHealthData(int logLevel, String message, IObjectWrapper value, IObjectWrapper second, IObjectWrapper third) {
        record("logHealthData", logLevel, message);
    }

    @Override
    public void setCurrentScreen(IObjectWrapper screenView, String screenName, String params, long value) {
        record("setCurrentScreen", screenName, params, value);
        values.put("screenName", screenName);
        values.put("screenClass", params);
    }

    @Override
    public void getCurrentScreenClass(BundleReceiver callback) {
        record("getCurrentScreenClass");
        answer(callback, "screenClass");
    }

    @Override
    public void getCurrentScreenName(BundleReceiver callback) {
        record("getCurrentScreenName");
        answer(callback, "screenName");
    }

    @Override
    public void onActivityCreated(IObjectWrapper activity, BundleReceiver callback, long timestamp) {
        record("onActivityCreated", timestamp);
        callback.onResult(new Bundle());
    }

    @Override
    public void onActivityDestroyed(IObjectWrapper activity, long timestamp) {
        record("onActivityDestroyed", timestamp);
    }

    @Override
    public void onActivityPaused(IObjectWrapper activity, long timestamp) {
        record("onActivityPaused", timestamp);
    }

    @Override
    public void onActivityResumed(IObjectWrapper activity, long timestamp) {
        record("onActivityResumed", timestamp);
    }

    @Override
    public void onActivitySaveInstanceState(IObjectWrapper activity, Bundle state, long timestamp) {
        record("onActivitySaveInstanceState", timestamp);
    }

    @Override
    public void onActivityStarted(IObjectWrapper activity, long timestamp) {
        record("onActivityStarted", timestamp);
    }

    @Override
    public void onActivityStopped(IObjectWrapper activity, long timestamp) {
        record("onActivityStopped", timestamp);
    }

    @Override
    public void performAction(Bundle params, BundleReceiver callback, long timestamp) {
        record("performAction", params, timestamp);
        callback.onResult(params);
    }

    @Override
    public void registerListener(String name, String origin, boolean internal, BundleReceiver listener) {
        record("registerListener", name, origin, internal);
        values.put("listener", name);
        answer(listener, "listener");
    }

    @Override
    public void setConsentParameters(Bundle params, long timestamp) {
        record("setConsentParameters", params, timestamp);
    }
}
