/*
 * Lists purchasable coupon packages in a list that only refreshes when pulled down from the top.
 * The header's right-hand text opens the purchase history for a result, and any RESULT_OK coming
 * back triggers a reload. Each load asks the presenter for packages, and showCouponPackage
 * replaces the backing list and toggles the empty image. Tapping a row hands that package's id,
 * money and config to the presenter for the detail screen.
 */
package com.fenmevan.mywallet.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jess.arms.di.component.AppComponent;
import com.fenmevan.mywallet.R;
import com.fenmevan.mywallet.mvp.contract.CouponPackageContract;
import com.fenmevan.mywallet.mvp.model.entity.CouponPackage;
import com.fenmevan.mywallet.mvp.presenter.CouponPackagePresenter;
import com.fenmevan.mywallet.mvp.ui.adapter.CouponPackageAdapter;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.provider.viewProvider.HeaderHolder;

import java.util.ArrayList;
import java.util.List;

import unnamed.CouponPackageComponent;

@Route(path = "/wallet/CouponPackageActivity")
public class CouponPackageActivity extends BaseMvpActivity<CouponPackagePresenter>
        implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, CouponPackageContract.View {

    @BindView(R.id.lv_coupon)
    PullToRefreshListView lvCoupon;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;

    /**
     * Backs the adapter, and its contents are fully replaced on every load.
     */
    private List<CouponPackage> list = new ArrayList<>();
    private CouponPackageAdapter couponPackageAdapter;
    private HeaderHolder headerHolder;


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        CouponPackageComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_coupon_package;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initListView();
    }


    private void initListView() {
        headerHolder = new HeaderHolder();
        headerHolder.setupHeader(this, "优惠套餐");
        headerHolder.setRightTextStyled("购买记录", 13, "#999999", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is never checked in onActivityResult, so any activity started
                // here that returns RESULT_OK causes a reload.
                startActivityForResult(new Intent(self, CouponPackageHistoryActivity.class), 1);
            }
        });
        couponPackageAdapter = new CouponPackageAdapter(this, list);
        lvCoupon.setAdapter(couponPackageAdapter);
        lvCoupon.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lvCoupon.setOnRefreshListener(this);
        lvCoupon.setShowIndicator(false);
        lvCoupon.setOnItemClickListener(this);

        refreshData();
    }

    /**
     * When the list is not yet refreshing, this shows the indicator and starts a load. When it is
     * already refreshing, it only requests the data again and leaves the indicator alone.
     */
    private void refreshData() {
        if (!lvCoupon.isRefreshing()) {
            lvCoupon.setRefreshing();
            onPullDownToRefresh(lvCoupon);
        } else {
            initData();
        }
    }

    private void initData() {
        mPresenter.getCouponPackageList();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        initData();
    }

    /**
     * Pull-up is not enabled by the PULL_FROM_START mode, so nothing happens here.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void showCouponPackage(List<CouponPackage> data) {
        // The refresh is stopped first. A null result clears the list, and the screen then shows
        // the empty image.
        lvCoupon.onRefreshComplete();
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        couponPackageAdapter.notifyDataSetChanged();
        showEmpty();
    }

    /**
     * Only the image is toggled; the list view itself stays visible.
     */
    private void showEmpty() {
        if (list.size() > 0) {
            ivEmpty.setVisibility(View.GONE);
        } else {
            ivEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions run one ahead of the data, so position 1 reads list.get(0).
        CouponPackage cp = list.get(position - 1);
        mPresenter.toCouponDetail(this, cp.getId(), cp.getMoney(), cp.getCoupon_conf());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            refreshData();
        }
    }
}
