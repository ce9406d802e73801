/*
 * Gson model whose JSON "auth" object is deserialized into a TokensData.AccessToken and exposed
 * read-only.
 */
package co.dorririx.utils.model.token;

import com.google.gson.annotations.SerializedName;

public final class LoginResponse {
    @SerializedName("auth")
    private final TokensData.AccessToken auth;

    public LoginResponse(TokensData.AccessToken auth) {
        this.auth = auth;
    }

    public final TokensData.AccessToken getAuth() {
        return auth;
    }
}
