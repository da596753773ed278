/*
 * Retrofit interface for the splash's requests. Five form-encoded POSTs take caller-built field
 * maps and resolve against the client's base URL, and one GET fetches a full URL.
 */
package unnamed;

import com.fenmevan.lib.async.Result;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/** The splash's requests; each reply's data is the raw body, which the models parse. */
public interface SplashService {
    @FormUrlEncoded
    @POST("getCityByIp")
    Observable<Result<String>> getCityByIp(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("downloadAd")
    Observable<Result<String>> downloadAd(@FieldMap Map<String, Object> params);

    /**
     * Streaming leaves the ad file's body unbuffered, so the caller reads it from the stream and
     * must close it.
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadAdFile(@Url String url);

    @FormUrlEncoded
    @POST("getAppConfig")
    Observable<Result<String>> getAppConfig(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getCityList")
    Observable<Result<String>> getCityList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getNavAdForCity")
    Observable<Result<String>> getNavAdForCity(@FieldMap Map<String, Object> params);
}
