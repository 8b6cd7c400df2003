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
    public void logEvent(String type, String origin, Bundle params, boolean addToQueue, boolean getUserId, long t) {
        record("logEvent", type, origin, params, addToQueue, getUserId, t);
    }

    @Override
    public void beginExposure(String mark, long value) {
        record("beginExposure", mark, value);
    }

    @Override
    public void endExposure(String mark, long value) {
        record("endExposure", mark, value);
    }

    @Override
    public void getMaxUserProperties(String value, BundleReceiver listener) {
        record("getMaxUserProperties", value);
        answer(listener, "maxUserProperties");
    }

    @Override
    public void getConditionalUserProperties(String command, String options, BundleReceiver customStat) {
        record("getConditionalUserProperties", command, options);
        customStat.onResult(new Bundle());
    }

    @Override
    public void setConditionalUserProperty(String value, String command, Bundle options) {
        record("setConditionalUserProperty", value, command, options);
    }

    @Override
    public void getAppInstanceId(BundleReceiver customStat) {
        record("getAppInstanceId");
        answer(customStat, "appInstanceId");
    }

    @Override
    public void getCachedAppInstanceId(BundleReceiver customStat) {
        record("getCachedAppInstanceId");
        answer(customStat, "appInstanceId");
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
    public void setUserProperty(String userId, String valueType, IObjectWrapper value, boolean special, long timestamp) {
        record("setUserProperty", userId, valueType, special, timestamp);
    }

    @Override
    public void logHealthData(int logLevel, String message, IObjectWrapper start, IObjectWrapper end, IObjectWrapper error) {
        record("logHealthData", logLevel, message);
    }

    @Override
    public void setCurrentScreen(IObjectWrapper screenView, String screenName, String params, long value) {
        record("setCurrentScreen", screenName, params, value);
        values.put("screenName", screenName);
        values.put("screenClass", params);
    }

    @Override
    public void getCurrentScreenClass(BundleReceiver value) {
        record("getCurrentScreenClass");
        answer(value, "screenClass");
    }

    @Override
    public void getCurrentScreenName(BundleReceiver value) {
        record("getCurrentScreenName");
        answer(value, "screenName");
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
    public void registerListener(String command, String type, boolean special, BundleReceiver listener) {
        record("registerListener", command, type, special);
        values.put("listener", command);
        answer(listener, "listener");
    }

    @Override
    public void setConsentParameters(Bundle params, long timestamp) {
        record("setConsentParameters", params, timestamp);
    }
}
