/*
 * Gson model that maps the JSON field "AES_token" onto one immutable string.
 */
package co.dorririx.utils.model.token;

import com.google.gson.annotations.SerializedName;

public final class AESToken {
    @SerializedName("AES_token")
    private final String AESToken;

    public AESToken(String aesToken) {
        AESToken = aesToken;
    }

    public final String getAESToken() {
        return AESToken;
    }
}
