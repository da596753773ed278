/*
 * Maps a request failure to a short Chinese message by exception type, checked in order:
 * unreachable network, timeout, HTTP status, parse failure, else unknown. As the framework's
 * ResponseErrorListener it only logs that message with the throwable. isNetError groups the
 * unreachable and timeout cases.
 */
package unnamed;

import android.content.Context;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;
import retrofit2.HttpException;
import timber.log.Timber;

/** Turns a failed request's exception into the message the passenger reads. */
public class ErrorCodeUtils implements ResponseErrorListener {

    @Override
    public void handleResponseError(Context context, Throwable t) {
        Timber.tag("ErrorCodeUtils").w(t, getErrorMessage(t));
    }

    public static String getErrorMessage(Throwable t) {
        if (t instanceof UnknownHostException || t instanceof ConnectException) {
            return "网络不可用";
        } else if (t instanceof SocketTimeoutException) {
            return "请求网络超时";
        } else if (t instanceof HttpException) {
            // The HTTP status is appended, so a 502 reply reads 服务器错误 502.
            return "服务器错误 " + ((HttpException) t).code();
        } else if (t instanceof JsonParseException || t instanceof JSONException) {
            return "数据解析错误";
        }
        // Any other throwable ends here, null included, since instanceof is false for null.
        return "未知错误";
    }

    /** The request did not reach the server (no network, or no answer in time). */
    public static boolean isNetError(Throwable t) {
        return t instanceof UnknownHostException || t instanceof ConnectException || t instanceof SocketTimeoutException;
    }
}
