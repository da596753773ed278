/*
 * Declares the address picker's contract. The Model loads history and saved addresses, deletes or
 * adds a saved one, and fetches recommended points and a list of airports or stations, each as an
 * Observable of Result built from a parameter map. Most View callbacks, such as
 * loadHistoryComplete and searchSuccess, carry no data, so they only signal that results are
 * ready. The View also supplies the current city id and name.
 */
package com.fenmevan.main_lib.mvp.contract;

import android.app.Activity;
import com.fenmevan.lib.async.Result;
import com.fenmevan.main_lib.mvp.model.entity.GeoPointLable;
import com.fenmevan.main_lib.mvp.model.entity.PlaneStationInfo;
import com.fenmevan.main_lib.mvp.model.entity.RecommendData;
import com.fenmevan.main_lib.mvp.model.entity.SubPoiItemWrapper;
import com.fenmevan.provider.entityProvider.BaseGeoPointLable;
import com.fenmevan.provider.entityProvider.BasePage;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import io.reactivex.Observable;
import java.util.List;
import java.util.Map;

/** What the SelectAddress screen and its data layer offer each other. */
public interface SelectAddressContract {
    interface View extends IView {
        void loadHistoryComplete();
        void getCommonAddressComplete();
        void removeHistoryAddress(BaseGeoPointLable address);
        void delCommAddressSuccess();
        void getRecommendDataSuccess();
        String getCityId();
        String getCityName();
        void setAddress(BaseGeoPointLable address);
        void searchSuccess();
        void getPlaneStationSuccess(List<PlaneStationInfo> stations);
        void getPlaneStationFailed();
        void setOnItemClick(SubPoiItemWrapper poi, GeoPointLable current);
        Activity getActivity();
    }

    interface Model extends IModel {
        Observable<Result<List<BaseGeoPointLable>>> loadHistoryAddress(Map<String, Object> params);
        Observable<Result<List<BaseGeoPointLable>>> getCommonAddress(Map<String, Object> params);
        /**
         * Deleting and adding a saved address both return only a String payload, not the updated
         * list.
         */
        Observable<Result<String>> delCommonAddress(Map<String, Object> params);
        Observable<Result<String>> addCommonlyUsedAddress(Map<String, Object> params);
        Observable<Result<List<RecommendData>>> getRecommends(Map<String, Object> params);
        /**
         * Airports and stations come wrapped in BasePage rather than as the bare List the address
         * calls return.
         */
        Observable<Result<BasePage<PlaneStationInfo>>> getPlaneStation(Map<String, Object> param);
    }
}
