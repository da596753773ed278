/*
 * Fetches taxi payment data: each public method obtains PayApiService from the repository manager,
 * calls one endpoint and composes ResultTransformer with the "data" key and a TypeToken. All three
 * pay-order methods share createTaxiPayInfo and differ only in the parsed type. getPayConf layers
 * the network list, a copy cached under "payConfig" (written through the two refreshCache
 * overloads and getCachePayConfig) and an inline fallback list, so errors end in that list instead
 * of reaching the subscriber. It has no online shortcut, so every call starts with a request.
 */
package com.fenmevan.paylib.mvp.model;

import android.annotation.SuppressLint;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.lib.async.Result;
import com.fenmevan.paylib.mvp.contract.TaxiPayContract;
import com.fenmevan.paylib.mvp.model.entity.AliPayOrderInfo;
import com.fenmevan.paylib.mvp.model.entity.UnionPayOrderInfo;
import com.fenmevan.paylib.mvp.model.entity.WxPayOrderInfo;
import com.fenmevan.provider.appconfig.MyRetryWithDelay;
import com.fenmevan.provider.entityProvider.Coupon;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.entityProvider.OrderPriceContent;
import com.fenmevan.provider.entityProvider.PayMode;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.Reply;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import unnamed.CacheService;
import unnamed.PayApiService;
import unnamed.ResultTransformer;
import com.google.gson.reflect.TypeToken;

@ActivityScope
public class TaxiPayModel extends BaseModel implements TaxiPayContract.Model {

    @Inject
    public TaxiPayModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<Result<List<Coupon>>> loadCoupon(Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(PayApiService.class)
                .loadCoupon(params)
                .compose(ResultTransformer.<List<Coupon>>transform("data", new TypeToken<List<Coupon>>(){}));
    }

    /**
     * Uses the taxi-specific price endpoint, while RentPayModel calls getOrderPrice for the same
     * method.
     */
    @Override
    public Observable<Result<OrderPriceContent>> getOrderPrice(Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(PayApiService.class)
                .getTaxiOrderPrice(params)
                .compose(ResultTransformer.<OrderPriceContent>transform("data", new TypeToken<OrderPriceContent>(){}));
    }

    /**
     * Wx, Ali and Union orders all go to createTaxiPayInfo with no isBreak routing; params alone
     * decide what the server builds.
     */
    @Override
    public Observable<Result<WxPayOrderInfo>> createWxPayInfo(Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(PayApiService.class)
                .createTaxiPayInfo(params)
                .compose(ResultTransformer.<WxPayOrderInfo>transform("data", new TypeToken<WxPayOrderInfo>(){}));
    }

    @Override
    public Observable<Result<AliPayOrderInfo>> createAliPayInfo(Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(PayApiService.class)
                .createTaxiPayInfo(params)
                .compose(ResultTransformer.<AliPayOrderInfo>transform("data", new TypeToken<AliPayOrderInfo>(){}));
    }

    /**
     * Retried through MyRetryWithDelay with (3, 1), unlike the rent model, which does not retry
     * this call.
     */
    @Override
    public Observable<Result<String>> getYcerBalance(Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(PayApiService.class)
                .getYcerBalance(params)
                .compose(ResultTransformer.<String>transform("data", new TypeToken<String>(){}))
                .retryWhen(new MyRetryWithDelay(3,1));
    }

    /**
     * The api argument is forwarded untouched, so the caller chooses the balance-pay endpoint.
     */
    @Override
    public Observable<Result<String>> toLeftMoneyPay(String api, Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(PayApiService.class)
                .toLeftMoneyPay(api, params)
                .compose(ResultTransformer.<String>transform("data", new TypeToken<String>(){}));
    }

    /**
     * Its result is what the view stores through saveCache.
     */
    @Override
    public Observable<Result<Order>> getOrderById(Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(PayApiService.class)
                .getOrderById(params)
                .compose(ResultTransformer.<Order>transform("data", new TypeToken<Order>(){}));
    }

    @Override
    public Observable<Result<UnionPayOrderInfo>> createUnionPayInfo(Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(PayApiService.class)
                .createTaxiPayInfo(params)
                .compose(ResultTransformer.<UnionPayOrderInfo>transform("data", new TypeToken<UnionPayOrderInfo>(){}));
    }


