/*
 * Supplies the main screen's data as RxJava Observables built on the API service from the
 * repository manager. Most methods send the caller's parameter map and turn the reply's "data"
 * field into a typed Result through ResultTransformer. getAppConfig adds a network-first read with
 * a copy kept in UserSession, checkDeposit chains a second request that loads the order the check
 * names, and saveDetectionLog runs device environment checks when subscribed and uploads them only
 * if one is positive. Several calls are wrapped in MyRetryWithDelay retries.
 */
package com.fenmevan.main_lib.mvp.model;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.lib.async.Result;
import com.fenmevan.main_lib.mvp.contract.MainContract;
import com.fenmevan.main_lib.mvp.model.entity.AppConfigs;
import com.fenmevan.main_lib.mvp.model.entity.Car_type_state;
import com.fenmevan.main_lib.mvp.model.entity.CouponImg;
import com.fenmevan.main_lib.mvp.model.entity.RecommendData;
import com.fenmevan.map_lib.entity.UserLocation;
import com.fenmevan.provider.appconfig.MyRetryWithDelay;
import com.fenmevan.provider.entityProvider.ADBean;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.entityProvider.User;
import com.qihua.feidi.safeinspect.entity.BlackProc;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiService;
import unnamed.EnvironmentChecker;
import unnamed.JsonHelper;
import unnamed.LocationManager;
import unnamed.RequestParams;
import unnamed.ResultTransformer;
import com.google.gson.reflect.TypeToken;
import unnamed.UserSession;
import unnamed.VirtualSpaceChecker;

@ActivityScope
public class MainModel extends BaseModel implements MainContract.Model {
    @Inject
    public Gson gson;
    @Inject
    public Application mApplication;

