package unnamed;

import android.app.Activity;

import com.fenmevan.paysdk.entity.OnlinePayInfo;

/**
 * Pays through UnionPay's payment app in the given mode ("00" the live server). That app can't be had
 * here (no vendor class stands for it), so the payment is not made: the screen is told so and the
 * answer is "fail".
 */
public class UnionPayProcessor implements PayProcessor {
    private final Activity activity;
    private final String mode;

    public UnionPayProcessor(Activity activity, String mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public Object pay(OnlinePayInfo info) {
        activity.runOnUiThread(() -> DensityUtils.showToast("未安装银联支付控件，支付失败"));
        return "fail";
    }
}
