/*
 * Loads the session user's coupon package history page by page and opens a detail web page for a
 * chosen package. getHistory builds a signed request with the user id, the page number and a page
 * size of 20, then sends it through the model. It writes results into the injected list in place
 * and then calls getListComplete on the view. pageIndex and totalPage persist between calls and
 * are reset from the server response. onDestroy drops the injected helpers after the base
 * teardown.
 */
package com.fenmevan.mywallet.mvp.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.util.ArrayMap;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.lib.async.Result;
import com.fenmevan.mywallet.mvp.contract.CouponPackageHistoryContract;
import com.fenmevan.mywallet.mvp.model.entity.CouponPackage;
import com.fenmevan.mywallet.mvp.ui.activity.CouponWebActivity;
import com.fenmevan.provider.entityProvider.BasePage;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import unnamed.AppConfig;
import unnamed.DensityUtils;
import unnamed.RequestParams;
import unnamed.ResultTransformer;
import unnamed.UserSession;

@ActivityScope
public class CouponPackageHistoryPresenter extends BasePresenter<CouponPackageHistoryContract.Model, CouponPackageHistoryContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;
    @Inject
    public ImageLoader mImageLoader;
    /**
     * getHistory fills this injected list in place: a refresh clears it first, and a load-more
     * appends to it. Anyone holding the same instance sees these changes.
     */
    @Inject
    public ArrayList<CouponPackage> list;

    @Inject
    public CouponPackageHistoryPresenter(CouponPackageHistoryContract.Model model, CouponPackageHistoryContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Page number of the latest request. It starts at 1 and is overwritten with the response's
     * current_page on success.
     */
    private int pageIndex = 1;

    /**
     * -1 means no page count is known yet. In that state the end-of-list check is skipped until a
     * successful response sets this from last_page.
     */
    private int totalPage = -1;


    @SuppressLint("CheckResult")
    public void getHistory(boolean pullToRefresh) {
        // Saved so that a failed refresh can restore the page number held before it was reset to
        // 1.
        final int previousPage = pageIndex;
        if (pullToRefresh) {
            pageIndex = 1;
        } else {
            ++pageIndex;
        }

        // No more pages: just tell the view the load finished, after a short delay
        if ((totalPage != -1 && pageIndex > totalPage)) {
            // Example: with totalPage 3 and pageIndex 3, a load-more makes pageIndex 4 and lands
            // here. The increment is kept, so the next load-more makes it 5 and still skips the
            // request. The 200 ms delay is observed on the main thread before getListComplete
            // runs.
            Observable.just("").delay(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) {
                    mRootView.getListComplete();
                }
            });
            return;
        }

        // The request carries the session user id, the current page and a fixed page size of 20,
        // all as strings, and is signed by the builder.
        long ycer_id = UserSession.getInstance().getId();
        Map<String, Object> map = new RequestParams.Builder()
                .put("ycer_id", ycer_id + "")
                .put("page", pageIndex + "")
                .put("per_page", "20")
                .sign(true).build();

        mModel.getCouponPackageHistory(map)
                .compose(ResultTransformer.transform(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<BasePage<CouponPackage>>>() {
                    @Override
                    public void onNextResult(Result<BasePage<CouponPackage>> obj) {
                        if (obj.isSuccess()) {
                            List<CouponPackage> data = obj.getData().getData();
                            // Taking both page numbers from the response keeps the local counters
                            // in step with the server rather than with the local increment.
                            pageIndex = obj.getData().getCurrent_page();
                            totalPage = obj.getData().getLast_page();
                            if (pullToRefresh) {
                                list.clear();
                                list.addAll(data);
                            } else {
                                list.addAll(data);
                            }
                        } else {
                            // On failure the counter is rolled back. A load-more undoes its
                            // increment, for example from 4 back to 3, so the next load-more asks
                            // for page 4 again. A refresh returns to previousPage.
                            if (!pullToRefresh) {
                                pageIndex -= 1;
                            } else {
                                pageIndex = previousPage;
                            }
                        }

                        // Runs whether or not the result succeeded, after the list and page
                        // counters have been updated.
                        mRootView.getListComplete();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Appends a query string of id, the session user id and is_history=1 to AppConfig.WEB_URL. It
     * then starts CouponWebActivity for a result with request code 1. The extras are money,
     * coupon_id, config, isCanBuy and from_history=true.
     */
    public void toCouponDetail(Activity context, String id, String money, String config, boolean isCanBuy) {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("id", id);
        long ycer_id = UserSession.getInstance().getId();
        arrayMap.put("ycer_id", ycer_id + "");
        arrayMap.put("is_history", "1");
        String queryString = DensityUtils.mapToQueryString(arrayMap);

        String link = AppConfig.WEB_URL + queryString;

        Intent intent = CouponWebActivity.getTargetIntent(context, "套餐详情", link, false);
        intent.putExtra("money", money);
        intent.putExtra("coupon_id", id);
        intent.putExtra("config", config);
        intent.putExtra("isCanBuy", isCanBuy);
        intent.putExtra("from_history", true);
        context.startActivityForResult(intent, 1);
    }
}
