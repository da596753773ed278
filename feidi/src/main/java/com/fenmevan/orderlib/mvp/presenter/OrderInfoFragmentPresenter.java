/*
 * Runs a trip screen's requests through the fragment's model and hands the results to the view. It
 * holds two pieces of state: the driver's JSON from the last successful getDriverInfo, and the
 * menu popup, of which at most one is open. Most calls post a signed order_id built by order() and
 * pass through ResultTransformer, with or without a loading indicator. On failure they either show
 * the server's message or do nothing. The taxi fare is written onto the Order held in DataCache
 * rather than sent to the view, and onDestroy closes the menu.
 */
package com.fenmevan.orderlib.mvp.presenter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenmevan.lib.async.Result;
import com.fenmevan.orderlib.mvp.contract.OrderFragmentContract;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.entityProvider.OrderPriceContent;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.mvp.BasePresenter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import cn.sharesdk.framework.Platform;
import unnamed.DataCache;
import unnamed.DensityUtils;
import unnamed.RequestParams;
import unnamed.ResultTransformer;
import unnamed.ShareUtils;
import unnamed.ShareSdk;

/**
 * Drives a trip screen's bottom parts: the driver's card, calling the driver through the order's
 * virtual number, sharing the trip, the more-actions menu, the fare, and the deposit a cancel takes.
 */
@FragmentScope
public class OrderInfoFragmentPresenter extends BasePresenter<OrderFragmentContract.Model, OrderFragmentContract.View> {
    /** The driver as the server gave it (JSON), once loaded; DriverInfoActivity shows it. */
    private String driverInfo;
    private PopupWindow popWindow;

