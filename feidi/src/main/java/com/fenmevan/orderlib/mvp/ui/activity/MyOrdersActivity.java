/*
 * Lists the user's orders in a sliding pull-to-refresh list backed by an injected adapter. The
 * presenter loads orders into that adapter on a pull from either end and reports back through
 * onGetMyOrderByYcerResult. Orders changed elsewhere are re-read from DataCache and pushed into
 * the adapter in two ways: on the local broadcasts "order_change" and "action_pay_ok", and on
 * restart for the order named by an EventBus "change_end_address" event. Item taps open an order
 * through the presenter. Delete taps go through a confirm dialog to the presenter, and a
 * successful delete starts a fresh load from the top. The receivers and the EventBus registration
 * made in initData are released in onDestroy.
 */
package com.fenmevan.orderlib.mvp.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jess.arms.di.component.AppComponent;
import com.fenmevan.orderlib.R;
import com.fenmevan.orderlib.mvp.contract.MyOrdersContract;
import com.fenmevan.orderlib.mvp.presenter.MyOrdersPresenter;
import com.fenmevan.orderlib.mvp.ui.adapter.MyOrdersAdapter;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.entityProvider.STATE;
import com.fenmevan.provider.viewProvider.HeaderHolder;
import com.fenmevan.provider.viewProvider.MySlidePullToRefreshListView;
import com.fenmevan.provider.viewProvider.SlideView;

import javax.inject.Inject;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import unnamed.DaggerMyOrdersComponent;
import unnamed.MyOrdersModule;
import unnamed.UserSession;
import unnamed.DataCache;
import unnamed.AddressEditDialog;
import unnamed.DialogUtils;
import unnamed.LoadingDialog;
import unnamed.LogUtils;
import unnamed.NetworkUtils;
import unnamed.DensityUtils;

