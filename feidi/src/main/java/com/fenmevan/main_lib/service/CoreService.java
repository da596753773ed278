/*
 * Long-running service that starts a CoreWorker and the push SDK only when a logged-in user id is
 * present. onStartCommand refreshes the cached AppConfig.userId, and START_STICKY asks the system
 * to recreate the service after it is killed. onDestroy shuts the worker down and stops the push
 * service.
 */
package com.fenmevan.main_lib.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.PushManager;
import com.fenmevan.common.MiuBaseApp;

import unnamed.AppConfig;
import unnamed.CoreWorker;
import unnamed.UserSession;

public class CoreService extends Service {
    private CoreWorker worker;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            AppConfig.userId = UserSession.getInstance().getUserId();
            // An id of 0 counts as no user: the service is created, but neither the worker nor
            // push is started.
            if (AppConfig.userId == 0) {
                return;
            }
            startWorker();
            initPushSdk();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPushSdk() {
        // The SDK is initialized before the intent service is registered, so incoming push
        // callbacks reach PushHandleService.
        PushManager.getInstance().initialize(getApplicationContext(), com.igexin.sdk.PushService.class);
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), PushHandleService.class);
    }

    private void startWorker() {
        try {
            worker = new CoreWorker();
            worker.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only refreshes the id; a user who logs in after onCreate does not cause the worker or
        // push to start here.
        AppConfig.userId = UserSession.getInstance().getUserId();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopWorker();
    }

    private void stopWorker() {
        if (worker != null) {
            worker.shutdown();
            worker = null;
        }
        // Push is stopped even when the worker was never started.
        PushManager.getInstance().stopService(MiuBaseApp.self);
    }
}
