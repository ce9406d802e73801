/*
 * Continuation for the suspending buildHeaderItem routine of SubscriptionsActivity. It holds that
 * routine's state between suspensions: label, name and the last result. When resumed, it calls
 * back into SubscriptionsActivity.resolveBackground, passing itself.
 */
package app.callbacks;

import co.dorririx.parent.main.SubscriptionsActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: SubscriptionsActivity.kt */
@DebugMetadata(c = "co.dorririx.parent.main.SubscriptionsActivity", f = "SubscriptionsActivity.kt", l = {562, 565}, m = "buildHeaderItem")
public final class BuildHeaderItemContinuation extends ContinuationImpl {
    public final SubscriptionsActivity activity;
    public int label;
    public String name;
    public Object result;

    public BuildHeaderItemContinuation(SubscriptionsActivity subscriptionsActivity, Continuation<? super BuildHeaderItemContinuation> continuation) {
        super((Continuation) continuation);
        this.activity = subscriptionsActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Keeps the value the coroutine was resumed with, so the re-entered routine can pick it
        // up.
        this.result = obj;
        // Setting the sign bit of label is the usual Kotlin coroutine marker that the call is a
        // resumption using this continuation.
        this.label |= Integer.MIN_VALUE;
        return SubscriptionsActivity.resolveBackground(this.activity, null, this);
    }
}
