package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenmevan.provider.serviceProvider.PermissionService;

/**
 * Tells the passenger what a refused permission costs, and where to grant it (or something else the app needs) in the settings.
 * It is the app's PermissionService: the screens hand a refused permission to the service that ARouter finds.
 */
@Route(path = "/common/permissionservice")
public class PermissionDenyHandler implements PermissionService {

    public static void handle(Activity activity, String permission, boolean neverAskAgain) {
        ARouter.getInstance().navigation(PermissionService.class).onGetPermissionFailed(permission, activity, neverAskAgain);
    }

    @Override
    public void onGetPermissionFailed(String permission, Context context, boolean neverAskAgain) {
        String what = permission.contains("LOCATION") ? "定位" : permission.contains("STORAGE") ? "存储"
                : Manifest.permission.READ_CONTACTS.equals(permission) ? "通讯录" : "必要";
        String text = neverAskAgain ? "请在系统设置中为本应用开启" + what + "权限" : "未获得" + what + "权限，部分功能无法使用";
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void init(Context context) {
    }

    public static void handleDenied(Activity activity, String permission, boolean neverAskAgain) {
        handle(activity, permission, neverAskAgain);
    }

    /** Asks the passenger to allow something in the app's system settings; cancel (may be null) runs when they decline. */
    public static void show(Activity activity, String message, DialogInterface.OnClickListener cancel) {
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton("去设置", (d, which) -> activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton("取消", cancel)
                .show();
    }
}
