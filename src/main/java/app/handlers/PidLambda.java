/*
 * Suspend lambda that reads the pID value from the profile store, using the captured
 * LaunchActivity as context. It does no suspending work, so the stored value comes straight back
 * from invokeSuspend.
 */
package app.handlers;

import kotlin.coroutines.Continuation;
import app.crypto.ProfileStore;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import co.dorririx.parent.LaunchActivity;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

@DebugMetadata(c = "co.dorririx.parent.LaunchActivity$launchProcess$pID$1", f = "LaunchActivity.kt", l = {}, m = "invokeSuspend")
public final class PidLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    // Captured context; create and invoke pass it to each new instance, so every copy reads
    // through the same activity.
    public final LaunchActivity activity;

    public PidLambda(LaunchActivity launchActivity, Continuation<? super PidLambda> continuation) {
        super(2, (Continuation) continuation);
        this.activity = launchActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new PidLambda(activity, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Builds a fresh instance on the given completion and runs it at once with Unit as the
        // resume value.
        return (new PidLambda(activity, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // A failure result would already have been rethrown on the previous step.
        return ProfileStore.getProfileDataKey(activity, ProfileStore.DataKey.pID);
    }
}
