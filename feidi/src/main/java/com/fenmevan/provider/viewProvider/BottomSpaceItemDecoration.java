/*
 * RecyclerView decoration that keeps the default offsets, then sets each item's bottom offset to
 * bottomSpace pixels to add space under every item.
 */
package com.fenmevan.provider.viewProvider;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BottomSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int bottomSpace;


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom=bottomSpace;
    }
}
