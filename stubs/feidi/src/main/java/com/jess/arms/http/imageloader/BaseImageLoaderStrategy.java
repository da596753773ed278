package com.jess.arms.http.imageloader;

/**
 * Stand-in for MVPArms' BaseImageLoaderStrategy (me.jessyan:arms, not served): the image library that
 * ImageLoader stands for, chosen in GlobalConfigModule. The app loads its pictures through GlideArms,
 * so nothing loads through a strategy.
 */
public interface BaseImageLoaderStrategy {
}