    /**
     * 获取支付列表
     */
    @Override
    @SuppressLint("CheckResult")
    public Observable<Result<List<PayMode>>> getPayConf(Map<String, Object> params){
        // The same payConf Observable also serves as the source the cache layer loads from in
        // getCachePayConfig.
        final Observable<Result<String>> payConf = mRepositoryManager.obtainRetrofitService(PayApiService.class).getPayConf(params);
        // 更新预缓存
        return payConf.doOnNext(new Consumer<Result<String>>() {
            @Override
            public void accept(final Result<String> value) {
                // Runs on each raw response before parsing, so the cache can be refreshed even if
                // the parsed list turns out empty.
                refreshCache(value);
            }
        })
        // 转换数据
        .compose(ResultTransformer.<List<PayMode>>transform("data", new TypeToken<List<PayMode>>(){}))
        // 格式化异常
        .flatMap(new Function<Result<List<PayMode>>, ObservableSource<Result<List<PayMode>>>>() {
            @Override
            public ObservableSource<Result<List<PayMode>>> apply(Result<List<PayMode>> listResult) {
                // A failed Result, a null list or an empty list all fall back to the cache.
                if((!listResult.isSuccess() || listResult.getData() == null || listResult.getData().size() <= 0)) {
                    // 其实这步很危险，万一缓存被清空或者不存在
                    return getCachePayConfig(payConf, false).flatMap(new Function<Result<List<PayMode>>, ObservableSource<Result<List<PayMode>>>>() {
                        @Override
                        public ObservableSource<Result<List<PayMode>>> apply(Result<List<PayMode>> cached) {
                            // Unlike the rent model, an unsuccessful cached value becomes an error
                            // here, so the chain reads the cache a second time in
                            // onErrorResumeNext before onErrorReturn builds the local list.
                            return cached.isSuccess() ? Observable.just(cached) : Observable.<Result<List<PayMode>>>error(new NullPointerException());
                        }
                    });
                }
                // A usable server list passes through unchanged.
                return Observable.just(listResult);
            }

        })
        // 捕获异常
        .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Result<List<PayMode>>>>() {
            @Override
            public ObservableSource<? extends Result<List<PayMode>>> apply(Throwable throwable) {
                // Catches request, transform and cache-read errors alike; only a successful cached
                // Result gets through, anything else falls to onErrorReturn.
                return getCachePayConfig(payConf, false).flatMap(new Function<Result<List<PayMode>>, ObservableSource<Result<List<PayMode>>>>() {
                    @Override
                    public ObservableSource<Result<List<PayMode>>> apply(Result<List<PayMode>> listResult) {
                        return listResult.isSuccess() ? Observable.just(listResult) : Observable.error(new NullPointerException());
                    }
                });
            }

        })
        .onErrorReturn(new Function<Throwable, Result<List<PayMode>>>() {
            @Override
            public Result<List<PayMode>> apply(Throwable throwable) {
                // Same four pay_mode values in the same order (9, 2, 1, 10) as RentPayModel's
                // getPayLocalList, built inline; only the data is set on the Result.
                List<PayMode> list = new ArrayList<>();
                PayMode p6 = new PayMode();
                p6.setPay_mode(9);
                list.add(p6);
                PayMode p1 = new PayMode();
                p1.setPay_mode(2);
                list.add(p1);
                PayMode p2 = new PayMode();
                p2.setPay_mode(1);
                list.add(p2);
                PayMode p4 = new PayMode();
                p4.setPay_mode(10);
                list.add(p4);
                Result<List<PayMode>>  result = new Result<List<PayMode>> ();
                result.setData(list);
                return result;
            }
        });
    }

    /**
     * 刷新缓存的方法
     */
    @SuppressLint("CheckResult")
    private void refreshCache(Result<String> value){
       // Chosen over the other overload because its argument is a Result; the transform only
       // checks whether the raw response is successful before the cache is overwritten.
       Observable.just(value).compose(ResultTransformer.<String>transform("data", new TypeToken<String>(){}))
               .subscribe(new Consumer<Result<String>>() {
                    @Override
                    public void accept(Result<String> result) {
                        if(result.isSuccess()){
                            // Wrapping the value in an Observable selects the overload that writes
                            // the cache, so this is not recursion.
                            refreshCache(Observable.just(value));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    @SuppressLint("CheckResult")
    private void refreshCache(Observable<Result<String>> payConf) {
        // Evict is true, so the "payConfig" entry is replaced from payConf on the io scheduler;
        // result and error are both ignored.
        getCachePayConfig(payConf, true)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Result<List<PayMode>>>() {
                    @Override
                    public void accept(Result<List<PayMode>> listResult) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * 通过缓存读取支付配置，evit 为 true 时刷新缓存
     */
    private Observable<Result<List<PayMode>>> getCachePayConfig(Observable<Result<String>> value, boolean evit) {
        // Same "payConfig" key as RentPayModel; evit false reads the cached entry, true replaces
        // it from value.
        return mRepositoryManager
                .obtainCacheService(CacheService.class)
                .load(value, new DynamicKey("payConfig"), new EvictDynamicKey(evit))
                .flatMap(new Function<Reply<Result<String>>, ObservableSource<Result<List<PayMode>>>>() {
                    @Override
                    public ObservableSource<Result<List<PayMode>>> apply(Reply<Result<String>> resultCacheReply) {
                        // The cached raw Result<String> is transformed again on every read.
                        return Observable.just(resultCacheReply.getData())
                                .compose(ResultTransformer.<List<PayMode>>transform("data", new TypeToken<List<PayMode>>(){}));
                    }
                });
    }

    @Override
    public Observable<Result<String>> delOrderPay(Map<String, Object> params) {
        // Retried through MyRetryWithDelay with (1, 1); this model has no deposit delete
        // counterpart.
        return mRepositoryManager.obtainRetrofitService(PayApiService.class).delOrderPay(params)
                .compose(ResultTransformer.<String>transform("data", new TypeToken<String>(){}))
                .retryWhen(new MyRetryWithDelay(1, 1));
    }
}
