/*
 * Processes the sign-in reply. A non-success result code, missing auth tokens, missing account
 * data or any exception marks the sign-in button as failed. On success, it stores the phone,
 * encoded password, sign-in time and active flag in ProfileStore. It resets the token header on
 * the auth client, saves the access and refresh tokens and schedules their refresh. It also
 * switches the pID if the server returns a different one. It then builds profile parameters for
 * IterableManager, logs the success event, posts a delayed action, and refreshes promos and plans
 * in the background. A transport failure is logged and reported through a generic snackbar.
 */
package app.handlers;

import android.text.TextUtils;
import android.util.Log;

import analytics.events.EventParams;
import app.auth.TokenUtils;
import app.crypto.ProfileStore;
import app.dialogs.DialogHelper;
import app.experiments.AccountManager;
import app.experiments.IterableManager;
import app.family.api.ApiHelper;
import app.family.api.AppUtils;
import app.family.api.ErrorMessages;
import app.helpers.AnalyticsTracker;
import app.helpers.ErrorLogger;
import app.promo.PromoExceptionHandler;
import app.promo.PromoHelper;
import app.promo.UpdatePlansCoroutine;
import co.dorririx.parent.LoginParentActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.loopj.android.http.TextHttpResponseHandler;


import cz.msebera.android.httpclient.Header;

import app.logging.Logger2;

