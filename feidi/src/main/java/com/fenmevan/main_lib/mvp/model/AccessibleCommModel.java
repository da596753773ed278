/*
 * Loads passenger words from the API service as an Observable whose Result carries the reply's
 * "data" field typed as String. The injected Gson and Application are not read by this code and
 * are cleared on destroy.
 */
package com.fenmevan.main_lib.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.lib.async.Result;
import com.fenmevan.main_lib.mvp.contract.AccessibleCommContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import unnamed.ApiService;
import unnamed.ResultTransformer;
import com.google.gson.reflect.TypeToken;

@ActivityScope
public class AccessibleCommModel extends BaseModel implements AccessibleCommContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public AccessibleCommModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The base teardown runs first, then both injected references are nulled so the model holds
     * neither once its activity scope ends.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<Result<String>> getPassengerWords(Map<String, Object> params) {
        // Only the pipeline is built and returned; the caller decides when to subscribe and on
        // which thread.
        Observable<Result<String>> observable = mRepositoryManager.obtainRetrofitService(ApiService.class).getPassengerWords(params)
                .compose(ResultTransformer.transformer("data", new TypeToken<String>() {

                }));
        return observable;
    }
}