    @Inject
    public OrderInfoFragmentPresenter(OrderFragmentContract.Model model, OrderFragmentContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The signed parameter map shared by every request that needs only the order id.
     */
    private static Map<String, Object> order(String orderId) {
        return new RequestParams.Builder().put("order_id", orderId).sign(true).build();
    }

    /**
     * Null until getDriverInfo(String) succeeds.
     */
    public String getDriverInfo() {
        return driverInfo;
    }

    /**
     * The raw JSON is stored before it is parsed, so it is kept even if parsing throws. optString
     * gives an empty string for a missing key, and each ",," in car_brands becomes a space, so
     * "A,,B" shows as "A B". A failed result leaves everything as it was.
     */
    public void getDriverInfo(String orderId) {
        mModel.getTcerInfoByOrderId(order(orderId), false)
                .compose(ResultTransformer.<String>of(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {
                    @Override
                    public void onNextResult(Result<String> result) throws JSONException {
                        if (!result.isSuccess()) return;
                        driverInfo = result.getData();
                        JSONObject driver = new JSONObject(driverInfo);
                        mRootView.getDriverInfoSuccess(driver.optString("order_count"), driver.optString("name"),
                                driver.optString("car_num"), driver.optString("score"), driver.optString("company"),
                                driver.optString("car_brands").replace(",,", " "), driver.optString("head"));
                    }
                });
    }

    /** Calls the driver through the number the server keeps for the order. */
    public void getVirtualnumber(String orderId) {
        // Shows a loading indicator. On success the returned number is passed, together with the
        // view's activity, to DensityUtils.callPhone.
        mModel.getvirtualnumber(order(orderId))
                .compose(ResultTransformer.<String>of(mRootView, true))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {
                    @Override
                    public void onNextResult(Result<String> result) {
                        if (result.isSuccess()) {
                            DensityUtils.callPhone(mRootView.getMyActivity(), result.getData());
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }

    /** Shares the page that follows the trip. */
    public void doShare(String cityId, String orderId) {
        Map<String, Object> params = new RequestParams.Builder().put("order_id", orderId).put("city_id", cityId).sign(true).build();
        // The returned data is the link passed to ShareUtils.share. Of the share callbacks only
        // onError reacts, with a failure message; completion and cancel stay silent.
        mModel.shareTrip(params)
                .compose(ResultTransformer.<String>of(mRootView, true))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {
                    @Override
                    public void onNextResult(Result<String> result) {
                        if (!result.isSuccess()) {
                            mRootView.showMessage(result.getMessage());
                            return;
                        }
                        Activity activity = mRootView.getMyActivity();
                        ShareUtils.share(activity, "行程分享", "我的行程", "", result.getData(), new ShareSdk.Callback(activity) {
                            @Override
                            public void onComplete(Platform platform, int action, HashMap<String, Object> map) {
                            }

                            @Override
                            public void onError(Platform platform, int action, Throwable throwable) {
                                mRootView.showMessage("分享失败");
                            }

                            @Override
                            public void onCancel(Platform platform, int action) {
                            }
                        });
                    }
                });
    }

    /** The more-actions menu under the anchor: share the trip, or ask for help (SOS). */
    public void showPopWindow(View anchor, final String orderId, final String cityId) {
        // Closing any earlier menu first keeps at most one popup open and keeps popWindow pointing
        // to it.
        dismissPopWindow();
        LinearLayout menu = new LinearLayout(anchor.getContext());
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(0xFFFFFFFF);
        // The last argument makes the popup focusable. With a background drawable set, a touch
        // outside or the back key closes it; the drawable itself is transparent.
        popWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        addMenuItem(menu, "分享行程", v -> doShare(cityId, orderId));
        addMenuItem(menu, "紧急求助", v -> mRootView.toSos());
        popWindow.showAsDropDown(anchor);
    }

    /**
     * Each item closes the menu before it runs its action, so the menu is gone by the time the
     * share request or the SOS screen starts.
     */
    private void addMenuItem(LinearLayout menu, String text, View.OnClickListener action) {
        TextView item = new TextView(menu.getContext());
        int padding = DensityUtils.dp2px(menu.getContext(), 12);
        item.setPadding(padding, padding, padding, padding);
        item.setText(text);
        item.setOnClickListener(v -> {
            dismissPopWindow();
            action.onClick(v);
        });
        menu.addView(item);
    }

    /**
     * Works whether or not a menu exists or is showing, and always clears the field so that a
     * later call starts afresh.
     */
    public void dismissPopWindow() {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
        popWindow = null;
    }

    /** A taxi's fare: kept on the order the app holds, which the view then shows. */
    public void getTaxiOrderPrice(final String orderId) {
        // The result is written onto the Order cached under "order" and this id. If that order is
        // no longer cached, or the request fails, the view is not told.
        mModel.getOrderPrice(order(orderId))
                .compose(ResultTransformer.<OrderPriceContent>of(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<OrderPriceContent>>() {
                    @Override
                    public void onNextResult(Result<OrderPriceContent> result) {
                        Order order = (Order) DataCache.getInstance().get("order", orderId);
                        if (result.isSuccess() && order != null) {
                            order.setPay(result.getData().getTotal());
                            mRootView.onTaxiGetPriceSuccess();
                        }
                    }
                });
    }

    /** What is left to pay for a rent order. */
    public void getRentOrderPrice(String orderId) {
        // Uses the same getOrderPrice request as the taxi fare, but here total_real is shown
        // instead of being stored.
        mModel.getOrderPrice(order(orderId))
                .compose(ResultTransformer.<OrderPriceContent>of(mRootView, false))
                .subscribe(totalReal());
    }

    /** What a finished rent order cost. */
    public void getRentOrderInfo(String orderId) {
        mModel.getOrderInfo(order(orderId))
                .compose(ResultTransformer.<OrderPriceContent>of(mRootView, false))
                .subscribe(totalReal());
    }

    /**
     * Shared by both rent calls. A success shows total_real formatted by DensityUtils.formatPrice,
     * and a failure shows nothing.
     */
    private MyErrorHandleSubscriber<Result<OrderPriceContent>> totalReal() {
        return new MyErrorHandleSubscriber<Result<OrderPriceContent>>() {
            @Override
            public void onNextResult(Result<OrderPriceContent> result) {
                if (result.isSuccess()) {
                    mRootView.showTotalReal(DensityUtils.formatPrice(result.getData().getTotal_real()));
                }
            }
        };
    }

    /** Whether cancelling now takes from the order's deposit, and how much. */
    public void depositOrderDeductPrice(String orderId) {
        // A missing deduct_price counts as 0. The dialog is told whether anything is deducted (a
        // price above 0) along with the text; for a price of 5, the text names 5 in yuan,
        // formatted by DensityUtils.format.
        mModel.depositOrderDeductPrice(order(orderId))
                .compose(ResultTransformer.<String>of(mRootView, true))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {
                    @Override
                    public void onNextResult(Result<String> result) throws JSONException {
                        if (!result.isSuccess()) {
                            mRootView.showMessage(result.getMessage());
                            return;
                        }
                        double price = new JSONObject(result.getData()).optDouble("deduct_price", 0);
                        mRootView.showDepositDialog(price > 0, "现在取消订单将在订金中扣取" + DensityUtils.format(price) + "元");
                    }
                });
    }

    /**
     * The menu is closed before the base teardown, so no popup stays on screen after the fragment
     * is gone.
     */
    @Override
    public void onDestroy() {
        dismissPopWindow();
        super.onDestroy();
    }
}
