/*
 * Handles push SDK callbacks. A message payload is parsed as JSON, and only msg_type 3 or 9 is
 * turned into a Msg through the app's Gson, stamped with a time, saved, sent to MsgDispatcher and
 * announced with a local "msg_change" broadcast. Type 9 also sends a "reassignment" broadcast when
 * the top activity's class name contains DispatchActivity or RentOrderDetailActivity. When the SDK
 * reports its client id, that id and the current user id are sent to the backend through
 * bindPushId.
 */
package com.fenmevan.main_lib.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.jess.arms.utils.ArmsUtils;
import com.fenmevan.common.MiuBaseApp;
import com.fenmevan.lib.async.Result;
import com.fenmevan.main_lib.mvp.model.entity.Msg;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ApiService;
import unnamed.LogUtils;
import unnamed.MsgDispatcher;
import unnamed.RequestParams;
import unnamed.UserSession;

/**
 * 推送服务
 */

public class PushHandleService extends GTIntentService {

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        // The payload bytes are decoded with the platform default charset, both here and for
        // parsing below.
        LogUtils.d("GTIntentService", "onReceiveMessageData -> msg = " + new String(gtTransmitMessage.getPayload()));
        try {
            String msg = new String(gtTransmitMessage.getPayload());
            JSONObject jsonObject = new JSONObject(msg);
            // A missing msg_type reads as -1 and is dropped along with every type other than 3 and
            // 9; malformed JSON throws and is caught below.
            if (jsonObject.optInt("msg_type", -1) == 3 || jsonObject.optInt("msg_type", -1) == 9) {
                handleMessage(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleMessage(JSONObject msgContent) {
        try {
            // The JSON object is turned back into text so the app-wide Gson can map it onto Msg.
            Msg msg = ArmsUtils.obtainAppComponentFromContext(MiuBaseApp.self).gson().fromJson(msgContent.toString(), new TypeToken<Msg>() {
            }.getType());
            if (msg != null) {

                // For type 9, dispatch runs before createTime is set and the message is saved; for
                // type 3 the order is reversed, so the dispatcher sees a saved, stamped message.
                if (9 == msg.getMsg_type()) {
                    ActivityManager manager = (ActivityManager) MiuBaseApp.self.getSystemService(Context.ACTIVITY_SERVICE);
                    // getRunningTasks(1) yields at most the top task. An empty list, or a task
                    // with no top activity, is treated as no matching screen.
                    List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
                    ComponentName component = tasks.isEmpty() ? null : tasks.get(0).topActivity;
                    String nowActivity = component == null ? "" : component.getClassName();
                    if (nowActivity.contains("DispatchActivity") || nowActivity.contains("RentOrderDetailActivity")) {
                        MsgDispatcher.dispatch(msg);
                        // Sent after dispatch so those two screens can react to the reassigned
                        // message.
                        LocalBroadcastManager.getInstance(MiuBaseApp.self).sendBroadcast(new Intent("reassignment"));
                    } else {
                        MsgDispatcher.dispatch(msg);
                    }

                    // getTimeInMillis is epoch milliseconds, so Locale.CHINA does not change the
                    // stored value.
                    msg.setCreateTime(Calendar.getInstance(Locale.CHINA).getTimeInMillis());
                    Msg.getDaoConfig().save(msg);
                    broadcastMsgChange(msg);
                } else {
                    msg.setCreateTime(Calendar.getInstance(Locale.CHINA).getTimeInMillis());
                    Msg.getDaoConfig().save(msg);
                    MsgDispatcher.dispatch(msg);
                    broadcastMsgChange(msg);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private void broadcastMsgChange(Msg msg) {
        // Receivers learn only that messages changed; the intent carries no extras.
        LocalBroadcastManager.getInstance(MiuBaseApp.self).sendBroadcast(new Intent("msg_change"));
    }

    @SuppressLint("CheckResult")
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtils.d("GTIntentService", "onReceiveClientId -> clientid = " + clientid);
        long id = UserSession.getInstance().getUserId();
        // The user id is sent as a string, and "from" is the fixed value "1".
        Map<String, Object> param = new RequestParams.Builder().put("id", "" + id).put("third_push_id", clientid).put("from", "1").addCommon(true).build();
        // The request runs on the io scheduler, and its result is ignored; the empty error
        // consumer keeps RxJava from routing a failure to its global error handler.
        ArmsUtils.obtainAppComponentFromContext(MiuBaseApp.self).repositoryManager().obtainRetrofitService(ApiService.class).bindPushId(param).subscribeOn(Schedulers.io()).subscribe(new io.reactivex.functions.Consumer<Result<String>>() {
            @Override
            public void accept(Result<String> result) {
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }

    @Override
    public void onReceiveServicePid(Context context, int i) {

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        // Command results are only logged.
        LogUtils.d("GTIntentService", "onReceiveCommandResult -> msg = " + cmdMessage.getAction());
    }
}
