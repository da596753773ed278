/*
 * Declares the wallet's form-encoded POST calls for Retrofit. Each method sends its map as form
 * fields to the named endpoint and yields an RxJava Observable of Result<String>. Nothing goes out
 * until that Observable is subscribed, and each subscription sends the request again. Null keys or
 * values in the map make Retrofit throw rather than send the request. No method has path or query
 * parameters, so anything that picks the account, coupon or record has to travel in the map.
 */
package unnamed;

import com.fenmevan.lib.async.Result;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The wallet's requests: balance, coupons and their uses, coupon packages, top-ups; each reply's data is the raw body, which the models parse. */
public interface WalletApiService {
    /**
     * The path has no leading slash, so it is appended to the base URL's path instead of replacing
     * it; the same holds for every endpoint below.
     */
    @FormUrlEncoded
    @POST("getYcerBalance")
    Observable<Result<String>> getYcerBalance(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getPayConf")
    Observable<Result<String>> getPayConf(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getRedPoint")
    Observable<Result<String>> getRedPoint(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getCouponList")
    Observable<Result<String>> getCouponList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("loadAllCoupon")
    Observable<Result<String>> loadAllCoupon(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("loadUseCoupons")
    Observable<Result<String>> loadUseCoupons(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("bindCoupon")
    Observable<Result<String>> bindCoupon(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getCouponSerialList")
    Observable<Result<String>> getCouponSerialList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getOrderBySerial")
    Observable<Result<String>> getOrderBySerial(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getCouponPackageList")
    Observable<Result<String>> getCouponPackageList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getCouponPackageHistory")
    Observable<Result<String>> getCouponPackageHistory(@FieldMap Map<String, Object> params);

    /**
     * The paying step only receives this order's body here; the models decide how it is parsed and
     * used.
     */
    @FormUrlEncoded
    @POST("createPayOrder")
    Observable<Result<String>> createPayOrder(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getRechargeMoneyList")
    Observable<Result<String>> getRechargeMoneyList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("recharge")
    Observable<Result<String>> recharge(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getRechargeHistory")
    Observable<Result<String>> getRechargeHistory(@FieldMap Map<String, Object> params);

    /**
     * Like the others, it returns the raw body, so success has to be read from the Result by the
     * caller.
     */
    @FormUrlEncoded
    @POST("deleteRechargeHistory")
    Observable<Result<String>> deleteRechargeHistory(@FieldMap Map<String, Object> params);
}
