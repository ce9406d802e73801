/*
 * Suspension state for LaunchActivity.routeOnLaunch. The phone, pin and remember-me flag are saved
 * here across suspensions. invokeSuspend passes this same object back to routeOnLaunch so it can
 * carry on from the stored label.
 */
package app.handlers;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import co.dorririx.parent.LaunchActivity;

@DebugMetadata(c = "co.dorririx.parent.LaunchActivity", f = "LaunchActivity.kt", l = {242, 248, 254, 260}, m = "launchProcess")
public final class LaunchProcessContinuation extends ContinuationImpl {
    // The instance routeOnLaunch is re-entered with; the mutable activity field below is separate
    // state saved across suspensions.
    public final LaunchActivity activity2;
    public String phone;
    public String pin;
    public Boolean isRemember;
    public int label;
    public Object result;
    public LaunchActivity activity;

    public LaunchProcessContinuation(LaunchActivity launchActivity, Continuation<? super LaunchProcessContinuation> continuation) {
        super((Continuation) continuation);
        this.activity2 = launchActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit while keeping the resume point in the low bits of label.
        this.label |= Integer.MIN_VALUE;
        return LaunchActivity.routeOnLaunch(activity2, this);
    }
}
