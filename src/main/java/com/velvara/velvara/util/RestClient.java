/*
 * Declares each server endpoint as an annotated method from which Retrofit builds the request. The
 * verb annotation fixes the method and path, @Path values fill the braces, @Query and @QueryMap
 * add URL parameters, @Field and @FieldMap make a url-encoded form body, @Part values make a
 * multipart body, and @Body is serialized whole by the converter. A trailing Callback makes a call
 * asynchronous; a declared return type makes it block the calling thread. The interface holds no
 * state, and several endpoints appear twice, differing only in the reply type or in an
 * X-Auth-Token header.
 */
package com.velvara.velvara.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvara.velvara.model.Comment;
import com.velvara.velvara.model.LetterLikeStatus;
import com.velvara.velvara.model.LikeResponse;
import com.velvara.velvara.model.NewPaymentInfo;
import com.velvara.velvara.model.SearchResult;
import com.velvara.velvara.model.SearchWriter;
import com.velvara.velvara.model.TranslateResponse;
import com.velvara.velvara.object.Ad;
import com.velvara.velvara.object.FeedCategory;
import com.velvara.velvara.object.Letter;
import com.velvara.velvara.object.LetterCampaign;
import com.velvara.velvara.object.LetterRequest;
import com.velvara.velvara.object.Notification;
import com.velvara.velvara.object.Paper;
import com.velvara.velvara.object.Purchase;
import com.velvara.velvara.object.SearchLetter;
import com.velvara.velvara.object.ShortUser;
import com.velvara.velvara.object.Theme;
import com.velvara.velvara.object.User;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedOutput;

/**
 * The app's REST API (Retrofit 1), relative to the server address. Methods taking a Callback run
 * asynchronously and answer on the main thread; the others block and throw RetrofitError.
 *
 * Two generations of screens share this interface. The older ones get model.* types and the
 * newer ones object.* types. The newer calls pass a leading auth token string (callers send "",
 * which means the session cookie alone identifies the user). Where both generations send the
 * same arguments to the same endpoint and only the callback type differs, the older form takes a
 * wider first argument so the two methods can stand side by side.
 */
public interface RestClient {

    /*
     * Sessions and accounts
     */
    @FormUrlEncoded
    @POST("/api/v1/user_session")
    void logIn(@Field("email") String email, @Field("password") String password, Callback<com.velvara.velvara.model.User> callback);

    /**
     * Sends the same form fields to the same endpoint as logIn; only the type the reply is parsed
     * into differs, so the server sees no difference between the two.
     */
    @FormUrlEncoded
    @POST("/api/v1/user_session")
    void logInR(@Field("email") String email, @Field("password") String password, Callback<User> callback);

    /**
     * The phone string goes into the form exactly as passed, so any normalising of the number has
     * to happen before the call.
     */
    @FormUrlEncoded
    @POST("/api/v1/user_session/phone")
    void logInByPhoneR(@Field("phone") String phone, @Field("password") String password, Callback<User> callback);

    @FormUrlEncoded
    @POST("/api/v1/user_session/facebook")
    void facebookLogin(@Field("token") String token, @Field("uid") String uid, Callback<User> callback);

    /**
     * The long uid is written out with toString, so uid 12345 becomes the field text "12345", the
     * same form the String overload below sends.
     */
    @FormUrlEncoded
    @POST("/api/v2/user_session/twitter")
    void twitterLogin(@Field("uid") long uid, @Field("token") String token, @Field("secret") String secret, Callback<User> callback);

    /**
     * Same endpoint and fields as the long overload above; Retrofit matches fields by their
     * annotation names, so only the parameter and reply types tell the two apart.
     */
    @FormUrlEncoded
    @POST("/api/v2/user_session/twitter")
    void twitterLogin(@Field("uid") String uid, @Field("token") String token, @Field("secret") String secret, Callback<com.velvara.velvara.model.User> callback);

    /**
     * DELETE without a body; the reply comes back as a raw Response, and Retrofit 1 calls failure
     * instead of success for a non-2xx status.
     */
    @DELETE("/api/v1/user_session")
    void logOut(Callback<Response> callback);

    /**
     * The JsonObject becomes the entire request body, so its keys must already be the server's
     * field names; nothing here adds or renames any.
     */
    @POST("/api/v1/users")
    void signUp(@Body JsonObject params, Callback<User> callback);

