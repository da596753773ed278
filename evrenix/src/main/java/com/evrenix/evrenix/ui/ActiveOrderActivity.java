/*
 * Lists the user's active orders, loading them through AsyncLoader on each pull-down into a list
 * that the adapter was built over. A local "order_change" broadcast receiver is registered after
 * the first load starts and unregistered in onDestroy. Tapping an order opens its detail screen by
 * id, and a title-bar button leads to history orders.
 */
package com.evrenix.evrenix.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.adapter.OrderAdapter;
import com.evrenix.evrenix.async.AsyncLoader;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.util.Analytics;
import com.evrenix.evrenix.view.RefreshListView;

import java.util.ArrayList;

/**
 * Lists active orders. This activity is passed to setOnRefreshListener, so its onPull methods are its refresh
 * callbacks.
 */
public class ActiveOrderActivity extends BaseActivity
        implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    RefreshListView listHolder;
    /**
     * The same instance is handed to OrderAdapter in initViews.
     */
    ArrayList<Order> orders;
    OrderAdapter adapter;
    
    /**
     * Built with this activity and registered only between onCreate and onDestroy.
     */
    private BroadcastReceiver changeReceiver = new OrderChangeReceiver(this);
    
    private void registerOrderReceiver() {
        IntentFilter filter = new IntentFilter("order_change");
        LocalBroadcastManager.getInstance(activity).registerReceiver(changeReceiver, filter);
    }

    private void loadOrders () {
        // Each load sets the list back to pull-from-start mode before the task runs.
        listHolder.pullToRefresh.setMode(Mode.PULL_FROM_START);
        AsyncLoader.execute(
                new LoadOrdersTask(this),
                new LoadOrdersCallback(this));
    }
    
    private void initViews() {
        TitleBar titleBar = new TitleBar();
        titleBar.setup(activity, "我的订单");
        titleBar.addRightButton("历史订单", new HistoryOrdersListener(this));

        listHolder = RefreshListView.create(activity);
        
        orders = new ArrayList<Order>();
        adapter = new OrderAdapter(
                activity, orders, true);
        listHolder.pullToRefresh.setAdapter(adapter);
        listHolder.pullToRefresh.setOnItemClickListener(this);
        listHolder.pullToRefresh.setOnRefreshListener(this);
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadOrders();
    }
    
    /**
     * Left empty on purpose: loading only happens through onPullDownToRefresh.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_orders);
        // initViews creates listHolder, so it must run before the refresh calls below use it.
        initViews();
        // Shows the refresh indicator, then loads directly through the same path a pull-down uses.
        listHolder.pullToRefresh.setRefreshing();
        onPullDownToRefresh(listHolder.pullToRefresh);
        registerOrderReceiver();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // LocalBroadcastManager keeps registered receivers, so without this the receiver and the
        // activity it was built with stay registered after destruction.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(changeReceiver);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Analytics.logEvent(3);
        Order order = (Order) parent.getItemAtPosition(position);
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        // Only the order id travels, under the "order_id" key, not the Order itself.
        intent.putExtra("order_id", order.getId());
        startActivity(intent);
    }
}
