/*
 * Wraps a title, a description and a link into a WeChat web-page message and sends it either to a
 * chat or to Moments. The callback is answered at once, and the answer only says whether the
 * request was handed to WeChat, not whether the user finished sharing. In every call the platform
 * argument is null and the action is the WeChat scene code.
 */
package unnamed;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

/** Shares a web page to a WeChat chat or to Moments through the WeChat open SDK, and tells the callback how it went. */
public class ShareSdk {

    /** The share's outcome. */
    public abstract static class Callback {
        public Callback(Context context) {
        }

        public abstract void onComplete(Platform platform, int action, HashMap<String, Object> result);

        public abstract void onError(Platform platform, int action, Throwable throwable);

        public abstract void onCancel(Platform platform, int action);
    }

    public void shareWeChat(Context context, String title, String content, String icon, String url, Callback callback) {
        share(context, title, content, url, SendMessageToWX.Req.WXSceneSession, callback);
    }

    public void shareWeChatMoments(Context context, String title, String content, String icon, String url, Callback callback) {
        share(context, title, content, url, SendMessageToWX.Req.WXSceneTimeline, callback);
    }

    private void share(Context context, String title, String content, String url, int scene, Callback callback) {
        // A new API handle is made for each share with the app id from AppConfig; the true
        // argument asks the SDK to check the app signature.
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConfig.wxAppId, true);
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = content;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp makes each transaction id distinct, so WeChat's reply can be
        // matched to its request.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // sendReq runs only when WeChat is installed; a missing app and a refused send both end in
        // onError with the same message.
        if (api.isWXAppInstalled() && api.sendReq(req)) {
            callback.onComplete(null, scene, new HashMap<String, Object>());
        } else {
            callback.onError(null, scene, new IllegalStateException("WeChat is not installed"));
        }
    }
}
