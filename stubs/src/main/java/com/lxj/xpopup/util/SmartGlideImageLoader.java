// Stand-in for XPopup's Glide image loader (the library is not served): hands the loading to Glide.
package com.lxj.xpopup.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import android.graphics.drawable.Drawable;

public class SmartGlideImageLoader implements XPopupImageLoader {
    private final boolean originalSize;
    private final int errorImg;

    /** originalSize loads pictures at their own size, not the view's; errorImg shows on failure. */
    public SmartGlideImageLoader(boolean originalSize, int errorImg) {
        this.originalSize = originalSize;
        this.errorImg = errorImg;
    }

    @Override
    public void loadImage(int position, Object url, ImageView imageView) {
        RequestBuilder<Drawable> request = Glide.with(imageView).load(url).error(errorImg);
        if (originalSize) request = request.override(Target.SIZE_ORIGINAL);
        request.into(imageView);
    }
}
