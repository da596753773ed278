/*
 * Supplies the address-picking screen's data: each method obtains the ApiService Retrofit
 * interface from the injected repository manager, calls one endpoint with the caller's parameter
 * map, and composes ResultTransformer with the key "data" and a TypeToken for the payload type, so
 * the Observable emits a typed Result. Common addresses are the one case reshaped: the paged
 * CommonAddress payload is mapped into a list of BaseGeoPointLable, the same element type the
 * history call yields. No state is shared between calls, and the injected Gson and Application
 * fields are not read by any request method.
 */
package com.fenmevan.main_lib.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.lib.async.Result;
import com.fenmevan.main_lib.mvp.contract.SelectAddressContract;
import com.fenmevan.main_lib.mvp.model.entity.CommonAddress;
import com.fenmevan.main_lib.mvp.model.entity.PlaneStationInfo;
import com.fenmevan.main_lib.mvp.model.entity.RecommendData;
import com.fenmevan.provider.entityProvider.BaseGeoPointLable;
import com.fenmevan.provider.entityProvider.BasePage;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import unnamed.ApiService;
import com.google.gson.reflect.TypeToken;
import unnamed.ResultTransformer;

/**
 * Activity scope makes Dagger hand one instance to everything injected within the same activity
 * component.
 */
@ActivityScope
public class SelectAddressModel extends BaseModel implements SelectAddressContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    /**
     * Dagger calls this constructor; the repository manager passed to the base class becomes the
     * mRepositoryManager that every request method reads.
     */
    @Inject
    public SelectAddressModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<Result<List<BaseGeoPointLable>>> loadHistoryAddress(Map<String, Object> params) {
        // The empty braces make an anonymous TypeToken subclass, so the generic type survives
        // erasure and can be read at runtime.
        return mRepositoryManager
                .obtainRetrofitService(ApiService.class)
                .loadHistoryAddress(params)
                .compose(ResultTransformer.transform("data", new TypeToken<List<BaseGeoPointLable>>() {
                }));
    }

    @Override
    public Observable<Result<List<BaseGeoPointLable>>> getCommonAddress(Map<String, Object> params) {
        // The raw response is first typed as a page of CommonAddress, and the map below then
        // flattens it into point labels.
        return mRepositoryManager
                .obtainRetrofitService(ApiService.class)
                .getCommonAddress(params)
                .compose(ResultTransformer.transform("data", new TypeToken<BasePage<CommonAddress>>() {
                }))
                .map(new Function<Result<BasePage<CommonAddress>>, Result<List<BaseGeoPointLable>>>() {
                    @Override
                    public Result<List<BaseGeoPointLable>> apply(Result<BasePage<CommonAddress>> basePageResult) throws Exception {
                        // Starts empty, so a failed result or a null item list still yields an
                        // empty list, never null.
                        List<BaseGeoPointLable> pointLables = new ArrayList<>();
                        // Only a successful result is read; on failure the loop is skipped and the
                        // empty list is returned.
                        if (basePageResult.isSuccess()) {
                            // The outer getData is the page and the inner one its item list; only
                            // the inner list is null-checked.
                            List<CommonAddress> commonAddresses = basePageResult.getData().getData();
                            if (commonAddresses != null) {
                                for (CommonAddress commonAddress : commonAddresses) {
                                    BaseGeoPointLable pointLable = new BaseGeoPointLable();
                                    // Scales the stored coordinate down by one million, e.g.
                                    // 39904200 becomes 39.9042; the double divisor keeps the
                                    // fraction even when the stored value is an integer.
                                    pointLable.setLat(commonAddress.getLat() / 1000000.0);
                                    pointLable.setLng(commonAddress.getLng() / 1000000.0);
                                    pointLable.setCity_id(commonAddress.getCity_id());
                                    // Joined with no separator, so address "12 Park Rd" and name
                                    // "Home" give "12 Park RdHome".
                                    pointLable.setDetailAddr(commonAddress.getAddress() + commonAddress.getName());
                                    pointLable.setName(commonAddress.getName());
                                    // Flags every label built here as a common address.
                                    pointLable.setCommonAddress(true);
                                    pointLables.add(pointLable);
                                }
                            }
                        }

                        // A fresh Result is built and only its data is set to the converted list;
                        // nothing else from basePageResult is copied into it.
                        Result<List<BaseGeoPointLable>> result = new Result<List<BaseGeoPointLable>>();
                        result.setData(pointLables);
                        return result;
                    }

                });
    }

    /**
     * 删除常用地址
     */
    @Override
    public Observable<Result<String>> delCommonAddress(Map<String, Object> params) {
        // Emits the Result for the delete, with its payload typed as a plain String.
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .delCommonAddress(params)
                .compose(ResultTransformer.transform("data", new TypeToken<String>() {
                }));
    }

    /**
     * 添加常用地址
     */
    @Override
    public Observable<Result<String>> addCommonlyUsedAddress(Map<String, Object> params) {
        // Same shape as the delete call, but it goes to the ApiService method addCommonAddress.
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .addCommonAddress(params)
                .compose(ResultTransformer.transform("data", new TypeToken<String>() {
                }));
    }


    @Override
    public Observable<Result<List<RecommendData>>> getRecommends(Map<String, Object> params) {
        // Recommended places come back as a list of RecommendData, with no reshaping.
        return mRepositoryManager
                .obtainRetrofitService(ApiService.class)
                .getRecommends(params)
                .compose(ResultTransformer.transform("data", new TypeToken<List<RecommendData>>() {
                }));
    }

    @Override
    public Observable<Result<BasePage<PlaneStationInfo>>> getPlaneStation(Map<String, Object> param) {
        // Keeps the BasePage wrapper rather than unwrapping it the way getCommonAddress does.
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .getPlaneStation(param)
                .compose(ResultTransformer.transform("data", new TypeToken<BasePage<PlaneStationInfo>>() {
                }));
    }

    /**
     * Clears the injected references after the base cleanup; the request methods read only
     * mRepositoryManager, so they do not depend on these two fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

}
