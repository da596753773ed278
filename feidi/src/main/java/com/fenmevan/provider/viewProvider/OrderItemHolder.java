/*
 * Fills one order row from an Order: type name and colour, a state label with its colour, time and
 * start and end addresses. bindOrder is the common path; bindCompletedOrder runs it and then
 * overwrites the time and switches the row to the fee layout. The views are public fields assigned
 * by OrderItemHolder_ViewBinding, so that binding must run before either method. Label text and
 * colour come from bindState, which maps each state and a few order fields to one label.
 */
package com.fenmevan.provider.viewProvider;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenmevan.common.MiuBaseApp;
import com.fenmevan.provider.R;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.entityProvider.STATE;

import unnamed.AdValidator;

public class OrderItemHolder {

    @BindView(R.id.tv_category)
    public TextView tvCategory;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.tv_state)
    public TextView tvState;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_start_address)
    public TextView tvStartAddress;
    @BindView(R.id.tv_end_address)
    public TextView tvEndAddress;
    @BindView(R.id.tvMoney)
    public TextView tvMoney;
    @BindView(R.id.tvMoneyYuan)
    public TextView tvMoneyYuan;
    @BindView(R.id.llOrderState)
    public LinearLayout llOrderState;

    public void bindOrder(Order order) {
        tvType.setText(AdValidator.getOrderTypeName(order.getOrder_type()));
        // Orders for which AdValidator.isHighlightOrder is true get the blue97fc colour; all
        // others use txt_color.
        tvType.setTextColor(MiuBaseApp.self.getResources().getColor(AdValidator.isHighlightOrder(order) ? R.color.blue97fc : R.color.txt_color));
        bindState(order);
        tvTime.setText(AdValidator.formatOrderTime(order, false));
        tvStartAddress.setText(order.getStart_addr());
        tvEndAddress.setText(order.getEnd_addr());
    }

    /**
     * Must call bindOrder first, since the later lines override the time and visibility it leaves
     * in place.
     */
    public void bindCompletedOrder(Order order) {
        bindOrder(order);
        tvTime.setText(AdValidator.formatOrderTime(order, true));
        tvMoney.setVisibility(View.VISIBLE);
        // Two decimals in the default locale, e.g. a fee of 12.5 shows as "12.50".
        tvMoney.setText(String.format("%.2f", order.getX_online_fee()));
        tvMoneyYuan.setVisibility(View.VISIBLE);
        llOrderState.setVisibility(View.GONE);
        llContent.setBackgroundResource(R.drawable.order_item_incomplete);
    }

    /**
     * Payment-due labels use the red colour, in-progress states txt_color2, finished or cancelled
     * states more_gray_cc.
     */
    private void bindState(Order order) {
        switch (order.getState()) {
            case UN_HANDLE://调度中
                tvState.setText("调度中");
                tvState.setTextColor(MiuBaseApp.self.getResources().getColor(R.color.txt_color2));
                break;
            case GOING://等待接驾
                tvState.setText("等待接驾");
                tvState.setTextColor(MiuBaseApp.self.getResources().getColor(R.color.txt_color2));
                break;
            case WAIT_PASSENGER://等待接驾
                tvState.setText("等待接驾");
                tvState.setTextColor(MiuBaseApp.self.getResources().getColor(R.color.txt_color2));
                break;
            case TRANSPORTING://行程中
                tvState.setText("行程中");
                tvState.setTextColor(MiuBaseApp.self.getResources().getColor(R.color.txt_color2));
                break;
            case WAIT_PAY://待支付
                tvState.setText("待支付");
                tvState.setTextColor(MiuBaseApp.self.getResources().getColor(R.color.color_red_ff8888));
                break;
            case COMPLETE://待评价
                // A completed order shows "已完成" only once getTcer_score() is above 0; a score of 0
                // or less shows "待评价".
                tvState.setText(order.getTcer_score() > 0 ? "已完成" : "待评价");
                tvState.setTextColor(MiuBaseApp.self.getResources().getColor(R.color.more_gray_cc));
                break;
            case EVALUATED://已完成
                // A nonzero auto-finish flag turns the evaluated state back into a payment-due
                // label, though its colour stays gray.
                tvState.setText(order.getAuto_finish() != 0 ? "待支付" : "已完成");
                tvState.setTextColor(MiuBaseApp.self.getResources().getColor(R.color.more_gray_cc));
                break;
            case CANCEL_TIMEOUT://已取消
            case CANCEL_HANDLED:
            case CANCEL_UNHANDLE:
            case CANCEL_BY_TAXI:
                // Only CANCEL_HANDLED with cancel_state 0 and a positive cancel price shows a
                // payment-due label; every other cancel case shows cancelled.
                if (order.getState() == STATE.CANCEL_HANDLED && order.getCancel_state() == 0 && order.getCancel_price() > 0) {
                    tvState.setText("待支付");
                    tvState.setTextColor(MiuBaseApp.self.getResources().getColor(R.color.color_red_ff8888));
                } else {
                    tvState.setText("已取消");
                    tvState.setTextColor(MiuBaseApp.self.getResources().getColor(R.color.more_gray_cc));
                }
                break;
            // Any state not listed above, including ones added to STATE later, falls here.
            default://未知
                tvState.setText("未知");
                tvState.setTextColor(MiuBaseApp.self.getResources().getColor(R.color.more_gray_cc));
                break;
        }
    }

}
