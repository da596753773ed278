/*
 * Shows the emergency alarm screen, optionally tied to an order. It fills in the current address
 * and the driver details from the launching intent, and asks the presenter for permissions and the
 * emergency contact list. Pressing the alarm button has the presenter send emergency SMS and
 * upload the location, and dials 110. The presenter reports progress through the callbacks, and
 * each callback switches one of three status rows (recording, SMS, location) to its active style.
 * A local order_change broadcast closes the screen once the shown order is paid-pending, completed
 * or cancelled.
 */
package com.fenmevan.morelib.mvp.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jess.arms.di.component.AppComponent;
import com.fenmevan.lib.async.Result;
import com.fenmevan.morelib.R;
import com.fenmevan.morelib.mvp.contract.SOSActivityContract;
import com.fenmevan.morelib.mvp.presenter.SOSActivityPresenter;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.provider.baseActivity.WebActivity;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.viewProvider.HeaderHolder;

import unnamed.ActivityComponentBuilder;
import unnamed.ActivityModule;
import unnamed.AppConfig;
import unnamed.DataCache;
import unnamed.DensityUtils;
import unnamed.LocationManager;
import unnamed.PermissionHelper;
import unnamed.UserSession;

/**
 * 功能：报警详情
 */
@Route(path = "/more/SOSActivityActivity")
public class SOSActivityActivity extends BaseMvpActivity<SOSActivityPresenter> implements View.OnClickListener, SOSActivityContract.View, PermissionHelper.AccessListener {

