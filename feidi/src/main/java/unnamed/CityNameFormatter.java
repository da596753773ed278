package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.fenmevan.main_lib.mvp.model.entity.AppConfigs;
import com.fenmevan.main_lib.mvp.model.entity.CouponImg;
import com.fenmevan.main_lib.mvp.model.entity.NavItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * The main screen's small helpers under each name its callers use: city names and sets, the login
 * check, the nav tabs, the order confirmation, the list, date, time and duration pickers, the
 * radio buttons' look and the coupon ad.
 */
public class CityNameFormatter {
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** A city's name without the trailing 市. */
    public static String formatCityName(String name) {
        return name != null && name.length() > 1 && name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    /** A time the server sent ("yyyy-MM-dd HH:mm:ss") in the pattern. */
    public static String formatDate(String time, String pattern) {
        return DateUtils.format(time, pattern);
    }

    /** The cities where a taxi or ride-hailing service is open; null without a config. */
    public static HashSet<String> toSet(AppConfigs appConfigs) {
        if (appConfigs == null) return null;
        HashSet<String> ids = new HashSet<>();
        addAll(ids, appConfigs.getTaxi_open_citys());
        addAll(ids, appConfigs.getRent_open_citys());
        return ids;
    }

    public static HashSet<String> buildCityIdSet(AppConfigs appConfigs) {
        return toSet(appConfigs);
    }

    private static void addAll(HashSet<String> ids, List<String> list) {
        if (list != null) ids.addAll(list);
    }

    /** Whether a passenger is logged in; when not, the login screen opens. */
    public static boolean checkLogin(Activity activity) {
        if (UserSession.getInstance().isLogin()) return true;
        ARouter.getInstance().build("/loginregist/InputMobileActivity").navigation(activity);
        return false;
    }

    public static boolean isLogin(Activity activity) {
        return checkLogin(activity);
    }

    public static NavItem createNavItem(int index, boolean showUnderline, boolean enabled, String tag, String title) {
        return new NavItem(index, showUnderline, enabled, tag, title);
    }

    /** Asks the passenger to confirm an order: who rides (when another passenger does), when, from and to. */
    public static void confirmOrder(Context context, String name, String mobile, String time, String start, String end,
                                    boolean showPassenger, final ResultCallback<Void> callback) {
        StringBuilder text = new StringBuilder();
        if (showPassenger) text.append("乘车人：").append(name).append(' ').append(mobile).append('\n');
        text.append("用车时间：").append(time).append('\n')
                .append("出发地：").append(start).append('\n')
                .append("目的地：").append(end);
        new AlertDialog.Builder(context).setTitle("确认订单").setMessage(text)
                .setPositiveButton("确认下单", (d, which) -> callback.onResult(null))
                .setNegativeButton("取消", null)
                .show();
    }

    public static void showOrderConfirm(Context context, String name, String mobile, String time, String start, String end,
                                        boolean showPassenger, ResultCallback<Void> callback) {
        confirmOrder(context, name, mobile, time, start, end, showPassenger, callback);
    }

    public static void showListDialog(Context context, String title, String[] items, final ResultCallback<Integer> callback) {
        new AlertDialog.Builder(context).setTitle(title)
                .setItems(items, (d, which) -> callback.onResult(which))
                .show();
    }

    /** A day from today on, as "M月d日(周X) yyyy-MM-dd". */
    public static void pickDate(Context context, final ResultCallback<String[]> callback) {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, day);
            String label = new SimpleDateFormat("M月d日", Locale.CHINA).format(picked.getTime())
                    + "(" + WEEK[picked.get(Calendar.DAY_OF_WEEK) - 1] + ") "
                    + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(picked.getTime());
            callback.onResult(new String[]{label});
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(now.getTimeInMillis() - 1000);
        dialog.show();
    }

    /** An hour and minute, as {"HH", "mm"}. */
    public static void pickTime(Context context, final ResultCallback<String[]> callback) {
        Calendar now = Calendar.getInstance();
        new TimePickerDialog(context, (view, hour, minute) ->
                callback.onResult(new String[]{String.format(Locale.US, "%02d", hour), String.format(Locale.US, "%02d", minute)}),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
    }

    /** How long after the flight lands the car comes, as {"航班落地后", minutes, "分钟用车"}. */
    public static void pickDuration(Context context, final ResultCallback<String[]> callback) {
        final String[] minutes = {"10", "20", "30", "40", "50", "60"};
        String[] items = new String[minutes.length];
        for (int i = 0; i < minutes.length; i++) items[i] = "航班落地后" + minutes[i] + "分钟用车";
        new AlertDialog.Builder(context).setTitle("用车时间")
                .setItems(items, (d, which) -> callback.onResult(new String[]{"航班落地后", minutes[which], "分钟用车"}))
                .show();
    }

    /** A booking time (date, then hour and minute) at least 30 minutes ahead, as milliseconds; mode is the checked booking kind. */
    public static void showTimePicker(final Context context, int mode, final ResultCallback<Long> callback) {
        final Calendar picked = Calendar.getInstance();
        picked.add(Calendar.MINUTE, 30);
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) -> {
            picked.set(year, month, day);
            new TimePickerDialog(context, (v, hour, minute) -> {
                picked.set(Calendar.HOUR_OF_DAY, hour);
                picked.set(Calendar.MINUTE, minute);
                picked.set(Calendar.SECOND, 0);
                callback.onResult(picked.getTimeInMillis());
            }, picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE), true).show();
        }, picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }

    /** The first button looks chosen (bold), the others plain. */
    public static void resetRadioButtons(RadioButton[] buttons) {
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setTypeface(null, i == 0 ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    public static void switchChecked(RadioButton chosen, RadioButton other) {
        resetRadioButtons(new RadioButton[]{chosen, other});
    }

    public static void setRadioPair(RadioButton chosen, RadioButton other) {
        resetRadioButtons(new RadioButton[]{chosen, other});
    }

    /** The coupon the server offers, as a picture that opens its page. */
    public static void showCouponAd(final Context context, final CouponImg coupon) {
        ImageView picture = new ImageView(context);
        picture.setAdjustViewBounds(true);
        Glide.with(context).load(coupon.getImg_url()).into(picture);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(picture).setNegativeButton("关闭", null).show();
        picture.setOnClickListener(v -> {
            dialog.dismiss();
            ARouter.getInstance().build("/provider/WebActivity").withString("url", coupon.getUrl()).navigation(context);
        });
    }
}
