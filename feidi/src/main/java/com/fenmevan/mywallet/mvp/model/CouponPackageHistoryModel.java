/*
 * Holds the network side of one screen's coupon package history. The injected repository manager
 * supplies the API service for each request, and the caller's params are passed through unchanged,
 * so page and filter values must already be in them. Gson and Application are injected alongside
 * but not used by the request.
 */
package com.fenmevan.mywallet.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.lib.async.Result;
import com.fenmevan.mywallet.mvp.contract.CouponPackageHistoryContract;
import com.fenmevan.mywallet.mvp.model.entity.CouponPackage;
import com.fenmevan.provider.entityProvider.BasePage;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import unnamed.ResultTransformer;
import com.google.gson.reflect.TypeToken;
import unnamed.WalletApiService;

/**
 * Activity-scoped model that loads one page of coupon package history. "data" is parsed into a
 * BasePage of CouponPackage.
 */
@ActivityScope
public class CouponPackageHistoryModel extends BaseModel implements CouponPackageHistoryContract.Model {
    /**
     * Filled by field injection after the constructor runs, so neither field is usable inside the
     * constructor.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public CouponPackageHistoryModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Clears the injected references. mGson and mApplication are null after this call.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<Result<BasePage<CouponPackage>>> getCouponPackageHistory(Map<String, Object> params) {
        // The returned Observable carries no scheduler here, so the caller decides threading and
        // when to subscribe.
        return mRepositoryManager.obtainRetrofitService(WalletApiService.class)
                .getCouponPackageHistory(params)
                .compose(ResultTransformer.parse("data", new TypeToken<BasePage<CouponPackage>>(){}));
    }
}
