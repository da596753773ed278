/*
 * Shows the details of a cancelled order and lets the user call the driver or open a complaint.
 * The order is looked up by the order_id extra through OrderService. A missing order ends the
 * screen at once; otherwise the views are filled and a LoadTask and LoadCallback built with this
 * activity are started. ComplaintListener is attached to the title bar's right action.
 */
package com.evrenix.evrenix.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.async.AsyncLoader;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.service.OrderService;
import com.evrenix.evrenix.util.DateUtils;
import com.evrenix.evrenix.util.PhoneCaller;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 取消订单界面
 *
 */
public class CancelDetailActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.tv_title)
    private TextView titleText;
    @ViewInject(R.id.tv_order_type)
    private TextView orderTypeText;
    @ViewInject(R.id.tv_title_cancel)
    private TextView cancelLabelText;
    @ViewInject(R.id.tv_time)
    private TextView timeText;
    @ViewInject(R.id.tv_reason)
    private TextView reasonText;
    @ViewInject(R.id.btn_call)
    private View callButton;
    @ViewInject(R.id.ratingBar1)
    RatingBar ratingBar;
    @ViewInject(R.id.tv_business_count)
    TextView typeText;

    Order order;
    //标题处理类
    private HintHelper titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_detail);
        // A missing extra yields 0, which is then looked up like any other id.
        long orderId = getIntent().getLongExtra("order_id", 0);
        order = (Order) OrderService.getInstance().find("order", orderId);
        // Finishing here skips showOrderInfo, so the code below never runs with a null order.
        if (order == null) {
            Toast.makeText(context, "找不到该订单", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            showOrderInfo();
            loadData();
        }
    }

    /*展示订单的基本信息*/
    private void showOrderInfo() {
        // 初始化标题
        titleBar = new HintHelper();
        titleBar.init(context, "订单详情");
        titleBar.setRightAction("投诉", new ComplaintListener(this));

        // Injection follows the title setup and precedes every use of the annotated fields; before
        // it they are null.
        ViewUtils.inject(context);

        // String.valueOf keeps a null name from throwing and shows it as the text "null".
        titleText.setText(new StringBuilder(String.valueOf(order.getName()))
                .append(" · ").append(order.getCar_num()).toString());
        callButton.setOnClickListener(this);

        Calendar cal = DateUtils.toCalendar(order.getCreate_time());
        timeText.setText(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(cal.getTime()));

        // Only CANCEL_BY_TAXI shows the driver's reason; every other state is treated as a
        // passenger cancellation.
        if (order.getState() == Order.STATE.CANCEL_BY_TAXI) {
            cancelLabelText.setText("司机取消原因");
            reasonText.setText(order.getReasonTaxi());
        } else {
            cancelLabelText.setText("乘客取消原因");
            reasonText.setText(order.getYcer_reason());
        }

        // An order_type of 1 is labelled instant; any other value is labelled a booking.
        if (order.getOrder_type() == 1) {
            orderTypeText.setText("即时订单");
        } else {
            orderTypeText.setText("预约订单");
        }

    }

    private void loadData() {
        loadRemoteData();
    }

    private void loadRemoteData() {
        AsyncLoader.execute(new LoadTask(this), new LoadCallback(this));
    }


    @Override
    public void onClick(View v) {
        if (v == callButton) {
            // Dials the number from getTcer_mobile; there is only one button, so other clicks are
            // ignored.
            PhoneCaller.call(context, order.getTcer_mobile());
        }
    }

}
