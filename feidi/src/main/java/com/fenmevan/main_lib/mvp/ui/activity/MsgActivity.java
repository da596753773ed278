/*
 * Shows the stored messages in a pull-to-refresh list and lets the user open a message's link or
 * delete every message. initData(Bundle) builds the header, list and adapter, starts the first
 * load, registers a local broadcast receiver and then checks notification permission. Each load
 * calls the presenter's getMsg with daoConfig, and the result comes back through getMsgComplete.
 * That callback refills the list the adapter was given and toggles the empty view and the clear
 * action. A "msg_change" local broadcast that is not flagged as coming from this screen starts
 * another load, and onDestroy unregisters the receiver.
 */
package com.fenmevan.main_lib.mvp.ui.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jess.arms.di.component.AppComponent;
import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.R2;
import com.fenmevan.main_lib.mvp.contract.MsgContract;
import com.fenmevan.main_lib.mvp.model.entity.Msg;
import com.fenmevan.main_lib.mvp.presenter.MsgPresenter;
import com.fenmevan.main_lib.mvp.ui.adapter.MsgAdapter;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.provider.viewProvider.HeaderHolder;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddressEditDialog;
import unnamed.DialogUtils;
import unnamed.MsgDispatcher;
import unnamed.PermissionDenyHandler;
import unnamed.DensityUtils;
import unnamed.DaggerMsgComponent;
import unnamed.DaoConfig;

public class MsgActivity extends BaseMvpActivity<MsgPresenter> implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, MsgContract.View {
    @BindView(R2.id.lv_content)
    PullToRefreshListView lvContent;
    @BindView(R2.id.tv_empty)
    TextView tvEmpty;
    @BindView(R2.id.btn_reload)
    Button btnReload;
    @BindView(R2.id.rl_layout)
    RelativeLayout rlLayout;

    /**
     * Assigned in initData(Bundle) and used by every load and by the clear action, so it must be
     * set before the private initData() first runs.
     */
    private DaoConfig<Msg> daoConfig;
    /**
     * The same list instance handed to the adapter; it is cleared and refilled in place and never
     * reassigned.
     */
    private List<Msg> datas;
    private MsgAdapter adapter;
    private HeaderHolder headerHolder;
    /**
     * Kept so getMsgComplete can reinstall the clear action after an empty result or a clear has
     * removed it.
     */
    private View.OnClickListener clearListener;

    private BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as false, so any "msg_change" broadcast without the flag
            // reloads the list; only a true flag is ignored.
            boolean fromSelf = intent.getBooleanExtra("notify_from_self", false);
            if (!fromSelf)
                initData();
        }
    };

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerMsgComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        try {
            // Removes the notification with tag "msg" and id 0x0001 when the screen opens; a
            // failure is only logged, so the layout id is still returned.
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel("msg", 0x0001);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.layout.activity_msg;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        daoConfig = Msg.getDaoConfig();


        headerHolder = new HeaderHolder();
        headerHolder.setupHeader(self, "我的消息");

        lvContent.setShowIndicator(false);
        // A transparent 10dp divider spaces the items apart without drawing a line, and the
        // transparent selector removes the press highlight.
        lvContent.getRefreshableView().setDivider(new ColorDrawable(Color.TRANSPARENT));
        lvContent.getRefreshableView().setDividerHeight(DensityUtils.dp2px(self, 10.0F));
        lvContent.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));

        datas = new ArrayList<>();
        adapter = new MsgAdapter(self, datas);
        lvContent.setAdapter(adapter);

        lvContent.setOnRefreshListener(this);
        lvContent.setOnItemClickListener(this);

        // The assignment stores the clear listener in clearListener so getMsgComplete can restore
        // the same action later.
        headerHolder.setRightText("清空", clearListener = new View.OnClickListener() {
            // Holds the shown dialog so the cancel button's listener can dismiss it.
            private AddressEditDialog dialog;

            @Override
            public void onClick(View v) {
                dialog = DialogUtils.showDialog(self, "提示", "确认清除所有消息?", "确认",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // The stored rows are deleted first; the in-memory list and
                                    // empty view change only if that delete does not throw.
                                    daoConfig.getDao().deleteBuilder().delete();
                                    datas.clear();
                                    adapter.notifyDataSetChanged();
                                    tvEmpty.setVisibility(View.VISIBLE);
                                    // Nothing is left to clear, so the header's right action is
                                    // removed.
                                    headerHolder.setRightText(null, null);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, "取消",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
            }
        });

        // Shows the refreshing state and starts the first load directly; the receiver is
        // registered only after that load has been requested.
        lvContent.setRefreshing();
        onPullDownToRefresh(lvContent);
        registerReceiver();
        checkNotifyCationPermission();
    }


    private void registerReceiver() {
        IntentFilter filter = new IntentFilter("msg_change");
        LocalBroadcastManager.getInstance(self).registerReceiver(msgReceiver, filter);
    }

    private void checkNotifyCationPermission() {
        boolean enable = MsgDispatcher.isNotificationEnabled(MsgActivity.this);
        if (!enable) {
            // Shown only when notifications are reported as disabled for this app.
            PermissionDenyHandler.show(self, "您未允许通知消息，请立即打开", null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Msg msg = (Msg) parent.getItemAtPosition(position);
        // TextUtils.isEmpty treats a null url like "", so messages without a link do nothing on
        // tap.
        if (TextUtils.isEmpty(msg.getUrl()))
            return;

        // Opens the shared web screen titled with the app name, loading the message url with
        // canGoHistory set to false.
        ARouter.getInstance()
                .build("/provider/WebActivity")
                .withString("title", getResources().getString(R.string.app_name))
                .withString("url", msg.getUrl())
                .withBoolean("canGoHistory", false).navigation(this);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        initData();
    }

    private void initData() {
        // getMsgComplete sets the mode to DISABLED after each load, so the mode is set back to
        // PULL_FROM_START before every new request.
        lvContent.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPresenter.getMsg(daoConfig);
    }

    /**
     * Left empty because only PULL_FROM_START or DISABLED is ever set, so a pull from the end
     * never happens.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }

    private void unregisterReceiver() {
        try {
            // A failed unregister is only logged so that destruction can finish.
            LocalBroadcastManager.getInstance(self).unregisterReceiver(msgReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getMsgComplete(List<Msg> datas) {
        // An empty result hides the "清空" action; a non-empty result shows it again.
        if (datas.size() <= 0)
            headerHolder.setRightText(null, null);
        else
            headerHolder.setRightText("清空", clearListener);

        // The adapter's list is refilled in place rather than replaced.
        this.datas.clear();
        this.datas.addAll(datas);

        adapter.notifyDataSetChanged();
        // Turns off pulling after each load, so later reloads come only from broadcasts;
        // onRefreshComplete then ends the refresh indicator.
        lvContent.setMode(PullToRefreshBase.Mode.DISABLED);
        lvContent.onRefreshComplete();
        // For example, zero messages makes the empty text visible and three messages hide it.
        tvEmpty.setVisibility(this.datas.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
