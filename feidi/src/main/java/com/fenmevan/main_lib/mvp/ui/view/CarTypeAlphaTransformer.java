/*
 * Styles car-type pages in a ViewPager while scrolling. A page whose position lies in (0,1] is
 * fully opaque with its title shown; any other page is half transparent with the title hidden.
 * Separately, each page is scaled from 0.7 up to 1.0 by how far it sits from the pager's centred
 * slot, measured in layout pixels rather than taken from position.
 */
package com.fenmevan.main_lib.mvp.ui.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenmevan.main_lib.R;

import timber.log.Timber;

import unnamed.LogUtils;

public class CarTypeAlphaTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        LogUtils.debug("AlphaTransformer", "transformPage: position" + view.toString() + "===" + position);
        // The page's parent is cast to ViewPager, so this transformer works only when the pages
        // are direct children of the pager.
        ViewPager viewPager = (ViewPager) view.getParent();
        if (position < -1) {
            // [-Infinity,-1)
            // 这页不可见
            View title = view.findViewById(R.id.tv_title);
            if (title != null) {
                title.setVisibility(View.INVISIBLE);
            }
            view.setAlpha(0.5f);
        } else if (position <= 0) {
            // [-1,0]
            // 这页可见
            View title = view.findViewById(R.id.tv_title);
            if (title != null) {
                title.setVisibility(View.INVISIBLE);
            }
            view.setAlpha(0.5f);
        } else if (position <= 1) {
            // (0,1]
            // 这页可见
            View title = view.findViewById(R.id.tv_title);
            if (title != null) {
                title.setVisibility(View.VISIBLE);
            }
            view.setAlpha(1f);
        } else {
            // (1,+Infinity]
            // 这页不可见
            View title = view.findViewById(R.id.tv_title);
            if (title != null) {
                title.setVisibility(View.INVISIBLE);
            }
            view.setAlpha(0.5f);
        }

        //设置缩放效果
        //当前scrollx
        final int currentX = viewPager.getScrollX();
        final int pageWidth = viewPager.getMeasuredWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
        // Offset of the page's left edge from where a page of its width would sit if centred in
        // the pager. Example: a pager 1000 wide with 100 padding on each side gives pageWidth 800.
        // A page 800 wide at left 1800 with scrollX 1000 gives newX = 1800 - 1000 - 100 = 700 and
        // a ratio of 0.875. The scale is then (1 - 0.875) * 0.3 + 0.7 = 0.7375.
        final float newX = view.getLeft() - currentX - (viewPager.getMeasuredWidth() - view.getWidth()) / 2f;
        final float newXDivider = newX / pageWidth;
        if (newXDivider <= -1) {
            view.setScaleX(0.7f);
            view.setScaleY(0.7f);
        } else if (newXDivider <= 1) {
            Timber.d("transformPos:进了");
            // scale from 0.7 at the edges up to 1.0 at the centre
            float scole = (1f - Math.abs(newXDivider)) * 0.3f + 0.7f;
            view.setScaleX(scole);
            view.setScaleY(scole);
        } else {
            view.setScaleX(0.7f);
            view.setScaleY(0.7f);
        }
    }
}
