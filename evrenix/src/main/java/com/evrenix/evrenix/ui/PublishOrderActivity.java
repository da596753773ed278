/*
 * Builds and submits a pre-booked ride order from one form. Tapping the start or end field opens
 * AddressInputActivity for a result, and onActivityResult stores the returned GeoPointLable in
 * that field's tag. The use-time field opens a picker through DialogFactory with a
 * UseTimeCallback. The view tags are the shared state: publishOrder reads the time, both locations
 * and the checked fare back from tags, checks them, fills an Order and passes it to AsyncLoader
 * behind a loading dialog. Changing the fare radio button only records an analytics event.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.async.AsyncLoader;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.data.UserSession;
import com.evrenix.evrenix.util.Analytics;
import com.evrenix.evrenix.util.DateUtil;
import com.evrenix.evrenix.util.LoadingDialog;
import com.evrenix.evrenix.view.DialogFactory;

import java.util.Date;

public class PublishOrderActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	@ViewInject(R.id.publish_start_input)
	private TextView startText;
	@ViewInject(R.id.publish_end_input)
	private TextView endText;
	@ViewInject(R.id.publish_group)
	private RadioGroup fareGroup;
	@ViewInject(R.id.publish_order_btn)
	private View publishButton;
	@ViewInject(R.id.publish_usetime_value)
	TextView useTimeText;

	/**
	 * The request code tells onActivityResult which field gets the picked address: 0 is the start
	 * and 1 is the end.
	 */
	private void pickAddress(int requestCode) {
		startActivityForResult(new Intent(activity, AddressInputActivity.class), requestCode);
	}

	/**
	 * The whole location goes into the tag so that publishOrder can read its coordinates later;
	 * the text only shows the name.
	 */
	private void showLocation(TextView textView, GeoPointLable location) {
		textView.setTag(location);
		textView.setText(location.getName());
	}

	/**
	 * The dialog is shown before the async job starts and is handed to SubmitProgressCallback
	 * together with this activity.
	 */
	private void submitOrder(Order order) {
		LoadingDialog dialog = DialogFactory.showLoadingDialog(activity);
		AsyncLoader.execute(new SubmitOrderCallback(this, order), new SubmitProgressCallback(this, dialog));
	}

	private void initViews() {
		new TitleBar().init(activity, "预约打车");
		// This fills the @ViewInject fields, so the listener calls below must come after it or
		// they would run on null fields.
		ViewUtils.inject(activity);
		useTimeText = (TextView) findViewById(R.id.publish_usetime_value);
		useTimeText.setOnClickListener(this);
		startText.setOnClickListener(this);
		endText.setOnClickListener(this);
		publishButton.setOnClickListener(this);
		fareGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * The checks run in a fixed order: use time, start, end, then start equal to end. The first
	 * one that fails shows a toast and returns, so no order is submitted.
	 */
	private void publishOrder() {
		try {
			// the pick-up time must be at least 30 minutes ahead
			long timedff = ((Date) useTimeText.getTag()).getTime() - (new Date()).getTime();
			// The limit is 1000 * 60 * 30 = 1,800,000 ms. A time picked 20 minutes ahead gives
			// about 1,200,000 ms and is rejected.
			if (timedff < 1000 * 60 * 30) {
				Toast.makeText(activity, "用车时间需要是30分钟以后 ", Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (Exception e) {
			// This path shows the wrong-time toast. It is reached if no time was picked, because
			// the null tag makes getTime throw, or if the tag is not a Date.
			e.printStackTrace();
			Toast.makeText(activity, "用车时间不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		GeoPointLable start = (GeoPointLable) startText.getTag();
		GeoPointLable end = (GeoPointLable) endText.getTag();
		// A null tag means the field was never filled. A latitude or longitude of zero or less is
		// also refused.
		if (start == null || start.getLat() <= 0 || start.getLog() <= 0) {
			Toast.makeText(activity, "起点不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		if (end == null || end.getLat() <= 0 || end.getLog() <= 0) {
			Toast.makeText(activity, "终点不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		// The start and end are the same only if both coordinates match exactly.
		if (start.getLat() == end.getLat() && start.getLog() == end.getLog()) {
			Toast.makeText(activity, "起点不能和终点一样", Toast.LENGTH_SHORT).show();
			return;
		}
		int money = 0;
		try {
			// the checked fare button carries its amount in its tag
			money = Integer.valueOf("" + findViewById(fareGroup.getCheckedRadioButtonId()).getTag());
		} catch (Exception e) {
			// The money stays 0 if the tag is not a number or if no button is checked. In that
			// case the id is -1, findViewById returns null, and the exception is caught here.
			e.printStackTrace();
		}
		Order order = new Order();
		order.setOrder_type((short) 2);
		order.setSound_type((short) 1);
		order.setEnd_addr(end.getName());
		order.setEnd_lat((long) end.getLat());
		order.setEnd_lng((long) end.getLog());
		order.setMoney(money);
		order.setStart_addr(start.getName());
		order.setStart_lat((long) start.getLat());
		order.setStart_lng((long) start.getLog());
		order.setYcer_id(new UserSession(activity).getUserId());
		// The earlier cast of this tag already succeeded, so it is a Date at this point.
		order.setUse_time(DateUtil.dateFormat.format((Date) useTimeText.getTag()));
		order.setState(Order.STATE.UN_HANDLE);
		submitOrder(order);
	}

	public void pickUseTime() {
		DialogFactory.showUseTimePicker(activity, new UseTimeCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The cases match the codes given to pickAddress. A result other than RESULT_OK leaves the
		// field as it was.
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				GeoPointLable lable = (GeoPointLable) data.getSerializableExtra("data");
				showLocation(startText, lable);
			}
			break;
		case 1:
			if (resultCode == RESULT_OK) {
				GeoPointLable lable = (GeoPointLable) data.getSerializableExtra("data");
				showLocation(endText, lable);
			}
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each fare button sends its own event id. The fare amount itself is read later from the
		// button's tag, not here.
		switch (checkedId) {
		case R.id.take_20p:
			Analytics.track(8);
			break;
		case R.id.take_30p:

			Analytics.track(9);
			break;
		case R.id.take_40p:

			Analytics.track(10);
			break;
		case R.id.take_50p:

			Analytics.track(11);
			break;
		case R.id.take_60p:

			Analytics.track(12);
			break;
		}
	}

	@Override
	public void onClick(View view) {
		// Event 3 is recorded for every click before it is routed to a view.
		Analytics.track(3);
		if (startText == view) {
			pickAddress(0);
		} else if (endText == view) {
			pickAddress(1);
		} else if (publishButton == view) {
			publishOrder();
		} else if (useTimeText == view) {
			pickUseTime();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_order);
		initViews();
	}
}
