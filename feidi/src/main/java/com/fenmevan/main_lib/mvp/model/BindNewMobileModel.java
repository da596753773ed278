/*
 * Sends the caller's parameter map to the API's sendMsgByChangeMobile endpoint and returns the
 * reply's "data" field as a String Result. Injected Gson and Application are not read here and are
 * cleared on destroy.
 */
package com.fenmevan.main_lib.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.lib.async.Result;
import com.fenmevan.main_lib.mvp.contract.BindNewMobileContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import unnamed.ApiService;
import unnamed.ResultTransformer;
import com.google.gson.reflect.TypeToken;

@ActivityScope
public class BindNewMobileModel extends BaseModel implements BindNewMobileContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public BindNewMobileModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The base teardown runs first; the injected references are then nulled so nothing outlives
     * the activity scope.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The empty anonymous TypeToken subclass keeps the String type argument available at runtime
     * despite erasure.
     */
    @Override
    public Observable<Result<String>> sendMsgByChangeMobile(Map<String, Object> params) {
        // Only the pipeline is built here; subscribing, threading and error handling stay with the
        // caller.
        Observable<Result<String>> observable = mRepositoryManager.obtainRetrofitService(ApiService.class)
                .sendMsgByChangeMobile(params)
                .compose(ResultTransformer.transformer("data", new TypeToken<String>() {

                }));
        return observable;
    }
}
