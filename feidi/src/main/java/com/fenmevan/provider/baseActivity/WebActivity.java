/*
 * Hosts an in-app web page whose URL, title, header, cache, controller and back behaviour all come
 * from intent extras, usually built with the getTargetIntent overloads. initData reads the extras
 * and loads the raw URL at once, then asks for fine-location permission. Whatever the permission
 * result, openUrl reloads the page through the WebViewController with a city id added, and wires
 * custom URL handlers. Those handlers run page-driven actions: sharing, closing the page, setting
 * a header share button, or opening mailto/geo/tel links in other apps. Other code can close a
 * specific instance by broadcasting its command string through killSelf.
 */
package com.fenmevan.provider.baseActivity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.PermissionUtil;
import com.fenmevan.common.MiuBaseApp;
import com.fenmevan.provider.R;
import com.fenmevan.provider.viewProvider.HeaderHolder;
import com.fenmevan.provider.viewProvider.WebViewController;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import org.json.JSONObject;

import unnamed.AdValidator;
import unnamed.LocationManager;
import unnamed.PermissionDenyHandler;
import unnamed.LogUtils;
import unnamed.ShareSdk;
import unnamed.ShareUtils;
import unnamed.WebViewUtils;

@Route(path = "/provider/WebActivity")
public class WebActivity extends BaseMvpActivity {
    /**
     * Action shared by the broadcast that killSelf sends and the filter the receiver is registered
     * with in initData.
     */
    private static final String ACTION_KILL_SELF = "WEB_ACTIVITY_KILL_SELF";
    private static final String TAG = "WebActivity";
    /**
     * Shared by every instance: initData resets it and may refill it from the URL, so it holds the
     * value from the most recently initialised page. It is passed to each ShareListener.
     */
    public static String type = null;
    private String url;
    private String title;
    private ProgressBar progressBar;
    private WebView webView;
    /**
     * Command string from the launching intent; the receiver finishes this activity only when a
     * broadcast carries the same value.
     */
    private String command;
    private HeaderHolder head;
    /**
     * Ignores broadcasts with a null or empty command, so pages opened with an empty command, as
     * the three-argument getTargetIntent gives, can never be closed this way.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String command = intent.getStringExtra("command");
            if (TextUtils.isEmpty(command)) {
                return;
            }
            if (command.equals(WebActivity.this.command)) {
                finish();
            }
        }
    };

    /**
     * Always shows the header and leaves the command unset, so killSelf cannot close pages opened
     * this way.
     */
    public static Intent getTargetIntent(Context context, String title, String url, boolean canGoHistory) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("head", true);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("canGoHistory", canGoHistory);
        return intent;
    }

    /**
     * Same as the four-argument variant above, but the caller chooses whether the header is
     * visible.
     */
    public static Intent getTargetIntent(Context context, boolean hasHead, String title, String url, boolean canGoHistory) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("head", hasHead);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("canGoHistory", canGoHistory);
        return intent;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    /**
     * Forces the header on and canGoHistory to true, and attaches a command so the page can later
     * be closed with killSelf(command).
     */
    public static Intent getTargetIntent(Context context, String title, String url, String command) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("head", true);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("canGoHistory", true);
        intent.putExtra("command", command);
        return intent;
    }

    /**
     * Passes an empty command, which the receiver ignores.
     */
    public static Intent getTargetIntent(Context context, String title, String url) {
        return getTargetIntent(context, title, url, "");
    }

    /**
     * Sent through LocalBroadcastManager on the application context, so it reaches only receivers
     * inside this app process. Every live WebActivity gets it, and each one compares the command
     * itself.
     */
    public static void killSelf(String command) {
        Intent intent = new Intent(ACTION_KILL_SELF);
        intent.putExtra("command", command);
        LocalBroadcastManager.getInstance(MiuBaseApp.self).sendBroadcast(intent);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_web;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Cleared first so a value left by an earlier page is not reused when this URL has no
        // "type".
        type = null;
        title = getIntent().getStringExtra("title");
        head = new HeaderHolder();
        head.setupHeader(self, title);

        // The header is shown unless the caller explicitly passes head=false.
        head.root.setVisibility(getIntent().getBooleanExtra("head", true) ? View.VISIBLE : View.GONE);

        url = getIntent().getStringExtra("url");
        if (!url.isEmpty()) {
            if (url.contains("type")) {
                type = url.substring(Math.min(url.indexOf("type") + 5, url.length()), url.length());

            }
            // initView finds the WebView and starts the permission request, then initData loads
            // the raw URL at once. openUrl loads it again with the city id once the permission
            // result arrives.
            initView();
            initData();
        }
        command = getIntent().getStringExtra("command");
        // Registered here and unregistered in onDestroy. The command is read before registering,
        // so a matching broadcast always has a value to compare against.
        LocalBroadcastManager.getInstance(self).registerReceiver(receiver, new IntentFilter(ACTION_KILL_SELF));
    }


    private void initView() {
        webView = (WebView) findViewById(R.id.more_webview);
        // Caching stays at the WebView default unless the caller passes cache=false.
        if (!getIntent().getBooleanExtra("cache", true)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        // 两个返回按钮：一个直接关闭页面，另一个返回上一步
        final boolean isZhongShuo = getIntent().getBooleanExtra("isYinLian", false);
        // Only when this extra is true does the extra close button appear. The left button then
        // goes through onBackPressed, so it steps back in page history when canGoHistory allows
        // it.
        if (isZhongShuo) {
            ImageButton ib_delete_btn = (ImageButton) findViewById(R.id.left_delete_btn);
            ImageButton ib_btn = (ImageButton) findViewById(R.id.left_btn);
            ib_delete_btn.setVisibility(View.VISIBLE);
            ib_delete_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ib_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }


        progressBar = (ProgressBar) findViewById(R.id.prog);
        final WebViewController ctrl = (WebViewController) findViewById(R.id.more_controller);
        // The navigation controller is hidden unless the caller passes controller=true.
        ctrl.setVisibility(getIntent().getBooleanExtra("controller", false) ? View.VISIBLE : View.GONE);
        // All four handlers are handed to WebViewUtils.setup in openUrl, so they are in place only
        // after the permission result arrives.
        final List<WebViewUtils.UrlHandler> handlers = new ArrayList<WebViewUtils.UrlHandler>();
        handlers.add(new AppShareUrlHandler());
        handlers.add(new FdUrlHandler());
        handlers.add(new WebViewUtils.UrlHandler() {
            @Override
            public boolean matches(String url) {
                return url.startsWith("http://ytk_finish");
            }

            @Override
            public boolean handle(String url) {
                finish();
                return true;
            }
        });
        // Hands mailto, geo and tel links to the system with ACTION_VIEW. If no app can take them,
        // the exception is caught and the link is still reported as handled.
        handlers.add(new WebViewUtils.UrlHandler() {
            @Override
            public boolean matches(String url) {
                return url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:");
            }

            @Override
            public boolean handle(String url) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        LogUtils.print(TAG, "url:" + url);

        /**
         * 权限请求回调
         */
        PermissionUtil.RequestPermission mRequestPermission = new PermissionUtil.RequestPermission() {
            // All three callbacks open the page, so denying location never blocks it. A denial is
            // also passed to PermissionDenyHandler with the first denied permission, with the
            // final flag true only for "never ask again".
            @Override
            public void onRequestPermissionSuccess() {
                openUrl(ctrl, handlers);
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                openUrl(ctrl, handlers);
                PermissionDenyHandler.handle(self, permissions.get(0), false);
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                openUrl(ctrl, handlers);
                PermissionDenyHandler.handle(self, permissions.get(0), true);
            }
        };

        //请求定位权限，无论是否授权都会打开页面
        PermissionUtil.requestPermission(
                mRequestPermission,
                new RxPermissions(this),
                RxErrorHandler.builder().with(this)
                        .responseErrorListener(ResponseErrorListener.EMPTY).build()
                , Manifest.permission.ACCESS_FINE_LOCATION
        );
    }


    /**
     * A city_id extra takes priority over the location manager's current city. The resulting URL
     * replaces the field, so later back-history and logging see the city-augmented URL.
     */
    private void openUrl(WebViewController ctrl, List<WebViewUtils.UrlHandler> handlers) {
        //没有传入城市时使用默认城市
        String cityId = getIntent().getStringExtra("city_id");
        if (TextUtils.isEmpty(cityId)) {
            cityId = LocationManager.getInstance().getCityId();
        }
        url = AdValidator.appendCityId(url, cityId);
        LogUtils.print(TAG, "url:" + url);
        // Setup runs before ctrl.load so the handlers and progress bar are attached for this load.
        WebViewUtils.setup(webView, ctrl, handlers, progressBar);
        ctrl.load(webView, url);
    }

    /**
     * Loads the URL exactly as received, before any city id is added.
     */
    private void initData() {
        webView.loadUrl(url);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView is looked up only when the URL is non-empty, so it can still be null here.
        // The same guard appears in onResume and onDestroy.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onBackPressed() {
        // When canGoHistory is false the back press is consumed and nothing happens. Otherwise it
        // steps back in WebView history, and the activity closes only when there is no history
        // left.
        if (getIntent().getBooleanExtra("canGoHistory", true)) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }


    public class AppShareUrlHandler implements WebViewUtils.UrlHandler {
        public AppShareUrlHandler() {
        }

        private final String prefix = "http://app_share";

        @Override
        public boolean matches(String url) {
            return url.startsWith(prefix);
        }

        @Override
        public boolean handle(String url) {
            try {
                String url1 = URLDecoder.decode(url, "UTF-8");
                Log.e("handle", "URLDecoder:" + url1);
                // Takes everything after the first '?'. With no '?' the index becomes 0, the whole
                // string is parsed as JSON, the parse fails, and the catch returns true.
                JSONObject json = new JSONObject(url1.substring(url1.indexOf("?") + 1));
                return app_share(json);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed decode or parse still reports the URL as handled.
                return true;
            }
        }

    }

    public class FdUrlHandler implements WebViewUtils.UrlHandler {
        public FdUrlHandler() {
        }

        private final String prefix = "fd://";

        @Override
        public boolean matches(String url) {
            return url.startsWith(prefix);
        }

        @Override
        public boolean handle(String url) {
            try {
                String url1 = URLDecoder.decode(url, "UTF-8");

                // The action is the text between "//" and the first '?'. A URL without '?' makes
                // substring throw, which the catch turns into true.
                String action = url1.substring(url1.indexOf("//") + 2, url1.indexOf("?"));
                JSONObject json = new JSONObject(url1.substring(url1.indexOf("?") + 1));
                if ("app_share".equals(action)) {
                    return app_share(json);
                } else if ("show_share".equals(action)) {
                    return show_share(json);
                } else {
                    // Unknown actions are consumed without effect.
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }

    }

    /**
     * Shares using JSON fields title, content, img and url. Missing fields come back as empty
     * strings from optString.
     */
    private boolean app_share(final JSONObject json) {
        try {
            // This local shadows the static field. The JSON type picks the channel, while the
            // listener gets the static value parsed from the page URL.
            int type = json.optInt("type");
            String content = json.optString("content");
            String url = json.optString("url");
            String icon = json.optString("img");

            String title = json.optString("title");

            // optInt returns 0 when "type" is missing or not numeric, so such requests fall back
            // to the generic share. Values other than 0, 1 and 2 share nothing.
            if (type == 0) {
                ShareUtils.share(self, title, content, icon, url, new ShareListener(WebActivity.this, WebActivity.type));
            } else if (type == 1) {
                LogUtils.print("WX", url);
                LogUtils.print("WXg", icon);
                LogUtils.print("WXc", content);
                LogUtils.print("WXgt", title);
                new ShareSdk().shareWeChat(MiuBaseApp.self, title, content, icon, url, new ShareListener(WebActivity.this, WebActivity.type));

            }
            else if (type == 2) {
                new ShareSdk().shareWeChatMoments(MiuBaseApp.self, title, content, icon, url, new ShareListener(WebActivity.this, WebActivity.type));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always true, including after an exception, so callers always treat the URL as handled.
        return true;
    }

    /**
     * An empty or missing btn_text clears the header's right-hand button. Otherwise the button
     * shows the text and runs app_share with this same JSON each time it is tapped.
     */
    private boolean show_share(final JSONObject json) {
        String text = json.optString("btn_text");
        if (TextUtils.isEmpty(text)) {
            head.setRightText((CharSequence) null, (View.OnClickListener) null);
        } else {
            head.setRightText(text, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    app_share(json);
                }
            });
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
        // Pairs with the registration in initData. The receiver is nulled afterwards, so it cannot
        // be registered again.
        LocalBroadcastManager.getInstance(self).unregisterReceiver(receiver);
        receiver = null;
    }

    /**
     * Share result callback that keeps the page's type string. Errors and cancellations are
     * reported to the user with a short toast.
     */
    public class ShareListener extends ShareSdk.Callback {
        private Context context;
        private String type;

        public ShareListener(Context context, String type) {
            super(context);

            this.context = context;
            this.type = type;
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            String shareType = type;
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            throwable.printStackTrace();
            // Prints the stack trace, then shows a short "share failed" toast on the given
            // context.
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(Platform platform, int i) {
            // Shows a short "share cancelled" toast.
            Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
        }

    }


}
