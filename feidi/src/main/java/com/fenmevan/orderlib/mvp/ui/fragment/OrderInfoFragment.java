/*
 * Shows the driver card and the bottom action rows for one order, choosing which row is visible
 * from the order's state and sending taps to the presenter, to activities or to router paths. The
 * host activity must implement OrderDetailContract.View: onAttach casts it, initData takes the
 * order from it, and update writes changes back through saveCache. setStateUI runs from initData
 * and from each setData once the fragment is added; it requests driver info and, for the paying
 * and completed states, price data. The View callbacks below fill the same widgets, and for rental
 * orders the price text view also serves as the stored price that getPrice parses back.
 */
package com.fenmevan.orderlib.mvp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.glide.GlideArms;
import com.fenmevan.orderlib.R;
import com.fenmevan.orderlib.R2;
import com.fenmevan.orderlib.mvp.contract.OrderDetailContract;
import com.fenmevan.orderlib.mvp.contract.OrderFragmentContract;
import com.fenmevan.orderlib.mvp.presenter.OrderInfoFragmentPresenter;
import com.fenmevan.orderlib.mvp.ui.activity.CancelOrderActivity;
import com.fenmevan.orderlib.mvp.ui.activity.DriverInfoActivity;
import com.fenmevan.provider.baseActivity.BaseMvpFragment;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.entityProvider.STATE;

import org.simple.eventbus.EventBus;

import unnamed.DaggerOrderComponentBuilder;
import unnamed.FragmentModule;
import unnamed.UserSession;
import unnamed.AdValidator;
import unnamed.AddressEditDialog;
import unnamed.DialogUtils;
import unnamed.DensityUtils;

/**
 * Presenter-backed fragment; the presenter is injected in setupFragmentComponent and is
 * dereferenced by most handlers, so they rely on injection having happened.
 */
public class OrderInfoFragment extends BaseMvpFragment<OrderInfoFragmentPresenter> implements OrderFragmentContract.View {

    @BindView(R2.id.tv_driver_num)
    TextView tvDriverNum;
    /**
     * The host activity seen through its contract; it is set in onAttach, so a host that does not
     * implement the interface fails with ClassCastException at attach time.
     */
    private OrderDetailContract.View orderDetailContract;

    /**
     * Current order. It is null until initData or setData supplies one, and the click handlers
     * assume it is already set.
     */
    private Order mOrder;

    /**
     * Height of llBottomLayout, measured at the end of each setStateUI and reported through
     * getBottomHeight; it is 0 before the first measurement.
     */
    private int bottomHeight;
    @BindView(R2.id.ll_cancel_order)
    LinearLayout llCancelOrder;
    @BindView(R2.id.tv_cancel_order)
    TextView tvCancelOrder;
    @BindView(R2.id.iv_cancel_order)
    ImageView ivCancelOrder;
    @BindView(R2.id.iv_header)
    ImageView ivHeader;
    @BindView(R2.id.iv_star)
    ImageView ivStar;
    @BindView(R2.id.ll_call_phone)
    LinearLayout llCallPhone;
    @BindView(R2.id.tv_call_phone)
    TextView tvCallPhone;
    @BindView(R2.id.iv_call_phone)
    ImageView ivCallPhone;
    @BindView(R2.id.ll_more_operation)
    LinearLayout llMoreOperation;
    @BindView(R2.id.tv_more_operation)
    TextView tvMoreOperation;
    @BindView(R2.id.iv_more_operation)
    ImageView ivMoreOperation;
    @BindView(R2.id.ll_operation)
    LinearLayout llOperation;
    @BindView(R2.id.view_line)
    View viewLine;
    @BindView(R2.id.iv_share_order_trans)
    ImageView ivShareOrderTrans;
    @BindView(R2.id.tv_share_order_trans)
    TextView tvShareOrderTrans;
    @BindView(R2.id.ll_share_order_trans)
    LinearLayout llShareOrderTrans;
    @BindView(R2.id.ll_call_phone_trans)
    LinearLayout llCallPhoneTrans;
    @BindView(R2.id.tv_call_phone_trans)
    TextView tvCallPhoneTrans;
    @BindView(R2.id.iv_call_phone_trans)
    ImageView ivCallPhoneTrans;
    @BindView(R2.id.ll_sos_trans)
    LinearLayout llSosTrans;
    @BindView(R2.id.tv_sos_trans)
    TextView tvSosTrans;
    @BindView(R2.id.iv_sos_trans)
    ImageView ivSosTrans;
    @BindView(R2.id.ll_operation_trans)
    LinearLayout llOperationTrans;

