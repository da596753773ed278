/*
 * Supplies three OrderService calls: a page of the user's orders, deleting an order and loading
 * one order by id. Each call takes the caller's map as request parameters and is composed with
 * ResultTransformer.extract on the "data" key for its declared type. None of them retries on
 * failure.
 */
package com.fenmevan.orderlib.mvp.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.lib.async.Result;
import com.fenmevan.orderlib.mvp.contract.MyOrdersContract;
import com.fenmevan.provider.entityProvider.BasePage;
import com.fenmevan.provider.entityProvider.Order;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import unnamed.OrderService;
import unnamed.ResultTransformer;
import com.google.gson.reflect.TypeToken;

@ActivityScope
public class MyOrdersModel extends BaseModel implements MyOrdersContract.Model {

    @Inject
    public MyOrdersModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<Result<BasePage<Order>>> getMyOrderByYcer(Map<String, Object> map) {
        // The TypeToken captures the nested generic BasePage<Order>, which a plain class literal
        // cannot express, so the page keeps its element type.
        return mRepositoryManager.obtainRetrofitService(OrderService.class).getMyOrderByYcer(map)
                .compose(ResultTransformer.<BasePage<Order>>extract("data", new TypeToken<BasePage<Order>>() {
                }));
    }

    @Override
    public Observable<Result<String>> delOrderByYcer(Map<String, Object> map) {
        return mRepositoryManager.obtainRetrofitService(OrderService.class).delOrderByYcer(map)
                .compose(ResultTransformer.<String>extract("data", new TypeToken<String>() {
                }));
    }

    @Override
    public Observable<Result<Order>> getOrderById(Map<String, Object> map) {
        // This uses the same extract pattern with Order as the type, so a single order arrives as
        // the same entity that the paged list holds.
        return mRepositoryManager.obtainRetrofitService(OrderService.class).getOrderById(map)
                .compose(ResultTransformer.<Order>extract("data", new TypeToken<Order>() {
                }));
    }
}
