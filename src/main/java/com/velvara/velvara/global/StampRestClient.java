package com.velvara.velvara.global;

import com.google.gson.JsonObject;
import com.velvara.velvara.object.Purchase;
import com.velvara.velvara.object.Stamp;
import com.velvara.velvara.object.StampCollection;
import com.velvara.velvara.object.StampUser;

import java.util.List;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * The stamp service's REST API (Retrofit 1), relative to the stamp service address. Methods taking
 * a Callback run asynchronously and answer on the main thread; the others block and throw
 * RetrofitError.
 */
public interface StampRestClient {

    /**
     * params is a ready query string such as "?page=2&category=x" (see Stamp.getParamString); it
     * is appended to the path as it is.
     */
    @GET("/api/v1/stamps{params}")
    void getFeedStamps(@Path(value = "params", encode = false) String params, Callback<List<Stamp>> callback);

    @GET("/api/v1/stamps/{id}")
    void getStamp(@Path("id") String stampId, Callback<Stamp> callback);

    /**
     * Blocks, unlike the other calls; the search tab runs it on a worker thread.
     */
    @GET("/api/v1/search/stamps")
    List<Stamp> searchStamps(@Query("q") String query, @Query("page") int page);

    /**
     * stampIds holds one or more stamp ids joined by commas; an id may repeat.
     */
    @FormUrlEncoded
    @POST("/api/v1/stamps/clicks")
    void stampClick(@Field("stamp_ids") String stampIds, Callback<Response> callback);

    @GET("/api/v1/books")
    void getStampBooks(Callback<List<StampCollection>> callback);

    @GET("/api/v1/books/{id}")
    void getStampBookWithId(@Path("id") String stampBookId, Callback<StampCollection> callback);

    @POST("/api/v1/velvara_users")
    void velvaraUser(@Body JsonObject params, Callback<StampUser> callback);

    @GET("/api/v1/users/{id}/purchases")
    void getPurchases(@Path("id") String stampUserId, Callback<List<Purchase>> callback);

    @POST("/api/v1/users/{id}/purchases")
    void postPurchase(@Path("id") String stampUserId, @Body JsonObject params, Callback<Purchase> callback);
}
