/*
 * Fetches, deletes and adds passengers for the transfer screen, each through the matching
 * ApiService endpoint reached via the repository manager. All three methods pass the caller's map
 * straight through and compose ResultTransformer with the key "data" and a String TypeToken, so
 * each result payload is a String the caller has to interpret. No state is shared between calls,
 * and the injected Gson and Application are only cleared in onDestroy.
 */
package com.fenmevan.main_lib.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.lib.async.Result;
import com.fenmevan.main_lib.mvp.contract.TransferPassengerContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import unnamed.ApiService;
import com.google.gson.reflect.TypeToken;
import unnamed.ResultTransformer;

@ActivityScope
public class TransferPassengerModel extends BaseModel implements TransferPassengerContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public TransferPassengerModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<Result<String>> getPassenger(Map<String, Object> params) {
        // Even the fetch returns its payload as a String rather than as a parsed entity.
        return mRepositoryManager
                .obtainRetrofitService(ApiService.class)
                .getPassenger(params)
                .compose(ResultTransformer.transform("data", new TypeToken<String>() {
                }));
    }

    @Override
    public Observable<Result<String>> delPassenger(Map<String, Object> params) {
        // Payload typed as String, like the other two calls; the map decides which passenger is
        // affected.
        return mRepositoryManager
                .obtainRetrofitService(ApiService.class)
                .delPassenger(params)
                .compose(ResultTransformer.transform("data", new TypeToken<String>() {
                }));
    }

    @Override
    public Observable<Result<String>> addPassenger(Map<String, Object> params) {
        return mRepositoryManager
                .obtainRetrofitService(ApiService.class)
                .addPassenger(params)
                .compose(ResultTransformer.transform("data", new TypeToken<String>() {
                }));
    }

    /**
     * Releases the injected references once the base cleanup has run; none of the request methods
     * reads them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
