/*
 * Reacts to connectivity broadcasts by showing a short toast whenever there is no network. From
 * the second broadcast on, a broadcast that finds a connection posts to the default EventBus under
 * the tag "doLocation".
 */
package com.fenmevan.main_lib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import org.simple.eventbus.EventBus;

import timber.log.Timber;

import unnamed.NetworkUtils;
import unnamed.ToastUtils;

public class ConnectionChangeReceiver extends BroadcastReceiver {
    /**
     * Null until the first broadcast and set only then, so it only tells the first call apart from
     * later ones.
     */
    public Boolean lastNetworkState = null;

    @Override
    public void onReceive(Context context, Intent intent) {

        // true when there is no usable network connection
        boolean networkState = NetworkUtils.isDisconnected(context);

        Timber.tag("ConnectionChangeReceive").d("onReceive: %s", networkState);
        if (lastNetworkState == null) {
            if (networkState) {
                ToastUtils.show(context, "无网络，请检查网络", Toast.LENGTH_SHORT);
            }
            lastNetworkState = networkState;
            return;
        }
        if (networkState) {
            ToastUtils.show(context, "无网络，请检查网络", Toast.LENGTH_SHORT);
        } else {
            // The posted value is always false, because this branch runs only when networkState is
            // false.
            EventBus.getDefault().post(networkState, "doLocation");
        }
    }
}
