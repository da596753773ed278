package unnamed;

import android.content.Context;
import android.widget.ImageView;

/** A message's picture (ImageLoadUtil under the name the message list calls). */
public class ImageLoaderUtils {
    public static void load(Context context, ImageView view, String url) {
        ImageLoadUtil.loadImage(context, view, url);
    }
}
