package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

/** Tells the passenger what a refused permission costs, and where to grant it (or something else the app needs) in the settings. */
public class PermissionDenyHandler {

    public static void handle(Activity activity, String permission, boolean neverAskAgain) {
        String what = permission.contains("LOCATION") ? "定位" : permission.contains("STORAGE") ? "存储"
                : Manifest.permission.READ_CONTACTS.equals(permission) ? "通讯录" : "必要";
        String text = neverAskAgain ? "请在系统设置中为本应用开启" + what + "权限" : "未获得" + what + "权限，部分功能无法使用";
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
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
