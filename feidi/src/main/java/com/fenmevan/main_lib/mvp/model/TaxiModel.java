/*
 * Sends a taxi order for a fragment-scoped screen: sendTaxiOrder obtains ApiService from the
 * repository manager, sends the given parameter map and composes ResultTransformer with the key
 * "data" and an Order TypeToken, so the caller receives an Observable of Result<Order>. The
 * injected Gson and Application are never read here and are only cleared in onDestroy.
 */
package com.fenmevan.main_lib.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.lib.async.Result;
import com.fenmevan.main_lib.mvp.contract.TaxiContract;
import com.fenmevan.provider.entityProvider.Order;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import unnamed.ApiService;
import com.google.gson.reflect.TypeToken;
import unnamed.ResultTransformer;

/**
 * Fragment scope ties one instance to a fragment component, unlike the activity-scoped models.
 */
@FragmentScope
public class TaxiModel extends BaseModel implements TaxiContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public TaxiModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<Result<Order>> sendTaxiOrder(Map<String, Object> params) {
        // ApiService is obtained from the repository manager on each call, and the order
        // parameters go through unchanged.
        return mRepositoryManager
                .obtainRetrofitService(ApiService.class)
                .sendTaxiOrder(params)
                .compose(ResultTransformer.transform("data", new TypeToken<Order>() {
                }));
    }


    /**
     * Nulls the injected fields after the base cleanup; sendTaxiOrder uses only
     * mRepositoryManager, so it does not depend on them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
