/*
 * Suspend lambda that reads the stored PHONE value from the profile store, using the application
 * object from Base.getInstance(). It never suspends, so the value comes straight back from
 * invokeSuspend as an Object.
 */
package app.handlers;

import kotlin.coroutines.Continuation;
import app.crypto.ProfileStore;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import co.dorririx.parent.util.Base;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

@DebugMetadata(c = "co.dorririx.parent.LaunchActivity$launchProcess$phone$1", f = "LaunchActivity.kt", l = {}, m = "invokeSuspend")
public final class PhoneLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public PhoneLambda(Continuation<? super PhoneLambda> continuation) {
        // Arity 2 matches Function2: a receiver, which is never read, and the completion
        // continuation.
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // Ignores the receiver argument and wraps the given completion in a fresh lambda.
        return (Continuation<Unit>) (Continuation) new PhoneLambda((Continuation) completion);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return (new PhoneLambda((Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown here, before the store is read.
        kotlin.ResultKt.throwOnFailure(obj);
        return ProfileStore.getProfileDataKey(Base.getInstance(), ProfileStore.DataKey.PHONE);
    }
}
