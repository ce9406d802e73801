// SuspendLambda, the standard library's base of suspend lambdas, is internal to it.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.handlers

import app.family.api.AppUtils
import app.helpers.DeviceUtils
import app.network.ApiProvider
import app.network.ApiService
import kotlin.coroutines.jvm.internal.SuspendLambda
import co.dorririx.parent.util.Base
import co.dorririx.utils.model.token.LoginResponse
import kotlin.coroutines.Continuation

/**
 * Suspend lambda that sends one login request with the captured password and phone and returns the
 * unwrapped login responses.
 */
internal class LoginCoroutine(
    private val password: String,
    private val phone: String,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as LoginCoroutine).invokeSuspend(Result.success(Unit))

    /**
     * execute() blocks the invoking thread until the response arrives, and nothing here switches
     * threads.
     */
    override fun invokeSuspend(result: Result<Any?>) : Any? {
        result.getOrThrow()
        val deviceId = DeviceUtils.getDeviceId(Base.getInstance())


        // Device id and country code come from the Base.getInstance() application, and the two
        // trailing literals are sent unchanged.
        val call = ApiProvider.gateway.login(
            deviceId, password, phone,
            AppUtils.countryCode(Base.getInstance()),"FAMILY_KEEPER","430").execute()

        // The unwrapped value is cast unchecked to a nullable list.
        return ApiService.unwrapResponse(call) as List<LoginResponse>?
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        LoginCoroutine(password, phone, completion as Continuation<Any?>)
}
