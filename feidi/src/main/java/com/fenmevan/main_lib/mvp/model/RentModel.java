/*
 * Three calls, each of which fetches one ApiService endpoint and runs the response through
 * ResultTransformer to pull its "data" field out as a String, an Order or a CityPriceCfgInfo. The
 * repository manager comes in through the constructor, and the Gson and Application fields are
 * injected after it. None of the three calls reads those fields, so nulling them in onDestroy
 * leaves Observables already returned unaffected. Nothing is cached between calls, and each
 * subscription sends its own request.
 */
package com.fenmevan.main_lib.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.lib.async.Result;
import com.fenmevan.main_lib.mvp.contract.RentContract;
import com.fenmevan.main_lib.mvp.model.entity.CityPriceCfgInfo;
import com.fenmevan.provider.entityProvider.Order;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import unnamed.ApiService;
import unnamed.ResultTransformer;
import com.google.gson.reflect.TypeToken;

/**
 * Fragment-scoped, so each fragment component gets its own instance. Each call wraps one
 * ApiService request and unpacks its "data" field.
 */
@FragmentScope
public class RentModel extends BaseModel implements RentContract.Model {
    private final static String TAG = "RentModel";

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public RentModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Releases the injected Gson and Application references; neither field may be used after
     * onDestroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<Result<String>> getFuturePrice(Map<String, Object> params) {
        // The "data" field is kept as a String, so any parsing of the price is left to the caller.
        Observable<Result<String>> observable = mRepositoryManager.obtainRetrofitService(ApiService.class).getFuturePrice(params)
                .compose(ResultTransformer.transformer("data", new TypeToken<String>() {

                }));
        return observable;
    }

    /**
     * Uses the same sendOrder endpoint as AirPortTripModel.sendAirRentOrder, with the same Order
     * unpacking.
     */
    @Override
    public Observable<Result<Order>> sendRentOrder(Map<String, Object> params) {
        // params goes to the request unchanged, so the caller must put every order field in the
        // map before calling.
        Observable<Result<Order>> observable = mRepositoryManager.obtainRetrofitService(ApiService.class).sendOrder(params)
                .compose(ResultTransformer.transformer("data", new TypeToken<Order>() {

                }));
        return observable;
    }

    @Override
    public Observable<Result<CityPriceCfgInfo>> getRentPop(Map<String, Object> params) {
        // The service is looked up through the repository manager on every call instead of being
        // held in a field.
        Observable<Result<CityPriceCfgInfo>> observable = mRepositoryManager.obtainRetrofitService(ApiService.class)
                .getRentPop(params)
                .compose(ResultTransformer.transformer("data", new TypeToken<CityPriceCfgInfo>() {

                }));
        return observable;
    }
}
