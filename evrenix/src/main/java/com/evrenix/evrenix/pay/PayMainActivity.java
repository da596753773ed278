/*
 * Shows the order's name and, on a tap of the Alipay button, asks the server for a payment order
 * and hands it to the Alipay SDK off the main thread. A success broadcasts "action_pay_ok" with
 * the order id, then the screen closes; any other outcome leaves it open so the passenger can try
 * again.
 */
package com.evrenix.evrenix.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.async.AfterInit;
import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.async.AsyncLoader;
import com.evrenix.evrenix.async.AsyncRequest;
import com.evrenix.evrenix.ui.TitleBar;

import java.util.Map;

/**
 * Pays an order's fare with Alipay; a payment that went through is broadcast as "action_pay_ok".
 */
public class PayMainActivity extends BaseActivity implements View.OnClickListener {

	private long orderId;

	/**
	 * Only "order_id" and "name" are read by this screen.
	 */
	public static Intent buildIntent(Activity activity, long orderId, long tcerId, long ycerId, String name) {
		return new Intent(activity, PayMainActivity.class).putExtra("order_id", orderId)
				.putExtra("tcer_id", tcerId).putExtra("ycer_id", ycerId).putExtra("name", name);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_main);
		new TitleBar().setTitle(activity, "支付");
		// An intent without "order_id" leaves orderId at 0.
		orderId = getIntent().getLongExtra("order_id", 0);
		((TextView) findViewById(R.id.pay_name)).setText(getIntent().getStringExtra("name"));
		findViewById(R.id.pay_alipay).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		AsyncLoader.load(new AsyncRequest<Map<String, String>>() {
			@Override
			protected Map<String, String> load() throws AsyncException {
				// payV2 blocks until the passenger leaves the Alipay flow, which is why it runs in
				// the loader rather than on the click.
				return new PayTask(activity).payV2(OrderApi.createAlipayOrder(orderId), true);
			}
		}, new AfterInit<Map<String, String>>() {
			@Override
			public void call(Map<String, String> outcome) {
				// A null outcome is ignored: no toast, no broadcast.
				if (outcome == null) return;
				// "9000" is Alipay's success status; a cancel or a pending payment takes the else
				// branch.
				if ("9000".equals(outcome.get("resultStatus"))) {
					LocalBroadcastManager.getInstance(activity).sendBroadcast(
							new Intent("action_pay_ok").putExtra("order_id", orderId));
					Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(activity, "支付未完成", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
