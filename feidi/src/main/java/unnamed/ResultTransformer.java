package unnamed;

import android.app.Activity;

import com.fenmevan.common.MiuBaseApp;
import com.fenmevan.lib.async.Result;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.ArmsUtils;

import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rx_cache2.Reply;
import io.rx_cache2.Source;

/**
 * The app's stream steps, under each name its callers use.
 * <p>
 * View steps run the work on the io scheduler and deliver it on the main thread, showing the view's
 * loading indicator meanwhile when asked. Parse steps read a reply whose data is the server's raw
 * body, {"error": code, "msg": message, key: data}, into a Result whose data is the key's value as
 * the named type (a String keeps an object's JSON text).
 */
public class ResultTransformer {

    // ---- view steps ----

    public static <T> ObservableTransformer<T, T> transform(final IView view, final boolean showLoading) {
        return upstream -> {
            Observable<T> o = upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            if (!showLoading || view == null) {
                return o;
            }
            return o.doOnSubscribe(d -> view.showLoading())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .doFinally(view::hideLoading);
        };
    }

    public static <T> ObservableTransformer<T, T> transform(IView view) {
        return transform(view, true);
    }

    public static <T> ObservableTransformer<T, T> bindView(IView view, boolean showLoading) {
        return transform(view, showLoading);
    }

    public static <T> ObservableTransformer<T, T> withLoading(IView view, boolean showLoading) {
        return transform(view, showLoading);
    }

    public static <T> ObservableTransformer<T, T> transformSilent(IView view, boolean showLoading) {
        return transform(view, showLoading);
    }

    public static <T> ObservableTransformer<T, T> transformDefault(IView view) {
        return transform(view);
    }

    public static <T> ObservableTransformer<T, T> bind(IView view) {
        return transform(view);
    }

    public static <T> ObservableTransformer<Result<T>, Result<T>> forView(IView view, boolean showLoading) {
        return transform(view, showLoading);
    }

    // ---- parse steps (upstream: a Result holding the raw body, typed or raw) ----

    public static <T> ObservableTransformer<Result, Result<T>> parse(final String key, final TypeToken<T> type) {
        return upstream -> upstream.map(raw -> ResultTransformer.<T>read(raw, key, type.getType()));
    }

    public static <T> ObservableTransformer<Result, Result<T>> transformer(String key, TypeToken<T> type) {
        return parse(key, type);
    }

    public static <T> ObservableTransformer<Result, Result<T>> transform(String key, TypeToken<T> type) {
        return parse(key, type);
    }

    public static <T> ObservableTransformer<Result, Result<T>> transformData(String key, TypeToken<T> type) {
        return parse(key, type);
    }

    public static <T> ObservableTransformer<Result, Result<T>> extractData(String key, TypeToken<T> type) {
        return parse(key, type);
    }

    public static <T> ObservableTransformer<Result, Result<T>> of(String key, TypeToken<T> type) {
        return parse(key, type);
    }

    /**
     * Reads a reply of the cache that was loaded with loader: its data parsed as {@link #parse} does,
     * marked CLOUD when the loader fetched it just now and DISK when it was kept from before.
     */
    public static <T> ObservableTransformer<Reply<Result<String>>, Result<T>> parseCached(
            Observable<?> loader, final TypeToken<T> type) {
        return upstream -> upstream.map(reply -> {
            Result<T> result = ResultTransformer.<T>read(reply.getData(), "data", type.getType());
            result.setSource(reply.getSource() == Source.CLOUD ? Result.Source.CLOUD : Result.Source.DISK);
            return result;
        });
    }

    static <T> Result<T> read(Result<?> raw, String key, Type type) {
        Result<T> result = new Result<>();
        result.setSource(raw.getSource());
        result.setError(raw.getError());
        result.setCode(raw.getCode());
        result.setMessage(raw.getMessage());
        String body = (String) raw.getData();
        if (body == null || body.isEmpty()) {
            if (result.isSuccess()) result.setCode(-1);
            return result;
        }
        JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
        JsonElement code = reply.has("error") ? reply.get("error") : reply.get("code");
        result.setCode(code == null || code.isJsonNull() ? 0 : code.getAsInt());
        JsonElement message = reply.has("msg") ? reply.get("msg") : reply.get("message");
        result.setMessage(message == null || message.isJsonNull() ? "" : message.getAsString());
        JsonElement data = reply.get(key);
        if (data == null || data.isJsonNull()) {
            return result;
        }
        if (type == String.class) {
            result.setData(cast(data.isJsonPrimitive() ? data.getAsString() : data.toString()));
            return result;
        }
        // a reply may carry its data as JSON text
        if (data.isJsonPrimitive() && data.getAsJsonPrimitive().isString()) {
            data = JsonParser.parseString(data.getAsString());
        }
        Gson gson = ArmsUtils.obtainAppComponentFromContext(MiuBaseApp.self).gson();
        result.setData(gson.<T>fromJson(data, type));
        return result;
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object value) {
        return (T) value;
    }

    public static <T> ObservableTransformer<Result, Result<T>> parseField(String key, TypeToken<T> type) {
        return parse(key, type);
    }

    /** The view step for a stream of any type: callers name either the item's type or its Result's data type. */
    @SuppressWarnings("rawtypes")
    public static <T> ObservableTransformer transformWithLoading(IView view, boolean showLoading) {
        return transform(view, showLoading);
    }

    public static <T> ObservableTransformer<T, T> bind(IView view, boolean showLoading) {
        return transform(view, showLoading);
    }

    public static <T> ObservableTransformer<Result<T>, Result<T>> withView(IView view) {
        return transform(view);
    }

    public static <T> ObservableTransformer<Result<T>, Result<T>> handle(IView view) {
        return transform(view);
    }

    public static <T> ObservableTransformer<Result<T>, Result<T>> handleWithLoading(IView view, boolean showLoading) {
        return transform(view, showLoading);
    }

    public static <T> ObservableTransformer<Result, Result<T>> parseData(String key, TypeToken<T> type) {
        return parse(key, type);
    }

    public static <T> ObservableTransformer<Result, Result<T>> extract(String key, TypeToken<T> type) {
        return parse(key, type);
    }

    public static <T> ObservableTransformer<Result<T>, Result<T>> forView(IView view) {
        return transform(view, true);
    }

    public static <T> ObservableTransformer<T, T> forViewWithLoading(IView view, boolean showLoading) {
        return transform(view, showLoading);
    }

    public static <T> ObservableTransformer<Result, Result<T>> create(String key, TypeToken<T> type) {
        return parse(key, type);
    }

    public static <T> ObservableTransformer<T, T> transformWithProgress(IView view, boolean showLoading) {
        return transform(view, showLoading);
    }

    public static <T> ObservableTransformer<T, T> applySchedulers(IView view, boolean showLoading) {
        return transform(view, showLoading);
    }

    /** The view step, bound to the screen's life: nothing reaches a screen that is destroyed. */
    public static <T> ObservableTransformer<T, T> bindLifecycle(IView view, boolean showLoading) {
        return upstream -> upstream.compose(ResultTransformer.<T>transform(view, showLoading))
                .filter(item -> !(view instanceof Activity) || !((Activity) view).isDestroyed());
    }

    /** The view step for a stream of any type, as {@link #transformWithLoading}. */
    @SuppressWarnings("rawtypes")
    public static <T> ObservableTransformer of(IView view, boolean showLoading) {
        return transform(view, showLoading);
    }

    @SuppressWarnings("rawtypes")
    public static <T> ObservableTransformer of(IView view) {
        return transform(view);
    }
}
