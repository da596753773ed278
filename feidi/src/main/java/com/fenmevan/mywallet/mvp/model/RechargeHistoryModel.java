/*
 * Reads and deletes the user's recharge history. toMyselfRechargeList parses "data" into a
 * BasePage of MyselfRechargeItem. deleteHistory sends a delete request whose payload is read as a
 * String. Both pass the caller's map unchanged, so any page or record keys come from the caller.
 */
package com.fenmevan.mywallet.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.lib.async.Result;
import com.fenmevan.mywallet.mvp.contract.RechargeHistoryContract;
import com.fenmevan.mywallet.mvp.model.entity.MyselfRechargeItem;
import com.fenmevan.provider.entityProvider.BasePage;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import unnamed.ResultTransformer;
import com.google.gson.reflect.TypeToken;
import unnamed.WalletApiService;

@ActivityScope
public class RechargeHistoryModel extends BaseModel implements RechargeHistoryContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public RechargeHistoryModel(IRepositoryManager repositoryManager) {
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
     * The Result wraps a BasePage rather than a List, so callers reach the items through that
     * wrapper.
     */
    @Override
    public Observable<Result<BasePage<MyselfRechargeItem>>> toMyselfRechargeList(Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(WalletApiService.class)
                .getRechargeHistory(params)
                .compose(ResultTransformer.parse("data", new TypeToken<BasePage<MyselfRechargeItem>>() {
                }));
    }

    /**
     * Deleting changes no local state here, so a caller showing the list must reload it or remove
     * the row itself.
     */
    @Override
    public Observable<Result<String>> deleteHistory(Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(WalletApiService.class)
                .deleteRechargeHistory(params)
                .compose(ResultTransformer.parse("data", new TypeToken<String>() {
                }));
    }
}
