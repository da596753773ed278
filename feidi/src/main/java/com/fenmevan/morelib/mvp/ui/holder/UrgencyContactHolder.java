/*
 * Holds one row's views for an Urgencyp entry. The adapter reads the public tvSet and tvDlete
 * buttons to attach its clicks, and setData fills in the name and a formatted mobile number each
 * time the row is rebound. A long-click listener can be stored here, but it is reported only when
 * this holder is registered as a view's OnLongClickListener.
 */
package com.fenmevan.morelib.mvp.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseHolder;
import com.fenmevan.morelib.R2;
import com.fenmevan.morelib.mvp.model.entity.Urgencyp;
import com.fenmevan.provider.viewProvider.LeftSlideView;

import unnamed.AdValidator;

public class UrgencyContactHolder extends BaseHolder<Urgencyp> implements View.OnLongClickListener {

    private LeftSlideView mMenu = null;
    @BindView(R2.id.tv_set)
    public TextView tvSet;
    @BindView(R2.id.tv_delete)
    public TextView tvDlete;
    @BindView(R2.id.txt_name)
    TextView txtName;
    @BindView(R2.id.txt_num)
    TextView txtNum;

    public UrgencyContactHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(Urgencyp data, int position) {
        txtName.setText(data.getName());
        // The raw mobile string from the entry is passed through AdValidator.formatMobile before
        // it is shown.
        txtNum.setText(AdValidator.formatMobile(data.getMobile()));
    }

    private ItemLongClickListener onViewLongClickListener;

    @Override
    public boolean onLongClick(View v) {
        if (onViewLongClickListener != null) {
            onViewLongClickListener.onItemLongClick(v, getPosition());
        }
        return false;
    }

    public interface ItemLongClickListener {
        void onItemLongClick(View v, int children);
    }

    public void setOnItemLongClickListener(ItemLongClickListener l) {
        this.onViewLongClickListener = l;
    }
}
