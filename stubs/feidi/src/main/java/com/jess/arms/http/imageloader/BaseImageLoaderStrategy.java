// Stand-in for MVPArms' BaseImageLoaderStrategy (me.jessyan:arms, not served).
package com.jess.arms.http.imageloader;

/**
 * The image library that ImageLoader stands for, chosen in GlobalConfigModule. The app loads its
 * pictures through GlideArms, so nothing loads through a strategy.
 */
public interface BaseImageLoaderStrategy {
}
