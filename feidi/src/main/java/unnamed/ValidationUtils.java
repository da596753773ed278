package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

/** The login screens' checks (a refused value is told in a toast) and texts. */
public class ValidationUtils {

    /** A password: 8 to 16 characters with a letter (the left rule) and a digit (the right rule). */
    public static class PasswordRules {
        public static boolean hasLetter(String password) {
            return password != null && password.matches(".*[a-zA-Z].*");
        }

        public static boolean hasDigit(String password) {
            return password != null && password.matches(".*\\d.*");
        }

        public static boolean checkLeftRequirement(String password) {
            return hasLetter(password);
        }

        public static boolean checkRightRequirement(String password) {
            return hasDigit(password);
        }
    }

    public static boolean checkPassword(Context context, String password) {
        String refusal = null;
        if (password == null || password.length() < 8 || password.length() > 16) {
            refusal = "密码需为8-16位";
        } else if (!PasswordRules.hasLetter(password) || !PasswordRules.hasDigit(password)) {
            refusal = "密码需同时包含字母和数字";
        }
        if (refusal != null) {
            DensityUtils.showToast(context, refusal, Toast.LENGTH_SHORT);
        }
        return refusal == null;
    }

    /** A code of exactly length digits. */
    public static boolean checkVerificationCode(Context context, String code, int length) {
        boolean valid = code != null && code.matches("\\d{" + length + "}");
        if (!valid) {
            DensityUtils.showToast(context, "请输入" + length + "位验证码", Toast.LENGTH_SHORT);
        }
        return valid;
    }

    /** The text with the characters from start to end in color. */
    public static CharSequence highlightText(String text, int start, int end, int color) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static String maskMobile(String mobile) {
        return AdValidator.maskMobile(mobile);
    }
}
