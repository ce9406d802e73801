/*
 * Suspension state for LaunchActivity.migrateLegacyAuth. The old and new phone, the last result
 * and the resume label are kept on this object between suspensions. invokeSuspend hands the same
 * object back to migrateLegacyAuth so the routine can continue.
 */
package app.handlers;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import co.dorririx.parent.LaunchActivity;

@DebugMetadata(c = "co.dorririx.parent.LaunchActivity", f = "LaunchActivity.kt", l = {185, 190}, m = "checkMigrationFromOld")
public final class CheckMigrationContinuation extends ContinuationImpl {
    public final LaunchActivity activity;
    public String oldPhone;
    public String newPhone;
    public Object result;
    public int label;

    public CheckMigrationContinuation(LaunchActivity launchActivity, Continuation<? super CheckMigrationContinuation> continuation) {
        super((Continuation) continuation);
        this.activity = launchActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the resume point in the low bits of label untouched.
        this.label |= Integer.MIN_VALUE;
        return LaunchActivity.migrateLegacyAuth(activity, this);
    }
}
