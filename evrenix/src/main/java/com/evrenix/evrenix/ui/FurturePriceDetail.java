/*
 * Shows an estimated fare breakdown from a JSON string passed in the "detail" extra. onCreate
 * parses it and closes the screen when the extra is empty or not valid JSON; bindDetail then fills
 * the price, coupon, total and tip views from named keys.
 */
package com.evrenix.evrenix.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;

import org.json.JSONException;
import org.json.JSONObject;

public class FurturePriceDetail extends BaseActivity {

	private HintHelper titleBar;
	@ViewInject(R.id.feeView)
	private TextView estimatedPrice;
	@ViewInject(R.id.totalTextView)
	private TextView totalView;
	@ViewInject(R.id.coupon)
	private LinearLayout couponLayout;
	@ViewInject(R.id.couponCount)
	private TextView couponView;
	@ViewInject(R.id.tipCount)
	private TextView tipView;

	private JSONObject detailJson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_detail);
		String resultStr = getIntent().getStringExtra("detail");

		// Both failure paths finish before bindDetail, so it only runs with a parsed detailJson.
		if (TextUtils.isEmpty(resultStr)) {
			finish();
		} else {
			try {
				detailJson = new JSONObject(resultStr);
			} catch (JSONException e) {
				e.printStackTrace();
				finish();
				return;
			}
			bindDetail();
		}
	}

	private void bindDetail() {
		ViewUtils.inject(this);
		titleBar = new HintHelper();
		titleBar.init(this, "预计明细");
		try {
			estimatedPrice.setText("约" + detailJson.getString("result"));
			// The coupon string is parsed as a number; e.g. "0" or "-1" hides the coupon row,
			// while "5" shows it with text "5".
			if (Double.valueOf(detailJson.getString("coupon")) <= 0) {
				couponLayout.setVisibility(View.GONE);
			} else {
				couponLayout.setVisibility(View.VISIBLE);
				couponView.setText(detailJson.getString("coupon"));
			}
			totalView.setText(detailJson.getString("totle"));
			tipView.setText(detailJson.getString("tip"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
