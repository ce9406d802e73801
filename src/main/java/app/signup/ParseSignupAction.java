package app.signup;

import java.util.Calendar;


import app.crypto.ProfileStore;
import app.dialogs.DialogHelper;
import app.family.api.AppUtils;
import co.dorririx.parent.background.RefreshConfigWorker;
import co.dorririx.parent.util.Base;

@t8.e_2(c = "co.dorririx.parent.signup.SignupUtilsKt$parseSignup$2", f = "SignupUtils.kt", l = {}, m = "invokeSuspend")
public final class ParseSignupAction extends t8.h_2 implements z8.p_2 {
    public final String $email;
    public final String $name;
    public final String $password;
    public final String $phone;

    public ParseSignupAction(String name, String email, String phone, String password, r8.d_2<? super ParseSignupAction> continuation) {
        super(2, (r8.d_2) continuation);
        this.$name = name;
        this.$email = email;
        this.$phone = phone;
        this.$password = password;
    }

    @Override
    public final r8.d_2<o8.p_2> g(Object obj, r8.d_2<?> continuation) {
        return (r8.d_2<o8.p_2>) (r8.d_2) new ParseSignupAction(this.$name, this.$email, this.$phone, this.$password, (r8.d_2) continuation);
    }

    @Override
    public final Object f(Object obj, Object continuation) {
        return ((ParseSignupAction) (Object) g(obj, (r8.d_2) continuation)).j(o8.p_2.a);
    }

    @Override
    public final Object j(Object obj) {
        s8.a_2 suspended = s8.a_2.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        String name = AppUtils.base64Encode(this.$name);
        Base.preferences.putString("key_email", this.$email);
        ProfileStore.saveProfileDataKey(Base.getInstance(), ProfileStore.DataKey.NAME, name);
        Base base = Base.getInstance();
        ProfileStore.saveProfileDataKey(base, ProfileStore.DataKey.PHONE, this.$phone);
        Base.authApiClient.client.removeHeader("token");
        Base.authApiClient.addHeader("token", this.$phone);
        ProfileStore.saveProfileDataKey(Base.getInstance(), ProfileStore.DataKey.PASSWORD, this.$password);
        ProfileStore.saveProfileDataKey(Base.getInstance(), ProfileStore.DataKey.REGISTRY_DATE, "" + Calendar.getInstance().getTimeInMillis());
        DialogHelper.resetAlerts(Base.getInstance());
        RefreshConfigWorker.Companion.schedule();
        return o8.p_2.a;
    }
}
