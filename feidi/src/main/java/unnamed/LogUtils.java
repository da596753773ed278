/*
 * Wraps android.util.Log: d, print and log all end in debug, which writes only while
 * AppConfig.isDebug is true; info, warn, e and logError always write.
 */
package unnamed;

import android.util.Log;

/** The app's log: debug lines only while AppConfig.isDebug, info lines always. */
public class LogUtils {
    public static void debug(String tag, String msg) {
        // The flag is read on every call, so changing it at run time takes effect at once.
        if (AppConfig.isDebug) Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void print(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg) {
        logError(tag, msg);
    }
}
