package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fenmevan.provider.entityProvider.ADBean;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.entityProvider.STATE;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Checks and formats: ads, mobile numbers, orders, views. */
public class AdValidator {

    /** An ad can be shown when it has a picture. */
    public static boolean isValid(ADBean ad) {
        return ad != null && !TextUtils.isEmpty(ad.getPic_url());
    }

    public static String appendCityId(String url, String cityId) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(cityId)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter("city_id", cityId).build().toString();
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean checkMobile(Context context, String mobile) {
        boolean valid = mobile != null && mobile.matches("1\\d{10}");
        if (!valid) {
            DensityUtils.showToast(context, "请输入正确的手机号", android.widget.Toast.LENGTH_SHORT);
        }
        return valid;
    }

    /** 13800001234 → "138 0000 1234". */
    public static String formatMobile(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + " " + mobile.substring(3, 7) + " " + mobile.substring(7);
    }

    /** 13800001234 → "138****1234". */
    public static String maskMobile(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /** A cancelled order whose cancellation fee is not paid yet. */
    public static boolean isBlocked(Order order) {
        return order.getState() == STATE.CANCEL_HANDLED && order.getCancel_state() == 0 && order.getCancel_price() > 0;
    }

    /** The height the view takes when laid out as wide and as tall as it wants. */
    public static int measureHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }

    public static void setEmailInputType(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    public static void setupEmailField(EditText editText) {
        setEmailInputType(editText);
    }

    /** Not over yet: dispatching, on the way, waiting, travelling, to be paid, or a cancellation fee unpaid. */
    public static boolean isOngoing(Order order) {
        return order.getState().getValue() < 50 || isBlocked(order);
    }

    public static boolean isHighlightOrder(Order order) {
        return isOngoing(order);
    }

    public static boolean isInvalid(Order order) {
        return isBlocked(order);
    }

    public static boolean isTaxi(Order order) {
        return order.getOrder_type() == 1 || order.getOrder_type() == 2;
    }

    /** An order that no cancellation fee was charged for. */
    public static boolean isValid(Order order) {
        return order.getCancel_price() <= 0;
    }

    public static String getOrderTypeName(int orderType) {
        return orderType == 1 || orderType == 2 ? "出租车" : orderType == 3 || orderType == 4 ? "无障碍车" : "网约车";
    }

    /** When the car was used (for an ended order, when it ended): 2021-12-10 08:30:00 → "12月10日 08:30". */
    public static String formatOrderTime(Order order, boolean ended) {
        String time = ended && !TextUtils.isEmpty(order.getEnd_time()) ? order.getEnd_time()
                : !TextUtils.isEmpty(order.getUse_time()) ? order.getUse_time() : order.getCreate_time();
        try {
            return new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA).format(DateUtils.dateFormat.parse(time));
        } catch (Exception e) {
            return time;
        }
    }

    /** The view's height as laid out unconstrained; 0 without a view. */
    public static int getViewHeight(View view) {
        return view == null ? 0 : measureHeight(view);
    }

    /** A tax number in groups of four: "91510100MA61234567" → "9151 0100 MA61 2345 67". */
    public static String formatTaxNumber(String number) {
        return InvoiceNumWatcher.group(number, InvoiceNumWatcher.DEFAULT_FORMAT);
    }

    public static String maskPhone(String mobile) {
        return maskMobile(mobile);
    }

    /** A service number as it is read: 4000000000 → "400-000-0000"; others stay. */
    public static String formatPhone(String phone) {
        if (phone != null && phone.length() == 10 && phone.startsWith("400")) {
            return phone.substring(0, 3) + "-" + phone.substring(3, 6) + "-" + phone.substring(6);
        }
        return phone;
    }

    public static boolean isValidMobile(Context context, String mobile) {
        return checkMobile(context, mobile);
    }

    /** Puts the cursor in the field and shows the keyboard for it, or hides the keyboard. */
    public static void showKeyboard(Activity activity, Context context, boolean show, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
