/*
 * Supplies history rows for coupon packages to a list widget. Each row shows the image, the title,
 * the money string as given, and a date line. The date line either marks the package as ended in
 * gray or shows its expiry time in the normal text color. Rows are recycled through a ViewHolder
 * kept in the view tag.
 */
package com.fenmevan.mywallet.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jess.arms.http.imageloader.glide.GlideArms;
import com.fenmevan.mywallet.R;
import com.fenmevan.mywallet.mvp.model.entity.CouponPackage;

import java.util.List;

public class CouponPackageHistoryAdapter extends BaseAdapter {
    private List<CouponPackage> packages;
    private Context context;

    public CouponPackageHistoryAdapter(Context context, List<CouponPackage> packages) {
        this.context = context;
        this.packages = packages;
    }

    @Override
    public int getCount() {
        return packages.size();
    }

    @Override
    public Object getItem(int i) {
        return packages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder h;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_package_history, viewGroup, false);
            h = new ViewHolder(convertView);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        CouponPackage cp = packages.get(i);
        // Loads the package image into the row on every bind, so a recycled row shows the current
        // package's image.
        GlideArms
                .with(context)
                .load(cp.getList_img())
                .into(h.ivAdImg);
        h.tvCouponTitle.setText(cp.getTitle());
        // The is_end flag takes priority over expires_time. Both branches set the text and the
        // color, so a recycled row never keeps the other state's color.
        if (cp.isIs_end())  {
            h.tvDate.setText("已到期");
            h.tvDate.setTextColor(context.getResources().getColor(R.color.txt_gray));
        } else {
            // The expiry time is inserted exactly as it arrives, ahead of the fixed suffix, with
            // no parsing.
            h.tvDate.setText(String.format("%s到期", cp.getExpires_time()));
            h.tvDate.setTextColor(context.getResources().getColor(R.color.txt_color));
        }
        // Unlike CouponPackageAdapter, this adapter shows the money string without formatting it.
        h.tvCouponMoney.setText(cp.getMoney());
        return convertView;
    }

    /**
     * Binds its fields in the constructor, so the holder is ready as soon as getView creates it.
     */
    class ViewHolder {
        @BindView(R.id.iv_ad_img)
        ImageView ivAdImg;
        @BindView(R.id.tv_coupon_title)
        TextView tvCouponTitle;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_money_rmb)
        TextView tvMoneyRmb;
        @BindView(R.id.tv_coupon_money)
        TextView tvCouponMoney;
        @BindView(R.id.tv_buy)
        TextView tvBuy;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
