package unnamed;

import android.widget.ImageView;

/** The passenger's avatar (ImageLoadUtil under the name the profile screen calls). */
public class ImageLoader {
    public static void load(String url, ImageView view, int placeholder) {
        ImageLoadUtil.loadAvatar(url, view, placeholder);
    }
}
