/*
 * Fills an alphabetical city picker from the server, reusing a cached reply when it can.
 * loadData() sends the stored city list version and routes the request through a cache service
 * under the key "cityList". If the cached result is missing or unsuccessful, it falls back to the
 * live request. On the main thread it copies the non-null entries into cityList2, stores the
 * returned version, and hands the list and the "set" intent extra to setCities(). onNoCities()
 * fetches a city id, stores its "id" in cityId, then calls refreshList().
 */
package com.fenmevan.main_lib.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.Toast;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.ArmsUtils;
import com.evrenix.selectcitylibrary.AlphaBean;
import com.evrenix.selectcitylibrary.AlphaListActivity;
import com.evrenix.selectcitylibrary.AlphaListBean;
import com.fenmevan.lib.async.Result;
import com.fenmevan.main_lib.mvp.model.entity.CityList;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.Reply;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiService;
import unnamed.CacheService;
import unnamed.CityListContract;
import unnamed.DensityUtils;
import unnamed.RequestParams;
import unnamed.ResultTransformer;
import com.google.gson.reflect.TypeToken;
import unnamed.UserSession;

public class CityListExtendsActivity extends AlphaListActivity implements CityListContract {
    private CityListContract.Presenter presenter;
    /**
     * Collects the entries passed to setCities(); only onNextResult adds to it.
     */
    ArrayList<AlphaBean> cityList2 = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter.start() runs only if setPresenter() was called before onCreate reaches this
        // check; otherwise the field is still null.
        if (presenter != null) {
            presenter.start();
        }

    }

    @Override
    @SuppressLint("CheckResult")
    public void loadData() {

        // Is null when the caller supplied no "set" extra; it is passed unchanged to setCities()
        // in both result branches.
        final HashSet set = (HashSet) getIntent().getSerializableExtra("set");
        final UserSession userSession = UserSession.getInstance();
        // On the first launch nothing is stored, so "0" is sent as the version.
        String cityVersion = userSession.getString("city_list_version", "0");

        Map<String, Object> map = new RequestParams.Builder()
                .put("city_list_version", cityVersion)
                .putFlag(true)
                .build();
        final IRepositoryManager repositoryManager =
                ArmsUtils.obtainAppComponentFromContext(this)
                        .repositoryManager();
        // Not subscribed here: it is given to the cache service and reused as the fallback inside
        // flatMap.
        final Observable cityList = repositoryManager
                .obtainRetrofitService(ApiService.class)
                .getCityList(map);
        // EvictDynamicKey(false) keeps any cached entry under "cityList" instead of clearing it
        // before the lookup.
        repositoryManager
                .obtainCacheService(CacheService.class)
                .getCityList(cityList, new DynamicKey("cityList"), new EvictDynamicKey(false))
                .flatMap(new Function<Reply<Result<String>>, ObservableSource<Result<CityList>>>() {
                    @Override
                    public ObservableSource<Result<CityList>> apply(Reply<Result<String>> o) {
                        // Use the cached result when it is valid, otherwise request the list again
                        if (o.getData() != null && o.getData().isSuccess()) {
                            return Observable.just(o.getData())
                                    .compose(ResultTransformer.<CityList>of(
                                            "data",
                                            new TypeToken<CityList>() {
                                            }));
                        } else {
                            // Subscribing to the Retrofit observable again sends a new request, so
                            // the fallback does not reuse the cached reply.
                            return cityList
                                    .compose(ResultTransformer.<CityList>of(
                                            "data",
                                            new TypeToken<CityList>() {
                                            }));
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyErrorHandleSubscriber<Result<CityList>>() {
                    @Override
                    public void onNextResult(Result<CityList> cityListResult) {
                        if (cityListResult.isSuccess()) {
                            List<AlphaListBean> cityList = cityListResult.getData().getCity_list();
                            // j holds the size once; null entries are skipped so cityList2 has no
                            // gaps.
                            for (int i = 0, j = cityList.size(); i < j; i++) {
                                AlphaListBean alphaBean = cityList.get(i);
                                if (alphaBean != null) {
                                    cityList2.add(alphaBean);
                                }
                            }
                            // Storing the returned version means the next loadData() sends it
                            // instead of "0".
                            userSession.putString("city_list_version", cityListResult.getData().getCity_list_version());
                            // Clearing the response list after copying leaves cityList2 as the
                            // only holder of the entries.
                            cityList.clear();
                        } else {
                            // On failure the version is reset to "0", so the next request asks for
                            // the list as if none were stored.
                            userSession.putString("city_list_version", "0");
                            DensityUtils.showToast(CityListExtendsActivity.this.getApplication(), cityListResult.getMessage(), Toast.LENGTH_SHORT);
                        }
                        // Runs in both branches, so a failed load still calls setCities() with
                        // whatever cityList2 already holds (empty on the first load).
                        setCities(cityList2, set);
                    }
                });
    }

    @Override
    public void setPresenter(CityListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNoCities() {
        Map<String, Object> map = new RequestParams.Builder()
                .putFlag(true)
                .build();
        ArmsUtils.obtainAppComponentFromContext(this)
                .repositoryManager()
                .obtainRetrofitService(ApiService.class)
                .getCityId(map)
                .compose(ResultTransformer.<String>of(
                        "data",
                        new TypeToken<String>() {
                        }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {
                    @Override
                    public void onNextResult(Result<String> stringResult) throws JSONException {
                        // When the call fails, cityId is left as it was but refreshList() still
                        // runs.
                        if (stringResult.isSuccess()) {
                            // If the data is not a JSON object, the constructor throws
                            // JSONException out of onNextResult before refreshList() is reached.
                            JSONObject data = new JSONObject(stringResult.getData());
                            cityId = data.optString("id");
                        }
                        refreshList();
                    }
                });
    }


    @Override
    public boolean shouldShowIndexBar() {
        // Keeps the letter index bar shown beside the city list.
        return true;
    }
}
