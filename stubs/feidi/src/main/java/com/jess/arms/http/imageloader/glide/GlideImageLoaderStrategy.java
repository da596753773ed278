// Stand-in for MVPArms' GlideImageLoaderStrategy (me.jessyan:arms, not served).
package com.jess.arms.http.imageloader.glide;

import com.jess.arms.http.imageloader.BaseImageLoaderStrategy;

/** Glide as the image library. */
public class GlideImageLoaderStrategy implements BaseImageLoaderStrategy {
}
