/*
 * Gives the dispatch presenter Observables for the user locations from getNear, garages, order
 * state, cancelling, fetching an order by id, logging the dispatch and publishing rent or taxi
 * orders. Each method passes its parameter map unchanged to the OrderService method of the same
 * name and returns the resulting chain; compose only adds an operator and sends nothing by itself.
 * The model keeps no state apart from the repository manager held by BaseModel, so no call depends
 * on another having run first. None of these chains carries a retryWhen, so this model never
 * resends a failed request.
 */
package com.fenmevan.orderlib.mvp.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.lib.async.Result;
import com.fenmevan.map_lib.entity.UserLocation;
import com.fenmevan.orderlib.mvp.contract.DispatchContract;
import com.fenmevan.orderlib.mvp.model.entity.Garage;
import com.fenmevan.orderlib.mvp.model.entity.OrderState;
import com.fenmevan.provider.entityProvider.Order;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import unnamed.OrderService;
import unnamed.ResultTransformer;
import com.google.gson.reflect.TypeToken;

/**
 * Requests used while dispatching: nearby locations, garages, order state, logging and publishing.
 * Every call except recordDispatchLog unwraps "data" into the typed result.
 */
@ActivityScope
public class DispatchModel extends BaseModel implements DispatchContract.Model {

    /**
     * Dagger creates the model through this constructor; BaseModel keeps the manager as
     * mRepositoryManager, which each method asks for OrderService.
     */
    @Inject
    public DispatchModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<Result<List<UserLocation>>> getNear(Map<String, Object> map) {
        return mRepositoryManager.obtainRetrofitService(OrderService.class).getNear(map)
                .compose(ResultTransformer.<List<UserLocation>>extract("data", new TypeToken<List<UserLocation>>() {
                }));
    }

    @Override
    public Observable<Result<List<Garage>>> getGarage(Map<String, Object> map) {
        return mRepositoryManager.obtainRetrofitService(OrderService.class).getGarage(map)
                .compose(ResultTransformer.<List<Garage>>extract("data", new TypeToken<List<Garage>>() {
                }));
    }

    @Override
    public Observable<Result<OrderState>> cancelOrder(Map<String, Object> map) {
        // Same endpoint and OrderState decoding as CancelOrderModel.cancelOrder, so a change to
        // that response shape touches both models.
        return mRepositoryManager.obtainRetrofitService(OrderService.class).cancelOrder(map)
                .compose(ResultTransformer.<OrderState>extract("data", new TypeToken<OrderState>() {
                }));
    }

    @Override
    public Observable<Result<OrderState>> getOrderState(Map<String, Object> map) {
        return mRepositoryManager.obtainRetrofitService(OrderService.class).getOrderState(map)
                .compose(ResultTransformer.<OrderState>extract("data", new TypeToken<OrderState>() {
                }));
    }

    @Override
    public Observable<Result<Order>> getOrderById(Map<String, Object> map) {
        // The order decodes into the shared provider Order entity, the same type that
        // publishRentOrder and publishTaxiOrder return.
        return mRepositoryManager.obtainRetrofitService(OrderService.class).getOrderById(map)
                .compose(ResultTransformer.<Order>extract("data", new TypeToken<Order>() {
                }));
    }

    @Override
    public Observable<Result<String>> recordDispatchLog(Map<String, Object> map) {
        // Returns the service's Result as it comes, without extracting "data". Callers must not
        // expect the unwrapped value the other methods give.
        return mRepositoryManager.obtainRetrofitService(OrderService.class)
                .recordDispatchLog(map);
    }

    @Override
    public Observable<Result<Order>> publishRentOrder(Map<String, Object> map) {
        // Rent and taxi orders go to separate endpoints, but both come back as an Order.
        return mRepositoryManager.obtainRetrofitService(OrderService.class)
                .publishRentOrder(map)
                .compose(ResultTransformer.<Order>extract("data", new TypeToken<Order>() {
                }));
    }

    @Override
    public Observable<Result<Order>> publishTaxiOrder(Map<String, Object> map) {
        // Apart from the service method it calls, this chain matches publishRentOrder step for
        // step.
        return mRepositoryManager.obtainRetrofitService(OrderService.class)
                .publishTaxiOrder(map)
                .compose(ResultTransformer.<Order>extract("data", new TypeToken<Order>() {
                }));
    }
}
