/*
 * Lets a user pick a reason and cancel one order. initData finds the order through the intent
 * extra, or a saved bundle, and the shared DataCache; it finishes at once if the order is not
 * found. Otherwise it sets up the header, the reason listener and an order_change receiver, then
 * asks the presenter for the cancel rule. Submitting needs a checked reason. Rent types 2 and 3
 * first ask the presenter for the deposit, which comes back through getSubscriptonMoneySuccess,
 * and then cancel calls presenter.submit. Presenter callbacks and order changes that leave the
 * active states close the screen.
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
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.fenmevan.orderlib.R;
import com.fenmevan.orderlib.R2;
import com.fenmevan.orderlib.mvp.contract.CancelOrderContract;
import com.fenmevan.orderlib.mvp.model.entity.OrderState;
import com.fenmevan.orderlib.mvp.presenter.CancelOrderPresenter;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.entityProvider.STATE;
import com.fenmevan.provider.serviceProvider.CommonService;
import com.fenmevan.provider.viewProvider.HeaderHolder;

import javax.inject.Inject;

import unnamed.AddressEditDialog;
import unnamed.AppConfig;
import unnamed.CancelOrderComponent;
import unnamed.CancelOrderModule;
import unnamed.ColorTextUtils;
import unnamed.DataCache;
import unnamed.DialogUtils;
import unnamed.LoadingDialog;

public class CancelOrderActivity extends BaseMvpActivity<CancelOrderPresenter> implements CancelOrderContract.View {

    @Inject
    public CommonService commonService;
    @Inject
    public HeaderHolder headerHolder;

    @BindView(R2.id.rag_reason)
    RadioGroup ragReason;
    @BindView(R2.id.ib_submit)
    ImageButton ibSubmit;
    @BindView(R2.id.tv_cancel_rule)
    TextView tvCancelReason;
    @BindView(R2.id.tv_cancel_rule_des)
    TextView tvCancelRuleDes;
    @BindView(R2.id.ll_cancel_rule)
    LinearLayout llCancelRule;

    /**
     * Cached order shared by the click handlers, presenter callbacks and the broadcast receiver.
     * It can be replaced when an order_change broadcast arrives.
     */
    private Order mOrder;
    private String orderId;
    private LoadingDialog waiting;
    private AddressEditDialog waitingDialog;
    private AddressEditDialog cancelDialog;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        CancelOrderComponent.builder()
                .appComponent(appComponent)
                .cancelOrderModule(new CancelOrderModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_cancel_order;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        boolean f = getOrder(savedInstanceState);
        if (!f) {
            finish();
            return;
        }

        headerHolder.setupHeader(this, "取消行程");
        ragReason.setOnCheckedChangeListener(onCheckedChangeListener);
        // The receiver is registered only after the order was found, because onReceive reads
        // mOrder.
        registerReceiver();

        mPresenter.getCancelRule(mOrder);
    }

    private boolean getOrder(Bundle bundle) {
        // The intent extra wins. The saved bundle is read only when the extra is null or empty.
        orderId = getIntent().getStringExtra("order_id");
        if (TextUtils.isEmpty(orderId) && bundle != null) {
            orderId = bundle.getString("order_id");
        }

        // Orders are looked up under the "order" key and the order id. A null result stops the
        // screen.
        mOrder = (Order) DataCache.getInstance().get("order", orderId);
        if (mOrder == null) {
            showMessage("找不到该订单");
            return false;
        }

        return true;
    }

    @OnClick({R2.id.ib_submit, R2.id.tv_cancel_rule, R2.id.ll_cancel_rule})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.ib_submit) {
            int selectPosition = ragReason.getCheckedRadioButtonId();
            // -1 is RadioGroup's value for no selection, so tapping submit before choosing a
            // reason does nothing.
            if (selectPosition != -1) {
                submit();
            }

        } else if (i == R.id.tv_cancel_rule) {
            startActivity(new Intent(this, BreakRuleActivity.class));
        } else if (i == R.id.ll_cancel_rule) {
            ARouter.getInstance().build("/provider/WebActivity")
                    .withString("title", "取消规则")
                    .withString("url", AppConfig.cancelRuleUrl + "?order_id=" + mOrder.getId())
                    .withBoolean("controller", false)
                    .navigation(this);
        }

    }

    private void submit() {
        //租车类型2、3需先查询订金
        if (mOrder.getRent_type() == 2 || mOrder.getRent_type() == 3) {
            ShowSubscriptonMoney();
        } else {
            cancel();
        }
    }

    public void cancel() {
        // Callers reach here only after a reason was checked. findViewById of the checked id then
        // gives the chosen button, and its label becomes the reason sent.
        int selectPosition = ragReason.getCheckedRadioButtonId();
        RadioButton childAt = (RadioButton) this.findViewById(selectPosition);
        String cancelReason = childAt.getText().toString();

        // The current state value goes with the request, next to the order id.
        mPresenter.submit(cancelReason, mOrder.getId(), mOrder.getState().getValue());
    }

    private void ShowSubscriptonMoney() {
        mPresenter.checkSubscriptonMoney(mOrder.getId());
    }

    @Override
    public void showLoading() {
        // Each call replaces the stored dialog, and hideLoading dismisses only the latest one.
        waiting = DialogUtils.showLoading(this);
    }

    @Override
    public void hideLoading() {
        if (waiting != null) {
            waiting.dismiss();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * 取消原因按钮的点击事件监听器
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // Full opacity shows the submit button as usable once any reason is chosen.
            ibSubmit.setAlpha(1F);

            //重置按钮颜色
            for (int j = 0; j < radioGroup.getChildCount(); j++) {
                View view = radioGroup.getChildAt(j);
                if (view instanceof RadioButton) {
                    ((RadioButton) view).setTextColor(getResources().getColor(R.color.txt_gray));
                }
            }
            //只给当前点击的按钮赋值
            RadioButton childAt = (RadioButton) findViewById(i);
            childAt.setTextColor(getResources().getColor(R.color.txt_color));
        }
    };

    /**
     * 判断是否需要退出该界面
     */
    private boolean needFinishState() {
        // True for any state other than GOING, UN_HANDLE, WAIT_PASSENGER and TRANSPORTING. A null
        // state also counts as true.
        if (mOrder.getState() != STATE.GOING && mOrder.getState() != STATE.UN_HANDLE &&
                mOrder.getState() != STATE.WAIT_PASSENGER && mOrder.getState() != STATE.TRANSPORTING)
            return true;
        return false;
    }

    /**
     * 获取订金后提示扣费，无订金则直接取消
     */
    @Override
    public void getSubscriptonMoneySuccess(double subscriptonmoney) {
        // Only a positive deposit asks for confirmation. Zero or a negative value cancels at once.
        if (subscriptonmoney > 0) {
            // Confirming runs cancel. The "暂不取消" button has no listener, so it only closes the
            // dialog.
            waitingDialog = DialogUtils.showConfirmDialog(self, R.drawable.dialog_warn, "取消将扣取等待费", "确定取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            }, "暂不取消", null, true);

            TextView textView = new TextView(self);
            textView.setGravity(Gravity.CENTER);
            // %s formats the double as-is. For example, 5.0 gives "现在取消订单将在订金中扣取5.0元".
            textView.setText(String.format("现在取消订单将在订金中扣取%s元", subscriptonmoney));

            waitingDialog.setCustomView(textView);
            waitingDialog.show();
            return;
        }
        cancel();
    }

    @Override
    public void changeState(OrderState data) {
        ColorTextUtils.reset();
        finish();
    }

    /**
     * 显示取消规则提示框
     */
    @Override
    public void showCancelRuleMsg(String ruleName, float price) {
        // The panel is hidden only when the name is "隐藏", compared ignoring case, and the price is
        // exactly -1. Any other pair shows the name.
        if ("隐藏".equalsIgnoreCase(ruleName) && price == -1) {
            llCancelRule.setVisibility(View.GONE);
        } else {
            tvCancelRuleDes.setText(ruleName);
            llCancelRule.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 接收订单变化广播，订单状态需要时退出该界面
     */
    private BroadcastReceiver bookReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String orderId = intent.getStringExtra("order_id");
            // Broadcasts for other orders, or with no order id, are ignored.
            if (TextUtils.isEmpty(orderId) || !orderId.equals(mOrder.getId())) {
                return;
            }

            mOrder = (Order) DataCache.getInstance().get("order", orderId);
            if (mOrder == null) return;

            boolean b = needFinishState();
            if (b) {
                // BreakRuleActivity is closed too, since it may be open on top of this screen.
                ArmsUtils.obtainAppComponentFromContext(context).appManager().killActivity(BreakRuleActivity.class);
                finish();
            }
        }
    };

    @Override
    public void setCancelPrice(String cancelPrice) {
        // Float.valueOf throws NumberFormatException for text that is not a number. For example,
        // "12.5" sets cancel price 12.5 and cancel state 1. "0" leaves the order unchanged, and
        // the screen still closes.
        float price = Float.valueOf(cancelPrice);
        if (price > 0) {
            mOrder.setCancel_price(price);
            mOrder.setCancel_state(1);
        }

        finish();
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter("order_change");
        // LocalBroadcastManager delivers only broadcasts sent inside this app process.
        LocalBroadcastManager.getInstance(self).registerReceiver(bookReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bookReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from any activity started for a result closes this screen as well.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