    @BindView(R2.id.ll_service_complete)
    LinearLayout llServiceComplete;
    @BindView(R2.id.tv_service_complete)
    TextView tvServiceComplete;
    @BindView(R2.id.iv_service_complete)
    ImageView ivServiceComplete;
    @BindView(R2.id.ll_share_order_complete)
    LinearLayout llShareOrderComplete;
    @BindView(R2.id.tv_share_order_complete)
    TextView tvShareOrderComplete;
    @BindView(R2.id.iv_share_order_complete)
    ImageView ivShareOrderComplete;
    @BindView(R2.id.ll_operation_complete)
    LinearLayout llOperationComplete;

    @BindView(R2.id.ll_car_info)
    LinearLayout llCarInfo;
    @BindView(R2.id.ll_price)
    LinearLayout llPrice;

    @BindView(R2.id.rl_price)
    RelativeLayout rlPrice;
    @BindView(R2.id.tv_do_next)
    TextView tvDoNext;
    @BindView(R2.id.tv_check_price_detail)
    TextView tvCheckPriceDetail;

    @BindView(R2.id.ll_content)
    LinearLayout llContent;
    @BindView(R2.id.ll_bottom_layout)
    LinearLayout llBottomLayout;
    @BindView(R2.id.tv_payCash)
    TextView tvPayCash;

    @BindView(R2.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R2.id.tv_car_type)
    TextView tvCarType;
    @BindView(R2.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R2.id.tv_score)
    TextView tvScore;
    @BindView(R2.id.tv_price)
    TextView tvPrice;

    /**
     * Takes no arguments because the order comes from the host activity or from setData.
     */
    public static OrderInfoFragment newInstance() {
        OrderInfoFragment fragment = new OrderInfoFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        orderDetailContract = (OrderDetailContract.View) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this fragment in its module and injects the presenter.
        DaggerOrderComponentBuilder.builder().appComponent(appComponent).fragmentModule(new FragmentModule(this)).build().inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_info, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Keeps an order already delivered by setData before initData ran, and otherwise asks the
        // host.
        if (mOrder == null) mOrder = orderDetailContract.getOrder();
        setStateUI();
    }

    /**
     * Order types 1 and 2 take the taxi path; any other value takes the rental path, which differs
     * in how the price is found, which pay screen opens and whether rent info is fetched.
     */
    private boolean isTaxiOrder() {
        return mOrder.getOrder_type() == 1 || mOrder.getOrder_type() == 2;
    }

    @Override
    public void setData(@Nullable Object data) {
        // Null is ignored outright; a non-Order object does not replace mOrder but still triggers
        // a refresh when the fragment is added.
        if (data == null) {
            return;
        }
        if (data instanceof Order) {
            mOrder = (Order) data;
        }
        // Before the fragment is added the views are not bound; initData refreshes later instead.
        if(isAdded()) {
            setStateUI();
        }
    }

