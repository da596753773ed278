/*
 * Handles a tap on an order notification without showing any layout of its own. It reads
 * "order_id", looks the order up in DataCache and finishes at once if the id is empty, the order
 * is absent, or its state is CANCEL_HANDLED, CANCEL_UNHANDLE or EVALUATED. Otherwise it sets
 * window flags so it can appear over the lock screen, finishes, and still opens a dispatch or
 * order-detail screen. The screen it opens depends on the order type, the state value and
 * tcer_score. directGo repeats the cache lookup before choosing between the dispatch screen and
 * the detail screen.
 */
package com.fenmevan.main_lib.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.di.component.AppComponent;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.entityProvider.STATE;

import unnamed.DataCache;
import unnamed.LogUtils;

public class OrderTipActivity extends BaseMvpActivity {
    private final static String TAG = "OrderTipActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String orderId = getIntent().getStringExtra("order_id");
        // A missing extra and an empty string both end here.
        if (TextUtils.isEmpty(orderId)) {
            LogUtils.debug(TAG, "order_id == 0");
            finish();
            return;
        }

        Order o = (Order) DataCache.getInstance().get("order", orderId);
        if (o == null) {
            LogUtils.debug(TAG, "o from cache == null");
            finish();
            return;
        }
        // Only the three states listed last end the activity here; the other named states and any
        // unlisted state fall through to the routing below, and unlisted states are also logged.
        switch (o.getState()) {
            case GOING:
                break;
            case TRANSPORTING:
                break;
            case WAIT_PAY:
                break;
            case COMPLETE:
                break;
            case CANCEL_BY_TAXI:
                break;
            case CANCEL_TIMEOUT:
                break;
            case CANCEL_HANDLED:
            case CANCEL_UNHANDLE:
            case EVALUATED:
                //如果是以上状态,屏蔽通知,忽略
                LogUtils.debug(TAG, "receive cancel notify,ignore...");
                finish();
                return;
            default:
                LogUtils.warn(TAG, "state:" + o.getState().getValue());
                break;
        }

        // finish() only schedules the activity to close, so the navigation below still runs from
        // this activity.
        holdScreen();
        holdKeyguard();
        finish();
        LogUtils.debug(TAG, o.getState().getValue() + "");
        // Types 1 and 2 go to taxi screens; every other type uses the rent screens.
        if (o.getOrder_type() == 1 || o.getOrder_type() == 2) {
            LogUtils.debug(TAG, o.toString());
            // A state value at or above COMPLETE's opens the taxi detail only when tcer_score is
            // 0; otherwise nothing opens.
            if (o.getState().getValue() >= STATE.COMPLETE.getValue()) {
                if (o.getTcer_score() == 0) {
                    ARouter.getInstance()
                            .build("/order/TaxiOrderDetailActivity")
                            .withString("order_id", o.getId())
                            .navigation(self);
                }
            } else if (o.getState().getValue() < 50 || o.getState() == STATE.CANCEL_TIMEOUT) {
                // Values below 50 and CANCEL_TIMEOUT go through directGo; any other value below
                // COMPLETE's opens nothing.
                directGo(orderId);
            }
        } else {
            // For example, a value of 40 or CANCEL_TIMEOUT goes to directGo, while 120 with
            // tcer_score 0 opens the rent detail and 60 opens nothing.
            if (o.getState().getValue() >= 50 && o.getState() != STATE.CANCEL_TIMEOUT) {
                if (o.getState().getValue() >= 100 && o.getTcer_score() == 0) {
                    ARouter.getInstance()
                            .build("/order/RentOrderDetailActivity")
                            .withString("order_id", o.getId())
                            .navigation(self);
                }
            } else {
                directGo(orderId);
            }
        }
    }

    private void directGo(String orderId) {
        // The order is looked up in the cache again, and a toast is shown if it is gone.
        Order o = (Order) DataCache.getInstance().get("order", orderId);
        if (o == null) {
            Toast.makeText(self, "找不到该订单", Toast.LENGTH_SHORT).show();
            return;
        }
        if (o.getOrder_type() == 1 || o.getOrder_type() == 2) {
            // An unhandled or timed-out order returns to the dispatch screen; any other state
            // opens the taxi detail.
            if (o.getState() == STATE.UN_HANDLE || o.getState() == STATE.CANCEL_TIMEOUT)
                ARouter.getInstance()
                        .build("/order/DispatchActivity")
                        .withString("order_id", o.getId())
                        .navigation(self);
            else
                ARouter.getInstance()
                        .build("/order/TaxiOrderDetailActivity")
                        .withString("order_id", o.getId())
                        .navigation(self);
        } else {
            // The same rule applies to non-taxi orders, but the fallback is the rent detail
            // screen.
            if (o.getState() == STATE.UN_HANDLE || o.getState() == STATE.CANCEL_TIMEOUT) {
                ARouter.getInstance()
                        .build("/order/DispatchActivity")
                        .withString("order_id", o.getId())
                        .navigation(self);
            } else {
                ARouter.getInstance()
                        .build("/order/RentOrderDetailActivity")
                        .withString("order_id", o.getId())
                        .navigation(self);
            }
        }
    }

    protected void holdKeyguard() {
        // Lets the window show over the lock screen and dismisses the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    protected void holdScreen() {
        // Turns the screen on and keeps it on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }
}
