/*
 * Declares the rent screen's contract. The Model fetches a price string, sends an order and loads
 * a city's price config for a pop-up. The View shows the price, the pop-up text or the sent
 * order's id and state.
 */
package com.fenmevan.main_lib.mvp.contract;

import android.app.Activity;
import com.fenmevan.lib.async.Result;
import com.fenmevan.main_lib.mvp.model.entity.CityPriceCfgInfo;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.entityProvider.STATE;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import io.reactivex.Observable;
import java.util.Map;

/** What the Rent screen and its data layer offer each other. */
public interface RentContract {
    interface View extends IView {
        Activity getMyContext();
        void getFutureSuccess(String price, String priceDesc, double delta, String detail);
        void getFutureFailed(String msg);
        void sendRentOrderSuccess(String orderId, STATE orderState);
        void setPopText(String text);
        int getBottomHeight();
    }

    interface Model extends IModel {
        /**
         * As in the other price calls, the estimate arrives as an unparsed String in the Result.
         */
        Observable<Result<String>> getFuturePrice(Map<String, Object> params);
        Observable<Result<Order>> sendRentOrder(Map<String, Object> params);
        Observable<Result<CityPriceCfgInfo>> getRentPop(Map<String, Object> params);
    }
}
