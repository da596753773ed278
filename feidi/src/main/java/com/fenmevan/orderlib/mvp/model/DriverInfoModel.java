/*
 * Fetches driver information for an order through OrderService and retries failed requests. It
 * also holds injected Gson and Application references, which it drops when the model is destroyed.
 */
package com.fenmevan.orderlib.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.lib.async.Result;
import com.fenmevan.orderlib.mvp.contract.DriverInfoContract;
import com.fenmevan.provider.appconfig.MyRetryWithDelay;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import unnamed.OrderService;

@ActivityScope
public class DriverInfoModel extends BaseModel implements DriverInfoContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public DriverInfoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Nulling the injected fields after BaseModel cleanup releases this activity-scoped model's
     * hold on the Application and Gson instances.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<Result<String>> getTcerById(Map<String, Object> map, boolean isForRent) {
        // Unlike the other requests here, this response is not composed with ResultTransformer, so
        // callers get the Result as OrderService returns it. Errors are resubscribed as
        // MyRetryWithDelay with 5 and 1 decides.
        return mRepositoryManager.obtainRetrofitService(OrderService.class).getTcerInfoByOrderId(map)
                .retryWhen(new MyRetryWithDelay(5, 1));
    }
}
