package unnamed;

import android.text.InputFilter;

import java.util.regex.Pattern;

/** The invoice form's patterns: an e-mail, and what a tax number and a title may hold. */
public class RegexPatterns {
    public static final Pattern EMAIL = DensityUtils.RegexPatterns.emailPattern;

    /** Letters and digits (upper-cased) and the grouping spaces. */
    public static InputFilter invoiceNumFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            String kept = source.subSequence(start, end).toString().replaceAll("[^0-9A-Za-z ]", "").toUpperCase();
            return kept.contentEquals(source.subSequence(start, end)) ? null : kept;
        };
    }

    /** Chinese, letters, digits, brackets and spaces. */
    public static InputFilter titleFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            String kept = source.subSequence(start, end).toString().replaceAll("[^\\u4e00-\\u9fa50-9A-Za-z()（） ]", "");
            return kept.contentEquals(source.subSequence(start, end)) ? null : kept;
        };
    }
}
