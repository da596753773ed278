/*
 * ARouter provider contract called when a permission request fails, with the permission name, a
 * Context and a force flag.
 */
package com.fenmevan.provider.serviceProvider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PermissionService extends IProvider {

    void onGetPermissionFailed(String permission, Context context, boolean force);
}
