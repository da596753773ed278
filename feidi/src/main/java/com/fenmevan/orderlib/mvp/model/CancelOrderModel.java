/*
 * Builds the three cancel-order requests. Each one gets the Retrofit OrderService from the shared
 * repository manager and passes it the caller's map as request parameters. Every response is
 * composed with ResultTransformer.extract on the "data" key, with a TypeToken for the result type.
 * Only the cancel-rule fetch also retries on error.
 */
package com.fenmevan.orderlib.mvp.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.lib.async.Result;
import com.fenmevan.orderlib.mvp.contract.CancelOrderContract;
import com.fenmevan.orderlib.mvp.model.entity.CancelRule;
import com.fenmevan.orderlib.mvp.model.entity.OrderState;
import com.fenmevan.provider.appconfig.MyRetryWithDelay;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import unnamed.OrderService;
import unnamed.ResultTransformer;
import com.google.gson.reflect.TypeToken;

@ActivityScope
public class CancelOrderModel extends BaseModel implements CancelOrderContract.Model {

    @Inject
    public CancelOrderModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<Result<String>> checkSubscriptonMoney(Map<String, Object> map) {
        // The anonymous TypeToken subclass keeps the generic type at runtime, so extract knows to
        // read "data" as a String.
        return mRepositoryManager.obtainRetrofitService(OrderService.class).checkSubscriptonMoney(map)
                .compose(ResultTransformer.<String>extract("data", new TypeToken<String>() {
                }));
    }

    @Override
    public Observable<Result<OrderState>> cancelOrder(Map<String, Object> map) {
        return mRepositoryManager.obtainRetrofitService(OrderService.class).cancelOrder(map)
                .compose(ResultTransformer.<OrderState>extract("data", new TypeToken<OrderState>() {
                }));
    }

    @Override
    public Observable<Result<CancelRule>> getCancelRule(Map<String, Object> map) {
        // retryWhen resubscribes to the raw request on error, as MyRetryWithDelay with 3 and 1
        // decides. Because it sits before compose, errors raised inside extract do not trigger a
        // retry.
        return mRepositoryManager.obtainRetrofitService(OrderService.class).getCancelRule(map)
                .retryWhen(new MyRetryWithDelay(3, 1))
                .compose(ResultTransformer.<CancelRule>extract("data", new TypeToken<CancelRule>() {
                }));
    }
}