    @BindView(R.id.btn_alarm)
    Button       btnAlarm;
    @BindView(R.id.tv_location)
    TextView     tvLocation;
    @BindView(R.id.tv_label2)
    TextView     tvLabel2;
    @BindView(R.id.tv_driver_info)
    TextView     tvDriverInfo;
    @BindView(R.id.tv_label3)
    TextView     tvLabel3;
    @BindView(R.id.cb_top)
    CheckBox     cbTop;
    @BindView(R.id.tv_line1)
    TextView     tvLine1;
    @BindView(R.id.cb_center)
    CheckBox     cbCenter;
    @BindView(R.id.tv_line2)
    TextView     tvLine2;
    @BindView(R.id.cb_bottom)
    CheckBox     cbBottom;
    @BindView(R.id.pb_top)
    ProgressBar  pbTop;
    @BindView(R.id.pb_center)
    ProgressBar  pbCenter;
    @BindView(R.id.pb_bottom)
    ProgressBar  pbBottom;
    @BindView(R.id.tv_top)
    TextView     tvTop;
    @BindView(R.id.tv_center)
    TextView     tvCenter;
    @BindView(R.id.tv_add_helper)
    TextView     tvAddHelper;
    @BindView(R.id.tv_bottom)
    TextView     tvBottom;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.ll_work)
    LinearLayout   llWork;

    private HeaderHolder header;
    /**
     * Each message re-runs showLocation, which queues message 0 one second later while no location
     * is known. This polls once per second until an address can be shown.
     */
    private Handler      handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showLocation();
        }
    };

    /**
     * Registered for the local order_change action in initData. It ignores every broadcast whose
     * order_id is empty or differs from this screen's orderId.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String orderId = intent.getStringExtra("order_id");
            if (TextUtils.isEmpty(orderId) || !orderId.equals(SOSActivityActivity.this.orderId)) {
                return;
            }

            // The broadcast carries only the id, so the order itself is read from the shared cache
            // under the order key.
            Order order = (Order) DataCache.getInstance().get("order", orderId);
            // Waiting for payment, completed and the four cancellation states close this screen
            // and any open page titled 功能说明. Any other state leaves both open.
            switch (order.getState()) {
                case WAIT_PAY:
                case COMPLETE://订单完成
                case CANCEL_BY_TAXI://司机取消订单
                case CANCEL_HANDLED://已处理取消申请
                case CANCEL_TIMEOUT://超时未处理取消申请
                case CANCEL_UNHANDLE://未处理取消
                    finish();//结束页面
                    WebActivity.killSelf("功能说明");
                    break;
            }
        }
    };
    /**
     * Taken from the launching intent. When it is empty or null, the driver info and recording row
     * are hidden and recording is skipped.
     */
    private String orderId;

    /**
     * Uses empty extras, so the screen opens in its no-order layout.
     */
    public static Intent getIntent(Context starter) {
        return getIntent(starter, "", "", "", "");
    }

    /**
     * These extra keys must match the ones read back in initData and showDriverInfo.
     */
    public static Intent getIntent(Context starter, String orderId, String driverName, String driverCarNum, String otherMsg) {
        Intent intent = new Intent(starter, SOSActivityActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("driverName", driverName);
        intent.putExtra("driverCarNum", driverCarNum);
        intent.putExtra("other", otherMsg);
        return intent;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        ActivityComponentBuilder
                .builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_sos;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Must be read before initView and showDriverInfo, because both branch on whether it is
        // empty.
        orderId = getIntent().getStringExtra("order_id");
        //权限
        mPresenter.reqPermission(false);

        //初始化View
        initView();
        // Calls the private no-argument overload, not this method.
        initData();

        //查询紧急联系人
        mPresenter.getHelperList();

        // Unregistered in onDestroy.
        LocalBroadcastManager.getInstance(self).registerReceiver(receiver, new IntentFilter("order_change"));
    }

    private void initView() {
        header = new HeaderHolder();
        header.setupHeader(self, "一键报警");
        header.setRightTextStyled("功能说明", 16, "#808080", this);
        // With an order, label3 gets a 13dp bottom margin and the driver rows show. Without one,
        // the driver rows turn INVISIBLE and keep their space, the recording row and its line
        // become GONE, and the margin is 21dp.
        boolean noEmpty = !TextUtils.isEmpty(orderId);
        tvLabel2.setVisibility(noEmpty ? View.VISIBLE : View.INVISIBLE);
        tvDriverInfo.setVisibility(noEmpty ? View.VISIBLE : View.INVISIBLE);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvLabel3.getLayoutParams();
        layoutParams.bottomMargin = DensityUtils.dp2px(self, noEmpty ? 13f : 21f);
        tvLabel3.setLayoutParams(layoutParams);

        rlTop.setVisibility(noEmpty ? View.VISIBLE : View.GONE);
        tvLine1.setVisibility(noEmpty ? View.VISIBLE : View.GONE);
        llWork.setVisibility(UserSession.getInstance().isWorking() ? View.VISIBLE : View.GONE);

        btnAlarm.setOnClickListener(this);
        tvAddHelper.setOnClickListener(this);
    }

    private void initData() {
        showLocation();
        showDriverInfo();
    }

    private void showLocation() {
        if (LocationManager.getInstance().hasLocation()) {
            tvLocation.setText(LocationManager.getInstance().getAddress());
        } else {
            // Removing any pending message 0 first keeps at most one retry queued, even if
            // showLocation runs again before the retry fires.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    private void showDriverInfo() {
        if (TextUtils.isEmpty(orderId)) return;
        // Non-empty pieces are joined with a full-width comma: name A and plate B with no other
        // message give "A，B". An empty name makes the text start with the comma.
        StringBuffer stringBuffer = new StringBuffer();

        String driverName = getIntent().getStringExtra("driverName");
        if (!TextUtils.isEmpty(driverName)) {
            stringBuffer.append(driverName);
        }

        String driverCarNum = getIntent().getStringExtra("driverCarNum");
        if (!TextUtils.isEmpty(driverCarNum)) {
            stringBuffer.append("，").append(driverCarNum);
        }

        String otherMsg = getIntent().getStringExtra("other");
        if (!TextUtils.isEmpty(otherMsg)) {
            stringBuffer.append("，").append(otherMsg);
        }

        tvDriverInfo.setText(stringBuffer);
    }

    @Override
    public void onHaveHelper(boolean have) {
        // No contacts shows the add-contact link. onSendEmergencySMSCallBack reads this visibility
        // to decide whether to update the SMS row.
        tvAddHelper.setVisibility(have ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        //点击紧急报警
        if (v == btnAlarm) {
            // Asks with true this time. If access is granted and an order exists, haveAccess then
            // starts recording.
            mPresenter.reqPermission(true);//权限
            mPresenter.startSendEmergencySMS(this);//发送紧急短信
            // A null or empty id is sent as "".
            mPresenter.startUploadLocate(TextUtils.isEmpty(orderId) ? "" : orderId, this);//上传司机位置
            DensityUtils.callPhone(self, "110");//拨打电话
        }

        //点击添加紧急联系人
        if (v == tvAddHelper) {
            startActivity(new Intent(self, AddUrgencyContactActivity.class));
        }

        //功能说明
        if (v == header.rightTextBtn) {
            // The URL is apiUrl plus a fixed path. Its title 功能说明 is the one the receiver uses to
            // close this page.
            Intent intent = WebActivity.getTargetIntent(self, "功能说明", AppConfig.apiUrl + "page/ycerUrgencyExplain", "功能说明");
            startActivity(intent);
        }
    }

    //============================= 接口实现 ===============================

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public void haveAccess(boolean have) {
        // Recording needs both granted access and a non-empty order id.
        if (have && !TextUtils.isEmpty(orderId)) {
            mPresenter.startRecording(orderId, this);//开始录音
        }
    }

    @Override
    //录音结果
    public void onRecordingCallBack(int second) {
        // second is passed straight to the top bar's progress, so it is measured against that
        // bar's max.
        tvLine1.setEnabled(true);
        pbTop.setVisibility(View.VISIBLE);
        pbTop.setProgress(second);
        tvTop.setText("正在进行录音");
        setEmergency(tvTop);
        cbTop.setChecked(true);
    }

    //发送紧急短信
    @Override
    public void onSendEmergencySMSCallBack(Result<String> result) {
        // A visible add-contact link means no contacts exist, so the SMS row stays unchanged
        // whatever the result holds.
        if (tvAddHelper.getVisibility() == View.VISIBLE) {
            return;
        }

        pbCenter.setVisibility(View.VISIBLE);
        mPresenter.startAnimate(pbCenter);
        tvCenter.setText("已将信息发送给紧急联系人");
        setEmergency(tvCenter);
        cbCenter.setChecked(true);
    }

    @Override
    //上传司机位置
    public void onUploadDriverLocationResultCallBack(Result<String> result) {
        // The result is not inspected, so any callback marks the location row as done.
        tvLine2.setEnabled(true);
        pbBottom.setVisibility(View.VISIBLE);
        mPresenter.startAnimate(pbBottom);
        tvBottom.setText("已将实时位置上传");
        setEmergency(tvBottom);
        cbBottom.setChecked(true);
    }

    /**
     * Moves a status label 17dp from its parent's left edge, makes it white and sets 10sp text.
     * The label's parent must be a RelativeLayout, or the layout-params cast fails.
     */
    private void setEmergency(TextView tv) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        layoutParams.leftMargin = DensityUtils.dp2px(self, 17f);
        tv.setLayoutParams(layoutParams);
        tv.setTextColor(ContextCompat.getColor(self, R.color.white));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
    }

    //=========================== 生命周期 ====================================

    @Override
    public void onDestroy() {
        // The presenter is stopped before the superclass tears the activity down.
        mPresenter.stop();
        super.onDestroy();

        // Dropping every queued message ends the location retry loop, so showLocation no longer
        // runs after destroy.
        handler.removeCallbacksAndMessages(null);
        handler = null;

        // Paired with the registration in initData.
        LocalBroadcastManager.getInstance(self).unregisterReceiver(receiver);
        receiver = null;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads the contact list on return, for example from AddUrgencyContactActivity, so the
        // add-contact link hides once a contact exists.
        mPresenter.getHelperList();
    }
}
