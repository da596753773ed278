/*
 * Retrofit declarations for the pay screens. Each method sends a form-encoded POST of its map to
 * the relative path in its annotation, resolved against the base URL of the Retrofit instance, and
 * nothing is sent until the returned Observable is subscribed. Map keys and values must not be
 * null, since Retrofit rejects them when building the request; values become strings through the
 * converter, by default toString.
 */
package unnamed;

import com.fenmevan.lib.async.Result;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/** Paying for an order: pay modes, balance, coupons, the fare with a coupon, and the pay orders of each mode; each reply's data is the raw body, which the models parse. */
public interface PayApiService {
    @FormUrlEncoded
    @POST("getPayConf")
    Observable<Result<String>> getPayConf(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getYcerBalance")
    Observable<Result<String>> getYcerBalance(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("loadCoupon")
    Observable<Result<String>> loadCoupon(@FieldMap Map<String, Object> params);

    /**
     * Shares its path with OrderService.getOrderById; the endpoint reached depends only on which
     * Retrofit instance built each service.
     */
    @FormUrlEncoded
    @POST("getOrderById")
    Observable<Result<String>> getOrderById(@FieldMap Map<String, Object> params);

    /**
     * getOrderPrice and getTaxiOrderPrice are separate paths, and choosing between them is up to
     * the caller.
     */
    @FormUrlEncoded
    @POST("getOrderPrice")
    Observable<Result<String>> getOrderPrice(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getTaxiOrderPrice")
    Observable<Result<String>> getTaxiOrderPrice(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getOrderPriceDetail")
    Observable<Result<String>> getOrderPriceDetail(@FieldMap Map<String, Object> params);

    /**
     * Each create method reaches its own path, and their signatures match, so the compiler cannot
     * catch a call to the wrong one.
     */
    @FormUrlEncoded
    @POST("createTaxiPayInfo")
    Observable<Result<String>> createTaxiPayInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("createRentPayInfo")
    Observable<Result<String>> createRentPayInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("createBreakPayInfo")
    Observable<Result<String>> createBreakPayInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("createDepositPayInfo")
    Observable<Result<String>> createDepositPayInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("delOrderPay")
    Observable<Result<String>> delOrderPay(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("delDepositPay")
    Observable<Result<String>> delDepositPay(@FieldMap Map<String, Object> params);

    /** A balance payment posted to the path the caller names. */
    @FormUrlEncoded
    @POST
    Observable<Result<String>> toLeftMoneyPay(@Url String api, @FieldMap Map<String, Object> params);
}
