package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.fenmevan.common.MiuBaseApp;
import com.fenmevan.lib.async.Result;
import com.fenmevan.provider.entityProvider.Order;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The order screens' coloured texts (HTML font tags; a colour is given as its string resource, or as
 * the "#rrggbb" text itself) and the small steps they share: keeping a changed order and telling the
 * app of it, and showing the tip a refused request carries.
 */
public class ColorTextUtils {

    public static String colorText(String text, int colorRes) {
        return font(text, MiuBaseApp.self.getString(colorRes));
    }

    public static String highlightText(String text, int colorRes) {
        return colorText(text, colorRes);
    }

    /** 350 → "350米", 1234 → "1.2公里". */
    public static String formatDistance(int metres) {
        return number(metres) + unit(metres);
    }

    /** The distance with its number and its unit in their colours. */
    public static String formatDistance(int metres, String numberColor, String unitColor) {
        return font(number(metres), numberColor) + font(unit(metres), unitColor);
    }

    public static String formatColoredDistance(int metres, String numberColor, String unitColor) {
        return formatDistance(metres, numberColor, unitColor);
    }

    public static String formatMinutes(int minutes, String color) {
        return font("约" + minutes + "分钟", color);
    }

    /** Keeps the order as the one the app holds, and tells the screens that show it. */
    public static void saveOrder(Order order, boolean fromOrderScreen) {
        DataCache.getInstance().put("order", order);
        Intent changed = new Intent("order_change");
        changed.putExtra("order_id", order.getId());
        LocalBroadcastManager.getInstance(MiuBaseApp.self).sendBroadcast(changed);
    }

    /** Nothing is held between the order screens, so there is nothing to forget when one closes. */
    public static void reset() {
    }

    public static void clear() {
        reset();
    }

    /** Shows the tip ("errormsg") that a refused request's message carries. */
    public static void showErrorTip(Result result, Activity activity) throws JSONException {
        String tip = new JSONObject(result.getMessage()).optString("errormsg");
        DialogUtils.showConfirm(activity, "提示", tip, "知道了", null, null, null, true);
    }

    public static void handleResult(Result result, Activity activity) throws JSONException {
        showErrorTip(result, activity);
    }

    /** An order that can be deleted: one that is over. */
    public static boolean isDeletable(Order order) {
        return !AdValidator.isOngoing(order);
    }

    private static String font(String text, String color) {
        return "<font color='" + color + "'>" + text + "</font>";
    }

    private static String number(int metres) {
        return metres < 1000 ? "" + metres : String.format("%.1f", metres / 1000f);
    }

    private static String unit(int metres) {
        return metres < 1000 ? "米" : "公里";
    }
}
