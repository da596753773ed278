package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** Pictures from the server into views, through Glide; an avatar is round and shows the placeholder until (or unless) it loads. */
public class ImageLoadUtil {

    public static void loadImage(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }

    public static void loadAvatar(String url, ImageView view, int placeholder) {
        Glide.with(view.getContext()).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(view);
    }
}
