/*
 * Backs an address-picker screen: it loads saved and suggested addresses from the server, saves
 * and deletes saved ones, looks up airport or station entries, and runs a live place search driven
 * by an edit box. Server calls go through the model with signed parameter maps built by
 * RequestParams, and their replies land in two injected lists, historyList for saved and suggested
 * entries and resultList for search hits, after which the view is told to refresh. The history,
 * common-address and recommendation loads each keep their subscription so that a repeated call can
 * dispose the previous one. The search pipeline debounces typing, turns each text into a POI query
 * and feeds one shared subscriber.
 */
package com.fenmevan.main_lib.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;
import android.widget.EditText;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.SubPoiItem;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.lib.async.Result;
import com.fenmevan.main_lib.mvp.contract.SelectAddressContract;
import com.fenmevan.main_lib.mvp.model.entity.GeoPointLable;
import com.fenmevan.main_lib.mvp.model.entity.PlaneStationInfo;
import com.fenmevan.main_lib.mvp.model.entity.RecommendData;
import com.fenmevan.main_lib.mvp.model.entity.SubPoiItemWrapper;
import com.fenmevan.provider.entityProvider.BaseGeoPointLable;
import com.fenmevan.provider.entityProvider.BasePage;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import timber.log.Timber;

import unnamed.LogUtils;
import unnamed.PoiSearcher;
import unnamed.RequestParams;
import unnamed.ResultTransformer;
import unnamed.UserSession;

