/*
 * Runs the local bookkeeping for one sign-up as a coroutine body. It writes the captured name,
 * email, phone and password to preferences and the profile store, sets the auth client's token
 * header to the phone number, stamps a registration time, resets alerts and schedules a config
 * refresh. create builds a fresh copy bound to a new continuation, invoke runs that copy, and
 * invokeSuspend does all the work in one pass with no suspension point.
 */
package app.signup;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.crypto.ProfileStore;
import app.dialogs.DialogHelper;
import app.family.api.AppUtils;
import co.dorririx.parent.background.RefreshConfigWorker;
import co.dorririx.parent.util.Base;

@DebugMetadata(c = "co.dorririx.parent.signup.SignupUtilsKt$parseSignup$2", f = "SignupUtils.kt", l = {}, m = "invokeSuspend")
public final class ParseSignupAction extends SuspendLambda implements Function2<Object, Object, Object> {
    // These are the sign-up inputs captured at construction. create passes all four on unchanged,
    // so every run sees the same values.
    public final String $email;
    public final String $name;
    public final String $password;
    public final String $phone;

    public ParseSignupAction(String name, String email, String phone, String password, Continuation<? super ParseSignupAction> continuation) {
        super(2, (Continuation) continuation);
        this.$name = name;
        this.$email = email;
        this.$phone = phone;
        this.$password = password;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Builds a new instance instead of reusing this one, so the captured values travel with
        // the caller's continuation. The first argument is ignored.
        return (Continuation<Unit>) (Continuation) new ParseSignupAction(this.$name, this.$email, this.$phone, this.$password, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Unit.INSTANCE is passed as the prior result, so the failure check in invokeSuspend lets
        // it through and the body runs at once.
        return ((ParseSignupAction) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value passed in carries a failure, so the body never runs after a failed
        // resume.
        kotlin.ResultKt.throwOnFailure(obj);
        // Only the name goes through AppUtils.base64Encode before saving. Email, phone and
        // password are written as passed in.
        String name = AppUtils.base64Encode(this.$name);
        // The email goes to shared preferences under key_email, not to the profile store like the
        // other fields.
        Base.preferences.putString("key_email", this.$email);
        ProfileStore.saveProfileDataKey(Base.getInstance(), ProfileStore.DataKey.NAME, name);
        Base base = Base.getInstance();
        ProfileStore.saveProfileDataKey(base, ProfileStore.DataKey.PHONE, this.$phone);
        // Any earlier token header is removed before the phone number is added, so later requests
        // through this client carry the new phone as the token.
        Base.authApiClient.client.removeHeader("token");
        Base.authApiClient.addHeader("token", this.$phone);
        ProfileStore.saveProfileDataKey(Base.getInstance(), ProfileStore.DataKey.PASSWORD, this.$password);
        // Stores the current epoch milliseconds as a decimal string built by concatenation.
        ProfileStore.saveProfileDataKey(Base.getInstance(), ProfileStore.DataKey.REGISTRY_DATE, "" + Calendar.getInstance().getTimeInMillis());
        // Alerts are reset and the refresh worker is scheduled last, after every value above is
        // stored.
        DialogHelper.resetAlerts(Base.getInstance());
        RefreshConfigWorker.Companion.schedule();
        return Unit.INSTANCE;
    }
}
