/*
 * Retrofit interface for the app's server: each method becomes one request to its annotated path,
 * resolved against the Retrofit base URL, and the returned Observable sends nothing until it is
 * subscribed. Form posts take all their fields from the caller's map, since the interface fixes no
 * field names; two uploads take prebuilt multipart parts, and one streaming GET fetches any full
 * URL.
 */
package unnamed;

import com.fenmevan.lib.async.Result;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/** The main screen's requests, each a form post named as its method; every reply's data is the raw body. */
public interface ApiService {
    @FormUrlEncoded
    @POST("addCommonAddress")
    Observable<Result<String>> addCommonAddress(@FieldMap Map<String, Object> params);

    /**
     * Each subscription sends the request again, so resubscribing or adding a retry operator
     * repeats the post: if retried once, addPassenger is sent twice.
     */
    @FormUrlEncoded
    @POST("addPassenger")
    Observable<Result<String>> addPassenger(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("bindPushId")
    Observable<Result<String>> bindPushId(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("cancelOrder")
    Observable<Result<String>> cancelOrder(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("checkAppList")
    Observable<Result<String>> checkAppList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("checkVersion")
    Observable<Result<String>> checkVersion(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("checkDeposit")
    Observable<Result<String>> checkDeposit(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("delCommonAddress")
    Observable<Result<String>> delCommonAddress(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("delPassenger")
    Observable<Result<String>> delPassenger(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("editUser")
    Observable<Result<String>> editUser(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getAppConfig")
    Observable<Result<String>> getAppConfig(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getCarType")
    Observable<Result<String>> getCarType(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getCityId")
    Observable<Result<String>> getCityId(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getCityList")
    Observable<Result<String>> getCityList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getCommonAddress")
    Observable<Result<String>> getCommonAddress(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getCurrentOrderByYcer")
    Observable<Result<String>> getCurrentOrderByYcer(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getFuturePrice")
    Observable<Result<String>> getFuturePrice(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getNear")
    Observable<Result<String>> getNear(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getNewAdvert")
    Observable<Result<String>> getNewAdvert(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getOrderById")
    Observable<Result<String>> getOrderById(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getPassenger")
    Observable<Result<String>> getPassenger(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getPassengerWords")
    Observable<Result<String>> getPassengerWords(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getPlaneInfo")
    Observable<Result<String>> getPlaneInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getPlaneStation")
    Observable<Result<String>> getPlaneStation(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getRecommends")
    Observable<Result<String>> getRecommends(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getRentPop")
    Observable<Result<String>> getRentPop(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getSlideAdForCity")
    Observable<Result<String>> getSlideAdForCity(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getStrategy")
    Observable<Result<String>> getStrategy(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("initUserData")
    Observable<Result<String>> initUserData(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("loadHistoryAddress")
    Observable<Result<String>> loadHistoryAddress(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("queryOrderState")
    Observable<Result<String>> queryOrderState(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sendMsgByChangeMobile")
    Observable<Result<String>> sendMsgByChangeMobile(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sendOrder")
    Observable<Result<String>> sendOrder(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sendTaxiOrder")
    Observable<Result<String>> sendTaxiOrder(@FieldMap Map<String, Object> params);

    /**
     * This is a form post like the rest, so the log travels URL-encoded in the map, not as a file
     * part.
     */
    @FormUrlEncoded
    @POST("uploadDetectionLog")
    Observable<Result<String>> uploadDetectionLog(@FieldMap Map<String, Object> params);

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

    @Multipart
    @POST("uploadHeader")
    Observable<Result<String>> uploadHeader(@Part List<MultipartBody.Part> parts);

    // ---- More, emergency contacts, feedback and the alarm ----

    @FormUrlEncoded
    @POST("getUrgency")
    Observable<Result<String>> getUrgency(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("addUrgency")
    Observable<Result<String>> addUrgency(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("delUrgency")
    Observable<Result<String>> delUrgency(@FieldMap Map<String, Object> params);

    /**
     * The same part rules apply as for uploadHeader; an empty list fails when the request is
     * built, since OkHttp needs at least one part for a multipart body.
     */
    @Multipart
    @POST("uploadFeedBack")
    Observable<Result<String>> uploadFeedBack(@Part List<MultipartBody.Part> parts);

    @FormUrlEncoded
    @POST("sendContent")
    Observable<Result<String>> sendContent(@FieldMap Map<String, Object> params);

    /**
     * The location goes as ordinary form fields; the caller chooses the field names and values.
     */
    @FormUrlEncoded
    @POST("uploadAlarmLocation")
    Observable<Result<String>> uploadAlarmLocation(@FieldMap Map<String, Object> params);
}
