/*
 * Shows a payment breakdown for one order passed in the launching intent: the total, a coupon
 * deduction row and an online payment row whose label names the pay mode. onCreate sets the
 * layout, reads the order and the fee container, then calls fillFees to build the rows. Both
 * fields must be set before fillFees runs.
 */
package com.evrenix.evrenix.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.bean.Order;

public class PayDetailActivity extends BaseActivity {
    private LinearLayout feeContainer;
    private Order order;

    private void fillFees() {
        TextView total = (TextView) findViewById(R.id.total);
        // Appending to a StringBuilder makes setText receive a CharSequence rather than an int,
        // which TextView would take as a string resource id.
        total.setText(new StringBuilder().append(order.getX_total_fee()).toString());

        // Each row is inflated with attachToRoot false so it gets layout params from the
        // container, then added by hand; the same item_fee layout is reused for both rows.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(activity)
                .inflate(R.layout.item_fee, feeContainer, false);
        TextView title = (TextView) layout.findViewById(R.id.title);
        TextView fee = (TextView) layout.findViewById(R.id.fee);
        title.setText("优惠券抵扣");
        fee.setText(order.getX_coupon_fee() + "元");
        feeContainer.addView(layout);

        layout = (LinearLayout) LayoutInflater.from(activity).inflate(
                R.layout.item_fee, feeContainer, false);
        title = (TextView) layout.findViewById(R.id.title);
        fee = (TextView) layout.findViewById(R.id.fee);
        // For a pay mode outside 1–4 getPayModeText returns an empty string, so this label is just
        // the fixed suffix.
        title.setText(getPayModeText() + "支付");
        fee.setText(order.getX_online_fee() + "元");
        feeContainer.addView(layout);
    }

    /**
     * Maps pay_mode codes 1 to 4 to display names; any other code, including 0, gives an empty
     * string.
     */
    private String getPayModeText() {
        String text = "";
        switch (order.getPay_mode()) {
            case 1:
                text = "支付宝";
                break;
            case 2:
                text = "微信";
                break;
            case 3:
                text = "银联";
                break;
            case 4:
                text = "其他";
                break;
        }
        return text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_pay_detail);
        // The order arrives as a Serializable extra under "order"; fillFees dereferences it, so
        // the caller must supply it.
        order = (Order) this.getIntent().getSerializableExtra("order");

        TitleBar titleBar = new TitleBar();
        titleBar.setTitle(activity, "支付明细");

        // The container must be looked up before fillFees, which adds both fee rows to it.
        feeContainer = (LinearLayout) findViewById(R.id.fee_container);
        fillFees();
    }
}
