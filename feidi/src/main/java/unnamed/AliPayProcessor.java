package unnamed;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.fenmevan.paysdk.entity.AliPayInfo;
import com.fenmevan.paysdk.entity.OnlinePayInfo;

/** Pays through Alipay: its answer is Alipay's result text, which PayResult reads. */
public class AliPayProcessor implements PayProcessor {
    private final Activity activity;

    public AliPayProcessor(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object pay(OnlinePayInfo info) {
        AliPayInfo order = (AliPayInfo) info.getPayArr();
        return new PayTask(activity).pay(order.getOrderInfo(), true);
    }
}
