package app.handlers;

/**
 * For the hand-written coroutine steps of this package: a resumed step first rethrows the failure
 * that its resume value carries, as compiled suspend code does.
 */
final class ResultChecks {
    private ResultChecks() {
    }

    static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
