/*
 * A started-only service that takes an Order from the "order" extra and runs a new OrderPushThread
 * for it; each accepted start command launches its own thread.
 */
package com.evrenix.evrenix.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evrenix.evrenix.bean.Order;

import java.io.Serializable;

public class NowOrderService extends Service {
    
    private void startOrderPush(Order order) {
        new OrderPushThread(this, order).start();
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart by the system delivers a null intent, and the service stops itself here
        // in that case.
        if (intent == null) {
            stopSelf();
            return Service.START_NOT_STICKY;
        }
        Serializable serializable = intent.getSerializableExtra("order");
        if (serializable == null) {
            stopSelf();
            return Service.START_NOT_STICKY;
        } else {
            Order order = (Order) serializable;
            startOrderPush(order);
            return Service.START_STICKY;
        }
    }
}
