/*
 * Supplies coupon rows to a list widget. getView inflates a new row or recycles an old one, and
 * keeps the bound views and the layout's original measurements in a Holder stored as the view tag.
 * bindItem then fills the texts and picks either the discount display or the amount display. It
 * also chooses a background from the car type, the address limit and whether the coupon ends
 * within three days. showAddress and hideAddress switch the optional address block on or off and
 * restore the values captured at inflation, so a recycled row does not carry layout from an
 * earlier coupon.
 */
package com.fenmevan.mywallet.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenmevan.mywallet.R;
import com.fenmevan.provider.entityProvider.Coupon;

import java.util.Date;
import java.util.List;

import timber.log.Timber;

import unnamed.DateUtils;
import unnamed.DensityUtils;

public class CouponAdapter extends BaseAdapter {
    private Context context;
    private List<Coupon> coupons;
    private LayoutInflater inflater;
    private Unbinder binder;
    private int mode;
    /**
     * Top margin given to the date row while an address is shown: the dp2px result for 18, capped
     * at 50.
     */
    private int addressTopMargin;

    public CouponAdapter(Context context, List<Coupon> coupons, int mode) {
        this.context = context;
        this.coupons = coupons;
        inflater = LayoutInflater.from(context);
        this.mode = mode;
        this.addressTopMargin = DensityUtils.dp2px(context, 18);
        // Caps the margin: a result of 63, for example, becomes 50.
        if(this.addressTopMargin > 50)
            this.addressTopMargin = 50 ;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    public Coupon getCoupon(int index) {
        return coupons.get(index);
    }

    @Override
    public Object getItem(int i) {
        return getCoupon(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are simply positions, so an item's id changes when items before it are added or
        // removed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Holder holder;
        // A new row records the layout's own date margin, address text size and address padding
        // before any coupon alters them. showAddress and hideAddress later restore from these
        // values.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_coupon_new, viewGroup, false);
            holder = new Holder();
            binder = ButterKnife.bind(holder, convertView);
            holder.dateTopMargin = ((LinearLayout.LayoutParams) holder.llDate.getLayoutParams()).topMargin;
            // getTextSize returns pixels, which is why showAddress reapplies this value with
            // COMPLEX_UNIT_PX.
            holder.addressTextSize = holder.tvAddress.getTextSize();
            holder.addressPaddingLeft = holder.llAddress.getPaddingLeft();
            holder.addressPaddingTop = holder.llAddress.getPaddingTop();
            holder.addressPaddingRight = holder.llAddress.getPaddingRight();
            holder.addressPaddingBottom = holder.llAddress.getPaddingBottom();
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the Holder saved in its tag, so bindItem must reset every view
            // it may have changed for a previous coupon.
            holder = (Holder) convertView.getTag();
        }
        Coupon cp = getCoupon(i);

        bindItem(holder, cp);

        return convertView;
    }

    private void bindItem(Holder holder, final Coupon cp) {
        // The validity text is the start and end times, each formatted as yyyy-MM-dd and joined by
        // a slash.
        String dateStr = DateUtils.format(cp.getStartTime(), "yyyy-MM-dd") + "/" + DateUtils.format(cp.getEndTime(), "yyyy-MM-dd");
        holder.agingTv.setText(dateStr);
        holder.name.setText(cp.getName());
        holder.second_name.setText(cp.getSecond_name());
        cp.getCity_name();

        // Discounts below 10 show the discount figure with the zhe view. Values of 10 or more show
        // the formatted left value with the money view instead. Each branch sets the visibility of
        // both views, so a recycled row never shows both.
        if (cp.getDiscount() < 10) {
            holder.amount.setTextSize(37);
            holder.amount.setText(DensityUtils.formatValue(cp.getDiscount()));
            holder.zhe.setVisibility(View.VISIBLE);
            holder.money.setVisibility(View.GONE);

        } else {
            String leftValue = DensityUtils.formatValue(cp.getLeftValue());
            // The text size drops from 37 to 22 when the formatted value has more than three
            // characters: "1000" gets 22, while "500" keeps 37.
            if (leftValue.length() > 3) {
                holder.amount.setTextSize(22);
            } else {
                holder.amount.setTextSize(37);
            }
            holder.amount.setText(leftValue);
            holder.zhe.setVisibility(View.GONE);
            holder.money.setVisibility(View.VISIBLE);
        }

        try {//判断优惠券是否快过期,如果快过期就显示另外一种背景
            // Parses the end time with DensityUtils.dateFormat. If parsing or any later step
            // throws, the stack trace is printed, and the background and address block keep
            // whatever the row last showed.
            Date endTime = DensityUtils.dateFormat.parse(cp.getEndTime());
            long betweenTime = endTime.getTime() - System.currentTimeMillis();
            // The window is 3 days, or 259,200,000 ms, which still fits in an int. A coupon with 2
            // days left (172,800,000 ms) gets the near-expiry drawables. A coupon that has already
            // ended has betweenTime at or below 0 and gets the normal ones.
            if (betweenTime > 0 && betweenTime < 1000 * 60 * 60 * 24 * 3) {
                // Car type "0" always hides the address. Other types show it only when
                // limit_address is non-empty, and each case has its own drawable.
                if ("0".equals(cp.getCartype())) {
                    holder.bg_layer.setBackgroundResource(R.drawable.wallet_coupon_item_bg_taxi_out_date);
                    hideAddress(holder);
                }
                else {
                    if(TextUtils.isEmpty(cp.getLimit_address())) {
                        holder.bg_layer.setBackgroundResource(R.drawable.wallet_coupon_item_bg_rent_out_date);
                        hideAddress(holder);
                    }
                    else {
                        holder.bg_layer.setBackgroundResource(R.drawable.wallet_coupon_item_bg_rent_have_address_out_date);
                        showAddress(holder,cp);
                    }
                }
            } else {
                if ("0".equals(cp.getCartype())) {
                    holder.bg_layer.setBackgroundResource(R.drawable.wallet_coupon_item_bg_taxi);
                    hideAddress(holder);
                }
                else {
                    if(TextUtils.isEmpty(cp.getLimit_address())) {
                        holder.bg_layer.setBackgroundResource(R.drawable.wallet_coupon_item_bg_rent);
                        hideAddress(holder);
                    }
                    else {
                        holder.bg_layer.setBackgroundResource(R.drawable.wallet_coupon_item_bg_rent_have_address);
                        showAddress(holder,cp);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the address block and puts the date row back at the top margin recorded at inflation.
     */
    private void hideAddress(Holder holder) {
        holder.llAddress.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.llDate.getLayoutParams();
        params.topMargin = holder.dateTopMargin;
        holder.llDate.setLayoutParams(params);
        // Zeroes the other three sides of the background layer's padding and sets its bottom
        // padding to the dp2px result for 5.
        holder.bg_layer.setPadding(0,0,0,DensityUtils.dp2px(context, 5));
    }

    private void showAddress(Holder holder, Coupon cp) {
        // Moves the date row down to addressTopMargin before showing the address. The old margin
        // is read only for the debug log.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.llDate.getLayoutParams();
        int oldMargin = params.topMargin;
        params.topMargin  = addressTopMargin;
        Timber.tag("CouponAdapter").d("showAddress: " + oldMargin);
        holder.llDate.setLayoutParams(params);
        holder.llAddress.setVisibility(View.VISIBLE);
        // Resets the text size and padding to the inflation values first, because the row may
        // still carry the shrunk style left by an earlier long address.
        holder.tvAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.addressTextSize);
        holder.llAddress.setPadding(holder.addressPaddingLeft, holder.addressPaddingTop,
                holder.addressPaddingRight, holder.addressPaddingBottom);
        holder.tvAddress.setText(cp.getLimit_address());
        // The line count is known only after layout, so the check runs in a posted Runnable. An
        // address that wraps to two or more lines is cut to 9sp and gets tighter padding.
        holder.tvAddress.post(new Runnable() {
            @Override
            public void run() {
                if(holder.tvAddress.getLineCount() >= 2) {
                    holder.tvAddress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                    holder.llAddress.setPadding(DensityUtils.dp2px(context,15),DensityUtils.dp2px(context, 1),DensityUtils.dp2px(context, 15),
                            DensityUtils.dp2px(context, 5));
                }
            }
        });
    }

    /**
     * Per-row cache of the bound views, plus the margin, text size and padding originals that
     * getView reads once when it inflates the row.
     */
    class Holder {
        @BindView(R.id.aging_value)
        public TextView agingTv;
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.Amount)
        public TextView amount;
        @BindView(R.id.bg_layer)
        public View bg_layer;
        @BindView(R.id.zhe)
        public View zhe;
        @BindView(R.id.money)
        public View money;
        @BindView(R.id.second_name)
        public TextView second_name;
        @BindView(R.id.ll_address)
        public LinearLayout llAddress;
        @BindView(R.id.tv_address)
        public TextView tvAddress;
        @BindView(R.id.ll_date)
        public LinearLayout llDate;
        public int dateTopMargin;
        public float addressTextSize;
        public int addressPaddingLeft;
        public int addressPaddingTop;
        public int addressPaddingRight;
        public int addressPaddingBottom;
    }
}
