/*
 * Builds one shared Retrofit gateway for the backend and declares the endpoints it can call. The
 * object's initializer sets Gson as the JSON converter, the base URL and an OkHttp client with one
 * interceptor, then creates the ApiGateway implementation. Each endpoint returns an unexecuted
 * Call, so the caller chooses synchronous execute or asynchronous enqueue. Most endpoints send a
 * version as the v query parameter, and many take a bearer value in the Authorization header.
 */
package app.network

import co.dorririx.parent.network.model.ActivePromoResult
import co.dorririx.parent.network.model.SkuListResult
import co.dorririx.parent.network.model.SupportCategory
import co.dorririx.utils.model.token.AESToken
import co.dorririx.utils.model.token.LoginResponse
import co.dorririx.utils.model.token.TokensData
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

object ApiProvider {

    /**
     * Assigned once in init, which Kotlin runs on first access to ApiProvider; the JVM guards that
     * initialization, so concurrent first callers share one instance.
     */
    val gateway: ApiGateway
    val gson: Gson = Gson()

    init {
        val backendUrl = "https://backend.example"
        val restBuilder = Retrofit.Builder()
        // Responses declared as model types are parsed from JSON by Gson, while Call<ResponseBody>
        // results skip this converter and stay raw.
        restBuilder.addConverterFactory(GsonConverterFactory.create(Gson()))
        // Paths that begin with a slash resolve against this host's root, and absolute URLs in
        // annotations or in @Url arguments replace it entirely.
        restBuilder.baseUrl(backendUrl)

        val clientBuilder = OkHttpClient.Builder()
        // No timeouts are set, so OkHttp defaults apply to every call. The one interceptor sends
        // every call, the absolute-URL ones included, through ServerHosts.
        clientBuilder.addInterceptor(ServerHosts.interceptor())
        val okHttpClient = clientBuilder.build()
        restBuilder.client(okHttpClient)

        val restPI = restBuilder.build()
        // create returns a dynamic proxy, so calling a gateway method only builds a Call and
        // nothing reaches the network until execute or enqueue.
        gateway = restPI.create(ApiGateway::class.java)
    }


    interface ApiGateway {

        /**
         * Expects a JSON array body; the form fields travel in the POST body and the version goes
         * in the query string.
         */
        @POST("/v2/files/login.php")
        @FormUrlEncoded
        fun login(
            @Field("pID") email: String,
            @Field("password") password: String,
            @Field("token") authToken: String,
            @Field("country_code") countryCode: String,
            @Field("app") app: String,
            @Query("v") version: String,
        ): Call<List<LoginResponse>>

        /**
         * The Authorization value is sent exactly as given, so the caller must include any scheme
         * prefix such as Bearer.
         */
        @POST("/v2/files/parentGetToken.php")
        @FormUrlEncoded
        fun getParentToken(
            @Field("pID") pID: String,
            @Field("cID") cID: String,
            @Header("Authorization") authorization: String,
            @Query("v") version: String,
        ): Call<AESToken>

        /**
         * Each FieldMap entry becomes a form field through its string form, and Retrofit throws
         * when building the request if a key or value is null.
         */
        @POST("/v2/files/autoGetChildrenList3.php")
        @FormUrlEncoded
        fun getChildrenList(
            @FieldMap fields: MutableMap<String, Any>,
            @Header("Authorization") authorization: String,
            @Query("v") version: String,
        ): Call<ResponseBody>

        @POST("/v2/safekids_a/EC7YyqMqUf34gEkY8yDdF.php")
        @FormUrlEncoded
        fun registerDevice(
            @Field("pID") pID: String,
            @Field("token") token: String,
            @Field("firebase_token") firebaseToken: String,
            @Header("Authorization") authorization: String,
            @Query("v") version: String,
        ): Call<ResponseBody>


