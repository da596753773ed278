package unnamed;

import android.view.View;
import android.widget.TextView;

/** Sets a view's colours and background. */
public class ViewBackgrounds {
    public static void setTextColor(TextView view, int color) {
        view.setTextColor(color);
    }

    public static void setBackgroundColor(View view, int color) {
        view.setBackgroundColor(color);
    }

    public static void setBackgroundResource(View view, int resource) {
        view.setBackgroundResource(resource);
    }
}
