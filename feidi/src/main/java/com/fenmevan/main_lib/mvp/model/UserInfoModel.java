/*
 * Uploads a profile image and edits user data for the user info screen. uploadHeader sends
 * multipart parts and yields a String payload, while editUser sends a parameter map and yields a
 * User; both go through ApiService from the repository manager and through ResultTransformer with
 * the key "data".
 */
package com.fenmevan.main_lib.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.lib.async.Result;
import com.fenmevan.main_lib.mvp.contract.UserInfoContract;
import com.fenmevan.provider.entityProvider.User;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MultipartBody;

import unnamed.ApiService;
import com.google.gson.reflect.TypeToken;
import unnamed.ResultTransformer;

@ActivityScope
public class UserInfoModel extends BaseModel implements UserInfoContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public UserInfoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<Result<String>> uploadHeader(List<MultipartBody.Part> parts) {
        // The parts list is passed as it is, so building each MultipartBody.Part, including its
        // form name and media type, is up to the caller.
        return mRepositoryManager
                .obtainRetrofitService(ApiService.class)
                .uploadHeader(parts)
                .compose(ResultTransformer.transform("data", new TypeToken<String>() {
                }));
    }

    @Override
    public Observable<Result<User>> editUser(Map<String, Object> params) {
        // Unlike the upload, the payload here is read into a User object.
        return mRepositoryManager
                .obtainRetrofitService(ApiService.class)
                .editUser(params)
                .compose(ResultTransformer.transform("data", new TypeToken<User>() {
                }));
    }

    /**
     * Clears the injected references after the base cleanup; both request methods use only
     * mRepositoryManager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
