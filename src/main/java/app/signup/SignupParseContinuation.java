/*
 * Holds the saved state of the parseSignup coroutine between suspensions. L$0 to L$4 and Z$0 keep
 * its locals, label records the step to resume at, and result receives the value it was resumed
 * with.
 */
package app.signup;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function1;
import util.AppUtilsKt;

@DebugMetadata(c = "co.dorririx.parent.signup.SignupUtilsKt", f = "SignupUtils.kt", l = {33, 40, 46, 51, 59, 102}, m = "parseSignup")
public final class SignupParseContinuation extends ContinuationImpl {
    public Context L$0;
    public String L$1;
    public String L$2;
    public String L$3;
    public Function1 L$4;
    public boolean Z$0;
    public int label;
    public Object result;

    public SignupParseContinuation(Continuation<? super SignupParseContinuation> continuation) {
        super((Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resume. signUp then reuses this object and
        // reads its state from these fields, not from the null and false arguments.
        this.label |= Integer.MIN_VALUE;
        return AppUtilsKt.signUp(null, null, null, null, null, false, null, null, null, this);
    }
}