@Route(path = "/order/MyOrdersActivity")
public class MyOrdersActivity extends BaseMvpActivity<MyOrdersPresenter>
        implements PullToRefreshBase.OnRefreshListener2<ListView>, MyOrdersContract.View, MyOrdersAdapter.OnOrderDeleteClickListener, MySlidePullToRefreshListView.SlideItemClickListener {

    @BindView(R.id.ptrlv_list)
    MySlidePullToRefreshListView ptrlvList;
    @Inject
    public MyOrdersAdapter adapter;

    private HeaderHolder header;

    private LoadingDialog waiting;

    /**
     * On a payment broadcast, updates the cached order for order_id, if that order is cached, and
     * then refreshes its row. A pay_type of -1, which is the default when the extra is absent,
     * leaves the pay mode unchanged.
     */
    private BroadcastReceiver payBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String orderId = intent.getStringExtra("order_id");
            if (!TextUtils.isEmpty(orderId)) {
                // @formatter:off
                Order order = (Order) DataCache.getInstance().get("order", orderId);
                if (order == null)
                    return;
                int payType = intent.getIntExtra("pay_type", -1);
                if (payType != -1)
                    order.setPay_mode(payType);
                // @formatter:on
                // 如果是取消处理中状态,设置取消状态
                if (order.getState() == com.fenmevan.provider.entityProvider.STATE.CANCEL_HANDLED) {
                    // An order in CANCEL_HANDLED keeps that state and gets cancel_state 1 instead
                    // of being completed.
                    order.setState(com.fenmevan.provider.entityProvider.STATE.CANCEL_HANDLED);
                    order.setCancel_state(1);
                }
                else if (order.getState() != com.fenmevan.provider.entityProvider.STATE.COMPLETE) {
                    // Any other order that is not yet complete is marked COMPLETE and announced as
                    // "order_change". This activity's own bookReceiver listens for that action, so
                    // the row is refreshed a second time from the cache.
                    order.setState(com.fenmevan.provider.entityProvider.STATE.COMPLETE);
                    Intent intent1 = new Intent("order_change");
                    intent1.putExtra("order_id", orderId);
                    LocalBroadcastManager.getInstance(self).sendBroadcast(intent1);
                }
                adapter.updateOrder(order);
            }
        }
    };
    /**
     * Refreshes the row for the order named in an "order_change" broadcast by passing whatever
     * DataCache holds for that id to the adapter.
     */
    private BroadcastReceiver bookReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String oId = intent.getStringExtra("order_id");
            if (!TextUtils.isEmpty(oId)) {
                Order order = (Order) DataCache.getInstance().get("order", oId);
                adapter.updateOrder(order);
            }
        }
    };
    private AddressEditDialog deleteDialog;
    /**
     * Id of the last order whose end address was reported as changed. It is never reset here, so
     * every restart re-reads that order.
     */
    private String changeId;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerMyOrdersComponent.builder().appComponent(appComponent)
                .myOrdersModule(new MyOrdersModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_lib_my_order;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initView();
        registerReceiver();
    }

    private void initView() {
        initHeader();
        initListView();
        initListener();
    }

    private void initListener() {
        header.rightTextBtn.setOnClickListener(listener);
        // The adapter reports delete taps to onOderDeleteClick, and the list reports row taps to
        // onItemClick; both are handled by this activity.
        adapter.setOnOderDeleteClickListener(this);
        ptrlvList.setOnItemClickListener(this);
    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == header.rightTextBtn) { // 开发票
                ARouter.getInstance().build("/invoice/InvoiceListActivity")
                        .navigation(self);
            }

        }
    };

    private void initHeader() {
        header = new HeaderHolder();
        header.setupHeader(self, "我的订单");
        header.rightTextBtn.setText("开发票");
        header.rightTextBtn.setVisibility(View.VISIBLE);
        header.rightTextBtn.setTextColor(getResources().getColor(
                R.color.txt_color2));
        header.rightTextBtn.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 16);
        // The invoice button, made visible just above, is hidden again unless the session flag
        // "invoice_open" is true; the flag defaults to false.
        final boolean isLogin = UserSession.getInstance().getBoolean(
                "invoice_open", false);
        header.rightTextBtn.setVisibility(isLogin ? View.VISIBLE : View.GONE);
    }

    private void initListView() {
        ptrlvList.setShowIndicator(false);
        ptrlvList.setAdapter(adapter);
        ptrlvList.setOnRefreshListener(this);
        // BOTH allows pulling from either end. setRefreshing puts the list into its refreshing
        // state, and onPullDownToRefresh then requests the first load.
        ptrlvList.setMode(PullToRefreshBase.Mode.BOTH);
        ptrlvList.setRefreshing();
        onPullDownToRefresh(ptrlvList);
    }

    private void registerReceiver() {
        IntentFilter bookFilter = new IntentFilter("order_change");
        LocalBroadcastManager.getInstance(self).registerReceiver(bookReceiver,
                bookFilter);
        IntentFilter payFilter = new IntentFilter("action_pay_ok");
        LocalBroadcastManager.getInstance(self).registerReceiver(
                payBroadcastReceiver, payFilter);
        // 注册EventBus
        EventBus.getDefault().register(this);
    }

    // 修改终点地址
    @Subscriber(mode = ThreadMode.MAIN, tag = "change_end_address")
    public void chaneEndAddress(JSONObject event) {
        changeId = event.optString("order_id");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // 当前终点修改页面终点数据
        if (!TextUtils.isEmpty(changeId)) {
            Order order = (Order) DataCache.getInstance().get("order", changeId);
            adapter.updateOrder(order);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getMyOrderByYcer(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        getMyOrderByYcer(false);
    }

    /**
     * The flag is true for a pull from the top and false for a pull from the bottom. The presenter
     * fills the adapter itself.
     */
    private void getMyOrderByYcer(boolean isPullDownToRefresh) {
        mPresenter.getMyOrderByYcer(isPullDownToRefresh, adapter);
    }

    @Override
    public void onGetMyOrderByYcerResult(boolean isNotAllLoaded) {
        ptrlvList.onRefreshComplete();
        showOrHideEmptyView(isNotAllLoaded);
    }

    @BindView(R.id.iv_not_have_order)
    ImageView ivNotHaveOrder;
    @BindView(R.id.tv_notice)
    TextView tvNotice;

    /**
     * true shows the list and hides the empty-state image and notice; false does the reverse. In
     * the false case the list becomes INVISIBLE rather than GONE, so it keeps its layout space.
     */
    private void showOrHideEmptyView(boolean isNotAllLoaded) {
        ivNotHaveOrder.setVisibility(isNotAllLoaded ? View.GONE : View.VISIBLE);
        tvNotice.setVisibility(isNotAllLoaded ? View.GONE : View.VISIBLE);
        ptrlvList.setVisibility(isNotAllLoaded ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onDelOrderByYcerResultSuccessful() {
        ptrlvList.setRefreshing();
        onPullDownToRefresh(ptrlvList);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        showWait();

    }

    /**
     * Any existing dialog is dismissed and dropped, and then the method calls itself once. With
     * waiting now null, that call shows a new dialog, so at most one dialog stays referenced.
     */
    private void showWait() {
        if (waiting == null) {
            waiting = DialogUtils.showWaiting(this);
        } else {
            if (waiting.isShowing())
                waiting.dismiss();
            waiting = null;
            showWait();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (waiting != null)
            waiting.dismiss();
    }

    @Override
    public void onDestroy() {

        // The list is detached from the adapter before super.onDestroy. After that, the adapter's
        // open slides are reset and its data is cleared. EventBus and both local receivers are
        // unregistered to balance registerReceiver.
        if (ptrlvList != null) {
            ptrlvList.removeAllViews();
            ptrlvList.setAdapter(null);
            ptrlvList = null;
        }
        super.onDestroy();
        if (deleteDialog != null)
            deleteDialog.dismissDialog();
        if (adapter != null) {
            // 重置滑块
            adapter.resetSlideViews();
            adapter.clear();
            adapter = null;
        }
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(self).unregisterReceiver(bookReceiver);// 反注册广播

        // 反注册Pay广播
        LocalBroadcastManager.getInstance(self).unregisterReceiver(
                payBroadcastReceiver);
        bookReceiver = null;
        payBroadcastReceiver = null;
        listener = null;

        if (header != null)
            header.unbind();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id, SlideView scroolView) {
        LogUtils.log(TAG, "onItemClick: " + position);
        // 判断是否为有效的滚动view
        if (scroolView != null && scroolView.isOpen()) {
            scroolView.closeSlide();// 关闭已经滑开的view
        } else {
            // 普通view的点击逻辑
            if (!NetworkUtils.isNetworkUnavailable(self)) {
                // The list position is shifted down by one before the adapter lookup, so position
                // 1 maps to the adapter's first order. If no order is found there, nothing
                // happens.
                Order order = adapter.getOrder(position - 1);
                if (order != null) {
                    mPresenter.jump(order.getId(), self);
                }
            } else
                DensityUtils.showToast(self, "无网络，请检查网络", 0);
        }
    }

    @Override
    public void onOderDeleteClick(final Order order) {
        // Only the "是" button triggers deletion; when deletion succeeds,
        // onDelOrderByYcerResultSuccessful reloads from the top. The dialog is kept in a field so
        // that onDestroy can dismiss it.
        deleteDialog = DialogUtils.showConfirmDialog(self, "提示", "确认删除订单？",
                "是", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mPresenter.delOrderByYcer(order);
                    }
                }, "否", null);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
