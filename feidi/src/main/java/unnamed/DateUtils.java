package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times as the app shows and sends them. */
public class DateUtils {

    /** 2021-12-10 08:30:00, as requests send a time. */
    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    public static String format(long millis) {
        return format(new Date(millis));
    }

    /** A ride's time, as the taxi form sends and confirms it: 2021-12-10 08:30. */
    public static String formatDate(Date date) {
        return formatDateTime(date);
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
        return convert(time, "yyyy-MM-dd HH:mm:ss", pattern);
    }

    public static String format(String time, String from, String to) {
        return convert(time, from, to);
    }

    /** The time text read with one pattern, written with another ("20211210083000" → "2021-12-10 08:30"); unreadable text stays. */
    public static String convert(String text, String fromPattern, String toPattern) {
        try {
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(new SimpleDateFormat(fromPattern, Locale.CHINA).parse(text));
        } catch (Exception e) {
            return text;
        }
    }
}
