/*
 * Turns contact requests into Retrofit calls on the ApiService obtained from the repository
 * manager. Fetch and add pass the response through ResultTransformer.parseField, which reads its
 * data field as a typed value. Delete returns the service call's observable as it is. Each method
 * takes the parameter map the presenter builds and returns an Observable that the presenter
 * composes and subscribes to.
 */
package com.fenmevan.morelib.mvp.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.lib.async.Result;
import com.fenmevan.morelib.mvp.contract.AddUrgencyContactContract;
import com.fenmevan.morelib.mvp.model.entity.Urgencyp;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import unnamed.ApiService;
import unnamed.ResultTransformer;
import com.google.gson.reflect.TypeToken;

@ActivityScope
public class AddUrgencyContactModel extends BaseModel implements AddUrgencyContactContract.Model {
    @Inject
    public AddUrgencyContactModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<Result<List<Urgencyp>>> getUrgency(Map<String, Object> map) {
        // Reads the contact list from the response's data field; the anonymous TypeToken subclass
        // carries the full generic list type.
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .getUrgency(map)
                .compose(ResultTransformer.<List<Urgencyp>>parseField("data", new TypeToken<List<Urgencyp>>() {
                }));
    }

    @Override
    public Observable<Result<String>> addUrgency(Map<String, Object> map) {
        // The data field is read as a plain String; the presenter only checks success and message
        // on this result.
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .addUrgency(map)
                .compose(ResultTransformer.<String>parseField("data", new TypeToken<String>() {
                }));
    }

    /**
     * Returns the service's Observable with no data-field parsing; the presenter reads only
     * isSuccess and getMessage from it.
     */
    @Override
    public Observable<Result<String>> delUrgency(Map<String, Object> map) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .delUrgency(map);
    }

}
