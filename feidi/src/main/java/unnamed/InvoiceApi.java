/*
 * Retrofit interface for the invoice calls: each parameter map goes out as the fields of a form
 * body to a path relative to the Retrofit instance's base URL, and a call runs only when its
 * Observable is subscribed.
 */
package unnamed;

import com.fenmevan.lib.async.Result;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The electronic invoice requests, each a form post named as its method; every reply's data is the raw body. */
public interface InvoiceApi {
    /**
     * Map keys become field names as given; Retrofit throws on a null key or value instead of
     * sending.
     */
    @FormUrlEncoded
    @POST("queryInvoiceList")
    Observable<Result<String>> queryInvoiceList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("queryLastInvoiceDetail")
    Observable<Result<String>> queryLastInvoiceDetail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("makeInvoice")
    Observable<Result<String>> makeInvoice(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("queryElectronicInvoiceHistory")
    Observable<Result<String>> queryElectronicInvoiceHistory(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("queryInvoiceJourney")
    Observable<Result<String>> queryInvoiceJourney(@FieldMap Map<String, Object> params);
}
