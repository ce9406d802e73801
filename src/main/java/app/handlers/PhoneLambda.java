package app.handlers;

import app.continuation.Continuation;
import app.crypto.ProfileStore;
import app.functions.Function2;
import app.reflect.DebugMetadata;
import app.reflect.LambdaImpl;
import app.support.Unit;
import co.dorririx.parent.util.Base;
import coroutines.CoroutineSingletons;

/**
 * Suspending block that reads the stored PHONE profile value from the application instance.
 */
@DebugMetadata(c = "co.dorririx.parent.LaunchActivity$launchProcess$phone$1", f = "LaunchActivity.kt", l = {}, m = "invokeSuspend")
public final class PhoneLambda extends LambdaImpl implements Function2 {
    public PhoneLambda(Continuation<? super PhoneLambda> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // Ignores obj and binds a new instance to the given completion.
        return (Continuation<Unit>) (Continuation) new PhoneLambda((Continuation) completion);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Runs on a fresh instance per call, so invocations are independent.
        return (new PhoneLambda((Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        return ProfileStore.getProfileDataKey(Base.getInstance(), ProfileStore.DataKey.PHONE);
    }
}
