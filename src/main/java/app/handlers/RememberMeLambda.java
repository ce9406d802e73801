/*
 * Suspend lambda that reads the REMEMBER_ME setting flag from the profile store through
 * Base.getInstance(). It finishes without suspending and returns the flag's value as an Object.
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

@DebugMetadata(c = "co.dorririx.parent.LaunchActivity$launchProcess$isRemember$1", f = "LaunchActivity.kt", l = {}, m = "invokeSuspend")
public final class RememberMeLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public RememberMeLambda(Continuation<? super RememberMeLambda> continuation) {
        // Arity 2 follows Function2; the first argument, a receiver, is never read.
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new RememberMeLambda((Continuation) completion);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Each invoke makes a new instance on the given completion, so no state carries over
        // between calls.
        return (new RememberMeLambda((Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown before the store is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        return ProfileStore.getSettingFlag(Base.getInstance(), ProfileStore.SettingFlag.REMEMBER_ME);
    }
}
