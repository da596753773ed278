/*
 * Shows a cancelled booking: the creation time, an instant or booked label with a matching icon,
 * and a cancel reason chosen by state. The order comes from OrderService by the order_id extra. If
 * the order is missing, the screen shows a toast and closes.
 */
package com.evrenix.evrenix.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.service.OrderService;
import com.evrenix.evrenix.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 取消预约订单的界面
 *
 */
public class CancelPreOrderActivity extends BaseActivity {

    @ViewInject(R.id.tv_order_type)
    private TextView typeText;
    @ViewInject(R.id.tv_time)
    private TextView timeText;
    @ViewInject(R.id.tv_reason)
    private TextView reasonText;

    private Order order;
    private HintHelper titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_preorder);
        long orderId = getIntent().getLongExtra("order_id", 0);
        // An absent extra gives id 0, which goes through the same lookup.
        order = (Order) OrderService.getInstance().find("order", orderId);
        if (order == null) {
            Toast.makeText(context, "找不到该订单", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            showOrderInfo();
        }
    }
    /*展示取消的订单的订单信息*/
    private void showOrderInfo() {
        // 初始化标题
        titleBar = new HintHelper();
        titleBar.init(context, "订单详情");

        // Must run before timeText and typeText are used, as they are filled only by injection.
        ViewUtils.inject(context);

        Calendar cal = DateUtils.toCalendar(order.getCreate_time());
        timeText.setText(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(cal.getTime()));

        if (order.getOrder_type() == 1) {
            typeText.setText("即时订单");
            Drawable drawable = getResources().getDrawable(R.drawable.background_instant);//在该界面设置表示订单的小圈圈。
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // its minimum size first or the icon would not be sized.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            typeText.setCompoundDrawables(drawable, null, null, null);
        } else {
            typeText.setText("预约订单");
            Drawable drawable = getResources().getDrawable(R.drawable.background_prior);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            typeText.setCompoundDrawables(drawable, null, null, null);
        }

        // 状态值97表示无人接单
        if (order.getState().getValue() == 97) {
            reasonText.setText("无人接单");
        } else {
            // Every other state shows this fixed text instead of any reason stored on the order.
            reasonText.setText("因为我的行程有变所以取消订单了");
        }

    }


}
