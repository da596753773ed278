package com.evrenix.evrenix.util;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrenix.evrenix.view.WebViewController;

/**
 * Sets a web view up for the app's pages: JavaScript on, links open in the view itself, the
 * controller's buttons kept in step with the page history.
 */
public class WebViewUtils {

	public static void setup(WebView webView, final WebViewController controller) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				controller.refresh();
			}
		});
	}
}
