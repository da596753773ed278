package unnamed;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Logging in with another app's account: WeChat, through its open SDK. */
public class ThirdLoginUtils {

    /** Asks WeChat to authorise the app (it answers the app's WeChat entry); returns what to tell the passenger. */
    public static String wxLogin(Context context, String state) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConfig.wxAppId, true);
        if (!api.isWXAppInstalled()) {
            return "您还未安装微信客户端";
        }
        api.registerApp(AppConfig.wxAppId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        return api.sendReq(req) ? "正在打开微信" : "微信登录失败";
    }
}
