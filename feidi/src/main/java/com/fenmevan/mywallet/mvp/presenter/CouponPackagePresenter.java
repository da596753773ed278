/*
 * Fetches the coupon package list for a city and opens a package's detail web page.
 * getCouponPackageList reads the city id from the session, sends a signed request through the
 * model and hands the returned list to showCouponPackage. toCouponDetail builds a link and starts
 * CouponWebActivity for a result. onDestroy drops the injected helpers after the base teardown.
 */
package com.fenmevan.mywallet.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.util.ArrayMap;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.lib.async.Result;
import com.fenmevan.mywallet.mvp.contract.CouponPackageContract;
import com.fenmevan.mywallet.mvp.model.entity.CouponPackage;
import com.fenmevan.mywallet.mvp.ui.activity.CouponWebActivity;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import unnamed.AppConfig;
import unnamed.DensityUtils;
import unnamed.RequestParams;
import unnamed.ResultTransformer;
import unnamed.UserSession;

@ActivityScope
public class CouponPackagePresenter extends BasePresenter<CouponPackageContract.Model, CouponPackageContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;
    @Inject
    public ImageLoader mImageLoader;

    @Inject
    public CouponPackagePresenter(CouponPackageContract.Model model, CouponPackageContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void getCouponPackageList() {
        // The city id is the session string stored under coupon_package_open, with an empty string
        // passed as the fallback. If nothing is stored under that key, the request is still sent,
        // with an empty city_id.
        String city_id = UserSession.getInstance().getString("coupon_package_open", "");
        Map<String, Object> map = new RequestParams.Builder()
                .put("city_id", city_id)
                .sign(true).build();

        mModel.getCouponPackageList(map)
                .compose(ResultTransformer.transform(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<List<CouponPackage>>>() {
                    @Override
                    public void onNextResult(Result<List<CouponPackage>> obj) {
                        // The data is taken before the success check. On failure the server
                        // message is shown first, and the same data is still passed to
                        // showCouponPackage.
                        List<CouponPackage> list = obj.getData();
                        if (!obj.isSuccess()) {
                            mRootView.showMessage(obj.getMessage());
                        }
                        mRootView.showCouponPackage(list);
                    }
                });
    }

    /**
     * Builds the link the same way as the history screen's version, but with is_history=0 and
     * without the isCanBuy and from_history extras. The result returns to the calling activity
     * under request code 1.
     */
    public void toCouponDetail(Activity context, String id, String money, String config) {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("id", id);
        long ycer_id = UserSession.getInstance().getId();
        arrayMap.put("ycer_id", ycer_id + "");
        arrayMap.put("is_history", "0");
        String queryString = DensityUtils.mapToQueryString(arrayMap);

        String link = AppConfig.WEB_URL + queryString;

        Intent intent = CouponWebActivity.getTargetIntent(context, "套餐详情", link, false);
        intent.putExtra("money", money);
        intent.putExtra("coupon_id", id);
        intent.putExtra("config", config);
        context.startActivityForResult(intent, 1);
    }
}
