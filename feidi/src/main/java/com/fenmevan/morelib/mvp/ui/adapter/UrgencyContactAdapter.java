/*
 * Builds the rows of a RecyclerView list of Urgencyp entries; each row is a LeftSlideView that
 * wraps the lib_item_urgencycontacts layout and carries set and delete side buttons.
 * onCreateViewHolder styles the slide view, puts the item layout in place and sends all three
 * clicks to one ItemClickListener. The adapter registers itself as every row's
 * SlidingButtonListener and keeps one open row in mMenu, so a touch on another row, or any click,
 * first closes the row that is open.
 */
package com.fenmevan.morelib.mvp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;
import com.fenmevan.morelib.R;
import com.fenmevan.morelib.mvp.model.entity.Urgencyp;
import com.fenmevan.morelib.mvp.ui.holder.UrgencyContactHolder;
import com.fenmevan.provider.viewProvider.LeftSlideView;

import java.util.List;

import unnamed.DensityUtils;

public class UrgencyContactAdapter extends DefaultAdapter<Urgencyp> implements LeftSlideView.SlidingButtonListener {
    /**
     * Receives content, set and delete clicks. When it is null, clicks only close an open row.
     */
    private ItemClickListener onRecyclerViewLongItemClickListener;
    /**
     * The row whose side menu is open, or null when none is. onMenuIsOpen sets it and closeMenu
     * clears it; only one row is tracked at a time.
     */
    private LeftSlideView mMenu;

    public UrgencyContactAdapter(List<Urgencyp> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<Urgencyp> getHolder(View v, int viewType) {
        return new UrgencyContactHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.recyle_slide_view;
    }

    @Override
    public BaseHolder<Urgencyp> onCreateViewHolder(ViewGroup parent, final int viewType) {

        // Inflated against parent but not attached, so the RecyclerView supplies the layout
        // params. The cast requires the root of recyle_slide_view to be a LeftSlideView.
        LeftSlideView v = (LeftSlideView) LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        v.setEditBackColor(parent.getContext().getResources().getColor(R.color.txt_gray));
        v.setEditTextSize(16);
        v.setDeleteBackColor(parent.getContext().getResources().getColor(R.color.color_red_FF6666));
        v.setDeleteTextSize(16);
        // Both buttons get the same 67, 44 and 1 dp values, each converted to pixels for this
        // screen's density.
        v.setEditLayout(DensityUtils.dp2px(v.getContext(), 67f), DensityUtils.dp2px(v.getContext(), 44f), DensityUtils.dp2px(v.getContext(), 1f));
        v.setDeleteLayout(DensityUtils.dp2px(v.getContext(), 67f), DensityUtils.dp2px(v.getContext(), 44f), DensityUtils.dp2px(v.getContext(), 1f));
        RelativeLayout contentLayout = v.findViewById(R.id.layout_content);
        // The content area is forced to the full screen width, whatever the parent's width is.
        contentLayout.getLayoutParams().width = DensityUtils.getScreenWidth(parent.getContext());
        // Whatever layout_content held from the slide layout is dropped, so the contact item
        // becomes its only child.
        contentLayout.removeAllViews();
        contentLayout.addView(LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_item_urgencycontacts, parent, false));

        // The holder is built only after the contact item is inserted, so any view lookups it does
        // see the complete row.
        UrgencyContactHolder holder = (UrgencyContactHolder) getHolder(v, viewType);
        ((LeftSlideView) holder.itemView).setSlidingButtonListener(this);

        holder.tvSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭打开的侧滑窗口
                if (menuIsOpen()) {
                    closeMenu();
                }
                if (onRecyclerViewLongItemClickListener != null) {
                    // The position is read with getLayoutPosition at click time, not captured
                    // here, because the same holder is rebound to other positions as rows are
                    // recycled.
                    onRecyclerViewLongItemClickListener.onSetClick(v, getItem(holder.getLayoutPosition()), holder.getLayoutPosition());
                }
            }
        });
        holder.tvDlete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭打开的侧滑窗口
                if (menuIsOpen()) {
                    closeMenu();
                }
                // Unlike the content click, set and delete still reach the listener after an open
                // menu has been closed.
                if (onRecyclerViewLongItemClickListener != null) {
                    onRecyclerViewLongItemClickListener.onDeleteClick(v, getItem(holder.getLayoutPosition()), holder.getLayoutPosition());
                }
            }
        });

        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭打开的侧滑窗口
                if (menuIsOpen()) {
                    closeMenu();
                } else {
                    if (onRecyclerViewLongItemClickListener != null) {
                        // viewType is the value captured when this holder was created.
                        onRecyclerViewLongItemClickListener.onItemClick(v, viewType, getItem(holder.getLayoutPosition()), holder.getLayoutPosition());
                    }
                }
            }
        });
        return holder;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.onRecyclerViewLongItemClickListener = listener;
    }

    /**
     * The field holds the raw type, so a listener that does not fix T receives the Urgencyp item
     * as Object.
     */
    public interface ItemClickListener<T> {
        void onItemClick(View v, int viewType, T data, int position);

        void onSetClick(View view, T data, int position);

        void onDeleteClick(View v,T data, int position);
    }

    @Override
    public void onMenuIsOpen(View view) {
        // Called by a LeftSlideView when its menu opens. It replaces any earlier reference without
        // closing that row.
        mMenu = (LeftSlideView)view;
    }

    @Override
    public void onDownOrMove(LeftSlideView leftSlideView) {
        // Touching the row that is already open leaves it open; touching any other row closes the
        // open one first.
        if (menuIsOpen()) {
            if (mMenu != leftSlideView) {
                closeMenu();
            }
        }
    }

    public void closeMenu() {
        if (mMenu == null) return;
        mMenu.closeMenu();
        // Cleared after closing, so menuIsOpen reports false until another row calls onMenuIsOpen.
        mMenu = null;
    }

    /**
     * True exactly when mMenu is non-null. The result is a boxed Boolean, which each if unboxes.
     */
    public Boolean menuIsOpen() {
        if (mMenu != null) {
            return true;
        }
        return false;
    }
}
