package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.fenmevan.paysdk.entity.OnlinePayInfo;
import com.fenmevan.paysdk.entity.WxPayInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Pays through WeChat: hands WeChat the prepaid order; WeChat tells its answer to the screens with
 * the "action_wxpay_entry" broadcast ("ok" 0 paid). A request WeChat can't take (WeChat not
 * installed) is told the same way, as failed. Its own answer is whether WeChat took the request.
 */
public class WxPayProcessor implements PayProcessor {
    private final Activity activity;
    private final IWXAPI api;

    public WxPayProcessor(Activity activity, IWXAPI api) {
        this.activity = activity;
        this.api = api;
    }

    @Override
    public Object pay(OnlinePayInfo info) {
        WxPayInfo order = (WxPayInfo) info.getPayArr();
        PayReq req = new PayReq();
        req.appId = order.getAppid();
        req.partnerId = order.getPartnerid();
        req.prepayId = order.getPrepayid();
        req.nonceStr = order.getNoncestr();
        req.timeStamp = order.getTimestamp();
        req.packageValue = order.getPackageValue();
        req.sign = order.getSign();
        boolean sent = api != null && api.isWXAppInstalled() && api.sendReq(req);
        if (!sent) {
            Intent answer = new Intent("action_wxpay_entry");
            answer.putExtra("ok", BaseResp.ErrCode.ERR_COMM);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(answer);
        }
        return sent;
    }
}
