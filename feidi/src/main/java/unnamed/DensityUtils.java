package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.fenmevan.common.MiuBaseApp;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.regex.Pattern;

/** Sizes, money, toasts, the permissions the screens ask for, and the forms' text patterns. */
public class DensityUtils {

    /** What names, phone numbers and e-mail addresses may look like. */
    public static class RegexPatterns {
        /** Text a name may be typed with: Chinese characters, letters and the middle dot. */
        public static final Pattern namePattern = Pattern.compile("[\\u4e00-\\u9fa5a-zA-Z·]*");
        /** A whole name, 1 to 20 such characters. */
        public static final Pattern NAME = Pattern.compile("[\\u4e00-\\u9fa5a-zA-Z·]{1,20}");
        /** A mainland mobile number. */
        public static final Pattern PHONE = Pattern.compile("1\\d{10}");
        public static final Pattern emailFormatPattern = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
        public static final Pattern emailPattern = emailFormatPattern;
        public static final Pattern mobilePattern = PHONE;
        public static final Pattern MOBILE_NUM = PHONE;
        /** What a redeem code may be typed with: letters and digits. */
        public static final Pattern pattern = Pattern.compile("[a-zA-Z0-9]*");
    }

    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** A sum of money with at most two decimals and no trailing zeros: 12.50 → "12.5". */
    public static String format(double money) {
        return BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static String formatPrice(double money) {
        return format(money);
    }

    public static void showToast(String text) {
        showToast(MiuBaseApp.self, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /** What the splash asks for: location, and the phone's state. */
    public static String[] getPermissions() {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE};
    }

    /** What the main screen asks for: location. */
    public static String[] create() {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    /** The app's cache folder, made if missing. */
    public static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        dir.mkdirs();
        return dir;
    }

    /** A profile field: one line of at most 30 characters. */
    public static void setupEditText(Context context, EditText editText) {
        editText.setSingleLine(true);
        InputFilter[] filters = editText.getFilters();
        InputFilter[] more = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, more, 0, filters.length);
        more[filters.length] = new InputFilter.LengthFilter(30);
        editText.setFilters(more);
    }

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        showToast(context, "已复制", Toast.LENGTH_SHORT);
    }

    /** Calls the number, or opens the dialer with it while the app may not call. */
    public static void callPhone(Activity activity, String number) {
        boolean mayCall = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        activity.startActivity(new Intent(mayCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Times as the server sends them. */
    public static final SimpleDateFormat dateFormat = DateUtils.dateFormat;

    /** A sum of money with two decimals: 12.5 → "12.50". */
    public static String formatMoney(double money) {
        return BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatAmount(double money) {
        return formatMoney(money);
    }

    public static String formatDouble(double money) {
        return formatMoney(money);
    }

    /** A coupon's value: as {@link #format}, "12.5" or "8". */
    public static String formatValue(double value) {
        return format(value);
    }

    /** Two sums of money added exactly. */
    public static float add(float a, float b) {
        return new BigDecimal(Float.toString(a)).add(new BigDecimal(Float.toString(b))).floatValue();
    }

    public static void toast(String text) {
        showToast(text);
    }

    /** "?a=1&b=2" for a page's address. */
    public static String mapToQueryString(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            query.append(query.length() == 0 ? '?' : '&').append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue()));
        }
        return query.toString();
    }

    /** Shows the keyboard for the field, or hides it. */
    public static void setKeyboardVisible(Context context, boolean visible, EditText editText) {
        InputMethodManager input = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible) {
            editText.requestFocus();
            input.showSoftInput(editText, 0);
        } else {
            input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static int spToPx(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static float sum(float a, float b) {
        return add(a, b);
    }

    public static String formatFloat(float money) {
        return format(money);
    }

    public static void dial(Activity activity, String number) {
        callPhone(activity, number);
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            MiuBaseApp.self.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void hideSoftInput(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Keeps emoji (surrogate pairs and symbols) out of a text field. */
    public static InputFilter emojiFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) return "";
            }
            return null;
        };
    }

    public static InputFilter lengthFilter(int max) {
        return new InputFilter.LengthFilter(max);
    }

    /** A complaint or remark: at most 200 characters. */
    public static InputFilter lengthFilter() {
        return lengthFilter(200);
    }
}
