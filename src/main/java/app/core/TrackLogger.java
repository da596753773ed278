/*
 * Provides static debug logging that writes to a file only after init has run while debugEnabled
 * is set; otherwise fileLogger stays null and writeLog drops every line. debug, info, error and
 * errorWithStack all go through writeLog, which prefixes the process id and thread name. Several
 * predicates combine the debug flag with the config store, the location options and sampling
 * switches to decide whether logging features run.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import com.tencent.map.geolocation.TencentLocationManagerOptions;

import java.io.File;

/**
 * 调试及日志工具
 */
public class TrackLogger {
    /**
     * 写文件日志是否已开有标志。
     */
    public static boolean fileLogStarted = false;
    /**
     * 核心日志是否已开启标志。
     */
    public static volatile boolean coreLogEnabled;
    /**
     * debug 模式标志。
     */
    public static volatile boolean debugEnabled;
    /**
     * 写日志文件的 Logger。
     */
    public static FileLogWriter fileLogger;

    /**
     * 记录 debug 日志。
     * @param tag 标识字符串
     * @param message 日志消息
     */
    public static void debug(String tag, String message) {
        if(debugEnabled) {
            writeLog(tag, Log.DEBUG, message);
        }
    }

    /**
     * 记录 info 日志。
     * @param tag 标识字符串
     * @param message 日志消息
     */
    public static void info(String tag, String message) {
        if(debugEnabled) {
            writeLog(tag, Log.INFO, message);
        }
    }

    /**
     * 记录一般错误 log。
     * @param tag 标识字符串
     * @param msg 错误描述
     */
    public static void error(String tag, String msg) {
        if(debugEnabled) {
            writeLog(tag, Log.ERROR, msg);
        }
    }

    /**
     * 记录异常日志。
     * @param tag 标识字符串
     * @param msg 异常描述
     * @param exception 异常实例
     */
    public static void errorWithStack(String tag, String msg, Throwable exception) {
        if(debugEnabled) {
            StringBuilder line = new StringBuilder();
            line.append(msg);
            // The stack trace text is appended to the same line, so it reaches the file as a
            // single ERROR entry.
            line.append(" exception: ").append(Log.getStackTraceString(exception));

            writeLog(tag, Log.ERROR, line.toString());
        }
    }

    /**
     * 记录轨迹。
     * @param tag 标识字符串
     * @param message 轨迹串
     */
    public static void trace(String tag, String message) {
        // Forwarded to CoreLog whatever debugEnabled is.
        CoreLog.trace(tag, message);
    }

    /**
     * 上报事件。
     * @param key 事件键
     * @param reqData 事件数据串
     */
    public static void reportEvent(String key, String reqData) {
        EventReporter.getInstance().report(key, reqData);
    }

    /**
     * 初始化调试工具。
     * @param ctx 上下文
     */
    public static void init(Context ctx) {
        if (debugEnabled) {
            fileLogStarted = true;
            // getExternalFilesDir returns null when shared storage is unavailable, and that value
            // is passed to FileLogWriter unchanged.
            File logDir = ctx.getExternalFilesDir("t_log");
            fileLogger = new FileLogWriter(ctx, logDir);
            LogDispatcher.setCallback(new LogCallback() {
                @Override
                public void onLog(int level, String tag, String message, Throwable excep) {
                    // The text "no crash" means there is no exception; any other result is
                    // appended after ",exp:". Both cases are logged at INFO whatever level
                    // arrives.
                    String result = CoreLog.getCrashInfo(excep);
                    if (result.equals("no crash")) {
                        if (isDebug()) {
                            info(tag, message);
                        }
                    } else {
                        if (isDebug()) {
                            String traceMsg = message + ",exp:" + result;
                            info(tag, traceMsg);
                        }
                    }
                }
            });

        }
        // Runs on both paths, so LogDispatcher is left disabled after init whether or not a
        // callback was installed.
        LogDispatcher.setEnabled(false);
    }

    /**
     * 是否 debug 模式。
     */
    public static boolean isDebug() {
        return debugEnabled;
    }

    /**
     * 是否开启过核心日志。
     */
    public static boolean isCoreLogEnabled() {
        // Any one of the three sources switches core logging on: debug mode, the "start_core_log"
        // config key, or the location options flag.
        return isDebug() || ConfigManager.getInstance().getBoolean("start_core_log") || TencentLocationManagerOptions.startCoreLog;
    }

    /**
     * 核心日志是否是开启状态。
     */
    public static boolean isCoreLogReady() {
        // The flag set by setCoreLogEnabled counts only in debug mode.
        return coreLogEnabled && isDebug();
    }

    /**
     * 是否开启了日志。
     */
    public static boolean isLogEnabled() {
        return isDebug() || isCoreLogEnabled() || LogSwitch.isEnabled();
    }

    /**
     * 设置核心日志开关
     * @param isDebug true 开启核心日志，false 关闭核心日志
     */
    public static void setCoreLogEnabled(boolean isDebug) {
        coreLogEnabled = isDebug;
    }

    /**
     * 是否要开启日志相关功能。
     */
    public static boolean isLogActive() {
        return isDebug() || LocationStatistics.getInstance().isSampled();
    }

    /**
     * 写一行日志，统一加上 pid 和线程名称。
     */
    public static void writeLog(String tag, int level, String message) {
        // Checked again here because writeLog is public and can be called without going through
        // the gated wrappers.
        if(!debugEnabled) {
            return;
        }
        if(message == null) {
            return;
        }
        // Lines written before init, or when init ran outside debug mode, are discarded.
        if(fileLogger != null) {
            StringBuilder logMsg = new StringBuilder();
            // For pid 1234 on thread main, the message "x" is written as "[1234][main],x".
            logMsg.append("[").append(android.os.Process.myPid()).append("]");
            logMsg.append("[").append(Thread.currentThread().getName()).append("]");
            logMsg.append(",");
            logMsg.append(message);

            fileLogger.write(tag, level, logMsg.toString());
        }
    }

    /**
     * 写入日志到公共日志里面。
     */
    public static void logMessage(String message) {
        // Uses tag "#" at INFO and is still dropped unless debug mode is on.
        writeLog("#", Log.INFO, message);
    }

    /**
     * 刷新一次日志文件。
     */
    public static void flush() {
        // Does nothing until init has created the file writer.
        if(fileLogger != null) {
            fileLogger.flush();
        }
    }
}
