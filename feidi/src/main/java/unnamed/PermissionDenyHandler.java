package unnamed;

import android.Manifest;
import android.app.Activity;
import android.widget.Toast;

/** Tells the passenger what a refused permission costs, and where to grant it once it is refused for good. */
public class PermissionDenyHandler {

    public static void handle(Activity activity, String permission, boolean neverAskAgain) {
        String what = permission.contains("LOCATION") ? "定位" : permission.contains("STORAGE") ? "存储"
                : Manifest.permission.READ_CONTACTS.equals(permission) ? "通讯录" : "必要";
        String text = neverAskAgain ? "请在系统设置中为本应用开启" + what + "权限" : "未获得" + what + "权限，部分功能无法使用";
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }
}