@ActivityScope
public class SelectAddressPresenter extends BasePresenter<SelectAddressContract.Model, SelectAddressContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public ImageLoader mImageLoader;
    @Inject
    public Application mApplication;
    /**
     * Holds saved, common and recommended addresses together. The history, common-address and
     * recommendation calls append to it, and a successful delete removes from it. No method here
     * clears it, so repeated calls add to what is already there.
     */
    @Inject
    @Named("history")
    public ArrayList<BaseGeoPointLable> historyList;
    /**
     * Search hits for the current text. Only the shared search subscriber writes it, clearing and
     * refilling it on every result except the initial marker.
     */
    @Inject
    @Named("result")
    public ArrayList<GeoPointLable> resultList;

    @Inject
    public SelectAddressPresenter(SelectAddressContract.Model model, SelectAddressContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Each of these three holds the subscription of the latest request of one kind:
     * historyDisposable for loadHistoryAddress, reCommAdrressDisposable for getCommonAddress and
     * commonDisposable for getRecommendData. The matching method disposes it before starting a new
     * request, so a stale reply cannot still append to historyList.
     */
    private Disposable historyDisposable;
    private Disposable commonDisposable;
    private Disposable reCommAdrressDisposable;

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void loadHistoryAddress() {
        Timber.tag(TAG).d("loadHistoryAddress: ");
        if (historyDisposable != null) {
            historyDisposable.dispose();
        }
        UserSession userSession = UserSession.getInstance();
        // A logged-out user gets no request, but the view still receives loadHistoryComplete, the
        // same callback that ends a real request.
        if (!userSession.isLogin()) {
            mRootView.loadHistoryComplete();
            return;
        }
        // The numeric user id becomes a string by concatenation, e.g. 42 becomes "42", because the
        // parameter maps here are filled with string values.
        String userId = userSession.getUserId() + "";
        Map<String, Object> params = new RequestParams.Builder()
                .put("obj_id", userId)
                .setSign(true)
                .build();
        mModel.loadHistoryAddress(params).compose(ResultTransformer.transform(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<List<BaseGeoPointLable>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        historyDisposable = d;
                    }

                    @Override
                    public void onNextResult(Result<List<BaseGeoPointLable>> result) {
                        // A failed result adds nothing but still reaches loadHistoryComplete
                        // below, so the view hears of completion either way.
                        if (result.isSuccess()) {
                            List<BaseGeoPointLable> list = result.getData();
                            if (list != null) {
                                for (BaseGeoPointLable item : list) {
                                    // The server sends coordinates as integers in millionths of a
                                    // degree, and dividing by 1E6 gives degrees, e.g. 39908000
                                    // becomes 39.908. addCommonlyUsedAddress does the reverse
                                    // multiplication when saving.
                                    item.setLat(item.getLat() / 1E6);
                                    item.setLng(item.getLng() / 1E6);
                                    historyList.add(item);
                                    // The cap counts what historyList already holds, not only this
                                    // reply. With 8 entries present, two are added and the loop
                                    // stops at 10. If the list already holds 10 or more, one entry
                                    // is still added before the check breaks.
                                    if (historyList.size() >= 10) {
                                        break;
                                    }
                                }
                            }
                        }
                        mRootView.loadHistoryComplete();
                    }
                });
    }

    public void getCommonAddress(String cityCode) {
        // An empty or null city code makes no request and sends no callback.
        if (TextUtils.isEmpty(cityCode)) {
            return;
        }
        if (reCommAdrressDisposable != null) {
            reCommAdrressDisposable.dispose();
        }
        // Asks for page 1 with 12 entries per page. The page numbers go as strings, like the other
        // parameters.
        Map<String, Object> params = new RequestParams.Builder()
                .put("city_id", cityCode)
                .put("page", "1")
                .put("per_page", "12")
                .setSign(true)
                .build();
        mModel.getCommonAddress(params).compose(ResultTransformer.transform(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<List<BaseGeoPointLable>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        reCommAdrressDisposable = d;
                    }

                    @Override
                    public void onNextResult(Result<List<BaseGeoPointLable>> result) {
                        if (result.isSuccess()) {
                            // Entries are appended after whatever historyList already holds, with
                            // no cap as in loadHistoryAddress and no coordinate scaling. The view
                            // hears nothing when the result is not a success.
                            historyList.addAll(result.getData());
                            mRootView.getCommonAddressComplete();
                        }
                    }
                });
    }

    /**
     * Asks the server to delete one saved address, identified by the user id and the entry's id.
     * On success the same object is removed from historyList, matched through equals; otherwise
     * the server message is shown. This request keeps no disposable, so overlapping deletes all
     * run.
     */
    public void delCommAddress(final BaseGeoPointLable geoPointLable) {
        UserSession userSession = UserSession.getInstance();
        String userId = userSession.getUserId() + "";
        Map<String, Object> params = new RequestParams.Builder()
                .put("obj_id", userId)
                .put("id", geoPointLable.getId() + "")
                .setSign(true)
                .build();
        mModel.delCommonAddress(params).compose(ResultTransformer.transform(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {
                    @Override
                    public void onNextResult(Result<String> result) {
                        if (result.isSuccess()) {
                            historyList.remove(geoPointLable);
                            mRootView.delCommAddressSuccess();
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }

    /**
     * The coordinates are sent as plain decimal strings, e.g. 39.908 gives "39.908", not scaled by
     * 1E6 as in addCommonlyUsedAddress. The login token is read from the session with "" as the
     * default.
     */
    public void getRecommendData(double lat, double lon, final String cityCode, final String cityName) {
        if (commonDisposable != null) {
            commonDisposable.dispose();
        }
        UserSession userSession = UserSession.getInstance();
        String token = userSession.getString("login_token", "");
        Map<String, Object> params = new RequestParams.Builder()
                .put("lat", lat + "")
                .put("lng", lon + "")
                .put("token", token)
                .put("city_id", cityCode)
                .setSign(true)
                .build();
        mModel.getRecommends(params)
                .compose(ResultTransformer.transform(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<List<RecommendData>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        commonDisposable = d;
                    }

                    @Override
                    public void onNextResult(Result<List<RecommendData>> result) {
                        if (result.isSuccess()) {
                            List<RecommendData> data = result.getData();
                            if (data != null && data.size() > 0) {
                                for (RecommendData item : data) {
                                    // Each suggestion becomes a BaseGeoPointLable that carries the
                                    // caller's city code and name and an empty last argument. It
                                    // is marked as a common address and appended to historyList,
                                    // and the view callback fires once for each appended item.
                                    // Null or empty data appends nothing and sends no callback.
                                    BaseGeoPointLable lable = new BaseGeoPointLable(item.getLocation().getLat(),
                                            item.getLocation().getLng(), item.getTitle(), item.getAddress(),
                                            cityCode, cityName, "");
                                    lable.setCommonAddress(true);
                                    historyList.add(lable);
                                    mRootView.getRecommendDataSuccess();
                                }
                            }

                        }
                    }
                });
    }

    //    ----------------------------------search poi------------------------------------------
    private boolean isFirst = true;

    /**
     * One subscriber instance serves the search pipeline. A failed result first shows its message.
     * Then, unless the code is the -100 marker, resultList is replaced by the result's data and
     * searchSuccess is called, so a failure carrying an empty list also clears the shown hits.
     */
    private final MyErrorHandleSubscriber<Result<List<GeoPointLable>>> myErrorHandleSubscriber = new MyErrorHandleSubscriber<Result<List<GeoPointLable>>>() {

        @Override
        public void onNextResult(Result<List<GeoPointLable>> result) {
            if (!result.isSuccess()) {
                mRootView.showMessage(result.getMessage());
            }

            // -100 marks the initial emission of the text watcher, which is ignored
            if (result.getCode() != -100) {
                resultList.clear();
                resultList.addAll(result.getData());
                mRootView.searchSuccess();
            }
        }
    };

    /**
     * Subscribes to text changes of the edit box and debounces them by 150 ms, so typing "air"
     * quickly yields one emission "air" rather than three. Each surviving text becomes one query
     * result, which flows through ResultTransformer into the shared subscriber.
     */
    public void searchPoi(EditText editText, String cityCode) {
        RxTextView.textChanges(editText)
                .map(new Function<CharSequence, CharSequence>() {
                    @Override
                    public CharSequence apply(CharSequence charSequence) {
                        // Copies the text into an immutable String, so a later edit cannot change
                        // a value that is still waiting in debounce.
                        return charSequence.toString();
                    }
                })
                .debounce(150, TimeUnit.MILLISECONDS)
                .switchMap(new Function<CharSequence, ObservableSource<Result<List<GeoPointLable>>>>() {
                    @Override
                    public ObservableSource<Result<List<GeoPointLable>>> apply(CharSequence charSequence) {
                        // RxTextView emits the current text as soon as it is subscribed. isFirst
                        // turns that emission into a -100 result, so opening the screen starts no
                        // search. isFirst is a presenter field set false by the first emission of
                        // any searchPoi pipeline.
                        if (isFirst) {
                            isFirst = false;
                            Result<List<GeoPointLable>> result = new Result<>();
                            result.setCode(-100);
                            return Observable.just(result);
                        }
                        String s = charSequence.toString();

                        Timber.tag(TAG).d("apply: %s", s);
                        // Clearing the box produces a result with an empty list and no search, so
                        // the subscriber empties resultList.
                        if (TextUtils.isEmpty(s)) {
                            Result<List<GeoPointLable>> result = new Result<>();
                            result.setData(new ArrayList<GeoPointLable>());
                            return Observable.just(result);
                        }

                        // switchMap drops the reply of an older query once newer text arrives, so
                        // a slow earlier search cannot overwrite newer hits.
                        return startSearch(s, mRootView.getCityId());
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Result<List<GeoPointLable>>>>() {
                    // Any upstream error becomes a single code -1 result with an empty list and a
                    // fixed message. After this fallback the text stream is not resubscribed, so
                    // later edits start no searches in this pipeline.
                    @Override
                    public ObservableSource<? extends Result<List<GeoPointLable>>> apply(Throwable throwable) {
                        Result<List<GeoPointLable>> result = new Result<>();
                        result.setData(new ArrayList<GeoPointLable>());
                        result.setCode(-1);
                        result.setMessage("网络问题");
                        return Observable.just(result);
                    }
                })
                .compose(ResultTransformer.transform(mRootView, false))
                .subscribe(myErrorHandleSubscriber);
    }

    /**
     * Returns a cold observable that runs one blocking POI search when it is subscribed and turns
     * the hits into GeoPointLable entries. The PoiSearcher is created when startSearch is called,
     * before subscription. Any exception sets code -1 and a fixed message but keeps the entries
     * collected before the throw.
     */
    public Observable<Result<List<GeoPointLable>>> startSearch(final String value, final String cityCode) {
        return Observable.just(new PoiSearcher())
                .map(new Function<PoiSearcher, Result<List<GeoPointLable>>>() {
                    @Override
                    public Result<List<GeoPointLable>> apply(PoiSearcher poiSearcher) {
                        Timber.tag(TAG).d("apply: %s", Thread.currentThread().getName());
                        Result<List<GeoPointLable>> result = new Result<>();
                        List<GeoPointLable> list = new ArrayList<>();
                        // The list is attached before the search, so a null or empty PoiResult
                        // still returns a result with an empty, non-null list.
                        result.setData(list);
                        try {
                            PoiResult res = poiSearcher.search(mRootView.getActivity(), value, cityCode);
                            if (res != null) {
                                List<PoiItem> poiList = res.getPois();
                                if (poiList != null && poiList.size() > 0) {
                                    for (PoiItem poi : poiList) {
                                        LogUtils.d(TAG, poi.getTypeCode() + "-----" + poi.getTypeDes());
                                        String desc = null;
                                        // 车站， 名称就是详细地址
                                        if (isStation(poi.getTypeCode())) {
                                            desc = poi.getTitle();
                                        } else if (isPoint(poi.getTypeCode())) {
                                            desc = poi.getSnippet() + poi.getTitle();
                                        }
                                        // With isStation returning false and isPoint returning
                                        // true for every code, each POI takes the
                                        // snippet-plus-title branch. desc is then empty only when
                                        // snippet and title are both empty strings, and only then
                                        // is the POI skipped.
                                        if (!TextUtils.isEmpty(desc)) {
                                            GeoPointLable geoPointBean = new GeoPointLable(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude(), poi.getTitle(), desc, poi.getCityCode());
                                            geoPointBean.setCityName(poi.getCityName());
                                            // Sub-POIs are attached only when there are more than
                                            // one. Collection stops at six and skips any whose
                                            // sub-name contains the parking-lot word. For example,
                                            // with nine sub-POIs where the second is a parking
                                            // lot, entries 1 and 3 to 7 are kept and the loop
                                            // breaks at index 7.
                                            if (!poi.getSubPois().isEmpty() && poi.getSubPois().size() > 1) {
                                                List<SubPoiItemWrapper> subPoiItemList = new ArrayList<>();
                                                int size = poi.getSubPois().size();
                                                for (int i = 0; i < size; i++) {
                                                    if (subPoiItemList.size() == 6)
                                                        break;
                                                    if (!poi.getSubPois().get(i).getSubName().contains("停车场")) {
                                                        SubPoiItem poiItem = poi.getSubPois().get(i);
                                                        subPoiItemList.add(new SubPoiItemWrapper(poiItem.getSubName(), poiItem.getTitle(), poiItem.getSnippet(), poiItem.getDistance(), poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude(), poiItem.getSubTypeDes(), poiItem.getPoiId()));
                                                    }
                                                }
                                                geoPointBean.setSubPoiItem(subPoiItemList);
                                            }
                                            list.add(geoPointBean);
                                        }
                                    }

                                } else {
                                    LogUtils.d(TAG, "poi：无结果");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            result.setCode(-1);
                            result.setMessage("网络问题");
                        }
                        return result;
                    }
                });
    }

    private boolean isStation(String typeCode) {
        return false;
    }

    private boolean isPoint(String typeCode) {
        return true;
    }

    /**
     * Saves an address for the logged-in user; logged-out calls do nothing. Coordinates are
     * multiplied by 1E6 and cast to int, which truncates toward zero, e.g. 39.908 becomes
     * 39908000, the integer form that loadHistoryAddress divides back. The reply is only logged:
     * neither the view nor historyList is updated.
     */
    public void addCommonlyUsedAddress(BaseGeoPointLable geoPointLable) {
        UserSession userSession = UserSession.getInstance();
        if (!userSession.isLogin()) {
            return;
        }
        String userId = userSession.getUserId() + "";
        Map<String, Object> params = new RequestParams.Builder()
                .put("obj_id", userId)
                .put("obj_type", "1")
                .put("lat", ((int) (geoPointLable.getLat() * 1E6)) + "")
                .put("lng", ((int) (geoPointLable.getLng() * 1E6)) + "")
                .put("name", geoPointLable.getName())
                .put("detailAddr", geoPointLable.getDetailAddr())
                .put("city_id", geoPointLable.getCity_id())
                .setSign(true)
                .build();
        mModel.addCommonlyUsedAddress(params).compose(ResultTransformer.transform(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {
                    @Override
                    public void onNextResult(Result<String> result) {
                        if (result.isSuccess()) {
                            Timber.d("onNextResult: %s", result.getMessage());
                            // add success
                        }
                    }
                });
    }

    /**
     * Requests page 1 with 10 entries per page for the given type code and city. A non-empty list
     * goes to getPlaneStationSuccess. An empty or null inner list, or a result that is not a
     * success, shows the same fixed message and then calls getPlaneStationFailed.
     */
    public void getPlaneStation(String cityCode, String code) {
        Map<String, Object> params = new RequestParams.Builder()
                .put("city_id", cityCode)
                .put("type", code)
                .put("page", "1")
                .put("per_page", "10")
                .setSign(true)
                .build();
        mModel.getPlaneStation(params)
                .compose(ResultTransformer.transform(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<BasePage<PlaneStationInfo>>>() {
                    @Override
                    public void onNextResult(Result<BasePage<PlaneStationInfo>> result) {
                        if (result.isSuccess()) {
                            List<PlaneStationInfo> list = result.getData().getData();
                            if (list != null && list.size() > 0) {
                                mRootView.getPlaneStationSuccess(list);
                            } else {
                                mRootView.showMessage("无机场");
                                mRootView.getPlaneStationFailed();
                            }

                        } else {
                            mRootView.showMessage("无机场");
                            mRootView.getPlaneStationFailed();
                        }
                    }
                });
    }
}
