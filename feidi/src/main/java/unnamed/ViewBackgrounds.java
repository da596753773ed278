package unnamed;

import android.view.View;

/** Views' looks set from code. */
public class ViewBackgrounds {

    public static void setBackgroundResource(View view, int resId) {
        view.setBackgroundResource(resId);
    }
}
