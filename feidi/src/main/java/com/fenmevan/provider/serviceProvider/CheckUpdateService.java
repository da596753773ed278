/*
 * ARouter provider contract that checks for an app update on behalf of an Activity.
 */
package com.fenmevan.provider.serviceProvider;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CheckUpdateService extends IProvider {

    void checkUpdate(Activity act);

}
