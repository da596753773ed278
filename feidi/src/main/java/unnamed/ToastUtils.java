/*
 * Shows a toast with the given text and duration, which is Toast.LENGTH_SHORT or
 * Toast.LENGTH_LONG.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
