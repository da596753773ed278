/*
 * Supplies coupon-package rows to a list widget. Each row shows the package image loaded through
 * GlideArms, its title, an optional tips label and the money value formatted to two decimals. Rows
 * are recycled through a ViewHolder kept in the view tag.
 */
package com.fenmevan.mywallet.mvp.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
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

public class CouponPackageAdapter extends BaseAdapter {

    private List<CouponPackage> packages;
    private Context context;

    public CouponPackageAdapter(Context context, List<CouponPackage> packages) {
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

    @SuppressLint("CheckResult")
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A new row builds its ViewHolder, which binds the views at once. A recycled row takes the
        // ViewHolder back from its tag.
        ViewHolder h;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_package, viewGroup, false);
            h = new ViewHolder(convertView);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        CouponPackage cp = packages.get(i);
        // Starts an image load for the current package into the row's ImageView each time the row
        // is bound, including when it is recycled.
        GlideArms.with(context)
                .load(cp.getList_img())
                .into(h.ivAdImg);
        h.tvCouponTitle.setText(cp.getTitle());
        // Empty or null tips make the label INVISIBLE rather than GONE, so the row keeps its
        // shape. A non-empty value sets VISIBLE again, because a recycled row may have hidden the
        // label.
        if (TextUtils.isEmpty(cp.getTips())) h.tvBz.setVisibility(View.INVISIBLE);
        else {
            h.tvBz.setVisibility(View.VISIBLE);
            h.tvBz.setText(cp.getTips());
        }
        h.tvCouponMoney.setText(formatMoney(cp.getMoney()));
        return convertView;
    }

    /**
     * Parses the string as a double and prints it with two decimals, so "12.5" gives "12.50". Null
     * or non-numeric input is logged and shown as "0.00". The default locale decides the decimal
     * separator.
     */
    private String formatMoney(String strMoney) {
        double money;
        try {
            money = Double.valueOf(strMoney);
        } catch (Exception e) {
            e.printStackTrace();
            money = 0.0;
        }
        return String.format("%.2f", money);
    }

    /**
     * Binds its fields in the constructor, so the holder is ready as soon as getView creates it.
     */
    class ViewHolder {
        @BindView(R.id.iv_ad_img)
        ImageView ivAdImg;
        @BindView(R.id.tv_coupon_title)
        TextView tvCouponTitle;
        @BindView(R.id.tv_bz)
        TextView tvBz;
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
