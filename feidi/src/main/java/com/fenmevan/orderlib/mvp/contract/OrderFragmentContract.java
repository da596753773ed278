/*
 * Links an in-progress order fragment to a model of Rx calls that each take a parameter map. Some
 * calls also take a taxi flag, which selects the taxi or non-taxi request. The model covers
 * urgency help, evaluation, driver info, order reload, virtual phone numbers, trip sharing,
 * deposit deduction, and order info or pricing returned as OrderPriceContent. The view refreshes
 * with a new Order and shows the driver's details. It also displays evaluation, deposit and price
 * results and opens the SOS flow. getBottomHeight exposes the height of the view's bottom area to
 * the presenter.
 */
package com.fenmevan.orderlib.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmevan.lib.async.Result;
import com.fenmevan.orderlib.mvp.model.entity.EvaluateContent;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.entityProvider.OrderPriceContent;

import io.reactivex.Observable;

import java.util.Map;

public interface OrderFragmentContract {
    interface View extends IView {

        void update(Order order);

        void toSos();

        void showTotalReal(String giveUpPriceReal);

        /**
         * All seven driver fields arrive as Strings, including the seconds value, so the view
         * formats them itself.
         */
        void getDriverInfoSuccess(String driverHead, String images, String driverName, String driverPhone, String carType, String carNum, String getGoodSeconds);

        void showEvaluate(Order order);

        void getEvaluateSuccess();

        void onTaxiGetPriceSuccess();

        /**
         * Passes back an int state so the view can tell which evaluation outcome occurred.
         */
        void submitEvaluateSuccess(int state);

        Activity getMyActivity();

        /**
         * The deposit amount is a String and matters only when isNeedDeposit is true.
         */
        void showDepositDialog(boolean isNeedDeposit, String deposit);

        int getBottomHeight();
    }

    interface Model extends IModel {
        Observable<Result<String>> getUrgency(Map<String, Object> params);

        Observable<Result<EvaluateContent>> getEvaluate(Map<String, Object> params);

        Observable<Result<String>> evalOrderByYcer(Map<String, Object> params);

        /**
         * This call and the two taxi-flagged calls below share one shape and differ only in the
         * request they stand for.
         */
        Observable<Result<String>> getTcerInfoByOrderId(Map<String, Object> map, boolean isTaxi);

        Observable<Result<String>> getTcerById(Map<String, Object> params, boolean isTaxi);

        Observable<Result<Order>> getOrderById(Map<String, Object> params);

        Observable<Result<String>> editVirtualnumber(Map<String, Object> params);

        Observable<Result<String>> getvirtualnumber(Map<String, Object> params);


        Observable<Result<String>> shareTrip(Map<String, Object> map);

        Observable<Result<String>> depositOrderDeductPrice(Map<String, Object> params);

        Observable<Result<String>> getTaxiTcerById(Map<String, Object> params, boolean isTaxi);

        /**
         * This call and getOrderPrice both emit OrderPriceContent, so one view update can serve
         * either result.
         */
        Observable<Result<OrderPriceContent>> getOrderInfo(Map<String, Object> params);

        Observable<Result<OrderPriceContent>> getOrderPrice(Map<String, Object> params);
    }
}
