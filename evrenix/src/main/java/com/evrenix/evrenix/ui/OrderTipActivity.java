/*
 * Shows a short notice when a cached order changes state, then either opens that order's detail
 * screen or simply closes. onCreate reads the order id from the launching intent, looks the order
 * up in the shared cache and picks a message from its state. It shows that message as a toast,
 * while cancellation states close silently. Every path ends by finishing this activity, and only
 * lower state values route on to OrderDetailActivity. Window flags to wake the screen and show
 * over the lock screen are added last.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.util.AppLogger;
import com.evrenix.evrenix.util.ToastHelper;
import com.evrenix.evrenix.service.CacheManager;

public class OrderTipActivity extends BaseActivity {
    /**
     * Finishes this notice before launching the detail screen so it does not stay on the back
     * stack. FLAG_ACTIVITY_SINGLE_TOP lets an OrderDetailActivity already on top receive the new
     * order_id through onNewIntent instead of stacking a second copy.
     */
    private void openOrderDetail(long orderId) {
        Intent it = new Intent(activity, OrderDetailActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        it.putExtra("order_id", orderId);
        this.finish();
        startActivity(it);
    }

    /**
     * Lets the window appear over a locked screen and dismiss a non-secure keyguard; wakeScreen
     * handles turning the display on.
     */
    protected void unlockScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    /**
     * Turns the display on when the window is shown and keeps it on while the window is visible.
     */
    protected void wakeScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads back as the default 0, so 0 is treated as no order id.
        long orderId = getIntent().getLongExtra("order_id", 0);
        if (orderId == 0) {
            AppLogger.error("OrderTipActivity", "order_id == 0");
            this.finish();
            return;
        }
        // The intent carries only the id, so the order must already be in the cache under the
        // "order" key for this id.
        Order o = (Order) CacheManager.getInstance().get("order",
                orderId);
        if (o == null) {
            AppLogger.error("OrderTipActivity", "o from cache == null");
            this.finish();
            return;
        }

        // Generic message kept for any state the switch does not name.
        String msg = "您有一个订单状态改变了";
        switch (o.getState()) {
            case GOING:
                msg = "已有司机承接您的订单";
                break;
            // TRANSPORTING and WAIT_PAY fall through to the same message.
            case TRANSPORTING:
            case WAIT_PAY:
                msg = "出发了";
                break;
            case COMPLETE:
                msg = "您的订单待评价";
                break;
            case CANCEL_BY_TAXI:
                msg = "司机已取消订单";
                break;
            // Cancellation notices show no toast and never reach the detail screen; the early
            // return also skips the screen wake-up below.
            case CANCEL_UNHANDLE:
            case CANCEL_HANDLED:
                AppLogger.info("OrderTipActivity",
                        "receive cancel notify,ignore...");
                this.finish();
                return;
            default:
                break;
        }
        ToastHelper.make(activity).show(msg);

        // Routing uses the numeric state value, not the enum case. Values under 50 open the detail
        // screen, which also finishes this one, and anything else just closes.
        if (o.getState().getValue() < 50) {
            openOrderDetail(orderId);
        } else {
            this.finish();
        }
        this.wakeScreen();
        this.unlockScreen();
    }
}
