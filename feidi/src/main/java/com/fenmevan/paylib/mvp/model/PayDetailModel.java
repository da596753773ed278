/*
 * Serves the pay detail screen's price lookups: each method obtains PayApiService from the
 * repository manager, calls one endpoint and composes ResultTransformer with the "data" key and a
 * String TypeToken. getTaxiOrderPrice and getRentOrderPrice hit the same endpoint in the same way,
 * while getOrderPrice uses the price detail endpoint. The injected Gson and Application are
 * dropped in onDestroy.
 */
package com.fenmevan.paylib.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.lib.async.Result;
import com.fenmevan.paylib.mvp.contract.PayDetailContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import unnamed.PayApiService;
import unnamed.ResultTransformer;
import com.google.gson.reflect.TypeToken;

@ActivityScope
public class PayDetailModel extends BaseModel implements PayDetailContract.Model {
    /**
     * Field injection fills these after the constructor runs, so they are null inside the
     * constructor.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public PayDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Clearing the references keeps the destroyed activity-scoped model from pinning Gson and the
     * Application.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Shares its endpoint and its transform with getRentOrderPrice, so both return the same data
     * for the same params.
     */
    @Override
    public Observable<Result<String>> getTaxiOrderPrice(Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(PayApiService.class)
                .getOrderPrice(params)
                .compose(ResultTransformer.<String>transform("data", new TypeToken<String>() {
                }));
    }

    @Override
    public Observable<Result<String>> getRentOrderPrice(Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(PayApiService.class)
                .getOrderPrice(params)
                .compose(ResultTransformer.<String>transform("data", new TypeToken<String>() {
                }));

    }

    /**
     * Uses getOrderPriceDetail rather than getOrderPrice, but is parsed with the same String
     * transform.
     */
    @Override
    public Observable<Result<String>> getOrderPrice(Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(PayApiService.class)
                .getOrderPriceDetail(params)
                .compose(ResultTransformer.<String>transform("data", new TypeToken<String>() {
                }));

    }
}
