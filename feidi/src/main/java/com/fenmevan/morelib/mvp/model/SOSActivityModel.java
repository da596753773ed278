/*
 * Network model for the SOS screen. Each call gets the Retrofit ApiService from the injected
 * repository manager and sends one request with the caller's parameter map.
 * ResultTransformer.parseField then turns the response's data field into a typed Result: a contact
 * list for lookups, a plain string for location uploads.
 */
package com.fenmevan.morelib.mvp.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.lib.async.Result;
import com.fenmevan.morelib.mvp.contract.SOSActivityContract;
import com.fenmevan.morelib.mvp.model.entity.Urgencyp;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import unnamed.ApiService;
import unnamed.ResultTransformer;
import com.google.gson.reflect.TypeToken;

@ActivityScope
public class SOSActivityModel extends BaseModel implements SOSActivityContract.Model {

    @Inject
    public SOSActivityModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<Result<List<Urgencyp>>> getUrgency(Map<String, Object> map) {


        // The contact list is read from the response's data field.
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .getUrgency(map)
                .compose(ResultTransformer.<List<Urgencyp>>parseField("data", new TypeToken<List<Urgencyp>>() {
                }));
    }

    @Override
    public Observable<Result<String>> uploadLocation(Map<String, Object> map) {
        // The map goes to the alarm location endpoint, and the reply's data field is read back as
        // a string.
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .uploadAlarmLocation(map)
                .compose(ResultTransformer.<String>parseField("data", new TypeToken<String>() {
                }));
    }
}
