/*
 * Drives the recharge screen. getRechargeMoneyList loads the selectable amounts as
 * RechargeMoneyItem entries. toWxRecharge and toAlixRecharge send the same recharge request and
 * differ only in whether "data" is parsed as OnlinePayInfo carrying WxPayInfo or AliPayInfo. The
 * caller picks the channel in params and must call the method whose type matches it; both types
 * come from the pay SDK entity package.
 */
package com.fenmevan.mywallet.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.lib.async.Result;
import com.fenmevan.mywallet.mvp.contract.UserRechargeContract;
import com.fenmevan.mywallet.mvp.model.entity.RechargeMoneyItem;
import com.fenmevan.paysdk.entity.AliPayInfo;
import com.fenmevan.paysdk.entity.OnlinePayInfo;
import com.fenmevan.paysdk.entity.WxPayInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import unnamed.ResultTransformer;
import com.google.gson.reflect.TypeToken;
import unnamed.WalletApiService;

@ActivityScope
public class UserRechargeModel extends BaseModel implements UserRechargeContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public UserRechargeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Clears the injected references once the base teardown has finished.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The amounts list is fetched fresh on every subscription; the model stores nothing.
     */
    @Override
    public Observable<Result<List<RechargeMoneyItem>>> getRechargeMoneyList(Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(WalletApiService.class)
                .getRechargeMoneyList(params)
                .compose(ResultTransformer.parse("data", new TypeToken<List<RechargeMoneyItem>>() {
                }));
    }

    /**
     * Same recharge endpoint as toAlixRecharge. Only the TypeToken differs, so params must request
     * the matching channel.
     */
    @Override
    public Observable<Result<OnlinePayInfo<WxPayInfo>>> toWxRecharge(Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(WalletApiService.class)
                .recharge(params)
                .compose(ResultTransformer.parse("data", new TypeToken<OnlinePayInfo<WxPayInfo>>() {
                }));
    }

    /**
     * The anonymous TypeToken keeps the nested generic OnlinePayInfo of AliPayInfo available at
     * runtime for the parse step.
     */
    @Override
    public Observable<Result<OnlinePayInfo<AliPayInfo>>> toAlixRecharge(Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(WalletApiService.class)
                .recharge(params)
                .compose(ResultTransformer.parse("data", new TypeToken<OnlinePayInfo<AliPayInfo>>() {
                }));
    }
}
