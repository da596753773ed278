/*
 * Shows the user's past orders in a pull-to-refresh list that pages backwards by order id. A
 * pull-down, the first load in onCreate and an "order_change" local broadcast all call
 * loadOrders(true), which replaces the list. A pull-up calls loadOrders(false), which asks for
 * orders below the smallest id held and appends the new ones. The orders list is shared by the
 * adapter and loadOrders, and notifyDataSetChanged runs after each non-empty page. Tapping a row
 * opens OrderDetailActivity with that order's id.
 */
package com.evrenix.evrenix.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.adapter.OrderAdapter;
import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.async.AfterInit;
import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.async.AsyncLoader;
import com.evrenix.evrenix.async.AsyncRequest;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.util.Analytics;
import com.evrenix.evrenix.view.RefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HistoryOrderActivity extends BaseActivity implements
		OnItemClickListener,PullToRefreshBase.OnRefreshListener2<ListView> {

	RefreshListView listView;
	ArrayList<Order> orders;
	OrderAdapter adapter;

	/**
	 * Returns the smallest id in the list, used as the paging cursor; for example ids 50, 48, 61
	 * give 48. An empty list gives Long.MAX_VALUE, so the query starts from the newest orders.
	 */
	private long getMinOrderId(List<Order> orders2) {
		if (orders2.isEmpty()) {
			return Long.MAX_VALUE;
		}
		Order lastOrder = Collections.min(orders2, new Comparator<Order>() {

			@Override
			public int compare(Order lhs, Order rhs) {
				// Comparing with < and == avoids the overflow that subtracting two long ids and
				// casting the result to int could cause.
				return lhs.getId() < rhs.getId() ? -1 : (lhs.getId() == rhs.getId() ? 0 : 1);
			}
		});

		return lastOrder.getId();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_history);
		initViews();
		listView.pullToRefresh.setRefreshing();
		onPullDownToRefresh(listView.pullToRefresh);
		// Registered here and removed in onDestroy, so broadcasts reload the list for as long as
		// the activity exists, even when it is not in front.
		registerOrderReceiver();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(orderChangeReceiver);
	}
	private void registerOrderReceiver() {
		IntentFilter filter = new IntentFilter("order_change");
		LocalBroadcastManager.getInstance(activity).registerReceiver(orderChangeReceiver, filter);
	}

	private BroadcastReceiver orderChangeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			listView.pullToRefresh.setRefreshing();
			onPullDownToRefresh(listView.pullToRefresh);
		}
	};
	private void loadOrders(final boolean first) {
		// Resets to BOTH on every load so that pull-up paging works again after an empty page
		// switched the mode to PULL_FROM_START.
		listView.pullToRefresh.setMode(Mode.BOTH);

		AsyncLoader.load(new AsyncRequest<List<Order>>() {
			@Override
			protected List<Order> load() throws AsyncException {
				// A first load, or a pull-up on an empty list, starts from Long.MAX_VALUE.
				// Otherwise the cursor is the smallest id held, so with ids 50 and 48 the request
				// passes 48.
				final long lastOrderId = first|| (!first && orders.isEmpty()) ? Long.MAX_VALUE
						: getMinOrderId(orders);
				System.out.println("::::::loading order...");
				return OrderApi.findPastOrders(activity, lastOrderId);
			}
		}, new AfterInit<List<Order>>() {
			@Override
			public void call(List<Order> loaded) {
				listView.pullToRefresh.onRefreshComplete();
				// A null result only stops the spinner and leaves the list as it was.
				if (loaded == null) {
					return;
				}
				// An empty page turns off pull-up and shows a toast. On a first load it also
				// leaves the old rows in place instead of clearing them.
				if (loaded.isEmpty()) {
					listView.pullToRefresh.setMode(Mode.PULL_FROM_START);
					Toast.makeText(activity, "暂无记录", Toast.LENGTH_LONG).show();
				} else {
					// A first load replaces every row. A later page appends only the orders not
					// already present, as judged by Order.equals through contains.
					if (first) {
						orders.clear();
						orders.addAll(loaded);
					} else {
						for (Order order : loaded) {
							if (!orders.contains(order)) {
								orders.add(order);
							}
						}
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void initViews() {
		new TitleBar().setTitle(activity, "历史订单");
		listView = RefreshListView.create(activity);
		orders = new ArrayList<Order>();
		adapter = new OrderAdapter(activity, orders, true);
		listView.pullToRefresh.setAdapter(adapter);
		listView.pullToRefresh.setOnItemClickListener(this);
		listView.pullToRefresh.setOnRefreshListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long idx) {
		Analytics.track(3);
		// Only the id is handed on, so the detail screen has to load the order itself.
		Order order = (Order) adapterView.getItemAtPosition(position);
		Intent intent = new Intent(activity, OrderDetailActivity.class);
		intent.putExtra("order_id", order.getId());
		startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadOrders(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadOrders(false);
	}

}
