/*
 * Loads the current user's recharge records ten per page into the injected list, and deletes
 * selected records by id. toMyselfRechargeList keeps at most one list request running: each call
 * disposes the previous one and then resets or advances currentPage. It either finishes at once
 * when it is past the last known page, or asks the model and merges the returned page into data
 * before notifying the view. currentPage and totalPage are the paging state that every load reads
 * and rewrites, while deleteHistory only reports its outcome to the view.
 */
package com.fenmevan.mywallet.mvp.presenter;

import android.annotation.SuppressLint;
import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.lib.async.Result;
import com.fenmevan.mywallet.mvp.contract.RechargeHistoryContract;
import com.fenmevan.mywallet.mvp.model.entity.MyselfRechargeItem;
import com.fenmevan.provider.entityProvider.BasePage;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import unnamed.RequestParams;
import unnamed.ResultTransformer;
import unnamed.UserSession;

@ActivityScope
public class RechargeHistoryPresenter extends BasePresenter<RechargeHistoryContract.Model, RechargeHistoryContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public ImageLoader mImageLoader;
    @Inject
    public Application mApplication;
    /**
     * Changed in place and never replaced: a successful refresh clears it and each successful page
     * appends to it, so every holder of this instance sees the same rows.
     */
    @Inject
    public List<MyselfRechargeItem> data;

    /**
     * Handle of the list request in flight, set in onSubscribe and disposed at the start of the
     * next call so two responses never both land in data.
     */
    private Disposable disposable;

    /**
     * 当前页数
     */
    private int currentPage;
    /**
     * 一共有多少页，-1表示还未获取
     */
    private int totalPage = -1;

    @Inject
    public RechargeHistoryPresenter(RechargeHistoryContract.Model model, RechargeHistoryContract.View rootView) {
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

    @SuppressLint("CheckResult")
    public void toMyselfRechargeList(final boolean refresh) {
        // Disposing a request that is still running fires its doOnDispose, which rolls currentPage
        // back before previousPage is captured below.
        if (disposable != null) {
            disposable.dispose();
        }
        // Kept so that a failed refresh or a later cancellation can restore the page of the rows
        // still shown.
        final int previousPage = currentPage;
        if (refresh) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        // With totalPage -1 (unknown) a request is always sent; with totalPage 3 and currentPage
        // 3, a load-more makes it 4, sends nothing, and still calls getMyselfRechargeListComplete
        // after 200 ms on the main thread.
        if (totalPage != -1 && currentPage > totalPage) {
            //到最后一页了
            Observable.just("")
                    .delay(200, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) {
                            mRootView.getMyselfRechargeListComplete();
                        }
                    });
            return;
        }
        UserSession userSession = UserSession.getInstance();
        // The page size is fixed at 10 on the client; the paging numbers that follow come from the
        // server's reply.
        Map<String, Object> params = new RequestParams.Builder()
                .add("obj_id", "" + userSession.getUserId())
                .add("page", currentPage + "")
                .add("per_page", "10")
                .enableSign(true)
                .build();
        mModel.toMyselfRechargeList(params)
                .compose(ResultTransformer.transform(mRootView, false))
                // A request disposed by a newer one never delivers its page, so the page goes back
                // to that of the rows still shown.
                .doOnDispose(() -> currentPage = previousPage)
                .subscribe(new MyErrorHandleSubscriber<Result<BasePage<MyselfRechargeItem>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so that the next toMyselfRechargeList call can cancel this
                        // request.
                        disposable = d;
                    }

                    @Override
                    public void onNextResult(Result<BasePage<MyselfRechargeItem>> result) {
                        if (result.isSuccess()) {
                            BasePage<MyselfRechargeItem> page = result.getData();
                            // The server's current_page and last_page overwrite the local
                            // counters, so totalPage becomes known after the first success.
                            currentPage = page.getCurrent_page();
                            totalPage = page.getLast_page();
                            // Only a refresh drops the old rows and resets the view's edit mode; a
                            // load-more appends after the existing rows.
                            if (refresh) {
                                data.clear();
                                mRootView.resetEditMode();  //重置编辑模式
                            }
                            List<MyselfRechargeItem> moneyList = page.getData();
                            // A null or empty page adds nothing, but the view is still notified
                            // below.
                            if (moneyList != null && moneyList.size() > 0) {
                                data.addAll(moneyList);
                            }
                        } else {
                            // On failure, a load-more undoes its increment so the same page is
                            // requested next time. A failed refresh resets totalPage to -1 so
                            // paging is not cut short, and keeps the page of the rows still shown.
                            if (!refresh) {
                                currentPage--;
                            } else {
                                totalPage = -1;
                                currentPage = previousPage;
                            }
                        }
                        // Called for both success and failure results, so the view learns the load
                        // has ended either way.
                        mRootView.getMyselfRechargeListComplete();
                    }
                });
    }

    //删除选中的充值记录
    public void deleteHistory(List<String> selArrs) {
        // Joins the ids with commas and strips the final one: ["3","7"] builds "3,7," and then
        // sends "3,7".
        StringBuffer ids = new StringBuffer();
        for (String id : selArrs) {
            ids.append(id).append(",");
        }
        if (ids.charAt(ids.length() - 1) == ',') {
            ids.deleteCharAt(ids.length() - 1);
        }
        UserSession userSession = UserSession.getInstance();
        Map<String, Object> params = new RequestParams.Builder()
                .add("obj_id", "" + userSession.getUserId())
                .add("ids", ids.toString())
                .enableSign(true)
                .build();
        mModel.deleteHistory(params)
                .compose(ResultTransformer.transform(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {

                    @Override
                    public void onNextResult(Result<String> result) {
                        if (result.isSuccess()) {
                            mRootView.showMessage("删除成功");
                            // The success message is shown before deleteSuccess, so the view is
                            // told the outcome before it reacts.
                            mRootView.deleteSuccess();
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }
}
