package app.reflect

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

/**
 * Base class for suspending lambdas with a fixed arity.
 * Renders like a lambda while it is not bound to a completion.
 */
internal abstract class LambdaImpl(
    arity: Int,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion),
    FunctionBase<Any?> {
    final override val arity: Int = arity

    /**
     * An unbound lambda (no completion) renders as its lambda signature. Once bound, it uses the
     * continuation's own rendering.
     */
    final override fun toString(): String =
        if (completion == null)
            Reflection.renderLambdaToString(this)
        else
            super.toString()
}
