package com.jess.arms.http.imageloader.glide;

import com.jess.arms.http.imageloader.BaseImageLoaderStrategy;

/** Stand-in for MVPArms' GlideImageLoaderStrategy (me.jessyan:arms, not served): Glide as the image library. */
public class GlideImageLoaderStrategy implements BaseImageLoaderStrategy {
}
