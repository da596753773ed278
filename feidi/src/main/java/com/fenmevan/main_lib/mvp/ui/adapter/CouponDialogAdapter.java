/*
 * Fills coupon list rows from a list of Coupon objects. getView inflates a row or reuses one,
 * binds its views into a Holder stored as the row's tag, and passes it to fillHolder. fillHolder
 * writes the validity range, the names, the amount and the car image. The amount shows either a
 * discount with the zhe view or a money value with the money view, chosen by the coupon's
 * discount. The list is kept by reference, so getCount and the rows follow whatever the caller's
 * list currently holds.
 */
package com.fenmevan.main_lib.mvp.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.R2;
import com.fenmevan.provider.entityProvider.Coupon;

import java.util.List;

import unnamed.CityNameFormatter;
import unnamed.DensityUtils;

public class CouponDialogAdapter extends BaseAdapter {
    private Context context;
    private List<Coupon> coupons;
    private LayoutInflater inflater;
    /**
     * Holds only the binding of the most recently inflated row, because each new row overwrites
     * it.
     */
    private Unbinder unbinder;

    public CouponDialogAdapter(Context context, List<Coupon> coupons) {
        this.context = context;
        this.coupons = coupons;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return getCoupon(position);
    }

    public Coupon getCoupon(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_coupon, parent, false);
            holder = new Holder();
            unbinder = ButterKnife.bind(holder, convertView);
            // The layout's amount text size is recorded once per inflated row, in pixels, so
            // recycled rows can be reset to it before being refilled.
            holder.defaultAmountSize = holder.amount.getTextSize();
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the Holder set as its tag when it was inflated.
            holder = (Holder) convertView.getTag();
        }
        fillHolder(holder, getCoupon(position));
        return convertView;
    }

    private void fillHolder(Holder holder, Coupon coupon) {
        String dateFormatStartTime = CityNameFormatter.formatDate(coupon.getStartTime(), "yyyy-MM-dd");
        String dateFormatEndTime = CityNameFormatter.formatDate(coupon.getEndTime(), "yyyy-MM-dd");
        // Shows the validity as start/end, with both times passed to formatDate using the pattern
        // yyyy-MM-dd.
        holder.agingTv.setText(dateFormatStartTime + "/" + dateFormatEndTime);
        holder.name.setText(coupon.getName());
        holder.second_name.setText(coupon.getSecond_name());
        coupon.getCity_name();
        // The size is reset before each fill because the money branch may have shrunk the text for
        // an earlier coupon. COMPLEX_UNIT_PX matches the pixel value returned by getTextSize.
        holder.amount.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultAmountSize);
        // Discounts below 10 show the formatted discount with zhe visible, for example 8.5 shows
        // 8.5. A discount of 10 or more shows the coupon's left value with money visible instead.
        if (coupon.getDiscount() < 10) {
            holder.amount.setText(String.format("%s", DensityUtils.formatValue(coupon.getDiscount())));
            holder.zhe.setVisibility(View.VISIBLE);
            holder.money.setVisibility(View.GONE);
        } else {
            String value = DensityUtils.formatValue(coupon.getLeftValue());
            // Values longer than three characters, such as "1000", switch to 22 scaled pixels, the
            // unit setTextSize(float) uses.
            if (value.length() > 3) {
                holder.amount.setTextSize(22);
            }
            holder.amount.setText(value);
            holder.zhe.setVisibility(View.GONE);
            holder.money.setVisibility(View.VISIBLE);
        }
        // The car image is set only if the end time parses with DensityUtils.dateFormat. If
        // parsing throws, the trace is printed and a recycled row keeps its previous image.
        try {
            DensityUtils.dateFormat.parse(coupon.getEndTime()).getTime();
            System.currentTimeMillis();
            // A cartype of "0" selects the taxi image, and any other value, including null,
            // selects the car image.
            if ("0".equals(coupon.getCartype())) {
                holder.img_car.setBackgroundResource(R.drawable.main_coupon_dialog_taxi);
            } else {
                holder.img_car.setBackgroundResource(R.drawable.main_coupon_dialog_car);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class Holder {
        @BindView(R2.id.bg_layer)
        public RelativeLayout root;
        @BindView(R2.id.aging_value)
        public TextView agingTv;
        @BindView(R2.id.name)
        public TextView name;
        @BindView(R2.id.Amount)
        public TextView amount;
        @BindView(R2.id.img_car)
        public ImageView img_car;
        @BindView(R2.id.zhe)
        public View zhe;
        @BindView(R2.id.money)
        public View money;
        @BindView(R2.id.second_name)
        public TextView second_name;
        /**
         * Pixel text size read from amount at inflation; ButterKnife does not bind this field.
         */
        float defaultAmountSize;

    }
}