    private void setStateUI() {
        // A null llOperation means the views are not bound yet, and a null presenter means
        // injection has not happened; in both cases nothing is drawn.
        if (mOrder == null || llOperation == null || mPresenter == null) {
            return;
        }
        mPresenter.dismissPopWindow();
        // Driver info is requested again on every refresh, not just the first.
        mPresenter.getDriverInfo(mOrder.getId());
        // States not listed here leave the row visibilities as they were, then still remeasure the
        // bottom layout.
        switch (mOrder.getState()) {
            case GOING:
            case WAIT_PASSENGER:
                llOperation.setVisibility(View.VISIBLE);
                llOperationTrans.setVisibility(View.GONE);
                llOperationComplete.setVisibility(View.GONE);
                rlPrice.setVisibility(View.GONE);
                tvDoNext.setVisibility(View.GONE);
                break;
            case TRANSPORTING:
                llOperation.setVisibility(View.GONE);
                llOperationTrans.setVisibility(View.VISIBLE);
                llOperationComplete.setVisibility(View.GONE);
                rlPrice.setVisibility(View.GONE);
                tvDoNext.setVisibility(View.GONE);
                break;
            case WAIT_PAY:
                // toComplete writes getPrice into tvPrice first; for a rental order that reparses
                // whatever text is already shown, and the rent price request then replaces it.
                toComplete(R.string.order_lib_go_pay);
                if (isTaxiOrder()) {
                    mPresenter.getTaxiOrderPrice(mOrder.getId());
                } else {
                    mPresenter.getRentOrderPrice(mOrder.getId());
                }
                break;
            case COMPLETE:
                if (isEvaluated()) {
                    toComplete(R.string.order_lib_go_check_evaluate);
                } else {
                    toComplete(R.string.order_lib_go_evaluate);
                }
                // Rental orders fetch rent info unless free_order is 1.
                if (!isTaxiOrder() && mOrder.getFree_order() != 1) {
                    mPresenter.getRentOrderInfo(mOrder.getId());
                }

                // A taxi order with pay_mode 0 hides the price and the detail link and shows
                // tvPayCash instead; INVISIBLE keeps their space, so the measured bottom height
                // does not change between the two cases.
                if (isTaxiOrder() && mOrder.getPay_mode() == 0) {
                    llPrice.setVisibility(View.INVISIBLE);
                    tvPayCash.setVisibility(View.VISIBLE);
                    tvCheckPriceDetail.setVisibility(View.INVISIBLE);
                } else {
                    llPrice.setVisibility(View.VISIBLE);
                    tvPayCash.setVisibility(View.INVISIBLE);
                    tvCheckPriceDetail.setVisibility(View.VISIBLE);
                    // A free order overrides the computed price with "0.00".
                    if (mOrder.getFree_order() == 1) {
                        tvPrice.setText("0.00");
                    }
                }
                break;
        }
        // Measured last, after every visibility above has been applied.
        toStartFlow();
    }

    /**
     * Shared by the paying and completed states: shows the complete row, the price panel and the
     * next-step button, whose label comes from the given string resource.
     */
    private void toComplete(int msg) {
        tvPrice.setText(String.format("%s", DensityUtils.formatPrice(getPrice())));
        llOperation.setVisibility(View.GONE);
        llOperationTrans.setVisibility(View.GONE);
        llOperationComplete.setVisibility(View.VISIBLE);
        rlPrice.setVisibility(View.VISIBLE);
        tvDoNext.setVisibility(View.VISIBLE);
        tvDoNext.setText(getResources().getString(msg));
    }

