/*
 * Shows the user's coupons in a pull-to-refresh list with a 12 dp gap between rows. Each load runs
 * LoadCouponsTask through AsyncLoader, and LoadCouponsCallback learns the pull direction. The list
 * loads once on creation, and a title-bar button leads to the coupon exchange.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.async.AsyncLoader;
import com.evrenix.evrenix.bean.Coupon;
import com.evrenix.evrenix.ui.adapter.CouponAdapter;
import com.evrenix.evrenix.util.DisplayUtil;
import com.evrenix.evrenix.view.RefreshListView;

import java.util.ArrayList;

/**
 * Lists coupons. Pulling down and up both reload through loadCoupons and differ only in the pullDown flag
 * given to the callback.
 */
public class CouponActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    RefreshListView listHolder;
    /**
     * The same instance is handed to CouponAdapter in initViews.
     */
    ArrayList<Coupon> coupons;
    CouponAdapter adapter;

    private void initViews() {
        TitleBar titleBar = new TitleBar();
        titleBar.setup(activity, "我的优惠券");
        titleBar.addRightButton("兑换优惠券", new ExchangeCouponListener(this));

        listHolder = RefreshListView.create(activity);
        ListView lv = (ListView) listHolder.pullToRefresh.getRefreshableView();
        // Divider height is 12 dp converted to pixels for the screen density.
        lv.setDividerHeight(DisplayUtil.dpToPx(activity, 12));
        
        coupons = new ArrayList<Coupon>();
        adapter = new CouponAdapter(activity, coupons);
        listHolder.pullToRefresh.setAdapter(adapter);
        listHolder.pullToRefresh.setOnRefreshListener(this);
    }

    private void loadCoupons(boolean pullDown) {
        // Each load sets the mode back to pull-from-start before the task starts.
        listHolder.pullToRefresh.setMode(Mode.PULL_FROM_START);
        AsyncLoader.execute(new LoadCouponsTask(this),
                new LoadCouponsCallback(this, pullDown));
    }
    
    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // true marks a pull-down load for the callback.
        loadCoupons(true);
    }
    
    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        loadCoupons(false);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1 returning RESULT_OK reloads the list. Other results leave the list as it is.
        if(resultCode == RESULT_OK && requestCode == 1){
            listHolder.pullToRefresh.setRefreshing();
            onPullDownToRefresh(listHolder.pullToRefresh);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        initViews();
        // initViews has created listHolder by now; the indicator is shown, then the first load is
        // started directly.
        listHolder.pullToRefresh.setRefreshing();
        onPullDownToRefresh(listHolder.pullToRefresh);
    }
}
