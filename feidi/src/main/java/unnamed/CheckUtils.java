package unnamed;

import android.content.Context;

import com.fenmevan.common.MiuBaseApp;
import com.fenmevan.feidi.logionregisterlib.R;

/** The checks of {@link ValidationUtils}, as the forgotten password screen names them. */
public class CheckUtils {

    public static boolean checkVerificationCode(Context context, String code, int length) {
        return ValidationUtils.checkVerificationCode(context, code, length);
    }

    /** Where the code was sent: the masked mobile. */
    public static String formatMobileNotice(String mobile) {
        return MiuBaseApp.self.getString(R.string.verification_code_send_success) + ValidationUtils.maskMobile(mobile);
    }
}