    @Inject
    public MainModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Only mApplication is nulled here; the injected gson field keeps its reference after
     * teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mApplication = null;
    }

    /**
     * Prefers the cloud config and falls back to the copy saved in UserSession. Example: the
     * request fails or the reply is not a successful cloud result, so the pipeline errors,
     * onErrorResumeNext finds a stored "appConfig" string, decodes it, runs it through the same
     * transformer and emits it marked DISK; with nothing stored, the original error reaches the
     * caller.
     */
    @Override
    public Observable<Result<AppConfigs>> getAppConfig(Map<String, Object> params) {
        Observable<Result<AppConfigs>> cloud = mRepositoryManager.obtainRetrofitService(ApiService.class)
                .getAppConfig(params).flatMap(new Function<Result<String>, ObservableSource<Result<AppConfigs>>>() {
                    @Override
                    public ObservableSource<Result<AppConfigs>> apply(final Result<String> stringResult) {
                        // The raw String result stays in stringResult, so the untouched payload,
                        // not the parsed AppConfigs, is what gets cached.
                        return Observable.just(stringResult).compose(ResultTransformer.transformer("data", new TypeToken<AppConfigs>() {

                        })).flatMap(new Function<Result<AppConfigs>, ObservableSource<Result<AppConfigs>>>() {
                            @Override
                            public ObservableSource<Result<AppConfigs>> apply(Result<AppConfigs> result) {
                                // The reply is cached only when parsing succeeded and it came from
                                // the network; any other outcome becomes a TimeoutException so the
                                // disk fallback below takes over.
                                if (result.isSuccess() && stringResult.getSource() == Result.Source.CLOUD) {
                                    // Encoding the raw data with JsonHelper lets the fallback
                                    // decode it back into the shape the transformer expects.
                                    UserSession.getInstance().putString("appConfig", JsonHelper.getInstance().encode(stringResult.getData()));
                                    return Observable.just(result);
                                }
                                return Observable.error(new TimeoutException());
                            }
                        });
                    }
                }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Result<AppConfigs>>>() {
                    @Override
                    public ObservableSource<? extends Result<AppConfigs>> apply(Throwable e) {
                        // An empty default means no config has been cached yet.
                        String appConfig = UserSession.getInstance().getString("appConfig", "");

                        // Raw type, because the decoded data's type is whatever JsonHelper
                        // returns.
                        Result result2 = new Result<>();

                        if (!TextUtils.isEmpty(appConfig)) {
                            result2.setSource(Result.Source.DISK);
                            result2.setData(JsonHelper.getInstance().decode(appConfig));
                            return Observable.just(result2).compose(ResultTransformer.transformer("data", new TypeToken<AppConfigs>() {

                            })).map(new Function<Result<AppConfigs>, Result<AppConfigs>>() {
                                @Override
                                public Result<AppConfigs> apply(Result<AppConfigs> r) {
                                    // The source is set again after the transform so the emitted
                                    // result is marked DISK whatever the transformer copies from
                                    // its input.
                                    r.setSource(Result.Source.DISK);
                                    return r;
                                }
                            });
                        }
                        // With no cached copy the caller receives the original failure, either the
                        // network error or the TimeoutException raised above.
                        return Observable.error(e);
                    }
                });

        return cloud;
    }

    @Override
    public Observable<Result<List<UserLocation>>> getNear(Map<String, Object> params) {
        Observable<Result<List<UserLocation>>> observable = mRepositoryManager.obtainRetrofitService(ApiService.class)
                .getNear(params)
                .compose(ResultTransformer.transformer("data", new TypeToken<List<UserLocation>>() {

                }));
        return observable;
    }

    @Override
    public Observable<Result<List<RecommendData>>> getRecommends(Map<String, Object> params) {
        Observable<Result<List<RecommendData>>> observable = mRepositoryManager.obtainRetrofitService(ApiService.class)
                .getRecommends(params)
                .compose(ResultTransformer.transformer("data", new TypeToken<List<RecommendData>>() {

                }));
        return observable;
    }

    @Override
    public Observable<Result<Car_type_state>> getCarType(Map<String, Object> params) {
        Observable<Result<Car_type_state>> observable = mRepositoryManager.obtainRetrofitService(ApiService.class)
                .getCarType(params)
                .compose(ResultTransformer.transformer("data", new TypeToken<Car_type_state>() {

                }));
        return observable;
    }

    @Override
    public Observable<Result<CouponImg>> getNewAdvert(Map<String, Object> params) {
        Observable<Result<CouponImg>> observable = mRepositoryManager.obtainRetrofitService(ApiService.class)
                .getNewAdvert(params)
                .compose(ResultTransformer.transformer("data", new TypeToken<CouponImg>() {

                }));
        return observable;
    }

    /**
     * Returns the raw ResponseBody without the result transformer; reading and closing the body is
     * the caller's job.
     */
    @Override
    public Observable<ResponseBody> downloadFile(String url) {
        Observable<ResponseBody> observable = mRepositoryManager.obtainRetrofitService(ApiService.class)
                .downloadFile(url);

        return observable;
    }

    @Override
    public Observable<Result<User>> initUserData(Map<String, Object> params) {
        Observable<Result<User>> observable = mRepositoryManager.obtainRetrofitService(ApiService.class)
                .initUserData(params)
                .compose(ResultTransformer.transformer("data", new TypeToken<User>() {

                }));
        return observable;
    }

    @Override
    public Observable<Result<List<ADBean>>> getSlideAdForCity(Map<String, Object> params) {
        Observable<Result<List<ADBean>>> observable = mRepositoryManager.obtainRetrofitService(ApiService.class)
                .getSlideAdForCity(params)
                .compose(ResultTransformer.transformer("data", new TypeToken<List<ADBean>>() {

                }));
        return observable;
    }

    /**
     * Calls the same getSlideAdForCity endpoint as the method above; enableReport is not read
     * here, so both flag values give the same request.
     */
    @Override
    @SuppressLint("CheckResult")
    public Observable<Result<List<ADBean>>> getTitleAd(Map<String, Object> params, boolean enableReport) {
        Observable<Result<List<ADBean>>> observable = mRepositoryManager.obtainRetrofitService(ApiService.class)
                .getSlideAdForCity(params)
                .compose(ResultTransformer.transformer("data", new TypeToken<List<ADBean>>() {

                }));
        return observable;
    }

    @Override
    public Observable<Result<List<Order>>> getCurrentOrderByYcer(Map<String, Object> params) {
        Observable<Result<List<Order>>> observable = mRepositoryManager.obtainRetrofitService(ApiService.class)
                .getCurrentOrderByYcer(params)
                .compose(ResultTransformer.transformer("data", new TypeToken<List<Order>>() {

                }));
        return observable;
    }

    /**
     * Checks the deposit, then on success fetches the full order it names. The check's "data" is a
     * JSON string whose "id" becomes the order_id of a signed getOrderById request; a failed check
     * is turned into a Result<Order> carrying its code, message and error instead of an error
     * signal.
     */
    @Override
    public Observable<Result<Order>> checkDeposit(Map<String, Object> params) {
        // The retry sits upstream of the flatMap, so it covers failures of the check request and
        // its transform, not errors raised inside the flatMap.
        Observable<Result<Order>> observable = mRepositoryManager.obtainRetrofitService(ApiService.class)
                .checkDeposit(params)
                .compose(ResultTransformer.transformer("data", new TypeToken<String>() {

                }))
                .retryWhen(new MyRetryWithDelay(10, 1))
                .flatMap(new Function<Result<String>, ObservableSource<Result<Order>>>() {
                    @Override
                    public ObservableSource<Result<Order>> apply(Result<String> p) throws JSONException {
                        // A code of 2 is turned into a ConnectException; being below the retry, it
                        // goes to the subscriber rather than restarting the check.
                        if (p.getCode() == 2) {
                            return Observable.error(new ConnectException());
                        } else if (p.isSuccess()) {
                            String data = p.getData();
                            // A data string that is not a JSON object makes the constructor throw
                            // JSONException, which the stream delivers as onError; a missing id
                            // gives an empty string through optString.
                            JSONObject jsonObject = new JSONObject(data);
                            String orderId = jsonObject.optString("id");

                            Map<String, Object> params = new RequestParams.Builder()
                                    .put("order_id", orderId)
                                    .setSigned(true)
                                    .build();

                            // The order lookup has its own retry, separate from the one on the
                            // check request.
                            return mRepositoryManager.obtainRetrofitService(ApiService.class).getOrderById(params)
                                    .compose(ResultTransformer.transformer("data", new TypeToken<Order>() {
                                    }))
                                    .retryWhen(new MyRetryWithDelay(3, 1));
                        } else {
                            // This result has no data, so callers must inspect the copied code or
                            // error instead of assuming an order.
                            Result<Order> result = new Result<Order>();
                            result.setCode(p.getCode());
                            result.setMessage(p.getMessage());
                            result.setError(p.getError());
                            return Observable.just(result);
                        }
                    }
                });
        return observable;
    }

    @Override
    public Observable<Result<Order>> getOrderById(Map<String, Object> params) {
        Observable<Result<Order>> observable = mRepositoryManager.obtainRetrofitService(ApiService.class)
                .getOrderById(params)
                .compose(ResultTransformer.transformer("data", new TypeToken<Order>() {

                }));

        return observable;
    }

    /**
     * Runs the environment checks when subscribed and uploads a signed report only if at least one
     * is positive. Example: a rooted device with nothing else flagged gives root_start "1", the
     * other five flags "0" and obj_id set to ycerId; an all-clear device emits an empty map, which
     * the flatMap turns into a stream that completes without any Result.
     */
    @SuppressLint("CheckResult")
    @Override
    public Observable<Result<String>> saveDetectionLog(String ycerId, Context context) {
        Observable<Result<String>> observable = Observable.create(new ObservableOnSubscribe<Map<String, Object>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, Object>> e) {
                // All six checks run synchronously on the thread that subscribes, so the caller's
                // scheduler choice decides where this work happens.
                boolean isMock = LocationManager.getInstance().isMock();

                boolean vp = checkVirtualSpace(context);

                /* 检查Root */
                boolean root = EnvironmentChecker.isRooted();
                /* 检查Debug状态 */
                boolean debugabled = EnvironmentChecker.isDebugging(context);
                /* 检查Xposed状态 */
                boolean xposed = EnvironmentChecker.isXposed(context);
                /* 检查模拟器 */
                boolean simulator = EnvironmentChecker.isSimulator(context, null);

                // An empty HashMap is the all-clear marker; the flatMap below recognises it by
                // size zero.
                if (!vp && !root && !xposed && !simulator && !debugabled && !isMock) {
                    e.onNext(new HashMap<String, Object>());
                } else {
                    Map<String, Object> requestParams = new RequestParams.Builder()
                            .put("debug_start", debugabled ? "1" : "0")
                            .put("more_start", vp ? "1" : "0")
                            .put("root_start", root ? "1" : "0")
                            .put("simulator_start", simulator ? "1" : "0")
                            .put("xposed_start", xposed ? "1" : "0")
                            .put("is_mock", !isMock ? "0" : "1")
                            .put("obj_id", ycerId)
                            .setSigned(true).build();
                    e.onNext(requestParams);
                }
                e.onComplete();

            }
        }).flatMap(new Function<Map<String, Object>, ObservableSource<Result<String>>>() {
            @Override
            public ObservableSource<Result<String>> apply(final Map<String, Object> requestParams) {
                // Returning empty completes the stream without a Result, so subscribers on a clean
                // device see onComplete only.
                if (requestParams.size() == 0) {
                    return Observable.empty();
                }
                // The upload reply is passed through without ResultTransformer and retried through
                // MyRetryWithDelay on failure.
                return mRepositoryManager.obtainRetrofitService(ApiService.class)
                        .uploadDetectionLog(requestParams)
                        .retryWhen(new MyRetryWithDelay(30, 5));

            }
        });
        return observable;
    }

    @Override
    public Observable<Result<String>> getStrategy(Map<String, Object> params) {
        Observable<Result<String>> observable = mRepositoryManager.obtainRetrofitService(ApiService.class)
                .getStrategy(params)
                .compose(ResultTransformer.transformer("data", new TypeToken<String>() {

                }));
        return observable;
    }

    @Override
    public Observable<Result<List<BlackProc>>> checkAppList(Map<String, Object> params) {
        // Here the retry is placed before the transform, so request failures are retried but a
        // failure while converting "data" is not, unlike checkDeposit, where the transform comes
        // before the retry and is covered by it.
        Observable<Result<List<BlackProc>>> observable = mRepositoryManager.obtainRetrofitService(ApiService.class)
                .checkAppList(params).retryWhen(new MyRetryWithDelay(10, 10))
                .compose(ResultTransformer.transformer("data", new TypeToken<List<BlackProc>>() {
                }));

        return observable;
    }

    /**
     * Returns true at the first positive probe in the listed order, so later probes are skipped;
     * only when all five are negative does it return false.
     */
    private boolean checkVirtualSpace(Context context) {
        /* 如果检查到虚拟空间 */
        //1:检查包
        if (VirtualSpaceChecker.getInstance().isPackageVirtual(context, null)) {
            return true;
        }
        //2:检查当前app
        if (VirtualSpaceChecker.getInstance().isAppVirtual(context, null)) {
            return true;
        }
        //3:检查文件
        if (VirtualSpaceChecker.getInstance().isFileVirtual(null)) {
            return true;
        }
        //4:检查目录
        if (VirtualSpaceChecker.getInstance().isDirVirtual(null)) {
            return true;
        }
        //5:检查虚拟进程
        if (EnvironmentChecker.isSuspicious("lss", null)) {
            return true;
        }
        return false;
    }
}
