/*
 * Shows a cancelled order: its time, both addresses, the cancel charge, and either a pay button or
 * a plain cancelled message. The order arrives through setData and is drawn by setStateUI, which
 * initData also calls, so whichever of the two runs last once the views exist does the drawing.
 * Taps lead to the pay screen, a web page of cancel rules, the official phone number or the
 * presenter's share action. Most of the View contract callbacks are empty here.
 */
package com.fenmevan.orderlib.mvp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.di.component.AppComponent;
import com.fenmevan.common.MiuBaseApp;
import com.fenmevan.orderlib.R;
import com.fenmevan.orderlib.mvp.contract.OrderFragmentContract;
import com.fenmevan.orderlib.mvp.presenter.OrderInfoFragmentPresenter;
import com.fenmevan.provider.baseActivity.BaseMvpFragment;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.entityProvider.STATE;

import unnamed.AppConfig;
import unnamed.AdValidator;
import unnamed.DaggerOrderComponentBuilder;
import unnamed.DensityUtils;
import unnamed.FragmentModule;
import unnamed.UserSession;

public class OrderCancelFragment extends BaseMvpFragment<OrderInfoFragmentPresenter> implements OrderFragmentContract.View {
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_start_address)
    TextView tvStartAddress;
    @BindView(R.id.tv_end_address)
    TextView tvEndAddress;
    @BindView(R.id.iv_service_complete)
    ImageView ivServiceComplete;
    @BindView(R.id.tv_service_complete)
    TextView tvServiceComplete;
    @BindView(R.id.ll_service_complete)
    LinearLayout llServiceComplete;
    @BindView(R.id.iv_share_order_complete)
    ImageView ivShareOrderComplete;
    @BindView(R.id.tv_share_order_complete)
    TextView tvShareOrderComplete;
    @BindView(R.id.ll_share_order_complete)
    LinearLayout llShareOrderComplete;
    @BindView(R.id.ll_operation_complete)
    LinearLayout llOperationComplete;
    @BindView(R.id.tv_cancel_reason)
    TextView tvCancelReason;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_to_pay)
    TextView tvToPay;
    @BindView(R.id.tv_cancel_req)
    TextView tvCancelReq;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Set only by setData; every display and click path reads it.
     */
    private Order mOrder;

    public static OrderCancelFragment newInstance() {
        OrderCancelFragment fragment = new OrderCancelFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerOrderComponentBuilder.builder()
                .appComponent(appComponent)
                .fragmentModule(new FragmentModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cancel_order, container, false);
        return view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setStateUI();
    }

    /**
     * Returns early until there is an order and the fragment is attached, because the bound views
     * and resources are needed below.
     */
    private void setStateUI() {
        if (mOrder == null) return;
        if (!isAdded()) return;

        tvTime.setText(AdValidator.formatOrderTime(mOrder, false));
        tvStartAddress.setText(mOrder.getStart_addr());
        tvEndAddress.setText(mOrder.getEnd_addr());

        // Only a handled cancellation with cancel_state 0 and a positive cancel price shows the
        // pay prompt and button; every other case goes through setCancelReason.
        if (mOrder.getState() == STATE.CANCEL_HANDLED) {
            //已经处理
            if (mOrder.getCancel_state() == 0 && mOrder.getCancel_price() > 0) {
                //有责
                tvCancelReason.setText("本次有责取消，请支付爽约金");
                // The pay button's visibility also decides the value getBottomHeight returns.
                tvToPay.setVisibility(View.VISIBLE);
            } else {
                //无责
                setCancelReason();
            }
        } else {
            setCancelReason();
        }
        // The price text is set in every branch, including when it is zero.
        tvPrice.setText(String.format("%s", mOrder.getCancel_price()));

        AdValidator.getViewHeight(null);
    }

    private void setCancelReason() {
        // Runs at most once, because hiding tvCancelReq makes the visibility check fail on later
        // calls, so llContent is not shrunk twice. The rules link is removed only when nothing is
        // owed.
        if (mOrder.getCancel_price() <= 0 && tvCancelReq.getVisibility() != View.GONE) {
            //无责
            int width = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int height = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            // UNSPECIFIED specs measure the text at its natural height even before it has been
            // laid out.
            tvCancelReq.measure(width, height);

            ViewGroup.LayoutParams params = llContent.getLayoutParams();
            // Takes the link's height off the content block. Example: 300 px minus a measured 40
            // px leaves 260 px.
            params.height = params.height - tvCancelReq.getMeasuredHeight();
            llContent.setLayoutParams(params);
            tvCancelReq.setVisibility(View.GONE);
        }
        tvCancelReason.setText("订单已取消");
        // Also hides the pay button, so no branch that ends here shows it.
        tvToPay.setVisibility(View.GONE);
    }

    @Override
    public void setData(@Nullable Object data) {
        // Data that is not an Order keeps the previous order but still redraws.
        if (data == null) return;
        if (data instanceof Order) {
            mOrder = (Order) data;
        }
        setStateUI();
    }

    /**
     * Left empty, like the other empty contract callbacks below; this screen takes no action on
     * them.
     */
    @Override
    public void showTotalReal(String totalCost) {

    }

    @Override
    public Activity getMyActivity() {
        return getActivity();
    }

    @Override
    public int getBottomHeight() {
        // Reports 217 dp without the pay button and 257 dp with it, converted to pixels using the
        // app context.
        return tvToPay.getVisibility() == View.GONE ? DensityUtils.dp2px(MiuBaseApp.self, 217) :
                DensityUtils.dp2px(MiuBaseApp.self, 257);
    }

    @Override
    public void update(Order order) {

    }


    @Override
    public void showEvaluate(Order order) {

    }

    @Override
    public void getDriverInfoSuccess(String runDis, String amount, String date, String dataCode, String plate, String name, String phone) {

    }

    @Override
    public void submitEvaluateSuccess(int code) {

    }

    @Override
    public void getEvaluateSuccess() {

    }

    @OnClick(R.id.tv_to_pay)
    public void onViewClicked() {

        // Opens the pay screen with the order id, the cancel price as a string, the break-rule
        // flag, the driver name and both party ids. CLEAR_TOP with SINGLE_TOP reuses a pay screen
        // already on the stack instead of adding a new one.
        ARouter.getInstance().build("/pay/RentPayActivity")
                .withString("order_id", mOrder.getId())
                .withString("money", mOrder.getCancel_price() + "")
                .withBoolean("isBreakRule", true)
                .withString("driver_name", mOrder.getName())
                .withLong("taxiId", mOrder.getTcer_id())
                .withLong("passengerId", mOrder.getYcer_id())
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(getActivity());
    }

    @OnClick({R.id.tv_cancel_req, R.id.tv_price})
    public void onViewClickedReq(View view) {
        // Once setCancelReason has hidden the rules link, taps on the price do nothing either.
        if (tvCancelReq.getVisibility() == View.GONE || mOrder == null) {
            return;
        }
        // The rules page gets the order id as a query parameter on the configured URL.
        ARouter.getInstance().build("/provider/WebActivity")
                .withString("title", "取消规则")
                .withString("url", AppConfig.cancelRuleUrl + "?order_id=" + mOrder.getId())
                .withBoolean("controller", false)
                .navigation(getContext());
    }

    @OnClick({R.id.ll_service_complete, R.id.ll_share_order_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_service_complete: {
                // The number comes from the session store and falls back to the bundled string
                // resource.
                String mobile = UserSession.getInstance().getString("official_mobile", getString(R.string.order_official_mobile));
                DensityUtils.callPhone(getActivity(), mobile);
            }
            break;
            case R.id.ll_share_order_complete: {
                // Does nothing until mOrder is set.
                if (mOrder != null) mPresenter.doShare(mOrder.getCity_id(), mOrder.getId());
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onTaxiGetPriceSuccess() {

    }

    @Override
    public void showDepositDialog(boolean show, String content) {

    }

    @Override
    public void toSos() {

    }

}
