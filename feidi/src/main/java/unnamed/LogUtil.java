package unnamed;

/** The map's debug log. */
public class LogUtil {
    public static void log(String tag, String msg) {
        LogUtils.debug(tag, msg);
    }
}
