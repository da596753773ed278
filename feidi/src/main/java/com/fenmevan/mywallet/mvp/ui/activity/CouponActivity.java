/*
 * Shows the user's coupons in a pull-to-refresh list in one of two modes read from the launching
 * intent. In the browse mode it lists all coupons and opens a usage detail screen on tap. In the
 * choose mode it lists coupons usable for one order and returns the tapped coupon as the activity
 * result. Loads go through the presenter, and loadAllCouponSuccess replaces the backing list,
 * stops the refresh and toggles the empty view. An exchange-code field sends a typed code to the
 * presenter; on bindSuccess the list reloads and the field is cleared.
 */
package com.fenmevan.mywallet.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jess.arms.di.component.AppComponent;
import com.fenmevan.mywallet.R;
import com.fenmevan.mywallet.mvp.contract.CouponContract;
import com.fenmevan.mywallet.mvp.presenter.CouponPresenter;
import com.fenmevan.mywallet.mvp.ui.adapter.CouponAdapter;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.provider.entityProvider.Coupon;
import com.fenmevan.provider.viewProvider.HeaderHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import unnamed.CouponComponent;
import unnamed.DialogUtils;
import unnamed.DensityUtils;
import unnamed.LoadingDialog;

@Route(path = "/wallet/CouponActivity")
public class CouponActivity extends BaseMvpActivity<CouponPresenter> implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, CouponContract.View {

    // 优惠卷列表
    public static final int MODE_COUPON_LIST = 1;
    // 可选的优惠卷列表
    public static final int MODE_CHOOSE_COUPON = 2;

    @BindView(R.id.list)
    PullToRefreshListView list;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.btn_reload)
    Button btnReload;
    @BindView(R.id.et_exchange_code)
    EditText etExchangeCode;
    @BindView(R.id.tv_exchange_code)
    TextView tvExchangeCode;
    @BindView(R.id.ll_coupon_bottom)
    LinearLayout llCouponBottom;


    /**
     * Read from the "mode" extra, defaulting to MODE_COUPON_LIST. Any value other than the two
     * constants makes initData(boolean) load nothing and onItemClick do nothing.
     */
    private int mode;
    private String city_id;
    private String order_id;


    private ArrayList<Coupon> datas;
    private CouponAdapter adapter;
    private LoadingDialog waiting;


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        CouponComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_coupon;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The extras are read once, here; city_id and order_id are only passed on in choose mode,
        // by loadCoupons.
        mode = getIntent().getIntExtra("mode", MODE_COUPON_LIST);
        city_id = getIntent().getStringExtra("city_id");
        order_id = getIntent().getStringExtra("order_id");
        initView();
    }

    private void initView() {
        HeaderHolder headerHolder = new HeaderHolder();
        headerHolder.setupHeader(self, "优惠券");
        headerHolder.setRightText("使用规则", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showMessageDialog(self, getResources().getString(R.string.wallet_coupon_explain));
            }
        });
        // Tests the regex against only the inserted text (source), not the whole field. Returning
        // null keeps the insertion as typed; returning "" drops it.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = DensityUtils.RegexPatterns.pattern.matcher(source.toString());
                if (matcher.matches()) {
                    return null;
                } else {
                    return "";
                }
            }
        };
        // The character filter runs before the length filter, so accepted text is then capped at
        // 10 characters.
        etExchangeCode.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(10)});

        ((ListView) list.getRefreshableView()).setDivider(new ColorDrawable(0x00000000));
        ((ListView) list.getRefreshableView()).setDividerHeight(DensityUtils.dp2px(self, 12));

        ((ListView) list.getRefreshableView()).setSelector(new ColorDrawable(0x00000000));

        list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        list.setShowIndicator(false);
        datas = new ArrayList<>();
        adapter = new CouponAdapter(self, datas, mode);
        list.setAdapter(adapter);
        list.setOnRefreshListener(this);
        list.setOnItemClickListener(this);
        // setRefreshing shows the indicator, and the first load is started by calling
        // onPullDownToRefresh directly.
        list.setRefreshing();
        onPullDownToRefresh(list);
    }

    /**
     * Both pull directions land here and do the same full reload. Each reload sets the mode back
     * to PULL_FROM_START. In choose mode the bottom exchange-code bar is hidden before loading.
     */
    private void initData(boolean down) {
        list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (mode == MODE_COUPON_LIST) {
            loadAllCoupon();
        } else if (mode == MODE_CHOOSE_COUPON) {
            llCouponBottom.setVisibility(View.GONE);
            loadCoupons();
        }
    }

    private void loadCoupons() {
        // The order total comes from the "total_fee" extra and is 0 when the extra is absent.
        float payAmount = getIntent().getFloatExtra("total_fee", 0);
        mPresenter.loadUseCoupons(city_id, order_id, payAmount);
    }

    private void loadAllCoupon() {
        mPresenter.loadAllCoupon();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is taken through the parent's getItemAtPosition rather than indexing datas, so
        // rows the list adds around the data do not shift the lookup.
        Coupon coupon = (Coupon) parent.getItemAtPosition(position);
        if (mode == MODE_COUPON_LIST) {
            // Coupons whose usage mode is 1 open nothing. The others open CouponSerialActivity
            // with the coupon under "key_coupon", the same key that screen reads as KEY_COUPON.
            if (coupon.getUsageMode() != 1) {
                Intent intent = new Intent(self, CouponSerialActivity.class);
                intent.putExtra("key_coupon", coupon);
                startActivity(intent);
            }
        } else if (mode == MODE_CHOOSE_COUPON) {
            // The caller receives the chosen coupon under the "coupon" extra with RESULT_OK, and
            // this screen closes.
            Intent intent = new Intent();
            intent.putExtra("coupon", coupon);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        initData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        initData(false);
    }

    @OnClick(R.id.tv_exchange_code)
    public void onViewClicked() {
        String code = etExchangeCode.getText().toString();
        // An empty field only shows a message and makes no presenter call.
        if (TextUtils.isEmpty(code)) {
            showMessage("卡号不能为空");
        } else {
            mPresenter.bind(code);
        }
    }

    @Override
    public void loadAllCouponSuccess(List<Coupon> response) {
        // A null response keeps the old rows, but the refresh is still stopped and the empty view
        // re-evaluated.
        if (response != null) {
            datas.clear();
            datas.addAll(response);
            adapter.notifyDataSetChanged();
        }
        list.onRefreshComplete();
        showEmpty();
    }


    @Override
    public void bindSuccess() {
        // Reloads the list the same way as the first load, then clears the entered code.
        list.setRefreshing();
        onPullDownToRefresh(list);
        etExchangeCode.setText("");
    }

    /**
     * With no rows the whole list is hidden and tvEmpty shown in its place.
     */
    private void showEmpty() {
        if (datas.size() == 0) {
            list.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            list.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Only the most recent dialog is kept in waiting, and hideLoading dismisses that one.
        waiting = DialogUtils.showLoadingDialog(self);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (waiting != null)
            waiting.dismiss();
    }
}
