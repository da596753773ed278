/*
 * Pairs a Model that fetches a price estimate as a raw String in a Result with a View. The View is
 * given either the split-out figures with a JSONArray detail list, or a failure message.
 */
package com.fenmevan.main_lib.mvp.contract;

import com.fenmevan.lib.async.Result;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import io.reactivex.Observable;
import java.util.Map;
import org.json.JSONArray;

/** What the GalleryPrice screen and its data layer offer each other. */
public interface GalleryPriceContract {
    interface View extends IView {
        void getFutureSuccess(String totalPrice, String total, double discount, String des, JSONArray detail);
        void getFutureFailed(String msg);
    }

    interface Model extends IModel {
        Observable<Result<String>> getFuturePrice(Map<String, Object> params);
    }
}
