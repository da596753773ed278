/*
 * Shows the coupon packages the user has bought, in a list that can be pulled from both ends. The
 * list it displays is injected, and this activity never adds items to it. getListComplete only
 * stops the refresh and redraws, so the list must already hold the new items when that callback
 * runs. Tapping a row opens the package detail through the presenter. An OK result from there is
 * passed back to the caller and closes this screen.
 */
package com.fenmevan.mywallet.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jess.arms.di.component.AppComponent;
import com.fenmevan.mywallet.R;
import com.fenmevan.mywallet.mvp.contract.CouponPackageHistoryContract;
import com.fenmevan.mywallet.mvp.model.entity.CouponPackage;
import com.fenmevan.mywallet.mvp.presenter.CouponPackageHistoryPresenter;
import com.fenmevan.mywallet.mvp.ui.adapter.CouponPackageHistoryAdapter;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.provider.viewProvider.HeaderHolder;

import java.util.ArrayList;

import javax.inject.Inject;

import unnamed.CouponPackageHistoryComponent;
import unnamed.CouponPackageHistoryModule;

public class CouponPackageHistoryActivity extends BaseMvpActivity<CouponPackageHistoryPresenter>
        implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, CouponPackageHistoryContract.View {

    @BindView(R.id.lv_coupon)
    PullToRefreshListView lvCoupon;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;

    /**
     * The footer is shown only when there are rows. While hidden it is INVISIBLE, so it still
     * takes its space.
     */
    private View footerView;

    @Inject
    public ArrayList<CouponPackage> list;
    private CouponPackageHistoryAdapter couponPackageHistoryAdapter;


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        CouponPackageHistoryComponent.builder().appComponent(appComponent).couponPackageHistoryModule(new CouponPackageHistoryModule(this)).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_coupon_package_history;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        HeaderHolder headerHolder = new HeaderHolder();
        headerHolder.setupHeader(this, "购买记录");

        ListView listView = lvCoupon.getRefreshableView();
        // Passing the list as parent with attach=false applies the footer's layout params without
        // attaching it. The footer is added before setAdapter, which older ListView versions
        // require.
        footerView = LayoutInflater.from(this).inflate(R.layout.item_footer_coupon, listView, false);
        listView.addFooterView(footerView);
        footerView.setVisibility(View.INVISIBLE);


        couponPackageHistoryAdapter = new CouponPackageHistoryAdapter(this, list);
        lvCoupon.setAdapter(couponPackageHistoryAdapter);
        // BOTH enables both pulls: pulling down calls getHistory(true), and pulling up calls
        // getHistory(false).
        lvCoupon.setMode(PullToRefreshBase.Mode.BOTH);
        lvCoupon.setOnRefreshListener(this);
        lvCoupon.setShowIndicator(false);
        // As on the other screens, the indicator is shown and the first page is requested by
        // calling onPullDownToRefresh directly.
        lvCoupon.setRefreshing();
        onPullDownToRefresh(lvCoupon);
        lvCoupon.setOnItemClickListener(this);
    }

    @Override
    public void getListComplete() {
        lvCoupon.onRefreshComplete();
        couponPackageHistoryAdapter.notifyDataSetChanged();
        showEmpty();
    }

    private void showEmpty() {
        if (list.size() > 0) {
            footerView.setVisibility(View.VISIBLE);
            ivEmpty.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.INVISIBLE);
            ivEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPresenter.getHistory(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPresenter.getHistory(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Data rows sit at positions 1 to size, so clicks are ignored while the list is empty or
        // past the last row. For example, with 3 items the footer at position 4 does nothing.
        if (list.size() == 0) return;
        if (position > list.size()) return;
        CouponPackage cp = list.get(position - 1);
        mPresenter.toCouponDetail(this, cp.getId(), cp.getMoney(), cp.getCoupon_conf(), cp.isCan_buy());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing RESULT_OK on and finishing lets CouponPackageActivity, which started this screen
        // for a result, reload its list.
        if (Activity.RESULT_OK == resultCode) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
