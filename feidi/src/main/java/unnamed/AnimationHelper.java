/*
 * Plays an animation resource on a view, loading a fresh Animation on each call, or stops the
 * view's current animation.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

public class AnimationHelper {
    public static void startAnimation(View view, Context context, int animId) {
        view.startAnimation(AnimationUtils.loadAnimation(context, animId));
    }

    public static void clearAnimation(View view) {
        view.clearAnimation();
    }
}
