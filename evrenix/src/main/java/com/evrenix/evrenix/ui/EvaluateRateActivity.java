/*
 * Lets the passenger rate the driver of an order with stars and star-dependent tags, submit the
 * rating, or call the driver. After the order lookup succeeds, setupViews wires the listeners and
 * loadData starts two independent async loads. Moving the star bar replaces the tag grid with the
 * comma-separated list for that star count, but only once evaluateContent is set; tapping a tag
 * toggles it in selectedTags. Submitting runs EvaluateSubmitTask behind a loading dialog. Closing
 * the screen opens TripDetailActivity unless the caller passed "from_trip".
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.async.AsyncLoader;
import com.evrenix.evrenix.bean.EvaluateContent;
import com.evrenix.evrenix.bean.EvaluateMenu;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.service.OrderService;
import com.evrenix.evrenix.util.PhoneCaller;
import com.evrenix.evrenix.util.RequestToken;
import com.evrenix.evrenix.view.DialogHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EvaluateRateActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener, OnRatingBarChangeListener {

	private HintHelper titleBar;

	@ViewInject(R.id.rating_bar)
	RatingBar ratingBar;
	@ViewInject(R.id.tag_menu_grid)
	private GridView menuGrid;
	@ViewInject(R.id.submit_btn)
	private Button submitButton;
	@ViewInject(R.id.comment_input)
	EditText commentInput;

	Order order;
	EvaluateContent evaluateContent;

	List<EvaluateMenu> menuItems;
	private EvaluateMenuAdapter menuAdapter;
	Set<String> selectedTags;

	@ViewInject(R.id.rating_label)
	TextView ratingLabel;
	@ViewInject(R.id.rating_bar2)
	RatingBar driverRating;
	@ViewInject(R.id.order_title)
	private TextView orderTitle;
	@ViewInject(R.id.call_btn)
	private ImageView callButton;

	int pendingScore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		long orderId = intent.getLongExtra("order_id", 0);

		// The layout is set only after the lookup succeeds, so a missing order finishes without
		// inflating any views.
		order = (Order) OrderService.getInstance().get("order", orderId);
		if (order == null) {
			Toast.makeText(activity, "找不到该订单", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			setContentView(R.layout.activity_evaluate_order);
			setupViews();
			loadData();
		}
	}

	private String[] defaultTags = { "态度不好", "脏乱", "闯红灯", "不开发票" };

	private void loadData() {
		// Both loads run at once and their completion order is not fixed; onRatingChanged ignores
		// changes until evaluateContent is available.
		AsyncLoader.execute(new EvaluateMenuTask(this), new EvaluateMenuCallback(this));
		AsyncLoader.execute(new DriverScoreTask(this), new DriverScoreCallback(this));
	}

	private void setupViews() {
		titleBar = new HintHelper();
		titleBar.init(activity, "评价司机");
		ViewUtils.inject(this);
		ratingBar.setOnRatingBarChangeListener(this);
		menuItems = new ArrayList<EvaluateMenu>();
		selectedTags = new HashSet<String>();
		menuAdapter = new EvaluateMenuAdapter(this);
		menuGrid.setAdapter(menuAdapter);
		menuGrid.setOnItemClickListener(this);
		submitButton.setOnClickListener(this);
		orderTitle.setText(order.getName() + " · " + order.getCar_num());
		callButton.setOnClickListener(this);
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		if (evaluateContent == null)
			return;
		// The float is truncated, so 3.5 stars picks the 3-star list; 0 falls to default and
		// leaves the current tags on screen.
		switch ((int) rating) {
		case 1:
			showMenuItems(evaluateContent.getStars1());
			break;
		case 2:
			showMenuItems(evaluateContent.getStars2());
			break;
		case 3:
			showMenuItems(evaluateContent.getStars3());
			break;
		case 4:
			showMenuItems(evaluateContent.getStars4());
			break;
		case 5:
			showMenuItems(evaluateContent.getStars5());
			break;
		default:
			break;
		}
	}

	final void showMenuItems(String tags) {
		// Empty pieces are skipped, so "脏乱,,闯红灯" yields two tags and an empty string yields none.
		String[] items = tags.split(",");
		menuItems.clear();
		// Earlier selections are dropped because they refer to the previous star level's tags.
		selectedTags.clear();
		for (int i = 0; i < items.length; ++i) {
			if (TextUtils.isEmpty(items[i])) {
				continue;
			}
			EvaluateMenu e = new EvaluateMenu(items[i], null);
			menuItems.add(e);
		}
		// Redraws the grid after menuItems was replaced in place.
		menuAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.d("EvaluateRateActivity", "onItemClick");
		// The checked state lives on the row's CheckedTextView and is mirrored into selectedTags
		// by title; since it is a set, two tags with the same title share one entry.
		CheckedTextView checkTag = (CheckedTextView) view.findViewById(R.id.tag);
		if (checkTag.isChecked()) {
			checkTag.setChecked(false);
			selectedTags.remove(menuItems.get(position).title);
		} else {
			checkTag.setChecked(true);
			selectedTags.add(menuItems.get(position).title);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == submitButton) {
			submitEvaluation();
		} else if (v == callButton) {
			// Dials the order's tcer_mobile number through PhoneCaller.
			PhoneCaller.call(activity, order.getTcer_mobile());
		}
	}

	private void submitEvaluation() {
		final RequestToken token = DialogHelper.showLoading(activity);
		AsyncLoader.execute(new EvaluateSubmitTask(this), new EvaluateSubmitCallback(this, token));
	}

	@Override
	public void finish() {
		// The parent finishes first; the follow-up screen is then started with "share_tip" so
		// TripDetailActivity may show its share prompt.
		super.finish();
		if (order != null) {
			// A null order means the lookup failed and nothing is launched; callers that pass
			// "from_trip" true get no second TripDetailActivity.
			if (!getIntent().getBooleanExtra("from_trip", false)) {
				Intent intent = new Intent(activity, TripDetailActivity.class);
				intent.putExtra("order_id", order.getId());
				intent.putExtra("share_tip", true);
				startActivity(intent);
			}
		}
	}
}
