package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenmevan.common.MiuBaseApp;
import com.fenmevan.main_lib.service.CoreService;

import org.simple.eventbus.EventBus;

/**
 * Ends the passenger's session: exit code 0 when they log out themselves, any other code when the
 * server no longer accepts them (1: the token expired, code 1001; 2: their profile was refused).
 */
public class AccountManager {

    public static void logout(int exitCode) {
        UserSession.getInstance().clearUser();
        AppConfig.userId = 0;
        MiuBaseApp.self.stopService(new Intent(MiuBaseApp.self, CoreService.class));
        // the drawer shows the logged-out header
        EventBus.getDefault().post(new Intent().putExtra("mobile", "").putExtra("name", "").putExtra("avar_url", ""), "update_user");
        if (exitCode != 0) {
            Toast.makeText(MiuBaseApp.self, "登录已失效，请重新登录", Toast.LENGTH_SHORT).show();
        }
        ARouter.getInstance().build("/loginregist/InputMobileActivity").navigation(MiuBaseApp.self);
    }

    /** The server refused the passenger's session with this code. */
    public static void handleErrorCode(int code) {
        logout(code);
    }
}