        /**
         * Sends id and token as custom headers alongside Authorization, and the block list goes as
         * one JSON string in the JSON form field.
         */
        @POST("/v2/files/setChildBlocksJson.php")
        @FormUrlEncoded
        fun setChildBlocks(
            @Field("pID") pID: String,
            @Field("cID") cID: String,
            @Field("JSON") blocksJson: String,
            @Field("app") appName: String,
            @Header("id") id: String,
            @Header("token") token: String,
            @Header("Authorization") authorization: String,
            @Query("v") version: String,
        ): Call<ResponseBody>

        @GET
        @Streaming
        fun fetchUrl(
            @Url imageUrl: String,
        ): Call<ResponseBody>

        /**
         * The absolute URL in the annotation overrides the base URL, and the body comes back raw
         * for the caller to parse.
         */
        @GET("https://backend.example/default.301.json")
        fun getDefaultConfig(
            @Query("v") version: String,
        ): Call<ResponseBody>


        @POST("https://push.example/v1/notification")
        fun sendPushNotification(
            @Body payload: JsonObject,
            @Header("Authorization") authorization: String,
            @Query("v") version: String,
        ): Call<ResponseBody>

        @FormUrlEncoded
        @POST("/v2/files/getActivePromo.php")
        fun getActivePromo(
            @Field("pID") pID: String,
            @Query("lang") language: String,
            @Query("country") countryCode: String,
            @Header("Authorization") authorization: String,
            @Query("v") version: String,
        ): Call<ActivePromoResult>

        /**
         * When couponId is null, Retrofit leaves the coupon field out of the form instead of
         * sending an empty value.
         */
        @FormUrlEncoded
        @POST("/v2/files/getPromoDetails.php")
        fun getPromoDetails(
            @Field("pID") pID: String,
            @Field("coupon") couponId: String?,
            @Query("lang") language: String,
            @Query("country") country: String,
            @Header("Authorization") authorization: String,
            @Query("v") version: String,
        ): Call<SkuListResult>

        /** The purchase statuses (form pID, token, <sku>_status, <sku>_id, <sku>_dt) for the server's records. */
        @FormUrlEncoded
        @POST("/v2/files/setBillingStatus.php")
        fun postBillingStatus(
            @FieldMap fields: MutableMap<String, Any>,
            @Header("Authorization") authorization: String,
            @Query("v") version: String,
        ): Call<ResponseBody>

        /**
         * ApiService.refreshToken passes the refresh token as the bearer value here, and the reply
         * is parsed into new TokensData.
         */
        @FormUrlEncoded
        @POST("/v2/files/refreshToken.php")
        fun refreshToken(
            @Field("pID") pID: String,
            @Header("Authorization") authorization: String,
            @Query("v") version: String,
        ): Call<TokensData>

        @FormUrlEncoded
        @POST("/v2/files/signup3.php")
        fun signUp(
            @FieldMap fields: MutableMap<String, Any>,
            @Query("v") version: String,
        ): Call<ResponseBody>

        /**
         * The target URL is given at call time, so the same form can be posted to any host.
         */
        @POST
        @FormUrlEncoded
        fun uploadFile(
            @Url Url: String,
            @Field("pID") deviceId: String,
            @Field("token") token: String,
            @Field("_name") childName: String,
            @Query("v") version: String,
        ): Call<ResponseBody>

        /**
         * Sends no Authorization header and no version; its Call type matches ApiCallback, which
         * can be passed to enqueue.
         */
        @GET("/v2/files/zendeskCategories.php")
        fun getSupportCategories(
            @Query("lang") language: String,
        ): Call<List<SupportCategory>>

        @FormUrlEncoded
        @POST("/v2/safekids_a/nJvXHkTXBpmD3Hto7KRT4N2oXja08QdF2.php")
        fun sendSafeKidsData(
            @FieldMap fields: MutableMap<String, Any>,
            @Header("Authorization") authorization: String,
            @Query("v") version: String,
        ): Call<ResponseBody>

    }
}
