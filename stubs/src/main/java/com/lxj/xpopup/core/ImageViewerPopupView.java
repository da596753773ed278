// Stand-in for XPopup's full-screen image viewer (the library is not served): pages through the
// images, each loaded by the given loader; a tap on an image closes it.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

public class ImageViewerPopupView extends BasePopupView {
    /** Pages per image when paging wraps around. */
    private static final int LAPS = 1000;

    /**
     * In this stub the view is only kept for getSrcView; the library's viewer animates open out of
     * this view and closes back into it, while here the pager simply appears over the window and
     * is removed on dismiss.
     */
    private final ImageView srcView;
    private final int position;
    private final List<?> urls;
    private final boolean isInfinite;
    private final int bgColor;
    private final OnSrcViewUpdateListener srcViewUpdateListener;
    private final XPopupImageLoader imageLoader;
    private final OnImageViewerLongPressListener longPressListener;

    /**
     * srcView is the picture the viewer opens from (may be null); with isInfinite paging wraps
     * around. The placeholder and save-button settings are taken but not drawn.
     */
    public ImageViewerPopupView(Context context, ImageView srcView, int position, List<?> urls,
                                boolean isInfinite, boolean isShowPlaceHolder, int placeholderColor,
                                int placeholderStroke, int placeholderRadius, boolean isShowSaveBtn,
                                int bgColor, OnSrcViewUpdateListener srcViewUpdateListener,
                                XPopupImageLoader imageLoader,
                                OnImageViewerLongPressListener longPressListener) {
        super(context);
        this.srcView = srcView;
        this.position = position;
        this.urls = urls;
        this.isInfinite = isInfinite;
        this.bgColor = bgColor;
        this.srcViewUpdateListener = srcViewUpdateListener;
        this.imageLoader = imageLoader;
        this.longPressListener = longPressListener;
    }

    public ImageView getSrcView() {
        return srcView;
    }

    @Override
    protected void onCreate() {
        setBackgroundColor(bgColor);
        ViewPager pager = new ViewPager(getContext());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return isInfinite ? urls.size() * LAPS : urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int page) {
                int index = page % urls.size();
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageLoader.loadImage(index, urls.get(index), image);
                image.setOnClickListener(v -> dismiss());
                if (longPressListener != null) {
                    image.setOnLongClickListener(v -> {
                        longPressListener.onLongPressed(ImageViewerPopupView.this, index);
                        return true;
                    });
                }
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int page, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                if (srcViewUpdateListener != null) {
                    srcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, page % urls.size());
                }
            }
        });
        pager.setCurrentItem(isInfinite ? urls.size() * (LAPS / 2) + position : position, false);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
