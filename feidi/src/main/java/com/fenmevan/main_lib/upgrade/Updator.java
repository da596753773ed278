package com.fenmevan.main_lib.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.Toast;

import com.fenmevan.lib.async.Result;
import com.jess.arms.utils.ArmsUtils;

import org.json.JSONObject;

import java.util.Map;
import java.util.WeakHashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.ApiService;
import unnamed.AppConfig;
import unnamed.RequestParams;

/**
 * The app's update check: asks the server for the newest version of this device type; a newer one
 * is offered in a dialog whose button opens its download address. A check the passenger asked for
 * (showResult) also says when the app is up to date or the check failed. A screen has one Updator,
 * so the one its onDestroy releases is the one that checked.
 */
public class Updator {
    private static final Map<Activity, Updator> perScreen = new WeakHashMap<>();
    private final Activity activity;
    private Disposable request;
    private AlertDialog dialog;

    private Updator(Activity activity) {
        this.activity = activity;
    }

    public static synchronized Updator create(Activity activity) {
        Updator updator = perScreen.get(activity);
        if (updator == null) {
            updator = new Updator(activity);
            perScreen.put(activity, updator);
        }
        return updator;
    }

    public static Updator with(Activity activity) {
        return create(activity);
    }

    public void check(final boolean showResult) {
        final int current = currentVersion();
        Map<String, Object> params = new RequestParams.Builder()
                .put("device_type", AppConfig.updateDeviceType)
                .put("version_code", "" + current)
                .build();
        if (request != null) request.dispose();
        request = ArmsUtils.obtainAppComponentFromContext(activity).repositoryManager()
                .obtainRetrofitService(ApiService.class).checkVersion(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onReply(result, current, showResult), error -> {
                    if (showResult) toast("检查更新失败");
                });
    }

    private void onReply(Result<String> result, int current, boolean showResult) throws Exception {
        JSONObject data = new JSONObject(result.getData()).optJSONObject("data");
        if (data == null || data.optInt("version_code") <= current) {
            if (showResult) toast("已是最新版本");
            return;
        }
        if (activity.isFinishing()) return;
        final String url = data.optString("url");
        if (dialog != null) dialog.dismiss();
        dialog = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + data.optString("version_name"))
                .setMessage(data.optString("content"))
                .setPositiveButton("立即更新", (d, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
                .setNegativeButton("以后再说", null)
                .show();
    }

    private int currentVersion() {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    private void toast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /** Ends a running check and closes its dialog. */
    public void release() {
        synchronized (Updator.class) {
            perScreen.remove(activity);
        }
        if (request != null) request.dispose();
        if (dialog != null) dialog.dismiss();
    }
}
