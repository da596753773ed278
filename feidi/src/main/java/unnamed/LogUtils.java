package unnamed;

import android.util.Log;

/** The app's log: debug lines only while AppConfig.isDebug, warnings and info lines always. */
public class LogUtils {
    public static void debug(String tag, String msg) {
        if (AppConfig.isDebug) Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void print(String tag, String msg) {
        debug(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
