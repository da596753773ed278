/*
 * Loads the list of coupon packages for the wallet module. getCouponPackageList forwards the
 * caller's map unchanged to WalletApiService and composes ResultTransformer.parse, so the "data"
 * field is typed as a List of CouponPackage. Each subscription to the returned Observable runs its
 * own request.
 */
package com.fenmevan.mywallet.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.lib.async.Result;
import com.fenmevan.mywallet.mvp.contract.CouponPackageContract;
import com.fenmevan.mywallet.mvp.model.entity.CouponPackage;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import unnamed.ResultTransformer;
import com.google.gson.reflect.TypeToken;
import unnamed.WalletApiService;

@ActivityScope
public class CouponPackageModel extends BaseModel implements CouponPackageContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public CouponPackageModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Runs the base teardown first, then clears the injected Gson and Application references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The TypeToken is an anonymous subclass, so the generic List element type survives erasure
     * for the parse step.
     */
    @Override
    public Observable<Result<List<CouponPackage>>> getCouponPackageList(Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(WalletApiService.class)
                .getCouponPackageList(params)
                .compose(ResultTransformer.parse("data", new TypeToken<List<CouponPackage>>(){}));
    }
}
