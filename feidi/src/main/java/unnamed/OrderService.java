/*
 * Retrofit declarations for the order screens. Each method sends a form-encoded POST to the
 * relative path in its annotation, resolved against the base URL of the Retrofit instance, with
 * every map entry sent as a form field. Calls are cold: nothing is sent until the returned
 * Observable is subscribed, and each new subscription sends the request again. Replies are Result
 * objects carrying String data, so callers do the parsing into entities.
 */
package unnamed;

import com.fenmevan.lib.async.Result;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The order screens' requests (dispatch, trip, orders list, cancel, driver, complaints), each a form post named as its method; every reply's data is the raw body. */
public interface OrderService {
    /**
     * FieldMap rejects a null key or a null value with an exception when the request is built, so
     * params must hold no nulls. Other values become strings through the converter, which by
     * default uses toString.
     */
    @FormUrlEncoded
    @POST("cancelOrder")
    Observable<Result<String>> cancelOrder(@FieldMap Map<String, Object> params);

    /**
     * Retrofit builds one handler per method on its first call and caches it, so each endpoint
     * here has its own declaration.
     */
    @FormUrlEncoded
    @POST("checkReComplaint")
    Observable<Result<String>> checkReComplaint(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("checkSubscriptonMoney")
    Observable<Result<String>> checkSubscriptonMoney(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("delOrderByYcer")
    Observable<Result<String>> delOrderByYcer(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("editVirtualnumber")
    Observable<Result<String>> editVirtualnumber(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("evalOrderByYcer")
    Observable<Result<String>> evalOrderByYcer(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getCancelRule")
    Observable<Result<String>> getCancelRule(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getComplaintList")
    Observable<Result<String>> getComplaintList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getEvaluate")
    Observable<Result<String>> getEvaluate(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getGarage")
    Observable<Result<String>> getGarage(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getLoc")
    Observable<Result<String>> getLoc(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getMapPoint")
    Observable<Result<String>> getMapPoint(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getMyOrderByYcer")
    Observable<Result<String>> getMyOrderByYcer(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getNear")
    Observable<Result<String>> getNear(@FieldMap Map<String, Object> params);

    /**
     * PayApiService declares the same path with the same signature. Which server each one reaches
     * depends on the base URL of the Retrofit instance that created that service.
     */
    @FormUrlEncoded
    @POST("getOrderById")
    Observable<Result<String>> getOrderById(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getOrderInfo")
    Observable<Result<String>> getOrderInfo(@FieldMap Map<String, Object> params);

    /**
     * PayApiService declares this path too; keep both declarations in step if the endpoint's
     * fields change.
     */
    @FormUrlEncoded
    @POST("getOrderPrice")
    Observable<Result<String>> getOrderPrice(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getOrderState")
    Observable<Result<String>> getOrderState(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getPriceStr")
    Observable<Result<String>> getPriceStr(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getTaxiTcerById")
    Observable<Result<String>> getTaxiTcerById(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getTcerById")
    Observable<Result<String>> getTcerById(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getTcerInfoByOrderId")
    Observable<Result<String>> getTcerInfoByOrderId(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getUrgency")
    Observable<Result<String>> getUrgency(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getvirtualnumber")
    Observable<Result<String>> getvirtualnumber(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("isAgreeEditAddress")
    Observable<Result<String>> isAgreeEditAddress(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("publishRentOrder")
    Observable<Result<String>> publishRentOrder(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("publishTaxiOrder")
    Observable<Result<String>> publishTaxiOrder(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("reComplaint")
    Observable<Result<String>> reComplaint(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("recordDispatchLog")
    Observable<Result<String>> recordDispatchLog(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("saveComplaint")
    Observable<Result<String>> saveComplaint(@FieldMap Map<String, Object> params);

    /**
     * Like every method here, it takes the whole request as a map, so the compiler cannot check
     * which fields the server expects.
     */
    @FormUrlEncoded
    @POST("shareTrip")
    Observable<Result<String>> shareTrip(@FieldMap Map<String, Object> params);

    /**
     * Result is the body type here, so the Observable signals an HttpException for a non-2xx reply
     * and an IOException for a network failure instead of emitting them as values.
     */
    @FormUrlEncoded
    @POST("ycerGetChange")
    Observable<Result<String>> ycerGetChange(@FieldMap Map<String, Object> params);
}
