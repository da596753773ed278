/*
 * Supplies the user's own recharge records to a list widget. Each row shows the update time cut to
 * minutes, the fee with a ¥ prefix and two decimals, the masked mobile number and a pay-mode
 * label. setEditMode only stores a flag. getView reads that flag when it binds each row, to show
 * the delete check box and shift the content margins, so rows already on screen change only when
 * they are bound again.
 */
package com.fenmevan.mywallet.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmevan.mywallet.R;
import com.fenmevan.mywallet.mvp.model.entity.MyselfRechargeItem;

import java.util.List;

import unnamed.DateUtils;
import unnamed.DensityUtils;

public class RechargeSelfAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<MyselfRechargeItem> items;
    private boolean editMode = false;
    /**
     * A single LayoutParams object, full width and dp2px(113) high. getView rewrites its margins
     * and sets it on each row's content layout.
     */
    private RelativeLayout.LayoutParams itemLayoutParams;

    public RechargeSelfAdapter(Context context, List<MyselfRechargeItem> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;

        itemLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 113));
        setItemMargins(DensityUtils.dp2px(context, 23), DensityUtils.dp2px(context, 23));
    }

    private void setItemMargins(int leftMargin, int rightMargin) {
        itemLayoutParams.leftMargin = leftMargin;
        itemLayoutParams.rightMargin = rightMargin;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recharge_self_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyselfRechargeItem item = items.get(position);
        // Passes DateUtils.format an input pattern and an output pattern, turning a yyyy-MM-dd
        // HH:mm:ss string into yyyy-MM-dd HH:mm, which drops the seconds.
        String dateStr = DateUtils.format(item.getUpdate_time(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
        holder.tvRechargeTime.setText(dateStr);
        // Parses the fee string as a float and prints it with two decimals after ¥, so "12.5"
        // becomes "¥12.50".
        String moneyStr = String.format("¥%.2f", Float.valueOf(item.getX_total_fee()));
        holder.tvRechargeMoney.setText(moneyStr);
        // The regex matches 11 consecutive digits and keeps the first 3 and last 4, so
        // "12345678901" shows as "123****8901". Strings without such a run are shown unchanged.
        String phone = item.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        holder.tvRechargeAccount.setText(phone);
        String payModeName = getPayModeName(item.getPay_mode());
        holder.tvRechargePayMode.setText(payModeName);

        // 刪除编辑
        holder.ctvDel.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Edit mode uses a left margin of dp2px(35) and a right margin of dp2px(10) to make room
        // for the check box. Normal mode uses dp2px(23) on both sides, as the constructor does.
        if (editMode) {
            setItemMargins(DensityUtils.dp2px(context, 35), DensityUtils.dp2px(context, 10));
        } else {
            setItemMargins(DensityUtils.dp2px(context, 23), DensityUtils.dp2px(context, 23));
        }
        holder.llContent.setLayoutParams(itemLayoutParams);
        // The check state is read from the item on every bind, so a recycled row shows the current
        // item's selection, not the previous item's.
        holder.ctvDel.setChecked(item.isChecked());

        return convertView;
    }

    /**
     * Only stores the flag. Rows pick it up the next time getView binds them.
     */
    public void setEditMode(boolean b) {
        this.editMode = b;
    }

    /**
     * Maps pay-mode codes 1, 2 and 3 to fixed labels. Any other code returns null, which setText
     * displays as empty text.
     */
    private String getPayModeName(int pm) {

        String payModeName = null;
        if (pm == 1) {
            payModeName = "支付宝";
        } else if (pm == 2) {
            payModeName = "微信";
        } else if (pm == 3) {
            payModeName = "银联";
        }
        return payModeName;
    }

    /**
     * Binds its fields in the constructor, so the holder is ready as soon as getView creates it.
     */
    class ViewHolder {
        @BindView(R.id.ctv_del)
        CheckedTextView ctvDel;
        @BindView(R.id.tv_recharge_time)
        TextView tvRechargeTime;
        @BindView(R.id.tv_recharge_money)
        TextView tvRechargeMoney;
        @BindView(R.id.tv_recharge_account)
        TextView tvRechargeAccount;
        @BindView(R.id.tv_recharge_pay_mode)
        TextView tvRechargePayMode;
        @BindView(R.id.ll_conent)
        LinearLayout llContent;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
