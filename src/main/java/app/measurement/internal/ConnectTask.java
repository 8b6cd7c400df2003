/*
 * Connects the measurement service to its backend. It loads the measurement dynamite module,
 * instantiates its service binder and stores the interface in
 * measurementService.measurementInterface, the shared field that every other task reads through a
 * null check. It then builds InitParams from the module versions, the caller's app id, origin and
 * extras and the context's signature digest, and sends them with initialize. If loading fails, the
 * field is set to null, and later tasks fail through their own onFailure.
 */
package app.measurement.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import com.google.android.gms.dynamite.DynamiteModule;

import java.util.Objects;

import com.google.android.gms.dynamic.ObjectWrapper;
import signature.SignatureUtils;

/** Loads the measurement dynamite module and initializes it with the caller's parameters. */
public final class ConnectTask extends MeasurementTask {
  public final MeasurementService measurementService;
  public final String appId;
  public final String origin;
  public final Context context;
  public final Bundle extras;

  public ConnectTask(
      MeasurementService service, String appId, String origin, Context context, Bundle extras) {
    super(service, /* reportErrors= */ true);
    this.measurementService = service;
    this.appId = appId;
    this.origin = origin;
    this.context = context;
    this.extras = extras;
  }

  @Override
  public final void execute() {
    try {
      // When the app id and origin pass isValidAppOrigin, the service tag, app id and origin are
      // forwarded; otherwise all three are sent as null.
      boolean validOrigin = MeasurementService.isValidAppOrigin(appId, origin);
      String tag = validOrigin ? measurementService.tag : null;
      String thirdPartyAppId = validOrigin ? appId : null;
      String thirdPartyOrigin = validOrigin ? origin : null;
      Objects.requireNonNull(context, "null reference");
      MeasurementInterface localImpl = null;
      try {
        // With PREFER_HIGHEST_OR_REMOTE_VERSION, DynamiteModule chooses between the local and the
        // remote copy of the module. A LoadingException leaves localImpl null.
        IBinder binder =
            DynamiteModule.load(
                    context, DynamiteModule.PREFER_HIGHEST_OR_REMOTE_VERSION, "com.google.android.gms.measurement.dynamite")
                .instantiate(
                    "com.google.android.gms.measurement.internal.AppMeasurementDynamiteService");
        if (binder != null) {
          IInterface local =
              binder.queryLocalInterface(
                  "com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");
          // If the binder's object lives in this process, queryLocalInterface returns it and calls
          // skip parceling; otherwise MeasurementProxy marshals each call across the binder.
          localImpl =
              local instanceof MeasurementInterface
                  ? (MeasurementInterface) local
                  : new MeasurementProxy(binder);
        }
      } catch (DynamiteModule.LoadingException e) {
        measurementService.logException(e, true, false);
      }
      // The field is assigned even when localImpl is null, which clears any earlier interface, so
      // later tasks fail in their null checks.
      measurementService.measurementInterface = localImpl;

      if (measurementService.measurementInterface == null) {
        Log.w(measurementService.tag, "Failed to connect to measurement client.");
        return;
      }

      int gmsLocalVersion =
          DynamiteModule.getLocalVersion(context, "com.google.android.gms.measurement.dynamite");
      int gmsClientVersion =
          DynamiteModule.getRemoteVersion(context, "com.google.android.gms.measurement.dynamite");
      // isLocal is true only when the local version is strictly newer. For example, local 5 and
      // remote 3 give maxVersion 5 and isLocal true, while equal versions give isLocal false.
      int maxVersion = Math.max(gmsClientVersion, gmsLocalVersion);
      boolean isLocal = gmsClientVersion < gmsLocalVersion;

      // The argument order must match the InitParams constructor, whose fields writeToParcel
      // writes as ids 1 to 8.
      InitParams initParams =
          new InitParams(
              39065L,
              maxVersion,
              isLocal,
              tag,
              thirdPartyAppId,
              thirdPartyOrigin,
              extras,
              SignatureUtils.getSignatureDigest(context));
      MeasurementInterface mi =
          Objects.requireNonNull(measurementService.measurementInterface, "null reference");
      // The context travels wrapped in an ObjectWrapper, and startMillis is the time the task was
      // created.
      mi.initialize(ObjectWrapper.wrap(context), initParams, startMillis);
    } catch (Exception e) {
      // Every failure, including the null checks above, is logged here and not rethrown, so the
      // catch in run() is never reached for this task.
      measurementService.logException(e, true, false);
    }
  }
}
