/*
 * Fetches rental payment data: each public method obtains PayApiService from the repository
 * manager, calls one endpoint and composes ResultTransformer with the "data" key and a TypeToken
 * to get a typed Result. The three pay-order methods route to a break or a rent endpoint by a
 * params flag, while both deposit methods share one deposit endpoint. getPayConf is the layered
 * path: it combines the network answer, a copy cached under the "payConfig" key (written through
 * the two refreshCache overloads and getCachePayConfig) and a hard-coded list from
 * getPayLocalList, so errors end in that list instead of reaching the subscriber.
 */
package com.fenmevan.paylib.mvp.model;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.lib.async.Result;
import com.fenmevan.paylib.mvp.contract.RentPayContract;
import com.fenmevan.paylib.mvp.model.entity.AliPayOrderInfo;
import com.fenmevan.paylib.mvp.model.entity.UnionPayOrderInfo;
import com.fenmevan.paylib.mvp.model.entity.WxPayOrderInfo;
import com.fenmevan.provider.appconfig.MyRetryWithDelay;
import com.fenmevan.provider.entityProvider.Coupon;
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

/**
 * 租车支付model
 */

@ActivityScope
public class RentPayModel extends BaseModel implements RentPayContract.Model {

    @Inject
    public RentPayModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Coupons are parsed from "data" as a list, so a caller gets a typed List<Coupon> inside the
     * Result.
     */
    @Override
    public Observable<Result<List<Coupon>>> loadCoupon(Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(PayApiService.class)
                .loadCoupon(params)
                .compose(ResultTransformer.<List<Coupon>>transform("data", new TypeToken<List<Coupon>>(){}));
    }

    @Override
    public Observable<Result<OrderPriceContent>> getOrderPrice(Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(PayApiService.class)
                .getOrderPrice(params)
                .compose(ResultTransformer.<OrderPriceContent>transform("data", new TypeToken<OrderPriceContent>(){}));
    }

    /**
     * Only the presence of a non-null "isBreak" entry is checked, not its value: isBreak=false
     * still goes to createBreakPayInfo, and only a missing or null entry goes to
     * createRentPayInfo.
     */
    @Override
    public Observable<Result<WxPayOrderInfo>> createWxPayInfo(Map<String, Object> params) {
        PayApiService api = mRepositoryManager.obtainRetrofitService(PayApiService.class);
        if(params.get("isBreak") != null){
            return api.createBreakPayInfo(params)
                    .compose(ResultTransformer.<WxPayOrderInfo>transform("data", new TypeToken<WxPayOrderInfo>(){}));
        }else {
            return api.createRentPayInfo(params)
                    .compose(ResultTransformer.<WxPayOrderInfo>transform("data", new TypeToken<WxPayOrderInfo>() {
                    }));
        }
    }

    /**
     * Routes by "isBreak" exactly as createWxPayInfo does; only the parsed type differs.
     */
    @Override
    public Observable<Result<AliPayOrderInfo>> createAliPayInfo(Map<String, Object> params) {
        PayApiService api = mRepositoryManager.obtainRetrofitService(PayApiService.class);
        if(params.get("isBreak") != null){
            return api.createBreakPayInfo(params)
                    .compose(ResultTransformer.<AliPayOrderInfo>transform("data", new TypeToken<AliPayOrderInfo>(){}));
        }else {
            return api.createRentPayInfo(params)
                    .compose(ResultTransformer.<AliPayOrderInfo>transform("data", new TypeToken<AliPayOrderInfo>() {
                    }));
        }
    }

    /**
     * Routes by "isBreak" like the other two channels and parses the same response as
     * UnionPayOrderInfo.
     */
    @Override
    public Observable<Result<UnionPayOrderInfo>> createUnionPayInfo(Map<String, Object> params) {
        PayApiService api = mRepositoryManager.obtainRetrofitService(PayApiService.class);
        if(params.get("isBreak") != null){
            return api.createBreakPayInfo(params)
                    .compose(ResultTransformer.<UnionPayOrderInfo>transform("data", new TypeToken<UnionPayOrderInfo>(){}));
        }else {
            return api.createRentPayInfo(params)
                    .compose(ResultTransformer.<UnionPayOrderInfo>transform("data", new TypeToken<UnionPayOrderInfo>() {
                    }));
        }
    }

    /**
     * No retry is attached here, whereas the taxi model retries the same balance call.
     */
    @Override
    public Observable<Result<String>> getYcerBalance(Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(PayApiService.class)
                .getYcerBalance(params)
                .compose(ResultTransformer.<String>transform("data", new TypeToken<String>(){}));
    }

    /**
     * The api argument is forwarded to the service untouched, so the caller chooses the
     * balance-pay endpoint.
     */
    @Override
    public Observable<Result<String>> toLeftMoneyPay(String api, Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(PayApiService.class)
                .toLeftMoneyPay(api, params)
                .compose(ResultTransformer.<String>transform("data", new TypeToken<String>(){}));
    }

    /**
     * Wx and Ali deposits call the same createDepositPayInfo endpoint and differ only in the type
     * the "data" field is parsed into.
     */
    @Override
    public Observable<Result<WxPayOrderInfo>> createWxPayDepositInfo(Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(PayApiService.class)
                .createDepositPayInfo(params)
                .compose(ResultTransformer.<WxPayOrderInfo>transform("data", new TypeToken<WxPayOrderInfo>(){}));
    }

