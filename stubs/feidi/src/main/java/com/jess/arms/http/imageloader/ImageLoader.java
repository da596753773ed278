// Stand-in for MVPArms' ImageLoader (me.jessyan:arms, not served).
package com.jess.arms.http.imageloader;

import android.support.annotation.Nullable;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's image loader over the strategy chosen in GlobalConfigModule. The app's presenters have it
 * injected and call nothing on it.
 */
@Singleton
public final class ImageLoader {
    @Nullable
    private final BaseImageLoaderStrategy mStrategy;

    @Inject
    public ImageLoader(@Nullable BaseImageLoaderStrategy strategy) {
        this.mStrategy = strategy;
    }

    @Nullable
    public BaseImageLoaderStrategy getLoadImgStrategy() {
        return mStrategy;
    }
}
