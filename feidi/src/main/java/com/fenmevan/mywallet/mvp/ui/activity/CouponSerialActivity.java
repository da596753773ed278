/*
 * Shows how one coupon has been used. The coupon arrives as a Serializable extra under KEY_COUPON
 * and fills a header with its remaining value and optional background colour. Its usage records
 * are requested from the presenter by coupon id and fill the list below. Tapping a record asks the
 * presenter for the order with that record's order id.
 */
package com.fenmevan.mywallet.mvp.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;
import com.fenmevan.mywallet.R;
import com.fenmevan.mywallet.mvp.contract.CouponSerialContract;
import com.fenmevan.mywallet.mvp.model.entity.CouponSerialItemBean;
import com.fenmevan.mywallet.mvp.presenter.CouponSerialPresenter;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.provider.entityProvider.Coupon;
import com.fenmevan.provider.viewProvider.HeaderHolder;

import java.util.ArrayList;
import java.util.List;

import unnamed.CouponSerialAdapter;
import unnamed.CouponSerialComponent;
import unnamed.DialogUtils;
import unnamed.LoadingDialog;

public class CouponSerialActivity extends BaseMvpActivity<CouponSerialPresenter>
        implements AdapterView.OnItemClickListener, CouponSerialContract.View {

    @BindView(R.id.lv_coupon_serial)
    ListView lvCouponSerial;

    /**
     * CouponActivity puts the coupon under this same key when opening this screen.
     */
    public static final String KEY_COUPON = "key_coupon";

    private View mHeaderView;

    private TextView mResidualAmountTv;

    private HeaderHolder mHeaderHolder;

    private ArrayList<CouponSerialItemBean> data;

    private CouponSerialAdapter mAdapter;

    private Coupon mCoupon;

    private LayoutInflater mInflater;
    private LoadingDialog waiting;


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        CouponSerialComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_coupon_serial;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mInflater = LayoutInflater.from(this);
        mCoupon = (Coupon) getIntent().getSerializableExtra(KEY_COUPON);

        mHeaderHolder = new HeaderHolder();
        mHeaderHolder.setupHeader(self, "使用详情");

        mHeaderView = mInflater.inflate(R.layout.item_coupon_serial_header_view, null);
        // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException for
        // strings it cannot parse.
        if (!TextUtils.isEmpty(mCoupon.getBg_color()))
            mHeaderView.setBackgroundColor(Color.parseColor(mCoupon.getBg_color()));

        mResidualAmountTv = (TextView) mHeaderView.findViewById(R.id.residual_amount);
        // Concatenating with "" turns the number into text, so the CharSequence overload of
        // setText is called and not the resource-id one.
        mResidualAmountTv.setText("" + mCoupon.getLeftValue());
        // The false argument marks the header as not selectable, so tapping it does not reach
        // onItemClick.
        lvCouponSerial.addHeaderView(mHeaderView, null, false);

        data = new ArrayList<>();
        mAdapter = new CouponSerialAdapter(self, data);
        // The header is added before setAdapter, which older ListView versions require.
        lvCouponSerial.setAdapter(mAdapter);
        lvCouponSerial.setOnItemClickListener(this);
        if (mCoupon != null)
            mPresenter.getCouponSerialList(mCoupon.getId() + "");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition goes through the header-wrapped adapter, so position 1 is the first
        // record and not the header.
        CouponSerialItemBean couponSerialItemBean = (CouponSerialItemBean) parent.getItemAtPosition(position);
        mPresenter.getOrderBySerial(couponSerialItemBean.getOrder_id());
    }

    @Override
    public void getCouponSerialListSuccess(List<CouponSerialItemBean> response) {
        // Each response fully replaces the shown records rather than appending to them.
        data.clear();
        data.addAll(response);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        waiting = DialogUtils.showLoadingDialog(self);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (waiting != null)
            waiting.dismiss();
    }

    /**
     * Exposes this screen itself as the Activity that the contract view asks for.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
