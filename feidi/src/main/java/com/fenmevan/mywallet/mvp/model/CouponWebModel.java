/*
 * Backs a coupon payment screen. Three methods send the same createPayOrder request and differ
 * only in the order-info type "data" is parsed into. getPayConf fetches the pay-mode configuration
 * and writes each successful raw reply into an RxCache entry keyed "payConfig" through the
 * refreshCache overloads. When the fresh list is empty or the request fails, it falls back to that
 * cache, then to a fixed list from getPayLocalList. getCachePayConfig is the only route into the
 * cache, for both reads and overwrites.
 */
package com.fenmevan.mywallet.mvp.model;

import android.annotation.SuppressLint;
import android.app.Application;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.lib.async.Result;
import com.fenmevan.mywallet.mvp.contract.CouponWebContract;
import com.fenmevan.mywallet.mvp.model.entity.AliPayOrderInfo;
import com.fenmevan.mywallet.mvp.model.entity.UnionPayOrderInfo;
import com.fenmevan.mywallet.mvp.model.entity.WxPayOrderInfo;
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

import unnamed.CacheProviders;
import unnamed.ResultTransformer;
import com.google.gson.reflect.TypeToken;
import unnamed.WalletApiService;

@ActivityScope
public class CouponWebModel extends BaseModel implements CouponWebContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public CouponWebModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Clears the injected references only after the base teardown has run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * createWxPayInfo, createUnionPayInfo and createAliPayInfo hit the same endpoint, so the
     * caller must choose the method whose parsed type matches the channel requested in params.
     */
    @Override
    public Observable<Result<WxPayOrderInfo>> createWxPayInfo(Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(WalletApiService.class)
                .createPayOrder(params)
                .compose(ResultTransformer.parse("data", new TypeToken<WxPayOrderInfo>() {
                }));
    }

    @Override
    public Observable<Result<UnionPayOrderInfo>> createUnionPayInfo(Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(WalletApiService.class)
                .createPayOrder(params)
                .compose(ResultTransformer.parse("data", new TypeToken<UnionPayOrderInfo>() {
                }));
    }

    @Override
    public Observable<Result<AliPayOrderInfo>> createAliPayInfo(Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(WalletApiService.class)
                .createPayOrder(params)
                .compose(ResultTransformer.parse("data", new TypeToken<AliPayOrderInfo>() {
                }));
    }

    @Override
    public Observable<Result<List<PayMode>>> getPayConf(Map<String, Object> params) {
        // Kept in a variable because the same Retrofit Observable is also handed to the cache as
        // its loader. If the cache holds no entry during a fallback, subscribing to it there sends
        // the request again.
        final Observable<Result<String>> payConf = mRepositoryManager.obtainRetrofitService(WalletApiService.class)
                .getPayConf(params);

        // Runs on every raw reply before parsing, so a successful reply is copied into the cache
        // and later fallbacks see the newest configuration.
        return payConf.doOnNext(new Consumer<Result<String>>() {
            @Override
            public void accept(Result<String> stringResult) {
                refreshCache(stringResult);
            }
        })
                .compose(ResultTransformer.parse("data", new TypeToken<List<PayMode>>() {
                }))
                .flatMap(new Function<Result<List<PayMode>>, ObservableSource<Result<List<PayMode>>>>() {
                    @Override
                    public ObservableSource<Result<List<PayMode>>> apply(Result<List<PayMode>> listResult) {
                        // A successful, non-empty list is passed on as is; a failed or empty
                        // result falls through to the cache.
                        if (listResult.isSuccess() && listResult.getData() != null && listResult.getData().size() > 0) {
                            return Observable.just(listResult);
                        }

                        // Reads the cache without eviction. If the cache also gives a failed or
                        // empty list, the hard-coded list from getPayLocalList is emitted instead.
                        return getCachePayConfig(payConf, false)
                                .map(new Function<Result<List<PayMode>>, Result<List<PayMode>>>() {
                                    @Override
                                    public Result<List<PayMode>> apply(Result<List<PayMode>> cachedResult) {
                                        if (cachedResult.isSuccess() && cachedResult.getData() != null && cachedResult.getData().size() > 0) {
                                            return cachedResult;
                                        }
                                        return getPayLocalList();
                                    }
                                });
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Result<List<PayMode>>>>() {
                    // Any upstream error, from the network or from parsing, tries the cache once
                    // more. Here a successful cached result is accepted even when its list is
                    // empty. Anything else becomes an error for the next stage.
                    @Override
                    public ObservableSource<? extends Result<List<PayMode>>> apply(Throwable throwable) {
                        return getCachePayConfig(payConf, false)
                                .flatMap(new Function<Result<List<PayMode>>, ObservableSource<Result<List<PayMode>>>>() {
                                    @Override
                                    public ObservableSource<Result<List<PayMode>>> apply(Result<List<PayMode>> listResult) {
                                        if (listResult.isSuccess()) {
                                            return Observable.just(listResult);
                                        }

                                        return Observable.error(new NullPointerException());
                                    }
                                });
                    }
                })
                .onErrorReturn(new Function<Throwable, Result<List<PayMode>>>() {
                    // Last resort: errors left over, including the NullPointerException above or a
                    // failing cache read, become the local list, so subscribers get data instead
                    // of onError.
                    @Override
                    public Result<List<PayMode>> apply(Throwable throwable) {
                        return getPayLocalList();
                    }
                });
    }

    /**
     * Same getYcerBalance endpoint as MyMvpWalletActivityModel uses, but here the payload is read
     * as a plain String.
     */
    @Override
    public Observable<Result<String>> getYcerBalance(Map<String, Object> map) {
        return mRepositoryManager.obtainRetrofitService(WalletApiService.class)
                .getYcerBalance(map)
                .compose(ResultTransformer.parse("data", new TypeToken<String>() {
                }));
    }

    /**
     * Parses the raw reply only to test isSuccess. On success, it hands the unparsed value to the
     * overload below for caching. Parse errors are swallowed so the main getPayConf stream is not
     * affected.
     */
    @SuppressLint("CheckResult")
    private void refreshCache(final Result<String> value) {
        Observable.just(value)
                .compose(ResultTransformer.parse("data", new TypeToken<String>() {
                }))
                .subscribe(new Consumer<Result<String>>() {
                    @Override
                    public void accept(Result<String> stringResult) {
                        if (stringResult.isSuccess()) {
                            // Wrapping value in Observable.just makes the cache loader yield this
                            // reply instead of starting a new request.
                            refreshCache(Observable.just(value));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Writes through the cache: passing true evicts the stored "payConfig" entry so the loader's
     * value replaces it. Runs on the io scheduler and ignores both the emitted list and any error.
     */
    @SuppressLint("CheckResult")
    private void refreshCache(Observable<Result<String>> payConf) {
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
     * Single access point to the "payConfig" entry. With isEvictCache false, RxCache returns a
     * reply it still holds or else subscribes the loader; with true it always uses the loader. The
     * Reply is unwrapped and parsed like a network reply, so cached and fresh data go through the
     * same parsing.
     */
    private Observable<Result<List<PayMode>>> getCachePayConfig(final Observable<Result<String>> resultObservable, boolean isEvictCache) {
        return mRepositoryManager.obtainCacheService(CacheProviders.class)
                .loadCache(resultObservable, new DynamicKey("payConfig"), new EvictDynamicKey(isEvictCache))
                .flatMap(new Function<Reply<Result<String>>, ObservableSource<Result<List<PayMode>>>>() {
                    @Override
                    public ObservableSource<Result<List<PayMode>>> apply(Reply<Result<String>> stringResultCacheReply) {
                        return Observable.just(stringResultCacheReply.getData())
                                .compose(ResultTransformer.parse("data", new TypeToken<List<PayMode>>() {
                                }));
                    }
                });
    }

    /**
     * Fixed fallback of four PayMode entries with mode codes 9, 2, 1 and 10 in that order. Only
     * pay_mode is set on each entry, and only data is set on the Result.
     */
    @NonNull
    private Result<List<PayMode>> getPayLocalList() {
        List<PayMode> datas = new ArrayList<>();
        PayMode yce = new PayMode();
        yce.setPay_mode(9);
        datas.add(yce);

        PayMode union = new PayMode();
        union.setPay_mode(2);
        datas.add(union);

        PayMode wx = new PayMode();
        wx.setPay_mode(1);
        datas.add(wx);

        PayMode apliPay = new PayMode();
        apliPay.setPay_mode(10);
        datas.add(apliPay);

        Result<List<PayMode>> mLocalOrder = new Result<>();
        mLocalOrder.setData(datas);

        return mLocalOrder;
    }
}
