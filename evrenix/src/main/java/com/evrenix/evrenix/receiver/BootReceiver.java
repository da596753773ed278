/*
 * On a broadcast, starts CoreService only for a logged-in user, first copying the stored user id
 * into the static Session.userId.
 */
package com.evrenix.evrenix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrenix.evrenix.common.Session;
import com.evrenix.evrenix.service.CoreService;
import com.evrenix.evrenix.data.UserSession;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 判断用户是否登陆：用户没有登陆，那么不执行操作。
        UserSession session = new UserSession(context);
        if (!session.isLoggedIn())
            return;

        // Set before startService so the id is already in place when the service begins.
        Session.userId = session.getUserId();
        Intent serviceIntent = new Intent(context, CoreService.class);
        context.startService(serviceIntent);
    }
}
