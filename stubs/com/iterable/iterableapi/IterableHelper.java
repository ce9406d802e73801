package com.iterable.iterableapi;

import org.json.JSONObject;

/** Stand-in for the Iterable SDK's result handlers (the SDK is not served by Maven Central). */
public final class IterableHelper {
    private IterableHelper() {
    }

    public interface SuccessHandler {
        void onSuccess(JSONObject data);
    }

    public interface FailureHandler {
        void onFailure(String reason, JSONObject data);
    }
}
