package unnamed;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

/** Short slides of a view: sideways to an x offset, or up and down to a y offset (collapsing speeds up, opening slows down). */
public class ViewAnimUtils {

    public static void animateTo(View view, long duration, float x) {
        view.animate().translationX(x).setDuration(duration).start();
    }

    public static void slide(View view, long duration, float y, boolean collapse) {
        view.animate().translationY(y).setDuration(duration)
                .setInterpolator(collapse ? new AccelerateInterpolator() : new DecelerateInterpolator())
                .start();
    }
}
