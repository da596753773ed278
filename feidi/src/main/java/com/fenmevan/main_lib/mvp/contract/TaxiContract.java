/*
 * Pairs a Model that sends a taxi order as an Observable of Result of Order with a View. The View
 * is told the new order's id and state, and it reports its bottom panel height.
 */
package com.fenmevan.main_lib.mvp.contract;

import com.fenmevan.lib.async.Result;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.entityProvider.STATE;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import io.reactivex.Observable;
import java.util.Map;

/** What the Taxi screen and its data layer offer each other. */
public interface TaxiContract {
    interface View extends IView {
        void sendTaxiOrderSuccess(String order_id, STATE state);
        int getBottomHeight();
    }

    interface Model extends IModel {
        Observable<Result<Order>> sendTaxiOrder(Map<String, Object> params);
    }
}
