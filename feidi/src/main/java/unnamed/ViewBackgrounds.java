/*
 * Static pass-throughs to the view's own setters: setBackgroundResource takes a resource id, while
 * the two colour methods take a colour int, not a resource.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/** Views' looks set from code. */
public class ViewBackgrounds {

    public static void setBackgroundResource(View view, int resId) {
        view.setBackgroundResource(resId);
    }

    public static void setBackgroundColor(View view, int color) {
        view.setBackgroundColor(color);
    }

    public static void setTextColor(TextView view, int color) {
        view.setTextColor(color);
    }
}
