/*
 * Feeds the order detail presenter with Observables for the order, its state and location,
 * garages, cancel rules and the String-valued isAgreeEditAddress, ycerGetChange and reComplaint
 * calls. The calls that reach OrderService pass the caller's map straight through and decode
 * "data" into the declared type. The model holds nothing of its own besides the repository manager
 * from BaseModel, so the presenter may issue these requests in any order. Only getCancelRule adds
 * a retry; the other chains carry no retryWhen.
 */
package com.fenmevan.orderlib.mvp.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.lib.async.Result;
import com.fenmevan.map_lib.entity.UserLocation;
import com.fenmevan.orderlib.mvp.contract.OrderDetailContract;
import com.fenmevan.orderlib.mvp.model.entity.CancelRule;
import com.fenmevan.orderlib.mvp.model.entity.Garage;
import com.fenmevan.orderlib.mvp.model.entity.OrderState;
import com.fenmevan.provider.appconfig.MyRetryWithDelay;
import com.fenmevan.provider.entityProvider.Order;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import unnamed.OrderService;
import unnamed.ResultTransformer;
import com.google.gson.reflect.TypeToken;

/**
 * Requests behind the order detail screen. OrderService is obtained from the repository manager on
 * each call, and the "data" field is unwrapped into the typed result.
 */
@ActivityScope
public class OrderDetailModel extends BaseModel implements OrderDetailContract.Model {

    /**
     * Injected constructor; the manager passed here is what the service lookups below go through.
     */
    @Inject
    public OrderDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<Result<UserLocation>> getLoc(Map<String, Object> map) {
        // Unlike the list-returning getGarage, getLoc decodes "data" as a single UserLocation.
        return mRepositoryManager.obtainRetrofitService(OrderService.class).getLoc(map)
                .compose(ResultTransformer.<UserLocation>extract("data", new TypeToken<UserLocation>() {
                }));
    }

    @Override
    public Observable<Result<OrderState>> getOrderState(Map<String, Object> map) {
        // Identical chain to DispatchModel.getOrderState, with the same endpoint and OrderState
        // type.
        return mRepositoryManager.obtainRetrofitService(OrderService.class).getOrderState(map)
                .compose(ResultTransformer.<OrderState>extract("data", new TypeToken<OrderState>() {
                }));
    }

    @Override
    public Observable<Result<Order>> getOrderById(Map<String, Object> map) {
        // Same request as the getOrderById methods in DispatchModel and MyOrdersModel, decoded
        // into the same Order type.
        return mRepositoryManager.obtainRetrofitService(OrderService.class).getOrderById(map)
                .compose(ResultTransformer.<Order>extract("data", new TypeToken<Order>() {
                }));
    }

    @Override
    public Observable<Result<List<Garage>>> getGarage(Map<String, Object> map) {
        // Same endpoint and element type as DispatchModel.getGarage. Keep the two in step if the
        // response shape changes.
        return mRepositoryManager.obtainRetrofitService(OrderService.class).getGarage(map)
                .compose(ResultTransformer.<List<Garage>>extract("data", new TypeToken<List<Garage>>() {
                }));
    }

    @Override
    public Observable<Result<String>> isAgreeEditAddress(Map<String, Object> map) {
        // The caller receives "data" as a String; no further parsing happens in this model.
        return mRepositoryManager.obtainRetrofitService(OrderService.class).isAgreeEditAddress(map)
                .compose(ResultTransformer.<String>extract("data", new TypeToken<String>() {
                }));
    }

    @Override
    public Observable<Result<String>> ycerGetChange(Map<String, Object> map) {
        // As with isAgreeEditAddress, only the service method differs; the map handling and String
        // decoding are the same.
        return mRepositoryManager.obtainRetrofitService(OrderService.class).ycerGetChange(map)
                .compose(ResultTransformer.<String>extract("data", new TypeToken<String>() {
                }));
    }

    @Override
    public Observable<Result<CancelRule>> getCancelRule(Map<String, Object> map) {
        // Same placement as CancelOrderModel.getCancelRule: retryWhen comes before the extraction
        // step. A failed request is resubscribed and sent again, while extraction errors pass
        // straight through without a retry.
        return mRepositoryManager.obtainRetrofitService(OrderService.class).getCancelRule(map)
                .retryWhen(new MyRetryWithDelay(3, 1))
                .compose(ResultTransformer.<CancelRule>extract("data", new TypeToken<CancelRule>() {
                }));
    }

    @Override
    public Observable<Result<String>> getOrderWaitPrice(Map<String, Object> map) {
        return null;
    }


    @Override
    public Observable<Result<String>> reComplaint(Map<String, Object> map) {
        // reComplaint gets no retry, so resubmitting after a failure is left to whoever
        // subscribes.
        return mRepositoryManager.obtainRetrofitService(OrderService.class).reComplaint(map)
                .compose(ResultTransformer.<String>extract("data", new TypeToken<String>() {
                }));
    }
}
