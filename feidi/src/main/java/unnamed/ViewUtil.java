package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.widget.AbsListView;

/** Sizes in pixels, and a list that stays where a jump put it. */
public class ViewUtil {
    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /** Stops a running fling, so the row just selected stays at the top. */
    public static void adjustScroll(AbsListView list) {
        list.smoothScrollBy(0, 0);
    }
}
