package unnamed;

import android.content.Context;

import com.fenmevan.mywallet.mvp.model.entity.CouponSerialItemBean;

import java.util.List;

/** A coupon's uses: the order each paid for and when, with the amount. */
public class CouponSerialAdapter extends RowsAdapter<CouponSerialItemBean> {

    public CouponSerialAdapter(Context context, List<CouponSerialItemBean> uses) {
        super(context, uses);
    }

    @Override
    protected String[] lines(CouponSerialItemBean use) {
        return new String[]{"订单 " + use.getOrder_id() + "  抵用" + DensityUtils.formatMoney(use.getMoney()) + "元", use.getCreate_time()};
    }
}
