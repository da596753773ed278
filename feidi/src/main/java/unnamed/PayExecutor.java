package unnamed;

import com.fenmevan.paysdk.entity.OnlinePayInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Pays a pay order through a pay mode off the main thread and hands the answer (null if it failed) to the callback on it. */
public class PayExecutor {

    @SuppressWarnings("unchecked")
    public static <T> void execute(final PayProcessor processor, final OnlinePayInfo info, final PayCallback<T> callback) {
        Observable.fromCallable(() -> processor.pay(info))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> {
                    callback.onResult((T) answer);
                    callback.onPayResult((T) answer);
                }, error -> {
                    // A pay mode that failed answers null, which the callers read as not paid.
                    error.printStackTrace();
                    callback.onResult(null);
                    callback.onPayResult(null);
                });
    }
}