import java.util.Calendar;
import java.util.TimeZone;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignInResponseHandler extends TextHttpResponseHandler {
    public final LoginParentActivity activity;
    private final String phone;
    private final String pID;

    public SignInResponseHandler(LoginParentActivity activity, String phone, String pID) {
        super();
        this.activity = activity;
        this.phone = phone;
        this.pID = pID;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The loading state is replaced by showSuccess or showFailure in onSuccess or onFailure.
        this.activity.signInButton.startLoading();
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        LoginParentActivity activity = this.activity;
        try {
            // A reply whose code ErrorMessages does not treat as success is shown as that code's
            // message, and nothing is stored.
            int resultCode = ApiHelper.getResultCode(responseString);
            if (!ErrorMessages.isSuccess(resultCode)) {
                activity.signInButton.showFailure();
                LoginParentActivity loginParentActivity = activity.self;
                AppUtils.showSnackbarWithHide(loginParentActivity, ErrorMessages.getErrorMessage(resultCode, loginParentActivity));
                return;
            }
            activity.signInButton.showSuccess();
            LoginParentActivity loginParentActivity2 = activity.self;
            ProfileStore.DataKey dataKey = ProfileStore.DataKey.PHONE;
            // Alerts are reset only when no phone was stored before. This check must run before
            // the phone is saved below, or it could never see null.
            if (ProfileStore.getProfileDataKey(loginParentActivity2, dataKey) == null) {
                DialogHelper.resetAlerts(loginParentActivity2);
            }
            ProfileStore.saveProfileDataKey(loginParentActivity2, dataKey, this.phone);
            // Removing the header first leaves a single "token" header instead of adding one per
            // sign-in.
            Base.authApiClient.client.removeHeader("token");
            Base.authApiClient.addHeader("token", activity.phoneInput.getText().toString());
            ProfileStore.saveProfileDataKey(loginParentActivity2, ProfileStore.DataKey.PASSWORD, AppUtils.base64Encode(activity.passwordInput.getText().toString()));
            // The sign-in time is stored as epoch milliseconds in string form.
            ProfileStore.saveProfileDataKey(loginParentActivity2, ProfileStore.DataKey.REGISTRY_DATE, "" + Calendar.getInstance().getTimeInMillis());
            ProfileStore.saveProfileDataKey(loginParentActivity2, ProfileStore.DataKey.ACTIVE_2, "true");
            JSONObject account = ApiHelper.getObjectByKey(responseString, "account");
            if (account != null) {
                String oPID = account.optString("pID");
                // An empty pID, or one equal to the current pID, leaves the account id unchanged.
                if (!TextUtils.isEmpty(oPID) && !this.pID.equals(oPID)) {
                    AccountManager.changePid(oPID);
                }
            }
            JSONObject auth = ApiHelper.getObjectByKey(responseString, "auth");
            // Both tokens are required. If either is missing, the code goes to the "parse AUTH
            // token" failure below, although the profile values above are already saved.
            if (auth != null && auth.has("accessToken") && auth.has("refreshToken")) {
                String accessToken = auth.getString("accessToken");
                String refreshToken = auth.getString("refreshToken");
                Base.preferences.putString("key_auth_token", accessToken);
                Base.preferences.putString("key_auth_refresh_token", refreshToken);
                TokenUtils.TokenHelpers.scheduleRefresh(Base.getInstance(), Base.preferences, Boolean.FALSE);
                // Tokens are already stored at this point. A missing account block only logs an
                // error and marks failure, without a snackbar.
                if (account != null) {
                    EventParams eventParams = new EventParams();
                    eventParams.put("phone", this.phone);
                    eventParams.put("locale", AppUtils.currentLanguage());
                    eventParams.put("timeZone", TimeZone.getDefault().getID());
                    String simCountryCode = AppUtils.detectCountryIso(Base.getInstance());
                    if (!TextUtils.isEmpty(simCountryCode)) {
                        eventParams.put("country_code_sim", simCountryCode);
                    }
                    if (account.has("parent_name")) {
                        String parentName = account.getString("parent_name");
                        ProfileStore.saveProfileDataKey(loginParentActivity2, ProfileStore.DataKey.NAME, parentName);
                        // The name is saved in plain form locally and base64-encoded in the event
                        // parameters.
                        eventParams.put("name", AppUtils.base64Encode(parentName));
                    }
                    // allow_marketing is sent only when the preference was ever written, so the
                    // false default is never actually used.
                    if (Base.preferences.contains("key_allow_marketing")) {
                        boolean allowMarketing = Base.preferences.getSharedPreferences().getBoolean("key_allow_marketing", false);
                        try {
                            // params.params is a JSONObject whose put can throw JSONException.
                            // That error is only printed, and sign-in continues.
                            eventParams.params.put("allow_marketing", allowMarketing);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (account.has("email")) {
                        String email = account.getString("email");
                        Base.preferences.putString("key_email", email);
                        // The profile update runs only through this callback after the email
                        // update, so an account without an email never sends eventParams.
                        IterableManager.INSTANCE.updateEmail(email, new AccountInfoCallback(eventParams));
                    }
                    AnalyticsTracker.trackEvent("login_success", null);
                    // ActionRunnable is posted to the main handler and runs 1111 ms later with
                    // this handler as its argument.
                    Base.mainHandler.postDelayed(new ActionRunnable(1, this), 1111L);
                    PromoHelper.Companion.updateActivePromoAsync();
                    CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
                    CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
                    // Plan updating runs on the IO dispatcher in a new scope, and its errors go to
                    // PromoExceptionHandler instead of the caller.
                    BuildersKt.launch(scope, new PromoExceptionHandler(key), CoroutineStart.DEFAULT,
                            (coroutineScope, continuation) -> new UpdatePlansCoroutine().run(continuation));
                    return;
                }
                activity.signInButton.showFailure();
                Logger2.error("Error parse account info", "ACCOUNT");
                return;
            }
            activity.signInButton.showFailure();
            Logger2.error("Error parse AUTH token", "ACCOUNT");
            AppUtils.showSnackbarWithHide(activity.self, "err: 945495263");
        } catch (Exception e2) {
            activity.signInButton.showFailure();
            Logger2.error("Error SignIn", "ACCOUNT", e2);
            AppUtils.showSnackbarWithHide(activity.self, activity.getString(R.string.err_));
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
        // Covers transport and HTTP errors. The raw response text is passed to ErrorLogger with
        // the throwable.
        Log.e("BaseActivity", "Error signIn", e);
        ErrorLogger.logError(responseString, e);
        this.activity.signInButton.showFailure();
        AppUtils.showSnackbarWithHide(this.activity.self, this.activity.getString(R.string.err_));
    }
}
