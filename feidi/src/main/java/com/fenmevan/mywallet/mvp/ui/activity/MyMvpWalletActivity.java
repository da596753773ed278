/*
 * Shows the wallet screen and fills it from presenter callbacks. initData shows or hides the
 * top-up and invoice rows once, from flags in UserSession. onResume then asks the presenter for
 * the balance, the coupons and the red point, and the answers come back through showLeftMoney,
 * showCouponSize, showCouponackage and couponPackage. couponPackage keeps the packages' version
 * and city in two fields. The package row's click writes those to LocalCache before it opens the
 * package list.
 */
package com.fenmevan.mywallet.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenmevan.mywallet.R;
import com.fenmevan.mywallet.R2;
import com.fenmevan.mywallet.mvp.contract.MyMvpWalletActivityContract;
import com.fenmevan.mywallet.mvp.presenter.MyMvpWalletActivityPresenter;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.provider.viewProvider.HeaderHolder;
import com.jess.arms.di.component.AppComponent;

import unnamed.DensityUtils;
import unnamed.LocalCache;
import unnamed.MyWalletComponent;
import unnamed.UserSession;

/**
 * The wallet: the balance and top-up (where the city opens top-ups), the coupons, the city's coupon
 * packages with a red point while packages the passenger has not looked at are on sale, and the
 * invoices (where the city opens them). Each visit reads the balance, coupons and packages again.
 */
@Route(path = "/wallet/MyWalletActivity")
public class MyMvpWalletActivity extends BaseMvpActivity<MyMvpWalletActivityPresenter> implements MyMvpWalletActivityContract.View {
    @BindView(R2.id.rl_balance)
    LinearLayout rlBalance;
    @BindView(R2.id.line_balance)
    View lineBalance;
    @BindView(R2.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R2.id.iv_arrow_recharge)
    ImageView ivArrowRecharge;
    @BindView(R2.id.rl_recharge)
    RelativeLayout rlRecharge;
    @BindView(R2.id.tv_coupon_num)
    TextView tvCouponNum;
    @BindView(R2.id.iv_arrow_coupon)
    ImageView ivArrowCoupon;
    @BindView(R2.id.rl_coupon)
    RelativeLayout rlCoupon;
    @BindView(R2.id.rl_list_coupon)
    RelativeLayout rlListCoupon;
    @BindView(R2.id.rl_get_invoice)
    RelativeLayout rlGetInvoice;
    @BindView(R2.id.tv_balance)
    TextView tvBalance;
    @BindView(R2.id.iv_coupon_list_icon)
    ImageView ivCouponListIcon;
    @BindView(R2.id.iv_point)
    ImageView ivPoint;
    @BindView(R2.id.line_recharge)
    View lineRecharge;
    @BindView(R2.id.view_coupon_package)
    View lineCouponPackage;
    @BindView(R2.id.ll_content)
    LinearLayout llContent;

    /** The packages' version the red point was last given for, and their city. */
    private String couponVersion = "";
    private String couponCity = "";

    /**
     * Builds the Dagger component with this activity as its view and injects into it; the
     * presenter that onResume calls comes from this injection.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        MyWalletComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_wallet;
    }

    /**
     * Both flags default to false, so a missing flag hides the row. They are read only here, when
     * the screen is created, so a later change to them shows only when the screen is built again.
     * The recharge row and its divider line share one visibility value.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        new HeaderHolder().setupHeader(this, "我的钱包");
        UserSession session = UserSession.getInstance();
        int recharge = session.getBoolean("user_recharge", false) ? View.VISIBLE : View.GONE;
        rlRecharge.setVisibility(recharge);
        lineRecharge.setVisibility(recharge);
        rlGetInvoice.setVisibility(session.getBoolean("invoice_open", false) ? View.VISIBLE : View.GONE);
    }

    /**
     * The three requests run each time the screen comes back to the front. The balance, coupon
     * count and red point therefore reflect what changed on the screens this one opens, such as a
     * top-up or a package bought.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getYcerBalance();
        mPresenter.getCouponList();
        mPresenter.getRedPoint();
    }

    /**
     * DensityUtils.formatMoney formats the balance. An empty or null type keeps the recharge label
     * the layout gave it.
     */
    @Override
    public void showLeftMoney(float leftMoney, String type) {
        tvBalance.setText(DensityUtils.formatMoney(leftMoney));
        if (!TextUtils.isEmpty(type)) {
            tvRecharge.setText(type);
        }
    }

    /**
     * The measure word 张 is appended to the count, so 3 becomes "3张".
     */
    @Override
    public void showCouponSize(int size) {
        tvCouponNum.setText(size + "张");
    }

    /**
     * The package row and its divider are shown or hidden together.
     */
    @Override
    public void showCouponackage(boolean open) {
        rlListCoupon.setVisibility(open ? View.VISIBLE : View.GONE);
        lineCouponPackage.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the version and city for the package row's click, which marks them as seen; here,
     * redDot alone decides whether the point shows.
     */
    @Override
    public void couponPackage(String version, String cityId, boolean redDot) {
        couponVersion = version;
        couponCity = cityId;
        ivPoint.setVisibility(redDot ? View.VISIBLE : View.GONE);
    }

    /**
     * The annotation takes the R2 ids, while the body compares against the R ids, which are the
     * values the views carry at run time.
     */
    @OnClick({R2.id.rl_recharge, R2.id.rl_coupon, R2.id.rl_list_coupon, R2.id.rl_get_invoice})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl_recharge) {
            ARouter.getInstance().build("/wallet/UserRechargeActivity").navigation(this);
        } else if (id == R.id.rl_coupon) {
            ARouter.getInstance().build("/wallet/CouponActivity").withInt("mode", CouponActivity.MODE_COUPON_LIST).navigation(this);
        } else if (id == R.id.rl_list_coupon) {
            // the packages on sale are seen: no red point until the city's packages change
            LocalCache.getInstance().putString("red_point" + couponCity, couponVersion);
            ivPoint.setVisibility(View.GONE);
            ARouter.getInstance().build("/wallet/CouponPackageActivity").navigation(this);
        } else if (id == R.id.rl_get_invoice) {
            ARouter.getInstance().build("/invoice/InvoiceListActivity").navigation(this);
        }
    }
}
