/*
 * Links the main map screen to its data layer. The Model returns RxJava Observables, most of them
 * of Result, for config, nearby cars, recommended points, ads, user data, orders and a safety
 * check. MainActivity implements the View and turns those results into map, marker and form
 * changes. Polling runs as a loop: loopNear queues a fetch of nearby cars, and runAnim animates
 * the reply and queues the next fetch 5000 ms later unless the activity is stopped. downloadFile
 * is the only call that returns a raw ResponseBody rather than a Result.
 */
package com.fenmevan.main_lib.mvp.contract;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import com.amap.api.maps.AMap;
import com.fenmevan.lib.async.Result;
import com.fenmevan.main_lib.mvp.model.entity.AppConfigs;
import com.fenmevan.main_lib.mvp.model.entity.CarBitmap;
import com.fenmevan.main_lib.mvp.model.entity.Car_type_state;
import com.fenmevan.main_lib.mvp.model.entity.CouponImg;
import com.fenmevan.main_lib.mvp.model.entity.NavItem;
import com.fenmevan.main_lib.mvp.model.entity.RecommendData;
import com.fenmevan.map_lib.entity.UserLocation;
import com.fenmevan.provider.entityProvider.ADBean;
import com.fenmevan.provider.entityProvider.BaseGeoPointLable;
import com.fenmevan.provider.entityProvider.CarType;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.entityProvider.User;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.qihua.feidi.safeinspect.entity.BlackProc;
import io.reactivex.Observable;
import java.util.List;
import java.util.Map;
import okhttp3.ResponseBody;

/** What the Main screen and its data layer offer each other. */
public interface MainContract {
    interface View extends IView {
        void showNavViewByConfig(List<NavItem> navConfig);
        void showTvPop(boolean switchStatus);
        /**
         * MainActivity returns early on a null car type or a missing map center. Otherwise it
         * swaps the marker icon only if the type changed, then queues a poll 200 ms later.
         */
        void loopNear(CarType carType);
        void removeNearMarker();
        void setEmptyStartAddress(boolean isRetry);
        void reverseLocationSuccess(String navAddress, String cityName);
        void putCarIcon(CarBitmap carBitmap);
        void updateUser();
        void setSlidePicVisibility();
        void doLocation();
        void hideTitleAllAd(boolean hide);
        void showTitleAdButton(String cityName, List<ADBean> navAdBean, List<ADBean> slideAdBean);
        void showCarType(AppConfigs appConfigs);
        AppConfigs getAppConfig();
        BaseGeoPointLable getStartAddress();
        void setStartAddress(BaseGeoPointLable lable);
        /**
         * Items are animated only when carType equals the activity's current one, so replies for a
         * previous type are dropped but still reschedule the loop.
         */
        void runAnim(CarType carType, List<UserLocation> items);
        AMap getMap();
        void addNearPoi(List<RecommendData> pois, String cityName, String adcode);
        FragmentActivity getContext();
    }

    interface Model extends IModel {
        Observable<Result<AppConfigs>> getAppConfig(Map<String, Object> params);
        Observable<Result<List<UserLocation>>> getNear(Map<String, Object> params);
        Observable<Result<List<RecommendData>>> getRecommends(Map<String, Object> params);
        Observable<Result<Car_type_state>> getCarType(Map<String, Object> params);
        Observable<Result<CouponImg>> getNewAdvert(Map<String, Object> params);
        /**
         * Unlike every other call here, this hands back the raw body, so the caller decodes it
         * itself.
         */
        Observable<ResponseBody> downloadFile(String url);
        Observable<Result<User>> initUserData(Map<String, Object> params);
        Observable<Result<List<ADBean>>> getSlideAdForCity(Map<String, Object> params);
        Observable<Result<List<ADBean>>> getTitleAd(Map<String, Object> params, boolean enableReport);
        Observable<Result<List<Order>>> getCurrentOrderByYcer(Map<String, Object> params);
        Observable<Result<Order>> checkDeposit(Map<String, Object> params);
        Observable<Result<Order>> getOrderById(Map<String, Object> params);
        Observable<Result<String>> saveDetectionLog(String ycerId, Context context);
        Observable<Result<String>> getStrategy(Map<String, Object> params);
        Observable<Result<List<BlackProc>>> checkAppList(Map<String, Object> params);
    }
}