    /**
     * Any JsonElement is accepted, and the server gets whatever it serializes to, an array or a
     * primitive included.
     */
    @POST("/api/v1/users")
    void signUp(@Body JsonElement params, Callback<com.velvara.velvara.model.User> callback);

    @FormUrlEncoded
    @POST("/api/v1/phone_verifications")
    void verifyPhoneNumber(@Field("phone") String phone, @Field("purpose") String purpose, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/api/v1/password/reset")
    void resetPassword(@Field("email") String email, Callback<Response> callback);

    /**
     * Unlike the e-mail reset, which returns only a raw Response, this reply is parsed into a
     * User.
     */
    @FormUrlEncoded
    @POST("/api/v1/password/reset_by_phone")
    void resetPasswordByPhone(@Field("phone") String phone, @Field("phone_verification_code") String verificationCode, @Field("password") String password, Callback<User> callback);

    /**
     * The CharSequence is turned into text with toString when the request is built, so an Editable
     * from a text field can be passed without converting it first.
     */
    @FormUrlEncoded
    @POST("/api/v1/password/reset_by_phone")
    void resetPasswordByPhone(@Field("phone") CharSequence phone, @Field("phone_verification_code") String verificationCode, @Field("password") String password, Callback<com.velvara.velvara.model.User> callback);

    @GET("/api/v1/config")
    void config(Callback<com.velvara.velvara.model.Config> callback);

    /*
     * My profile and settings
     */
    @GET("/api/v1/my/profile")
    void myProfile(Callback<com.velvara.velvara.model.User> callback);

    @GET("/api/v1/my/profile")
    void myProfileR(Callback<User> callback);

    /**
     * Only the status comes back, so a local copy of the profile is not updated by this call
     * alone; myProfile has to be fetched again to see the stored result.
     */
    @PUT("/api/v1/my/profile")
    void updateMyProfile(@Body JsonObject params, Callback<Response> callback);

    /**
     * The three values are sent as separate form fields; this declaration does no comparison of
     * password and confirmation, so a mismatch is reported by the server, if at all.
     */
    @FormUrlEncoded
    @PUT("/api/v1/my/password")
    void changePassword(@Field("current_password") String currentPassword, @Field("password") String password, @Field("password_confirmation") String passwordConfirmation, Callback<Response> callback);

    /**
     * The file becomes the multipart part named "avatar", sent with the MIME type the TypedFile
     * was created with.
     */
    @Multipart
    @POST("/api/v1/my/avatar")
    void uploadAvatar(@Part("avatar") TypedFile avatar, Callback<User> callback);

    /**
     * TypedOutput accepts any body source, an in-memory image as well as a TypedFile, which is
     * what lets this overload stand beside the one above.
     */
    @Multipart
    @POST("/api/v1/my/avatar")
    void uploadAvatar(@Part("avatar") TypedOutput avatar, Callback<com.velvara.velvara.model.User> callback);

    @Multipart
    @POST("/api/v1/my/cover")
    void uploadCover(@Part("cover") TypedFile cover, Callback<User> callback);

    @FormUrlEncoded
    @POST("/api/v1/my/devices")
    void uploadRegistrationID(@Field("token") String registrationId, @Field("token_type") String tokenType, @Field("device_name") String deviceName, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/api/v1/my/facebook/connect")
    void facebookConnect(@Field("token") String token, @Field("uid") String uid, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/api/v1/my/google/connect")
    void googleConnect(@Field("token") String token, @Field("email") String email, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/api/v1/my/twitter/connect")
    void twitterConnect(@Field("uid") long uid, @Field("token") String token, @Field("secret") String secret, Callback<Response> callback);

    /**
     * Sends the same fields as the long overload above; both answer with a raw Response, so only
     * the uid's parameter type tells them apart.
     */
    @FormUrlEncoded
    @POST("/api/v1/my/twitter/connect")
    void twitterConnect(@Field("uid") String uid, @Field("token") String token, @Field("secret") String secret, Callback<Response> callback);

    @POST("/api/v1/my/facebook/disconnect")
    void disconnectFacebook(Callback<Response> callback);

    @POST("/api/v1/my/google/disconnect")
    void disconnectGoogle(Callback<Response> callback);

    @POST("/api/v1/my/linkedin/disconnect")
    void disconnectLinkedIn(Callback<Response> callback);

    @POST("/api/v1/my/twitter/disconnect")
    void disconnectTwitter(Callback<Response> callback);

    @GET("/api/v1/my/payments/new")
    void newPayment(Callback<NewPaymentInfo> callback);

    /*
     * Users and pen pals
     */
    @GET("/api/v1/users/{id}")
    void getUser(@Path("id") String userId, Callback<com.velvara.velvara.model.User> callback);

    @GET("/api/v1/users/{id}")
    void getUserR(@Path("id") String userId, Callback<User> callback);

    @GET("/api/v1/my/penpals")
    void getPenPalsList(Callback<List<ShortUser>> callback);

    @POST("/api/v1/users/{id}/add_as_penpal")
    void addPenpal(@Path("id") String userId, Callback<Response> callback);

    /**
     * The request is identical to the overload above, except that the token string is sent in the
     * X-Auth-Token header.
     */
    @POST("/api/v1/users/{id}/add_as_penpal")
    void addPenpal(@Header("X-Auth-Token") String authToken, @Path("id") String userId, Callback<Response> callback);

    @POST("/api/v1/users/{id}/remove_from_penpals")
    void removeFromPenpals(@Path("id") String userId, Callback<Response> callback);

    @POST("/api/v1/users/{id}/remove_from_penpals")
    void removeFromPenpals(@Header("X-Auth-Token") String authToken, @Path("id") String userId, Callback<Response> callback);

    @POST("/api/v1/users/{id}/block")
    void blockUser(@Path("id") String userId, Callback<Response> callback);

    @POST("/api/v1/users/{id}/unblock")
    void unblockUser(@Path("id") String userId, Callback<Response> callback);

    /**
     * The page becomes a query parameter, e.g. user "abc" and page 2 give
     * /api/v1/users/abc/fridge?page=2.
     */
    @GET("/api/v1/users/{id}/fridge")
    void fridge(@Path("id") String userId, @Query("page") int page, Callback<List<com.velvara.velvara.model.Letter>> callback);

    @GET("/api/v1/users/{id}/fridge")
    void fridgeLettersR(@Path("id") String userId, @Query("page") int page, Callback<List<Letter>> callback);

    /**
     * A separate request from fridge with the same user and page parameters; its statuses line up
     * with a fridge page only when both are fetched with the same page number.
     */
    @GET("/api/v1/users/{id}/fridge/like_statuses")
    void fridgeLikeStatuses(@Path("id") String userId, @Query("page") int page, Callback<List<LetterLikeStatus>> callback);

    @GET("/api/v1/users/{id}/pinned")
    void pinnedLettersR(@Path("id") String userId, @Query("page") int page, Callback<List<Letter>> callback);

    @GET("/api/v1/users/{id}/letter_requests")
    void getLetterRequests(@Path("id") String userId, @Query("page") int page, Callback<List<LetterRequest>> callback);

    @FormUrlEncoded
    @POST("/api/v1/users/{id}/letter_requests")
    void purchaseLetterRequest(@Path("id") String userId, @Field("token") String token, @Field("provider") String provider, @Field("message") String message, @Field("campaign_id") String campaignId, Callback<Purchase> callback);

    @POST("/api/v1/users/{id}/letter_campaigns")
    void createCampaign(@Path("id") String userId, @Body JsonObject params, Callback<LetterCampaign> callback);

    /**
     * Unlike createCampaign, the path names the campaign alone, so no user id is needed to change
     * an existing one.
     */
    @PUT("/api/v1/letter_campaigns/{id}")
    void updateCampaign(@Path("id") String campaignId, @Body JsonObject params, Callback<LetterCampaign> callback);

    /*
     * My letters
     */
    @GET("/api/v1/my/letters/received")
    void receivedLetters(@Query("page") int page, Callback<List<com.velvara.velvara.model.Letter>> callback);

    @GET("/api/v1/my/letters/received")
    void receivedLettersR(@Query("page") int page, Callback<List<Letter>> callback);

    @GET("/api/v1/my/letters/sent")
    void sentLetters(@Query("page") int page, Callback<List<com.velvara.velvara.model.Letter>> callback);

    @GET("/api/v1/my/letters/sent")
    void sentLettersR(@Query("page") int page, Callback<List<Letter>> callback);

    @GET("/api/v1/my/letters/private")
    void privateLetters(@Query("page") int page, Callback<List<com.velvara.velvara.model.Letter>> callback);

    @GET("/api/v1/my/letters/private")
    void privateLettersR(@Query("page") int page, Callback<List<Letter>> callback);

    @GET("/api/v1/my/letters/drafts")
    void draftsR(@Query("page") int page, Callback<List<Letter>> callback);

    /*
     * Letters
     */
    @POST("/api/v1/letters")
    void createLetter(@Body JsonElement params, Callback<Letter> callback);

    /**
     * Retrofit goes by the annotations, not by parameter order, so the body can come before the
     * path id.
     */
    @PUT("/api/v1/letters/{id}")
    void updateLetter(@Body JsonElement params, @Path("id") String letterId, Callback<Letter> callback);

    /**
     * The same PUT as updateLetter, but the reply is not parsed, so the caller learns only success
     * or failure, not the stored letter.
     */
    @PUT("/api/v1/letters/{id}")
    void saveLetter(@Body JsonObject params, @Path("id") String letterId, Callback<Response> callback);

    @GET("/api/v1/letters/{id}")
    void getLetter(@Path("id") String letterId, Callback<com.velvara.velvara.model.Letter> callback);

    @GET("/api/v1/letters/{id}")
    void getLetterR(@Path("id") String letterId, Callback<Letter> callback);

    /**
     * The short id fills the path in place of the letter id; the reply type is the same
     * model.Letter as getLetter.
     */
    @GET("/api/v1/letters/short/{short_id}")
    void getLetterByShortId(@Path("short_id") String shortId, Callback<com.velvara.velvara.model.Letter> callback);

    @GET("/api/v1/letters/retrieve/{retrieve_id}")
    void retrieveLetter(@Path("retrieve_id") String retrieveId, Callback<Letter> callback);

    @DELETE("/api/v1/letters/{id}")
    void deleteLetter(@Path("id") String letterId, Callback<Response> callback);

    /**
     * Blocks until the server answers, so it must run off the main thread; Android refuses network
     * access there.
     */
    @DELETE("/api/v1/letters/{id}")
    Response deleteLetterSync(@Path("id") String letterId);

    /**
     * The fixed order=recent stays in the path and the dynamic parameters are appended, e.g. tag
     * "travel" and page 1 give /api/v1/letters?order=recent&tag=travel&page=1.
     */
    @GET("/api/v1/letters?order=recent")
    void lettersWithTagOrderRecent(@Query("tag") String tag, @Query("page") int page, Callback<List<Letter>> callback);

    /**
     * The tags travel as a JSON body, not as form fields; untagLetter below sends the same shape
     * to a different path.
     */
    @POST("/api/v1/letters/{id}/tag")
    void tagLetter(@Body JsonObject tags, @Path("id") String letterId, Callback<Response> callback);

    @POST("/api/v1/letters/{id}/untag")
    void untagLetter(@Body JsonObject tags, @Path("id") String letterId, Callback<Response> callback);

    @POST("/api/v1/letters/{id}/like")
    void like(@Path("id") String letterId, Callback<LikeResponse> callback);

    @POST("/api/v1/letters/{id}/unlike")
    void unlike(@Path("id") String letterId, Callback<LikeResponse> callback);

    /**
     * Same endpoint as like, but with the header and a reply parsed into object.Response instead
     * of LikeResponse.
     */
    @POST("/api/v1/letters/{id}/like")
    void likeR(@Header("X-Auth-Token") String authToken, @Path("id") String letterId, Callback<com.velvara.velvara.object.Response> callback);

    @POST("/api/v1/letters/{id}/unlike")
    void unlikeR(@Header("X-Auth-Token") String authToken, @Path("id") String letterId, Callback<com.velvara.velvara.object.Response> callback);

    @POST("/api/v1/letters/{id}/pin")
    void pinR(@Header("X-Auth-Token") String authToken, @Path("id") String letterId, Callback<com.velvara.velvara.object.Response> callback);

    @POST("/api/v1/letters/{id}/unpin")
    void unpinR(@Header("X-Auth-Token") String authToken, @Path("id") String letterId, Callback<com.velvara.velvara.object.Response> callback);

    @GET("/api/v1/letters/{id}/likers")
    void getLikers(@Path("id") String letterId, Callback<List<ShortUser>> callback);

    @GET("/api/v1/letters/{id}/translate")
    void translate(@Path("id") String letterId, @Query("to") String language, Callback<TranslateResponse> callback);

    /**
     * The target language goes in the "to" query parameter; this overload differs from the one
     * above by the header and the reply type.
     */
    @GET("/api/v1/letters/{id}/translate")
    void translate(@Header("X-Auth-Token") String authToken, @Path("id") String letterId, @Query("to") String language, Callback<com.velvara.velvara.object.Response> callback);

    @POST("/api/v1/letters/{id}/move_to_fridge")
    void moveToFridge(@Path("id") String letterId, Callback<Response> callback);

    @POST("/api/v1/letters/{id}/move_to_fridge")
    void moveToFridge(@Header("X-Auth-Token") String authToken, @Path("id") String letterId, Callback<Response> callback);

    @POST("/api/v1/letters/{id}/move_to_shoebox")
    void moveToShoebox(@Path("id") String letterId, Callback<Response> callback);

    @POST("/api/v1/letters/{id}/move_to_shoebox")
    void moveToShoebox(@Header("X-Auth-Token") String authToken, @Path("id") String letterId, Callback<Response> callback);

    @POST("/api/v1/letters/{id}/request_public")
    void requestPublic(@Path("id") String letterId, Callback<Response> callback);

    @POST("/api/v1/letters/{id}/request_public")
    void requestPublic(@Header("X-Auth-Token") String authToken, @Path("id") String letterId, Callback<Response> callback);

    @POST("/api/v1/letters/{id}/approve_public")
    void approvePublic(@Path("id") String letterId, Callback<Response> callback);

    @POST("/api/v1/letters/{id}/approve_public")
    void approvePublic(@Header("X-Auth-Token") String authToken, @Path("id") String letterId, Callback<Response> callback);

    /**
     * Both times are sent as the strings given; DateFormats.ISO_8601 produces the UTC form used
     * for times sent to the server.
     */
    @FormUrlEncoded
    @POST("/api/v1/letters/{id}/reading_time_logs")
    void postReadingTime(@Path("id") String letterId, @Field("started_at") String startedAt, @Field("ended_at") String endedAt, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/api/v1/letters/{id}/comments")
    void addComment(@Path("id") String letterId, @Field("content") String content, Callback<Comment> callback);

    @FormUrlEncoded
    @POST("/api/v1/letters/{id}/comments")
    void addCommentR(@Path("id") String letterId, @Field("content") String content, Callback<com.velvara.velvara.object.Comment> callback);

    /**
     * Both placeholders are filled by name, so the letter id and the comment id cannot be swapped
     * by argument order alone; the caller must pass them as named.
     */
    @DELETE("/api/v1/letters/{letter_id}/comments/{id}")
    void deleteComment(@Path("letter_id") String letterId, @Path("id") String commentId, Callback<Response> callback);

    /**
     * Each map entry becomes one form field; the path carries only the letter id, so anything else
     * the report needs has to travel in the map.
     */
    @FormUrlEncoded
    @POST("/api/v1/letters/{id}/reports")
    void reportComment(@Path("id") String letterId, @FieldMap Map<String, String> options, Callback<Response> callback);

    /*
     * Writing desk uploads and themes
     */
    @Multipart
    @POST("/api/v1/attachments")
    JsonObject cacheAttachment(@Part("image") TypedFile image);

    /**
     * Blocks and returns the reply as a raw JsonObject; the boolean is sent as its own part
     * alongside the image.
     */
    @Multipart
    @POST("/api/v1/signatures")
    JsonObject cacheSignature(@Part("image") TypedFile image, @Part("authentic") boolean authentic);

    /**
     * The only asynchronous upload among the three here; its reply is parsed into a Paper.
     */
    @Multipart
    @POST("/api/v1/papers")
    void cachePaper(@Part("image") TypedFile image, Callback<Paper> callback);

    @GET("/api/v1/themes")
    void getOfficialThemesWithTag(@Query("tag") String tag, Callback<List<Theme>> callback);

    @GET("/api/v1/themes/tags")
    void getThemeTags(Callback<List<String>> callback);

    @FormUrlEncoded
    @POST("/api/v1/stamps/send")
    void sendStamp(@Field("user_id") String userId, @Field("target_ids[]") List<String> targetIds, @Field("stamp_id") String stampId, Callback<Response> callback);

    /*
     * Notifications
     */
    @GET("/api/v1/my/notifications")
    void notifications(@Query("page") int page, Callback<List<com.velvara.velvara.model.Notification>> callback);

    @GET("/api/v1/my/notifications")
    void notificationsR(@Query("page") int page, Callback<List<Notification>> callback);

    @POST("/api/v1/my/notifications/{id}/read")
    void markNotificationAsRead(@Path("id") String notificationId, Callback<Response> callback);

    /**
     * The same request as the overload above, plus the X-Auth-Token header.
     */
    @POST("/api/v1/my/notifications/{id}/read")
    void markNotificationAsRead(@Header("X-Auth-Token") String authToken, @Path("id") String notificationId, Callback<Response> callback);

    @POST("/api/v1/my/notifications/read")
    void markAllNotificationsAsRead(Callback<Response> callback);

    /**
     * Sends no notification id, so every notification is marked in one request; the reply is a raw
     * Response.
     */
    @POST("/api/v1/my/notifications/read")
    void markAllNotificationsAsRead(@Header("X-Auth-Token") String authToken, Callback<Response> callback);

    /*
     * Explore feeds and ads
     */
    @GET("/api/v1/feeds")
    void getFeedCategoriesR(@Query("page") int page, Callback<List<FeedCategory>> callback);

    /**
     * This and the next two filter lists parse into the same FeedCategory type as the main feeds;
     * only the path differs between them.
     */
    @GET("/api/v1/filters/letters")
    void getLetterFiltersR(@Query("page") int page, Callback<List<FeedCategory>> callback);

    @GET("/api/v1/filters/stamps")
    void getStampFiltersR(@Query("page") int page, Callback<List<FeedCategory>> callback);

    @GET("/api/v1/filters/users")
    void getUserFiltersR(@Query("page") int page, Callback<List<FeedCategory>> callback);

    /**
     * One category by id, with its own page parameter for the items inside it.
     */
    @GET("/api/v1/feeds/{id}")
    void getFeedCategoryR(@Path("id") String feedId, @Query("page") int page, Callback<FeedCategory> callback);

    @GET("/api/v1/ads")
    void getAds(@Query("kind") String kind, Callback<List<Ad>> callback);

    /*
     * Search
     */
    @GET("/api/v1/search")
    void searchAll(@Query("q") String query, Callback<SearchResult> callback);

    /**
     * The blocking form of searchAll, for callers already on a background thread.
     */
    @GET("/api/v1/search")
    SearchResult searchResult(@Query("q") String query);

    @GET("/api/v1/search/letters")
    void searchLetter(@QueryMap Map<String, String> options, Callback<List<com.velvara.velvara.model.SearchLetter>> callback);

    /**
     * Same endpoint and map as the asynchronous form above; each map entry becomes a query
     * parameter of its own.
     */
    @GET("/api/v1/search/letters")
    List<com.velvara.velvara.model.SearchLetter> searchLetter(@QueryMap Map<String, String> options);

    /**
     * Sends only q and page, e.g. "rain" and 2 give /api/v1/search/letters?q=rain&page=2, and
     * parses into object.SearchLetter.
     */
    @GET("/api/v1/search/letters")
    List<SearchLetter> searchLetters(@Query("q") String query, @Query("page") int page);

    @GET("/api/v1/search/writers")
    void searchWriter(@QueryMap Map<String, String> options, Callback<List<SearchWriter>> callback);

    @GET("/api/v1/search/writers")
    List<SearchWriter> searchWriter(@QueryMap Map<String, String> options);

    /**
     * Blocking search of writers with just q and page, parsed into the object.SearchWriter type
     * instead of the model one.
     */
    @GET("/api/v1/search/writers")
    List<com.velvara.velvara.object.SearchWriter> searchWriters(@Query("q") String query, @Query("page") int page);
}
