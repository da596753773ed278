package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Debug;

import com.fenmevan.toptaskverify.AndroidProcess;
import com.qihua.feidi.safeinspect.entity.BlackProc;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The security checks of the main screen: root, debugging, Xposed, emulator, suspicious processes and the server's app blacklist. */
public class EnvironmentChecker {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/data/local/su"};
    private static final List<String> blackList = new ArrayList<>();

    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) return true;
        }
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    public static boolean isDebugging(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 || Debug.isDebuggerConnected();
    }

    public static boolean isXposed(Context context) {
        try {
            Class.forName("de.robv.android.xposed.XposedBridge", false, context.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** An emulator's build marks (or the extra mark given) in the fingerprint, model or hardware. */
    public static boolean isSimulator(Context context, String extraMark) {
        String build = (Build.FINGERPRINT + "|" + Build.MODEL + "|" + Build.HARDWARE).toLowerCase();
        return build.startsWith("generic") || build.contains("emulator") || build.contains("goldfish")
                || build.contains("ranchu") || (extraMark != null && build.contains(extraMark.toLowerCase()));
    }

    /** Whether a running process (read by toptaskverify's AndroidProcess) holds the name in its command line; the second argument (null at its call) is not read. */
    public static boolean isSuspicious(String name, String unused) {
        File[] processes = new File("/proc").listFiles();
        if (processes == null) return false;
        for (File process : processes) {
            if (!process.getName().matches("\\d+")) continue;
            try {
                if (new AndroidProcess(Integer.parseInt(process.getName())).cmdline.contains(name)) return true;
            } catch (IOException ignored) {
            }
        }
        return false;
    }

    public static void saveBlackList(List<BlackProc> procs) {
        synchronized (blackList) {
            blackList.clear();
            if (procs == null) return;
            for (BlackProc proc : procs) blackList.add(proc.getPackage_name());
        }
    }

    /** How many running processes belong to a blacklisted package. */
    public static int countBlackProc(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> running = am.getRunningAppProcesses();
        int count = 0;
        if (running == null) return 0;
        synchronized (blackList) {
            for (ActivityManager.RunningAppProcessInfo info : running) {
                if (blackList.contains(info.processName)) count++;
            }
        }
        return count;
    }
}
