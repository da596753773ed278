/*
 * Shows a finished trip: a header with payment and rating rows, the driver's name and car, and a
 * pull-to-refresh list of evaluations, with actions to call, share, complain, rate and broadcast a
 * finish-all request. onCreate finds the order, optionally shows the share prompt, builds the
 * views and starts the first list load. Pull-down and pull-up both go through reloadList, handing
 * a refresh flag of true or false to the list task and its callback. Rating opens
 * EvaluateRateActivity for a result; a successful result updates the header score, reloads the
 * list and locks the rating row.
 */
package com.evrenix.evrenix.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.evrenix.evrenix.App;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.async.AsyncLoader;
import com.evrenix.evrenix.bean.EvaluateBean;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.service.OrderService;
import com.evrenix.evrenix.ui.adapter.TripListAdapter;
import com.evrenix.evrenix.util.DensityUtil;
import com.evrenix.evrenix.util.PhoneCaller;
import com.evrenix.evrenix.util.RequestToken;
import com.evrenix.evrenix.view.DialogHelper;
import com.evrenix.evrenix.view.PullListLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TripDetailActivity extends BaseActivity implements OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private HintHelper titleBar;

	@ViewInject(R.id.rating_label)
	TextView ratingLabel;
	@ViewInject(R.id.rating_bar2)
	RatingBar ratingBar;
	@ViewInject(R.id.order_title)
	private TextView orderTitle;
	@ViewInject(R.id.call_btn)
	private ImageView callButton;
	@ViewInject(R.id.finish_all_btn)
	private View finishAllButton;
	@ViewInject(R.id.share_btn)
	View shareButton;

	TripListAdapter tripAdapter;
	List<EvaluateBean> evaluations;
	Order order;
	PullListLayout pullToRefresh;
	private TextView payModeView;
	private TextView ratingHeaderLabel;
	private RatingBar ratingHeaderBar;
	TextView totalFeeView;
	TextView orderCountView;
	private View payRow;
	private View ratingRow;
	private TextView ratingHint;
	int evalScore;
	int orderCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trip_detail);
		Intent intent = getIntent();
		long orderId = intent.getLongExtra("order_id", 0);

		order = (Order) OrderService.getInstance().get("order", orderId);
		if (order == null) {
			Toast.makeText(activity, "找不到该订单", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			// The prompt needs can_share exactly 1 plus the "share_tip" extra, which
			// EvaluateRateActivity sets when it finishes; the "否" button gets no listener.
			if (order.getCan_share() == 1 && getIntent().getBooleanExtra("share_tip", false)) {
				DialogHelper.showDialog(activity, "温馨提示", "分享订单，轻松领优惠券", "是", new ShareTipListener(this),
						"否", null, -1, null);
			}
			setupViews();
			// Shows the refresh indicator; the direct call after it starts the first load.
			pullToRefresh.listView.setRefreshing();// 首次加载数据
			onPullDownToRefresh(pullToRefresh.listView);
		}
	}

	private void reloadList(final boolean refresh) {
		requestEvaluations(refresh);
	}

	private void requestEvaluations(final boolean refresh) {
		// The same flag goes to both task and callback so they agree on which kind of load this
		// is.
		AsyncLoader.execute(new EvaluationListTask(this, refresh), new EvaluationListCallback(this, refresh));
	}

	long minEvaluationId(List<EvaluateBean> evaluations2) {
		// Returns Long.MAX_VALUE for an empty list, a value no long id exceeds; otherwise the id
		// of the element EvaluationIdComparator ranks lowest, e.g. 17 for ids 42, 17, 30 when it
		// compares by id.
		return evaluations2.isEmpty() ? Long.MAX_VALUE : Collections.min(evaluations2,
				new EvaluationIdComparator(this)).getId();
	}

	private void setupViews() {
		titleBar = new HintHelper();
		titleBar.init(activity, "评价司机");
		titleBar.setRightButton("投诉", new ComplainClickListener(this));

		ViewUtils.inject(activity);
		// Inflated with no parent because the ListView attaches it as a header below.
		View headerView = LayoutInflater.from(activity).inflate(R.layout.li_trip_list_header, null);
		payModeView = (TextView) headerView.findViewById(R.id.pay_mode);
		payRow = headerView.findViewById(R.id.pay);
		TextView text = (TextView) headerView.findViewById(R.id.pay_label);
		// Pay mode 0 turns the row into a static "已现金支付" label: fee hidden, arrow removed, other
		// background, disabled and without a listener; any other mode shows the fee and lets the
		// row open PayDetailActivity.
		if (order.getPay_mode() == 0) {
			payModeView.setVisibility(View.GONE);
			text.setText("已现金支付");
			text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			payRow.setBackgroundResource(R.drawable.selectable_background_newbie_startup_last);
			payRow.setEnabled(false);
		} else {
			payModeView.setVisibility(View.VISIBLE);
			text.setText("支付明细");
			text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_blue_right, 0);
			payRow.setBackgroundResource(R.drawable.selectable_background_newbie_startup);
			payRow.setEnabled(true);
			payRow.setOnClickListener(this);
		}
		// Fee text is set in both branches, so it is ready whenever the view is visible.
		payModeView.setText(DensityUtil.formatFee(order.getX_total_fee()) + "元");

		// Looks up R.id.pay_mode again, so this is the same view as payModeView; its clicks land
		// in the payModeView branch of onClick.
		ratingHeaderLabel = (TextView) headerView.findViewById(R.id.pay_mode);
		ratingHeaderLabel.setOnClickListener(this);
		ratingHeaderBar = (RatingBar) headerView.findViewById(R.id.rating_bar);
		ratingRow = headerView.findViewById(R.id.rating);
		ratingHint = (TextView) headerView.findViewById(R.id.rating_hint);
		// Only state value 100 makes the rating row clickable; in any other state the header shows
		// the order's tcer_score and hides the hint.
		if (order.getState().getValue() == 100) {
			ratingRow.setOnClickListener(this);
		} else {
			ratingHeaderBar.setRating(order.getTcer_score());
			ratingHint.setVisibility(View.GONE);
		}
		totalFeeView = (TextView) headerView.findViewById(R.id.total_fee);
		orderCountView = (TextView) headerView.findViewById(R.id.order_count);

		orderTitle.setText(order.getName() + " · " + order.getCar_num());
		callButton.setOnClickListener(this);
		finishAllButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		pullToRefresh = PullListLayout.create(activity);
		evaluations = new ArrayList<EvaluateBean>();
		((ListView) pullToRefresh.listView.getRefreshableView()).addHeaderView(headerView, null, false);
		tripAdapter = new TripListAdapter(activity, evaluations);
		pullToRefresh.listView.setAdapter(tripAdapter);
		pullToRefresh.listView.setOnRefreshListener(this);
		// The button hides only when can_share is 0, while the share prompt above needs can_share
		// exactly 1.
		shareButton.setVisibility(order.getCan_share() == 0 ? View.GONE : View.VISIBLE);
		loadData();
	}

	private void loadData() {
		// Trip info loads separately from the evaluation list.
		AsyncLoader.execute(new TripInfoTask(this), new TripInfoCallback(this));
	}

	@Override
	public void onClick(View v) {
		if (v == callButton) {
			PhoneCaller.call(activity, order.getTcer_mobile());
		} else if (v == ratingRow) {
			Log.d("Onclick", "onclick");
			Intent intent = new Intent(this, EvaluateRateActivity.class);
			// evalScore and orderCount are forwarded as they stand, 0 until assigned elsewhere.
			intent.putExtra("eval_score", evalScore);
			intent.putExtra("order_count", orderCount);
			intent.putExtra("order_id", order.getId());
			// Tells EvaluateRateActivity not to open another TripDetailActivity when it finishes.
			intent.putExtra("from_trip", true);
			startActivityForResult(intent, 1);
		} else if (v == payRow || v == payModeView) {
			Intent intent = new Intent(activity, PayDetailActivity.class);
			intent.putExtra("order", order);
			startActivity(intent);
		} else if (v == finishAllButton) {
			// Sent through LocalBroadcastManager, so only receivers registered with it in this
			// process get it.
			Intent intent = new Intent("com.feidi.passenger.finish_all");
			intent.putExtra("ignore", MainActivity.class.getName());
			LocalBroadcastManager.getInstance(App.instance).sendBroadcast(intent);
		} else if (v == shareButton) {
			openShare();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request 1 that carries data is applied; score defaults to 0
		// when absent.
		if (data != null && requestCode == 1 && resultCode == Activity.RESULT_OK) {
			int score = data.getIntExtra("score", 0);
			ratingHeaderBar.setRating(score);
			pullToRefresh.listView.setRefreshing();
			onPullDownToRefresh(pullToRefresh.listView);
			// The row stops responding and the hint disappears, so the order cannot be rated again
			// from this screen.
			ratingRow.setClickable(false);
			ratingHint.setVisibility(View.GONE);
		}

	}

	void openShare() {
		final RequestToken token = DialogHelper.showLoading(activity);
		AsyncLoader.execute(new ShareTask(this), new ShareCallback(this, token));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down passes true and pull-up passes false; both go through the same request path.
		reloadList(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		reloadList(false);
	}

}
