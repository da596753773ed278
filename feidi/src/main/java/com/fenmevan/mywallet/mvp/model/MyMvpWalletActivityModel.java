/*
 * Supplies the main wallet screen with three reads from WalletApiService: the balance as a
 * LeftBalance, the coupon list, and a red-point value as a String. Each method forwards the
 * caller's map to its endpoint and composes ResultTransformer.parse on the "data" key with the
 * matching TypeToken. The calls share no state, so they can be subscribed in any order or at the
 * same time.
 */
package com.fenmevan.mywallet.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.lib.async.Result;
import com.fenmevan.mywallet.mvp.contract.MyMvpWalletActivityContract;
import com.fenmevan.mywallet.mvp.model.entity.LeftBalance;
import com.fenmevan.provider.entityProvider.Coupon;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import unnamed.ResultTransformer;
import com.google.gson.reflect.TypeToken;
import unnamed.WalletApiService;

@ActivityScope
public class MyMvpWalletActivityModel extends BaseModel implements MyMvpWalletActivityContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public MyMvpWalletActivityModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Base teardown runs before the injected Gson and Application are cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Parsed into LeftBalance here, while CouponWebModel reads the same endpoint's payload as a
     * String.
     */
    @Override
    public Observable<Result<LeftBalance>> getYcerBalance(Map<String, Object> map) {
        return mRepositoryManager.obtainRetrofitService(WalletApiService.class)
                .getYcerBalance(map)
                .compose(ResultTransformer.parse("data", new TypeToken<LeftBalance>() {
                }));
    }

    /**
     * Each call fetches the list anew; no copy is kept in this model.
     */
    @Override
    public Observable<Result<List<Coupon>>> getCouponList(Map<String, Object> map) {
        return mRepositoryManager.obtainRetrofitService(WalletApiService.class)
                .getCouponList(map)
                .compose(ResultTransformer.parse("data", new TypeToken<List<Coupon>>() {
                }));
    }

    /**
     * The red-point value comes back as a String, and interpreting it is left to the caller.
     */
    @Override
    public Observable<Result<String>> getRedPoint(Map<String, Object> map) {

        return mRepositoryManager.obtainRetrofitService(WalletApiService.class).getRedPoint(map).compose(ResultTransformer.parse("data", new TypeToken<String>() {
        }));
    }

}