    @OnClick({R2.id.iv_header, R2.id.ll_call_phone_complete, R2.id.ll_cancel_order, R2.id.ll_call_phone, R2.id.ll_more_operation
            , R2.id.ll_share_order_trans, R2.id.ll_sos_trans, R2.id.ll_call_phone_trans, R2.id.ll_operation_trans
            , R2.id.ll_service_complete, R2.id.ll_share_order_complete, R2.id.rl_price, R2.id.tv_check_price_detail
            , R2.id.tv_do_next})
    public void onViewClicked(View view) {
        // Any open popup is closed before any tap is handled.
        mPresenter.dismissPopWindow();
        int vId = view.getId();
        if (vId == R.id.iv_header) {
            //司机头像
            Intent intent = new Intent(getContext(), DriverInfoActivity.class);
            intent.putExtra("order_id", mOrder.getId());
            // Concatenation with "" turns a null driver info into the text "null".
            intent.putExtra("driverInfo", mPresenter.getDriverInfo() + "");
            startActivity(intent);
        } else if (vId == R.id.ll_cancel_order) {
            //取消订单
            if (!isTaxiOrder()) {
                // A rental order waiting for the passenger with rent_type 2 or 3 first asks the
                // presenter for the deduction; the answer arrives in showDepositDialog(boolean,
                // String).
                if (mOrder.getState() == STATE.WAIT_PASSENGER
                        && (mOrder.getRent_type() == 2 || mOrder.getRent_type() == 3)) {
                    showDepositDialog();
                } else {
                    //正常取消
                    showNormalCancelDialog();
                }
            } else {
                //正常取消
                showNormalCancelDialog();
            }
        } else if (vId == R.id.ll_call_phone_trans || vId == R.id.ll_call_phone
                || vId == R.id.ll_call_phone_complete) {
            //联系车主
            mPresenter.getVirtualnumber(mOrder.getId());
        } else if (vId == R.id.ll_more_operation) {
            //更多操作
            mPresenter.showPopWindow(view, mOrder.getId(), mOrder.getCity_id());
        } else if (vId == R.id.ll_share_order_trans || vId == R.id.ll_share_order_complete) {
            //分享行程
            mPresenter.doShare(mOrder.getCity_id(), mOrder.getId());
        } else if (vId == R.id.ll_sos_trans) {
            //紧急联系人
            toSos();
        } else if (vId == R.id.rl_price || vId == R.id.tv_check_price_detail) {
            //查看费用详情
            boolean fromPay = mOrder.getState() == STATE.WAIT_PAY;
            // A completed taxi order paid with pay_mode 0 has no detail page, matching the detail
            // link hidden in setStateUI.
            if (isTaxiOrder()&&mOrder.getState()==STATE.COMPLETE&&mOrder.getPay_mode()==0){
                return;
            }
            // fromPay is true only in WAIT_PAY; the price is sent as text, so 12.5f becomes
            // "12.5".
            ARouter.getInstance()
                    .build("/pay/PayDetailActivity")
                    .withString("order_id", mOrder.getId())
                    .withBoolean("fromPay", fromPay)
                    .withString("best_id", "")
                    .withString("price", getPrice() + "")
                    .navigation(getActivity());
        } else if (vId == R.id.tv_do_next) {
            // In any other state the button does nothing.
            switch (mOrder.getState()) {
                case WAIT_PAY: {
                    //待支付
                    (isTaxiOrder() ? ARouter.getInstance().build("/pay/TaxiPayActivity")
                            : ARouter.getInstance().build("/pay/RentPayActivity"))
                            .withString("order_id", mOrder.getId())
                            .withString("driver_name", mOrder.getName())
                            .withLong("taxiId", mOrder.getTcer_id())
                            .withLong("passengerId", mOrder.getYcer_id())
                            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .navigation(getActivity());
                }
                break;
                case COMPLETE:
                    // Posts a Message with what set to 3 under the tag "change_fragment"; whatever
                    // subscribes to that tag decides what happens.
                    Message msg = Message.obtain();
                    msg.what = 3;
                    EventBus.getDefault().post(msg, "change_fragment");
                    break;
            }
        }else if (vId == R.id.ll_service_complete) {
            //客服中心
            String officialMobile = UserSession.getInstance().getString("official_mobile", getString(R.string.order_official_mobile));
            DensityUtils.callPhone(getActivity(), officialMobile);
        }
    }

    @Override
    public void toSos() {
        ARouter.getInstance()
                .build("/more/SOSActivityActivity")
                .withString("order_id", mOrder.getId())
                .withString("driverName", tvDriverName.getText().toString())
                .withString("driverCarNum", tvDriverNum.getText().toString())
                .withString("other", tvCarType.getText().toString())
                .navigation(getContext());
    }

    private void showDepositDialog() {
        // No dialog is shown here; the presenter's reply decides, through
        // showDepositDialog(boolean, String), which dialog appears.
        mPresenter.depositOrderDeductPrice(mOrder.getId());
    }

    /**
     * The most recent cancel dialog, either the normal or the deposit one; it is dismissed when
     * the fragment is hidden or destroyed.
     */
    private AddressEditDialog cancelDialog;

