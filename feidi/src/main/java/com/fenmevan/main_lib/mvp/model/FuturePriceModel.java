/*
 * Adds nothing beyond the base model for the future-price screen: the repository manager, Gson and
 * Application come in by injection, and destroy runs the base teardown and then sets Gson and
 * Application to null.
 */
package com.fenmevan.main_lib.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.main_lib.mvp.contract.FuturePriceContract;

import javax.inject.Inject;

@ActivityScope
public class FuturePriceModel extends BaseModel implements FuturePriceContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public FuturePriceModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
