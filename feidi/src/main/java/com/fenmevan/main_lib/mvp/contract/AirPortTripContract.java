/*
 * Declares both sides of the airport-trip screen. The Model's three calls each take a parameter
 * map and return an RxJava Observable of Result. The View receives flight info, a price estimate
 * or a sent order's id and state, and is told when the flight lookup or the price fails.
 * Result.isSuccess treats code 0 as success.
 */
package com.fenmevan.main_lib.mvp.contract;

import android.content.Context;
import com.fenmevan.lib.async.Result;
import com.fenmevan.main_lib.mvp.model.entity.PlaneInfo;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.entityProvider.STATE;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import io.reactivex.Observable;
import java.util.Map;

/** What the AirPortTrip screen and its data layer offer each other. */
public interface AirPortTripContract {
    interface View extends IView {
        void getPlaneInfoSuccess(PlaneInfo planeInfo);
        void getPlaneInfoFailed();
        void getFutureSuccess(String price, String priceDesc, double couponMoney, String detail);
        void getFutureFailed(String message);
        void sendRentOrderSuccess(String orderId, STATE orderState);
        Context getMyContext();
    }

    interface Model extends IModel {
        Observable<Result<PlaneInfo>> getPlaneInfo(Map<String, Object> params);
        /**
         * The estimate comes back as a raw String inside Result, so it has to be split into the
         * View's price, description, coupon amount and detail before getFutureSuccess is called.
         */
        Observable<Result<String>> getFuturePrice(Map<String, Object> params);
        Observable<Result<Order>> sendAirRentOrder(Map<String, Object> params);
    }
}
