package com.iterable.iterableapi;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Iterable SDK's entry point (not served by Maven Central; there is no marketing
 * service here). It keeps the signed-in user (an email or a user id, one replacing the other) and
 * the user's data fields; events and profile updates are written to the Android log. Calls that
 * need a user fail until setEmail or setUserId was called.
 */
public final class IterableApi {
    private static final String TAG = "IterableApi";
    private static final IterableApi INSTANCE = new IterableApi();

    private String email;
    private String userId;
    private final JSONObject dataFields = new JSONObject();

    public static IterableApi getInstance() {
        return INSTANCE;
    }

    public synchronized String getUserId() {
        return userId;
    }

    private boolean hasUser() {
        return email != null || userId != null;
    }

    public synchronized void setEmail(String email) {
        if (email != null && email.equals(this.email)) {
            return;
        }
        this.email = email;
        this.userId = null;
    }

    public synchronized void setUserId(String userId) {
        if (userId != null && userId.equals(this.userId)) {
            return;
        }
        this.userId = userId;
        this.email = null;
    }

    public synchronized void track(String eventName, JSONObject dataFields) {
        if (!hasUser()) {
            Log.e(TAG, "track: no user set");
            return;
        }
        Log.i(TAG, "track " + eventName + " " + dataFields);
    }

    public synchronized void updateUser(JSONObject fields, Boolean mergeNestedObjects) {
        if (!hasUser()) {
            Log.e(TAG, "updateUser: no user set");
            return;
        }
        try {
            for (java.util.Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                String key = keys.next();
                dataFields.put(key, fields.get(key));
            }
        } catch (JSONException e) {
            Log.e(TAG, "updateUser", e);
        }
    }

    public void updateEmail(String newEmail, IterableHelper.SuccessHandler onSuccess,
                            IterableHelper.FailureHandler onFailure) {
        synchronized (this) {
            if (!hasUser()) {
                String reason = "The Iterable SDK must be initialized with email or userId before calling updateEmail";
                Log.e(TAG, reason);
                if (onFailure != null) {
                    onFailure.onFailure(reason, null);
                }
                return;
            }
            if (email != null) {
                email = newEmail;
            }
        }
        if (onSuccess != null) {
            onSuccess.onSuccess(new JSONObject());
        }
    }
}
