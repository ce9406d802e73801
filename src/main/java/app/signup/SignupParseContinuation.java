package app.signup;

import android.content.Context;

import signuputil.SignupUtilsKt;

@t8.e_2(c = "co.dorririx.parent.signup.SignupUtilsKt", f = "SignupUtils.kt", l = {33, 40, 46, 51, 59, 102}, m = "parseSignup")
public final class SignupParseContinuation extends t8.c_2 {
    public Context L$0;
    public String L$1;
    public String L$2;
    public String L$3;
    public z8.l_2 L$4;
    public boolean Z$0;
    public int label;
    public Object result;

    public SignupParseContinuation(r8.d_2<? super SignupParseContinuation> continuation) {
        super((r8.d_2) continuation);
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SignupUtilsKt.parseSignup(null, null, null, null, null, false, null, null, null, this);
    }
}
