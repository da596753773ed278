/*
 * Hides the soft keyboard whenever the given background view is touched.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** A tap on a screen's background puts the keyboard away. */
public class KeyboardHelper {

    public static void setup(View content) {
        content.setOnTouchListener((v, event) -> {
            InputMethodManager keyboard = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.hideSoftInputFromWindow(v.getWindowToken(), 0);
            // Returning false leaves the touch unconsumed; the listener runs for each touch event,
            // not only taps.
            return false;
        });
    }
}
