/*
 * Supplies splash data by wrapping Retrofit service calls in Result observables, with RxCache
 * caches layered on top. Ad lists are cached per city_id, and a cached list is served only while
 * its first entry passes AdValidator; otherwise the network call is parsed directly. App config
 * and the city list go to the network first. Each raw response whose parse succeeds triggers a
 * cache rewrite on the io scheduler that nobody waits for. A failed parse or a stream error falls
 * back to the cached copy.
 */
package com.fenmevan.splash.mvp.model;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.lib.async.Result;
import com.fenmevan.provider.entityProvider.ADBean;
import com.fenmevan.splash.mvp.contract.SplashContract;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.Reply;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import timber.log.Timber;

import com.google.gson.reflect.TypeToken;
import unnamed.ResultTransformer;
import unnamed.UserSession;
import unnamed.CacheService;
import unnamed.AdValidator;
import unnamed.SplashCacheService;
import unnamed.SplashService;

@ActivityScope
public class SplashModel extends BaseModel implements SplashContract.Model {
	private static final String TAG = "SplashModel";
	@Inject
	public Gson gson;

	@Inject
	public SplashModel(IRepositoryManager repositoryManager) {
		super(repositoryManager);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public Observable<Result<String>> getCityByIp(Map<String, Object> map) {
		// Network only, with no cache; the response is parsed through ResultTransformer using the
		// "data" field.
		return mRepositoryManager.obtainRetrofitService(SplashService.class)
				.getCityByIp(map)
				.compose(ResultTransformer.parse("data", new TypeToken<String>() {
				}));
	}

	@Override
	public Observable<Result<List<ADBean>>> downloadAd(Map<String, Object> map, boolean refresh) {
		// The raw call is kept as one Observable so that it can be the cache loader and also be
		// re-subscribed for a direct network fetch below.
		final Observable observable = mRepositoryManager.obtainRetrofitService(SplashService.class)
				.downloadAd(map);
		// city_id must be a String or the cast throws; it keys the cache, so each city keeps its
		// own ad list.
		String cityId = (String) map.get("city_id");
		// EvictDynamicKey(refresh) set to true drops this city's cached entry, so the loader runs
		// again.
		return mRepositoryManager
				.obtainCacheService(SplashCacheService.class)
				.getAds(observable, new DynamicKey(cityId),
						new EvictDynamicKey(refresh))
				.compose(ResultTransformer.parseCached(observable, new TypeToken<List<ADBean>>() {
				}))
				.flatMap(new Function<Result<List<ADBean>>, ObservableSource<Result<List<ADBean>>>>() {
					@Override
					public ObservableSource<Result<List<ADBean>>> apply(Result<List<ADBean>> result) {
						// Results that came from the network are passed on without the validity
						// check.
						if (result.getSource() == Result.Source.CLOUD) {
							return Observable.just(result);
						}
						// Cached ads are reused only while the first one is still valid
						List<ADBean> data = result.getData();
						// An empty cached list also falls through to the network. For example,
						// with refresh false and a cached list whose first ad fails AdValidator,
						// the raw observable is subscribed again; that result is parsed directly
						// and does not pass through the cache service.
						if (data.size() > 0 && AdValidator.isValid(data.get(0))) {
							return Observable.just(result);
						}else {
							return observable.compose(ResultTransformer.parse( "data", new TypeToken<List<ADBean>>() {
							}));
						}
					}
				})
				;
	}

	@Override
	public Observable<ResponseBody> downloadAdFile(String url) {
		// Returns the unparsed body, so the caller must read and store the bytes itself.
		return mRepositoryManager.obtainRetrofitService(SplashService.class)
				.downloadAdFile(url);
	}

	@Override
	public Observable<Result<String>> getAppConfig(Map<String, Object> map) {
		// The same raw observable feeds the main chain and serves as the loader for every cache
		// lookup below.
		final Observable observable = mRepositoryManager.obtainRetrofitService(SplashService.class).getAppConfig(
				map);
		return observable
				.doOnNext(new Consumer<Result<String>>() {
					@Override
					public void accept(final Result<String> stringResult)  {
						refreshCache(stringResult);
					}
				})
				.compose(ResultTransformer.parse("data", new TypeToken<String>() {
				}))
				.flatMap(new Function<Result<String>, ObservableSource<Result<String>>>() {
					@Override
					public ObservableSource<Result<String>> apply(final Result<String> stringResult) {
						// A parsed result that is not a success is replaced by the cached config,
						// read with refresh false so that no existing entry is evicted.
						if (stringResult.isSuccess()) {
							return Observable.just(stringResult);
						}else {
							return getCacheAppConfig(observable, false);
						}
					}
				})
				.onErrorResumeNext(
						new Function<Throwable, ObservableSource<? extends Result<String>>>() {
							@Override
							public ObservableSource<? extends Result<String>> apply(final Throwable throwable) {
								// Covers network and parse errors. A successful cached config is
								// emitted; otherwise the original throwable is re-emitted, so the
								// caller sees the network failure rather than the cache result.
								return getCacheAppConfig(
										observable,
										false
								)
										.flatMap(new Function<Result<String>, ObservableSource<Result<String>>>() {
											@Override
											public ObservableSource<Result<String>> apply(final Result<String> stringResult) {
												if (stringResult.isSuccess()) {
													return Observable.just(stringResult);
												} else {
													return Observable.error(throwable);
												}
											}
										});
							}
						});
	}

	@Override
	public Observable<Result<String>> getCityList(Map<String, Object> map) {
		// Follows the same pattern as getAppConfig, but getCacheCityList returns the cached Result
		// unparsed, so each fallback applies ResultTransformer.parse itself.
		final Observable observable = mRepositoryManager.obtainRetrofitService(SplashService.class).getCityList(map);
		return observable
				.doOnNext(new Consumer<Result<String>>() {
					@Override
					public void accept(final Result<String> stringResult) {
						refreshCityList(stringResult);
					}
				})
				.compose(ResultTransformer.parse("data", new TypeToken<String>() {
				}))
				.flatMap(new Function<Result<String>, ObservableSource<Result<String>>>() {
					@Override
					public ObservableSource<Result<String>> apply(final Result<String> result) {
						if (result.isSuccess()) {
							return Observable.just(result);
						} else {
							return getCacheCityList(observable, false)
									.compose(ResultTransformer.parse("data", new TypeToken<String>() {
									}));
						}
					}
				})
				.onErrorResumeNext(
						new Function<Throwable, ObservableSource<? extends Result<String>>>() {
							@Override
							public ObservableSource<? extends Result<String>> apply(final Throwable throwable) {
								return getCacheCityList(
										observable,
										false
								).compose(ResultTransformer.parse("data", new TypeToken<String>() {
								}))
										.flatMap(new Function<Result<String>, ObservableSource<Result<String>>>() {
											@Override
											public ObservableSource<Result<String>> apply(final Result<String> stringResult) {
												if (stringResult.isSuccess()) {
													return Observable.just(stringResult);
												} else {
													return Observable.error(throwable);
												}
											}
										});
							}
						});
	}

	@Override
	public Observable<Result<String>> getNavAdForCity(Map<String, Object> map) {
		// Returns the raw service observable, with no parsing and no caching.
		return mRepositoryManager.obtainRetrofitService(SplashService.class).getNavAdForCity(map);
	}

	@SuppressLint("CheckResult")
	private void refreshCityList(final Result<String> cityList) {
		Observable
				.just(cityList)
				.compose(ResultTransformer.parse("data", new TypeToken<String>() {
				}))
				.subscribe(new Consumer<Result<String>>() {
					@Override
					public void accept(final Result<String> result) {
						if (result.isSuccess()) {
							refreshCityList(Observable.just(cityList));
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(final Throwable e) {

					}
				});
	}

	@SuppressLint("CheckResult")
	private void refreshCityList(final Observable<Result<String>> cityList) {
		// refresh true evicts the "cityList" entry, so RxCache stores what the loader
		// Observable.just(cityList) supplies, meaning this response, without a new network call;
		// the emitted value is discarded.
		getCacheCityList(
				cityList,
				true
		)
				.subscribeOn(Schedulers.io())
				.subscribe(new Consumer<Result<String>>() {
					@Override
					public void accept(final Result<String> stringResult)  {

					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(final Throwable throwable) {
						throwable.printStackTrace();
					}
				});
	}

	private Observable<Result<String>> getCacheCityList(
			final Observable<Result<String>> cityList,
			final boolean refresh
	) {
		// A single fixed key, "cityList", holds one shared entry; the Reply is unwrapped to its
		// Result without any parsing.
		return mRepositoryManager
				.obtainCacheService(CacheService.class)
				.getCityList(cityList, new DynamicKey("cityList"), new EvictDynamicKey(refresh))
				.flatMap(new Function<Reply<Result<String>>, ObservableSource<Result<String>>>() {
					@Override
					public ObservableSource<Result<String>> apply(final Reply<Result<String>> cacheReply) {
						return Observable.just(cacheReply.getData());
					}
				});
	}

	private Observable<Result<String>> getCacheAppConfig(
			final Observable<Result<String>> navAdForCity,
			final boolean refresh
	) {
		// Uses the fixed key "navConfig". Unlike getCacheCityList, the unwrapped Result is parsed
		// here, so callers receive a parsed config.
		return mRepositoryManager
				.obtainCacheService(SplashCacheService.class)
				.getAppConfig(navAdForCity, new DynamicKey("navConfig"), new EvictDynamicKey(refresh))
				.flatMap(new Function<Reply<Result<String>>, ObservableSource<Result<String>>>() {
					@Override
					public ObservableSource<Result<String>> apply(final Reply<Result<String>> cacheReply) {
						// Logs the reply source, then its data, then its code.
						Timber.tag("SplashModel").d("获取缓存: %s", cacheReply.getSource());
						Timber.tag("SplashModel").d("获取缓存: %s", cacheReply.getData().getData());
						Timber.tag("SplashModel").d("获取缓存: %s", cacheReply.getData().getCode());
						return Observable.just(cacheReply.getData())
								.compose(ResultTransformer.parse("data", new TypeToken<String>() {
								}));
					}
				});
	}

	@SuppressLint("CheckResult")
	private void refreshCache(final Result<String> navAdForCity) {
		Observable
				.just(navAdForCity)
				.compose(ResultTransformer.parse("data", new TypeToken<String>() {
				}))
				.subscribe(new Consumer<Result<String>>() {
					@Override
					public void accept(final Result<String> result) {
						Timber.d("刷新缓存吗: %s", result.getCode());
						if (result.isSuccess()) {
							Timber.d("刷新缓存: %s", result.getCode());
							UserSession.getInstance().put("appconfigs", navAdForCity.getData());
							refreshCache(Observable.just(navAdForCity));
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(final Throwable e) {

					}
				});
	}


	@SuppressLint("CheckResult")
	private void refreshCache(final Observable<Result<String>> navAdForCity) {
		// Same eviction and reload as the city-list overload, here under "navConfig"; only errors
		// are printed.
		getCacheAppConfig(
				navAdForCity,
				true
		)
				.subscribeOn(Schedulers.io())
				.subscribe(new Consumer<Result<String>>() {
					@Override
					public void accept(final Result<String> stringResult) {

					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(final Throwable throwable) {
						throwable.printStackTrace();
					}
				});
	}
}
