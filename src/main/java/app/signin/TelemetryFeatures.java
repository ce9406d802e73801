/*
 * Holds the client telemetry feature, name CLIENT_TELEMETRY and version 1, plus a one-element
 * array for APIs that take feature lists.
 */
package app.signin;

import com.google.android.gms.common.Feature;

public final class TelemetryFeatures {
    public static final Feature telemetryFeature = new Feature("CLIENT_TELEMETRY", 1L);
    public static final Feature[] telemetryFeatures = {telemetryFeature};
}
