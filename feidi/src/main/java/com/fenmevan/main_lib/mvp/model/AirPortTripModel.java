/*
 * Backs the airport trip screen with three API calls: flight info, a price quote and an order
 * submission. Each asks the repository manager for the API service, sends the caller's parameter
 * map unchanged, and converts the "data" field of the reply into a typed Result through
 * ResultTransformer. The calls share no state, so they may be made in any order.
 */
package com.fenmevan.main_lib.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.lib.async.Result;
import com.fenmevan.main_lib.mvp.contract.AirPortTripContract;
import com.fenmevan.main_lib.mvp.model.entity.PlaneInfo;
import com.fenmevan.provider.entityProvider.Order;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import unnamed.ApiService;
import unnamed.ResultTransformer;
import com.google.gson.reflect.TypeToken;

@ActivityScope
public class AirPortTripModel extends BaseModel implements AirPortTripContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public AirPortTripModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Releases the injected Gson and Application once the base model has torn down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<Result<PlaneInfo>> getPlaneInfo(Map<String, Object> params) {
        Observable<Result<PlaneInfo>> observable = mRepositoryManager.obtainRetrofitService(ApiService.class).getPlaneInfo(params)
                .compose(ResultTransformer.transformer("data", new TypeToken<PlaneInfo>() {

                }));
        return observable;
    }

    @Override
    public Observable<Result<String>> getFuturePrice(Map<String, Object> params) {
        // The quote arrives as a String in "data"; turning it into a number is left to the caller.
        Observable<Result<String>> observable = mRepositoryManager.obtainRetrofitService(ApiService.class).getFuturePrice(params)
                .compose(ResultTransformer.transformer("data", new TypeToken<String>() {

                }));
        return observable;
    }

    @Override
    public Observable<Result<Order>> sendAirRentOrder(Map<String, Object> params) {
        // Goes through the generic sendOrder endpoint, and the created Order is read from the
        // reply's "data" field.
        Observable<Result<Order>> observable = mRepositoryManager.obtainRetrofitService(ApiService.class).sendOrder(params)
                .compose(ResultTransformer.transformer("data", new TypeToken<Order>() {

                }));
        return observable;
    }
}
