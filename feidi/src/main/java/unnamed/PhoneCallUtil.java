package unnamed;

import android.app.Activity;

/** Calls a number (through the dialler while the app may not call). */
public class PhoneCallUtil {
    public static void call(Activity activity, String number) {
        DensityUtils.callPhone(activity, number);
    }
}
