package com.evrenix.evrenix.ui;

import android.view.View;
import android.widget.TextView;

import com.evrenix.evrenix.R;
import com.evrenix.evrenix.bean.Order;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * The order screen's card: the trip, the driver and car once one has taken the order, the fare.
 */
class OrderInfoHolder {
	@ViewInject(R.id.info_start)
	TextView startText;
	@ViewInject(R.id.info_end)
	TextView endText;
	@ViewInject(R.id.info_time)
	TextView timeText;
	@ViewInject(R.id.info_driver)
	TextView driverText;
	@ViewInject(R.id.info_call)
	View callButton;
	@ViewInject(R.id.info_fee)
	TextView feeText;

	/** Shows the order; a call listener shows the button that calls the driver. */
	void bind(Order order, CallTcerListener callListener) {
		startText.setText(order.getStart_addr());
		endText.setText(order.getEnd_addr() == null || order.getEnd_addr().isEmpty() ? "语音订单" : order.getEnd_addr());
		timeText.setText(order.getUse_time());
		callButton.setOnClickListener(callListener);
		callButton.setVisibility(callListener == null ? View.GONE : View.VISIBLE);
	}

	/** The driver and fare, as far as the order has them. */
	void refresh(Order order) {
		boolean driver = order.getTcer_id() > 0;
		driverText.setText(driver ? order.getName() + "  " + order.getCar_num() : "等待司机接单");
		feeText.setText(order.getX_total_fee() > 0 ? order.getX_total_fee() + "元" : "");
	}
}
