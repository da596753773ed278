/*
 * Wires one WebView for a screen: it turns on JavaScript and DOM storage, routes navigations
 * through the handler list, and shows the progress bar while a page loads, fed with values from
 * the chrome client. When a page finishes it calls the controller's update. The clients capture
 * the handlers, controller and bar, so these must stay usable as long as the view lives.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.fenmevan.provider.viewProvider.WebViewController;

import java.util.List;

/** Sets a page up: scripts and storage on, links that a handler claims go to it, the progress bar follows loading. */
public class WebViewUtils {

    /** Claims the links it matches; the first matching handler in the list takes the link. */
    public interface UrlHandler {
        boolean matches(String url);

        boolean handle(String url);
    }

    public static void setup(WebView webView, final WebViewController ctrl, final List<UrlHandler> handlers,
                             final ProgressBar progressBar) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The handle result is returned as is: true stops the WebView loading the URL, and
                // false lets it load even though a handler matched.
                for (UrlHandler handler : handlers) {
                    if (handler.matches(url)) {
                        return handler.handle(url);
                    }
                }
                // With no match, or with an empty list, the WebView loads the URL itself.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                ctrl.update();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }
        });
    }
}
