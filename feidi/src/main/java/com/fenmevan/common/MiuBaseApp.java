package com.fenmevan.common;

import android.app.Application;

import com.jess.arms.base.BaseApplication;

import unnamed.UserSession;

/**
 * The older app's Application: MVPArms runs the manifest's ConfigModule (GlobalConfiguration) and
 * its lifecycles. self is the app for code without a context; user is the passenger's session.
 */
public class MiuBaseApp extends BaseApplication {
    public static Application self;
    public static UserSession user;

    @Override
    public void onCreate() {
        self = this;
        super.onCreate();
        user = UserSession.getInstance();
    }
}
