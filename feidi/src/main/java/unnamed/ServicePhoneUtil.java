package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.fenmevan.orderlib.R;

/** The customer service's number: the one the city's config gave, else the app's own. */
public class ServicePhoneUtil {
    public static String getServicePhone(Context context) {
        String mobile = UserSession.getInstance().getString("official_mobile", "");
        return TextUtils.isEmpty(mobile) ? context.getString(R.string.order_official_mobile) : mobile;
    }
}
