/*
 * Returns the tone-less, upper-case pinyin of a string's first character. ASCII letters and digits
 * stand for themselves, and anything else ends up "". All calls share one static output format,
 * set up once when the class loads.
 */
package unnamed;

import android.content.Context;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/** The upper-case pinyin of one character (its first reading); a Latin letter or digit stands for itself; "" when there is none. */
public class PinYinUtil {
    /**
     * The format is configured in the static block below before any call can read it.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static String getPinYin(Context context, String character) {
        if (character == null || character.isEmpty()) {
            return "";
        }
        char c = character.charAt(0);
        // Example: 'a' gives "A", while '-' is ASCII but neither a letter nor a digit, so it gives
        // "".
        if (c < 128) {
            return Character.isLetterOrDigit(c) ? String.valueOf(Character.toUpperCase(c)) : "";
        }
        try {
            // A character with several readings returns an array, and only the first reading is
            // kept. For a character that is not Chinese the array is null, and the code returns
            // "".
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            return readings == null || readings.length == 0 ? "" : readings[0];
        } catch (Exception e) {
            return "";
        }
    }
}
