/*
 * Links a dispatch screen to a model of Rx calls that each take a parameter map and emit a Result.
 * The calls fetch order state, garages, nearby user locations and orders by id, publish taxi or
 * rental orders, cancel orders and record log entries. The view draws map content (circle, garage
 * markers, nearby cars, an info window), runs a countdown and shows a keep-waiting dialog. It then
 * moves to order detail or reports a republished order. getOrder lets the presenter read the order
 * the view currently holds.
 */
package com.fenmevan.orderlib.mvp.contract;

import android.app.Activity;
import android.text.SpannableString;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmevan.lib.async.Result;
import com.fenmevan.map_lib.entity.UserLocation;
import com.fenmevan.orderlib.mvp.model.entity.Garage;
import com.fenmevan.orderlib.mvp.model.entity.OrderState;
import com.fenmevan.provider.entityProvider.Order;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface DispatchContract {


    interface View extends IView {
        void showCircle();

        void addGarageMarker(Garage garage);

        /**
         * The countdown length is a whole number of seconds.
         */
        void startCount(int countSecound);

        void toDetail(Order order);

        void changeState(OrderState orderState);

        Order getOrder();

        void republishOrderSuccess(Order order);

        void showLoopCar(List<UserLocation> yuzhuang);

        Activity getActivity();

        void showKeepWaitDialog();

        /**
         * Takes styled text, so the caller builds any spans before passing it.
         */
        void setInfoWindowDes(SpannableString des);
    }


    interface Model extends IModel {

        Observable<Result<OrderState>> getOrderState(Map<String, Object> map);

        Observable<Result<List<Garage>>> getGarage(Map<String, Object> map);

        Observable<Result<OrderState>> cancelOrder(Map<String, Object> map);

        Observable<Result<Order>> getOrderById(Map<String, Object> map);

        Observable<Result<Order>> publishTaxiOrder(Map<String, Object> map);

        Observable<Result<Order>> publishRentOrder(Map<String, Object> map);

        /**
         * Each emitted UserLocation list can be handed straight to showLoopCar.
         */
        Observable<Result<List<UserLocation>>> getNear(Map<String, Object> map);

        Observable<Result<String>> recordDispatchLog(Map<String, Object> map);
    }
}
