/*
 * Fetches serial-related coupon data through WalletApiService. One call looks up a single Order,
 * and the other loads a list of CouponSerialItemBean. Both pass the caller's map unchanged and
 * compose ResultTransformer.parse on the "data" key. They differ only in endpoint and target
 * TypeToken, and they share no state, so they can be called in any order.
 */
package com.fenmevan.mywallet.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.lib.async.Result;
import com.fenmevan.mywallet.mvp.contract.CouponSerialContract;
import com.fenmevan.mywallet.mvp.model.entity.CouponSerialItemBean;
import com.fenmevan.provider.entityProvider.Order;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import unnamed.ResultTransformer;
import com.google.gson.reflect.TypeToken;
import unnamed.WalletApiService;

@ActivityScope
public class CouponSerialModel extends BaseModel implements CouponSerialContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public CouponSerialModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Base teardown first, then the injected references are cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The Result wraps a single Order rather than a list, unlike the other request in this model.
     */
    @Override
    public Observable<Result<Order>> getOrderBySerial(Map<String, Object> map) {
        return mRepositoryManager.obtainRetrofitService(WalletApiService.class)
                .getOrderBySerial(map)
                .compose(ResultTransformer.parse("data", new TypeToken<Order>() {
                }));
    }

    /**
     * The anonymous TypeToken keeps the List element type available at runtime for parsing "data".
     */
    @Override
    public Observable<Result<List<CouponSerialItemBean>>> getCouponSerialList(Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(WalletApiService.class)
                .getCouponSerialList(params)
                .compose(ResultTransformer.parse("data", new TypeToken<List<CouponSerialItemBean>>() {
                }));
    }
}
