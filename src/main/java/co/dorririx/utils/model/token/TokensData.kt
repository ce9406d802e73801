/*
 * Gson model for a JSON body whose "auth" object holds the tokens.
 */
package co.dorririx.utils.model.token

import com.google.gson.annotations.SerializedName

data class TokensData(
    @SerializedName("auth")
    val auth: AccessToken?
) {
    /**
     * Either token is null when its JSON field is absent.
     */
    data class AccessToken(
        @SerializedName("accessToken")
        val accessToken: String?,
        @SerializedName("refreshToken")
        val refreshToken: String?
    )
}