    private void showNormalCancelDialog() {
        // Confirming the dialog goes to toCancel.
        cancelDialog = DialogUtils.createDialog(R.layout.order_lib_cancel_dialog, getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCancel();
            }
        }, null);
    }

    private void toCancel() {
        // Only GOING and WAIT_PASSENGER open the cancel screen; if the state moved on while the
        // dialog was open, confirming does nothing.
        if (mOrder.getState() == STATE.GOING || mOrder.getState() == STATE.WAIT_PASSENGER) {
            Intent intent = new Intent(getActivity(), CancelOrderActivity.class);
            intent.putExtra("order_id", mOrder.getId());
            startActivity(intent);
        }
    }

    private boolean isEvaluated() {
        // An order counts as evaluated if it has a positive score or either remark is non-empty.
        if (mOrder.getTcer_score() > 0 || !TextUtils.isEmpty(mOrder.getTcer_bz()) || !TextUtils.isEmpty(mOrder.getCustom_bz())) {
            //已经评价，无需再评
            return true;
        }
        return false;
    }

    private float getPrice() {
        // Taxi orders sum pay and extra_price from the order; rental orders parse the price text
        // view, and text that does not parse gives 0.
        if (isTaxiOrder()) {
            return mOrder != null ? DensityUtils.sum(mOrder.getPay(), mOrder.getExtra_price()) : 0;
        }
        float price = 0;
        try {
            price = Float.valueOf(tvPrice.getText().toString());
        } catch (Exception e) {
        }
        return price;
    }

    @Override
    public Activity getMyActivity() {
        return getActivity();
    }

    @Override
    public void showEvaluate(Order order) {
        // 不需要弹出评价框
    }

    @Override
    public void getEvaluateSuccess() {
        // 不需要获取评价的中的参数
    }

    @Override
    public void submitEvaluateSuccess(int score) {
        // Marks the order complete with the new score locally and broadcasts "order_change" with
        // the order id inside the app.
        mOrder.setState(STATE.COMPLETE);
        mOrder.setTcer_score(score);
        Intent changed = new Intent("order_change");
        changed.putExtra("order_id", mOrder.getId());
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(changed);
    }

    @Override
    public void showTotalReal(String str) {
        tvPrice.setText(str);
    }

    @Override
    public void onTaxiGetPriceSuccess() {
        // Recomputes from getPrice, so a taxi order shows its order fields and a rental order
        // reformats its current text.
        tvPrice.setText(String.format("%s", DensityUtils.formatPrice(getPrice())));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment closes any open cancel dialog.
        if (hidden) {
            dismissCancel();
        }
    }

    @Override
    public void onDestroy() {
        // The popup is dismissed before super.onDestroy, the cancel dialog after it.
        mPresenter.dismissPopWindow();
        super.onDestroy();
        dismissCancel();
    }

    private void dismissCancel() {
        if (cancelDialog != null) {
            cancelDialog.dismiss();
        }
    }

    @Override
    public void getDriverInfoSuccess(String order_count, String name, String num,
                                     String score, String tcar, String rcar, String header) {
        tvOrderCount.setText(order_count);
        tvDriverName.setText(name);
        // Splits off the first character and joins with a space, so "A12345" shows as "A 12345";
        // substring(0, 1) needs num to have at least one character.
        String prefix = num.substring(0, 1), suffix = num.substring(1);
        tvDriverNum.setText(String.format("%s %s", prefix, suffix));
        tvScore.setText(score);

        if (isTaxiOrder()) {
            // For taxi orders the text "null" in any letter case is skipped and leaves the old car
            // type; an empty string is still set.
            if (!TextUtils.isEmpty(tcar) && "null".equals(tcar.toLowerCase())) {
            } else {
                tvCarType.setText(tcar);
            }
        } else {
            tvCarType.setText(rcar);
        }
        // An empty header URL keeps the current image; a failed load shows order_head_off, cropped
        // to a circle like the driver photo.
        if (!TextUtils.isEmpty(header)) {
            GlideArms.with(getContext()).load(header).centerCrop()
                    .circleCrop().error(R.drawable.order_head_off).into(ivHeader);
        }
    }

    @Override
    public void showDepositDialog(boolean b, String msg) {
        // When b is true, a confirm dialog shows the presenter's message; otherwise the normal
        // cancel dialog is used.
        if (b) {
            cancelDialog = DialogUtils.createDialog(getActivity(), "温馨提示", msg, "确认取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toCancel();
                }
            }, "暂不取消", null);
        } else {
            //正常取消
            showNormalCancelDialog();
        }
    }


    @Override
    public void update(Order order) {
        // Replaces the order and saves it to the host's cache with false; the UI is not refreshed
        // here.
        mOrder = order;
        orderDetailContract.saveCache(mOrder, false);
    }

    private void toStartFlow() {
        // Recorded for getBottomHeight, so callers see the height as of the last refresh.
        bottomHeight = AdValidator.measureHeight(llBottomLayout);
    }

    @Override
    public int getBottomHeight() {
        return bottomHeight;
    }
}