    @Override
    public Observable<Result<AliPayOrderInfo>> createAliPayDepositInfo(Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(PayApiService.class)
                .createDepositPayInfo(params)
                .compose(ResultTransformer.<AliPayOrderInfo>transform("data", new TypeToken<AliPayOrderInfo>(){}));
    }

    /**
     * 获取支付列表
     */
    @Override
    @SuppressLint("CheckResult")
    public Observable<Result<List<PayMode>>> getPayConf(Map<String, Object> params, boolean is_online){

        // The online path makes no request and touches no cache, so it emits at once.
        if(is_online){
            // getPayLocalList builds a new list on every call, so removing from it affects no
            // other caller; its four entries (9, 2, 1, 10) become three (2, 1, 10).
            Result<List<PayMode>> payLocalList = getPayLocalList();
            // 去掉本地列表中的第一种支付方式
            payLocalList.getData().remove(0);
            return Observable.just(payLocalList);
        }

        // The same payConf Observable also serves as the source the cache layer loads from in
        // getCachePayConfig, so a cache read can go back to this request.
        final Observable<Result<String>> payConf = mRepositoryManager.obtainRetrofitService(PayApiService.class).getPayConf(params);
        // 更新预缓存
        return payConf.doOnNext(new Consumer<Result<String>>() {
            @Override
            public void accept(final Result<String> value) {
                // Runs on each raw response before it is transformed, so the cache is refreshed
                // even when the parsed list later proves empty.
                refreshCache(value);
            }
        })
        // 转换数据
        .compose(ResultTransformer.<List<PayMode>>transform("data", new TypeToken<List<PayMode>>(){}))
        // 格式化异常
        .flatMap(new Function<Result<List<PayMode>>, ObservableSource<Result<List<PayMode>>>>() {
            @Override
            public ObservableSource<Result<List<PayMode>>> apply(Result<List<PayMode>> listResult) {
                // A failed Result, a null list or an empty list all send the chain to the cache,
                // since the screen needs at least one pay mode to show.
                if((!listResult.isSuccess() || listResult.getData() == null || listResult.getData().size() <= 0)) {
                    // 其实这步很危险，万一缓存被清空或者不存在
                    return getCachePayConfig(payConf, false).map(new Function<Result<List<PayMode>>, Result<List<PayMode>>>() {
                        @Override
                        public Result<List<PayMode>> apply(Result<List<PayMode>> cached) {
                            // A cached Result that is not successful is replaced by the full
                            // four-entry local list, so this branch never errors on its own.
                            return cached.isSuccess() ? cached : getPayLocalList();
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
                // Any upstream error, from the request, the transform or the cache read above,
                // ends here; an unsuccessful cached value becomes an error so that onErrorReturn
                // takes over.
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
                        // Last resort: the subscriber gets the full four-entry local list, not the
                        // trimmed online one.
                        return getPayLocalList();
                    }
                });
    }


    /**
     * Only the data is set on the new Result; the order of the four pay_mode values is the order
     * the view receives them in.
     */
    @NonNull
    private Result<List<PayMode>> getPayLocalList() {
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
                            // Wrapping the same raw value in an Observable selects the other
                            // overload, which writes it into the cache rather than calling this
                            // method again.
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
        // Evict is true, so the cache replaces its "payConfig" entry with what payConf emits; the
        // work runs on the io scheduler and both result and error are ignored.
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
        // Both this model and TaxiPayModel pass the key "payConfig"; with evit false the cached
        // entry is read, with true it is replaced from value.
        return mRepositoryManager
                .obtainCacheService(CacheService.class)
                .load(value, new DynamicKey("payConfig"), new EvictDynamicKey(evit))
                .flatMap(new Function<Reply<Result<String>>, ObservableSource<Result<List<PayMode>>>>() {
                    @Override
                    public ObservableSource<Result<List<PayMode>>> apply(Reply<Result<String>> resultCacheReply) {
                        // The cache stores the raw Result<String>, so every read is transformed
                        // again into a List<PayMode>.
                        return Observable.just(resultCacheReply.getData())
                                .compose(ResultTransformer.<List<PayMode>>transform("data", new TypeToken<List<PayMode>>(){}));
                    }
                });
    }

    @Override
    public Observable<Result<String>> delOrderPay(Map<String, Object> params) {
        // Unlike the pay-order calls, the delete calls are retried through MyRetryWithDelay with
        // (1, 1) before their error is passed on.
        return mRepositoryManager.obtainRetrofitService(PayApiService.class).delOrderPay(params)
                .compose(ResultTransformer.<String>transform("data", new TypeToken<String>(){}))
                .retryWhen(new MyRetryWithDelay(1, 1));
    }

    @Override
    public Observable<Result<String>> delDepositPay(Map<String, Object> params) {
        // Same retry policy as delOrderPay, but against the deposit delete endpoint.
        return mRepositoryManager.obtainRetrofitService(PayApiService.class).delDepositPay(params)
                .compose(ResultTransformer.<String>transform("data", new TypeToken<String>(){}))
                .retryWhen(new MyRetryWithDelay(1, 1));
    }
}
