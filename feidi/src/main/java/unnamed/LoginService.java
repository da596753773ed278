/*
 * Retrofit interface for sign-in and account calls: all but one send their parameter map as form
 * fields to a path relative to the base URL. The exception is the WeChat token call, a GET whose
 * parameters go into the query string and which carries a Domain-Name header. Every call runs only
 * when its Observable is subscribed.
 */
package unnamed;

import com.fenmevan.lib.async.Result;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/** Login, registration, passwords and the mobile: form posts named as their methods; every reply's data is the raw body. */
public interface LoginService {
    /**
     * Map keys become field names as given; Retrofit throws on a null key or value instead of
     * sending.
     */
    @FormUrlEncoded
    @POST("getVerificationCodeAndJudgeMobile")
    Observable<Result<String>> getVerificationCodeAndJudgeMobile(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("validate")
    Observable<Result<String>> validate(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("passwordLogin")
    Observable<Result<String>> passwordLogin(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getUserVerificationCode")
    Observable<Result<String>> getUserVerificationCode(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("verifyUserVerificationCode")
    Observable<Result<String>> verifyUserVerificationCode(@FieldMap Map<String, Object> params);

    /**
     * setPwdById and setPwdByMobile differ only in path; which account is meant depends on the
     * fields the caller puts in the map.
     */
    @FormUrlEncoded
    @POST("setPwdById")
    Observable<Result<String>> setPwdById(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("setPwdByMobile")
    Observable<Result<String>> setPwdByMobile(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("verifyOldPassword")
    Observable<Result<String>> verifyOldPassword(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("changePassword")
    Observable<Result<String>> changePassword(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sendMsgByBindThirdId")
    Observable<Result<String>> sendMsgByBindThirdId(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("loginByThirdId")
    Observable<Result<String>> loginByThirdId(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sendMsgByChangeMobile")
    Observable<Result<String>> sendMsgByChangeMobile(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("changeMobile")
    Observable<Result<String>> changeMobile(@FieldMap Map<String, Object> params);

    /** WeChat's own server: a login code for the account's openid. */
    @Headers("Domain-Name: wx_login_access_login")
    @GET("sns/oauth2/access_token")
    Observable<Result<String>> getWxAccessToken(@QueryMap Map<String, Object> params);
}
