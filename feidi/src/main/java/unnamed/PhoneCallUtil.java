package unnamed;

import android.content.Context;

/** Calls a number through the dialler. */
public class PhoneCallUtil {
    public static void call(Context context, String number) {
        DensityUtils.callPhone(context, number);
    }
}
