package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.text.ParseException;

/** Times as the app shows and sends them. */
public class DateUtils {

    /** 2021-12-10 08:30:00, as requests send a time. */
    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    public static String format(long millis) {
        return format(new Date(millis));
    }

    /** 2021-12-10 */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** 2021-12-10 08:30 */
    public static String formatDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /** 08:30 */
    public static String formatShortTime(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** 12月10日 08:30 */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(new Date(millis));
    }

    public static String formatTimestamp(long millis) {
        return formatTime(millis);
    }

    /** Times as the server sends them. */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /** A time the server sent ("yyyy-MM-dd HH:mm:ss") in the pattern. */
    public static String format(String time, String pattern) {
        return format(time, "yyyy-MM-dd HH:mm:ss", pattern);
    }

    /** A time written in one pattern, written in another; as it was when it doesn't read. */
    public static String format(String time, String from, String to) {
        try {
            return new SimpleDateFormat(to, Locale.CHINA).format(new SimpleDateFormat(from, Locale.CHINA).parse(time));
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }
}
