/*
 * Describes the backend HTTP calls for Retrofit, one method per request. Results arrive as RxJava
 * Observables, decoded into the model types or left as a raw JsonObject. The endpoint constants
 * give a base URL for whoever builds the Retrofit instance.
 */
package com.velvara.core.component.module.api;

import com.google.gson.JsonObject;
import com.velvara.core.object.Config;
import com.velvara.core.object.Letter;
import com.velvara.core.object.User;

import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface VelvaraApi {

    String STAGING = "https://staging2315.service.example/api/";
    /**
     * Read once when the interface is initialised; a system property named velvara.core overrides
     * the built-in address.
     */
    String PRODUCTION = System.getProperty("velvara.core", "https://service.example/api/");
    String END_POINT = "".equalsIgnoreCase("staging") ? STAGING : PRODUCTION;

    /**
     * Sends uid, token and secret as form fields in the request body.
     */
    @FormUrlEncoded
    @POST("v2/user_session/twitter")
    Observable<User> twitterLogin(@Field("uid") long uid, @Field("token") String token, @Field("secret") String secret);

    @GET("v1/config")
    Observable<Config> getConfig();

    @GET("v1/my/profile")
    Observable<User> getProfile();

    @GET("v1/users/{id}")
    Observable<User> getUserWithId(@Path("id") String uid);

    @POST("v1/users/{id}/add_as_penpal")
    Observable<JsonObject> addPenpal(@Path("id") String uid);

    /**
     * The page argument becomes a query parameter; for example, uid 42 and page 2 request
     * v1/users/42/fridge?page=2.
     */
    @GET("v1/users/{id}/fridge")
    Observable<List<Letter>> getFridgeLettersWithPage(@Path("id") String uid, @Query("page") int page);

    @POST("v1/users/{id}/remove_from_penpals")
    Observable<JsonObject> removePenpal(@Path("id") String uid);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path in
     * the base URL, unlike the relative paths above.
     */
    @DELETE("/api/v1/user_session")
    Observable<JsonObject> logout();

}
