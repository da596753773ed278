/*
 * Pages through the logged-in booker's orders into an adapter, ten at a time. It also deletes an
 * order, and opens one order after fetching it by id. pageIndex is the only shared state:
 * load-more increments it before the request and rolls it back when the page comes back empty or
 * the call fails, while refresh asks for page 1 and resets pageIndex only on success. Loaded
 * orders are cached in DataCache under "order", and after each page load the view learns whether
 * the adapter holds any rows.
 */
package com.fenmevan.orderlib.mvp.presenter;

import android.app.Activity;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.lib.async.Result;
import com.fenmevan.orderlib.mvp.contract.MyOrdersContract;
import com.fenmevan.orderlib.mvp.ui.adapter.MyOrdersAdapter;
import com.fenmevan.provider.entityProvider.BasePage;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import unnamed.DataCache;
import unnamed.OrderNavigator;
import unnamed.RequestParams;
import unnamed.ResultTransformer;
import unnamed.UserSession;

@ActivityScope
public class MyOrdersPresenter extends BasePresenter<MyOrdersContract.Model, MyOrdersContract.View> {
    @Inject
    public RxErrorHandler rxErrorHandler;
    /**
     * Number of the last page loaded; the first page is 1.
     */
    private int pageIndex = 1;

    @Inject
    public MyOrdersPresenter(MyOrdersContract.Model model, MyOrdersContract.View rootView
    ) {
        super(model, rootView);
    }

    /**
     * With pageIndex at 3, a load-more requests page 4; if page 4 is empty, pageIndex goes back to
     * 3, so the next load-more asks for page 4 again.
     */
    public void getMyOrderByYcer(final boolean isRefresh, final MyOrdersAdapter adapter) {
        final int page;
        if (isRefresh) {
            page = 1;
        } else {
            pageIndex++;
            page = pageIndex;
        }
        Map<String, Object> paramsMap = new RequestParams.Builder()
                .put("ycer_id", "" + UserSession.getInstance()
                        .getYcerId())
                .put("page", String.valueOf(page))
                .put("per_page", String.valueOf(10))
                .sign(true)
                .build();
        mModel.getMyOrderByYcer(paramsMap)
                .compose(ResultTransformer.<Result<BasePage<Order>>>transformWithLoading(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<BasePage<Order>>>(rxErrorHandler) {
                    @Override
                    public void onNextResult(Result<BasePage<Order>> result) {
                        if (result.isSuccess()) {
                            // The adapter is cleared only after a successful refresh, so a failed
                            // refresh leaves the old rows on screen.
                            if (isRefresh) {
                                adapter.clear();
                                pageIndex = 1;
                            }
                            if (result.getData()
                                    .getData()
                                    .isEmpty()) {
                                if (!isRefresh) {
                                    pageIndex--;
                                }
                            } else {
                                // Here the value cached under "order" is the whole page list,
                                // whereas DispatchPresenter caches a single Order under the same
                                // key.
                                DataCache.getInstance()
                                        .put("order", result.getData()
                                                .getData());
                            }
                            // An empty page still reaches addOrders, just with no items.
                            adapter.addOrders(result.getData()
                                    .getData());

                        } else {
                            if (!isRefresh) {
                                pageIndex--;
                            }
                            mRootView.showMessage(result.getMessage());
                        }
                        // Reached on success and on failure, and reports whether the adapter holds
                        // any rows at all.
                        mRootView.onGetMyOrderByYcerResult(adapter.getCount() > 0);
                    }
                });

    }

    public void delOrderByYcer(Order order) {
        if (order == null) {
            return;
        }

        Map<String, Object> paramsMap = new RequestParams.Builder().put("order_id", order.getId())
                .put("ycer_id", "" + UserSession.getInstance()
                        .getYcerId())
                .sign(true)
                .build();
        mModel.delOrderByYcer(paramsMap)
                .compose(ResultTransformer.<Result<String>>transform(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>(rxErrorHandler) {
                    @Override
                    public void onNextResult(Result<String> result) {
                        if (result.isSuccess()) {
                            // On success the view gets a fixed confirmation text; on failure it
                            // gets the server message.
                            mRootView.showMessage("删除成功");
                            mRootView.onDelOrderByYcerResultSuccessful();
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }

    public void jump(String order_id, final Activity context) {
        Map<String, Object> paramsMap = new RequestParams.Builder().put("order_id", order_id)
                .sign(true)
                .build();
        mModel.getOrderById(paramsMap)
                .compose(ResultTransformer.<Result<Order>>transform(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<Order>>() {
                    @Override
                    public void onNextResult(Result<Order> result) {
                        if (result.isSuccess()) {
                            // After a successful fetch, the result is dropped if the user is no
                            // longer logged in, so nothing is cached or opened.
                            if (!UserSession.getInstance().isLoggedIn()) {
                                return;
                            }
                            DataCache.getInstance()
                                    .put("order", result.getData());
                            OrderNavigator.navigate(result.getData(), context);
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }
}
