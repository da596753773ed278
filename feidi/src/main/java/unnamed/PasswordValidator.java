package unnamed;

import android.content.Context;

/** The password rules of {@link ValidationUtils}, as the password change screen names them. */
public class PasswordValidator {

    public static class PasswordRules extends ValidationUtils.PasswordRules {
    }

    public static boolean check(Context context, String password) {
        return ValidationUtils.checkPassword(context, password);
    }
}
