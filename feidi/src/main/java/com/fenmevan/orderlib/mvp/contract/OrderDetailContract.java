/*
 * Connects an order detail view to a model of Rx calls that each take a parameter map and emit a
 * Result. Through them the presenter loads the order, its state, location, garages and cancel
 * rule. It also files a complaint, reads the waiting price and sends two requests about a change,
 * one an address edit. The view gets the location with a time span, garage markers, a cancel-rule
 * message styled as Spanned with the order STATE, and a request to edit the destination. saveCache
 * stores the order together with its taxi flag.
 */
package com.fenmevan.orderlib.mvp.contract;

import android.app.Activity;
import android.text.Spanned;

import com.amap.api.maps.model.LatLng;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmevan.lib.async.Result;
import com.fenmevan.map_lib.entity.UserLocation;
import com.fenmevan.orderlib.mvp.model.entity.CancelRule;
import com.fenmevan.orderlib.mvp.model.entity.Garage;
import com.fenmevan.orderlib.mvp.model.entity.OrderState;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.entityProvider.STATE;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface OrderDetailContract {

    interface View extends IView {


        /**
         * Receives both the raw UserLocation and a LatLng for the map, plus a time span as a long.
         */
        void getLocSuccess(long span, LatLng latLng, UserLocation location);

        void addGarageMarker(Garage garage);


        void saveCache(Order order, boolean isTaxi);



        /**
         * Carries the new point, its text address, the order id and an end price, with price and
         * id as longs.
         */
        void editAddress(LatLng latLng, String address, long orderId, long endPrice);

        Order getOrder();

        void showCancelRuleMsg(Spanned msg, STATE state);

        Activity getActivity();
    }


    interface Model extends IModel {

        Observable<Result<List<Garage>>> getGarage(Map<String, Object> map);

        Observable<Result<Order>> getOrderById(Map<String, Object> map);

        Observable<Result<UserLocation>> getLoc(Map<String, Object> map);

        Observable<Result<OrderState>> getOrderState(Map<String, Object> map);

        Observable<Result<CancelRule>> getCancelRule(Map<String, Object> map);

        Observable<Result<String>> reComplaint(Map<String, Object> map);


        Observable<Result<String>> getOrderWaitPrice(Map<String, Object> map);

        Observable<Result<String>> ycerGetChange(Map<String, Object> map);

        /**
         * Returns only a String result, so the caller reads the agree or refuse outcome from that
         * payload.
         */
        Observable<Result<String>> isAgreeEditAddress(Map<String, Object> map);
    }
}
