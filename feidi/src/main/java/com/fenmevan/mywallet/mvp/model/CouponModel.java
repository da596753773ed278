/*
 * Exposes the wallet's coupon requests as RxJava streams. Each method gets the WalletApiService
 * proxy from the repository manager and sends the caller's map to one endpoint. It then composes
 * ResultTransformer.parse with the "data" key and a TypeToken naming the expected payload type.
 * The model keeps no results between calls, so each subscription to a returned Observable makes
 * its own request.
 */
package com.fenmevan.mywallet.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.lib.async.Result;
import com.fenmevan.mywallet.mvp.contract.CouponContract;
import com.fenmevan.provider.entityProvider.Coupon;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import unnamed.ResultTransformer;
import com.google.gson.reflect.TypeToken;
import unnamed.WalletApiService;

@ActivityScope
public class CouponModel extends BaseModel implements CouponContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public CouponModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Drops the injected references after the base cleanup, so the model holds no Application or
     * Gson once its activity scope ends.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<Result<List<Coupon>>> loadAllCoupon(Map<String, Object> map) {
        return mRepositoryManager.obtainRetrofitService(WalletApiService.class)
                .loadAllCoupon(map)
                .compose(ResultTransformer.parse("data", new TypeToken<List<Coupon>>(){}));
    }

    /**
     * Same map-in, parsed-list-out shape as loadAllCoupon, but against the loadUseCoupons
     * endpoint.
     */
    @Override
    public Observable<Result<List<Coupon>>> loadUseCoupons(Map<String, Object> map) {
        return mRepositoryManager.obtainRetrofitService(WalletApiService.class)
                .loadUseCoupons(map)
                .compose(ResultTransformer.parse("data", new TypeToken<List<Coupon>>(){}));
    }

    /**
     * Sends params to the bindCoupon endpoint and reads the payload as a plain String rather than
     * a coupon object.
     */
    @Override
    public Observable<Result<String>> bind(Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(WalletApiService.class)
                .bindCoupon(params)
                .compose(ResultTransformer.parse("data", new TypeToken<String>(){}));
    }
}
