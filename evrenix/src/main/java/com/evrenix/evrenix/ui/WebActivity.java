/*
 * Shows one web page whose address and title come from the intent extras "url" and "title". A
 * WebViewController bar is bound to the WebView and is hidden only when the "controller" extra is
 * false; the default is true. The WebView follows the activity's pause, resume and destroy.
 */
package com.evrenix.evrenix.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.util.WebViewUtils;
import com.evrenix.evrenix.view.WebViewController;

public class WebActivity extends BaseActivity {

	private WebView webView;
	private String titleText;
	private String urlText;

	private void loadPage() {
		webView.loadUrl(urlText);
	}

	private void initViews() {
		webView = (WebView) findViewById(R.id.webview);
		WebViewController webviewController = (WebViewController) findViewById(R.id.webview_controller);
		webviewController.setVisibility(getIntent().getBooleanExtra("controller", true) ? View.VISIBLE : View.GONE);
		WebViewUtils.setup(webView, webviewController);
		// The controller gets urlText here, which is why onCreate reads the "url" extra before
		// calling initViews.
		webviewController.bind(webView, urlText);

	}

	@Override
	public void onBackPressed() {
		// Back first moves through the page history and closes the activity only when there is no
		// earlier page.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		titleText = getIntent().getStringExtra("title");
		TitleBar titleBar = new TitleBar();
		titleBar.init(activity, titleText);
		urlText = getIntent().getStringExtra("url");
		initViews();
		loadPage();
	}

	@Override
	protected void onDestroy() {
		// The WebView is removed from its parent before destroy is called, so a destroyed view is
		// not left in the layout.
		super.onDestroy();
		((ViewGroup) webView.getParent()).removeView(webView);
		webView.destroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The pause and resume calls are passed on to the WebView so its page follows the
		// activity's state.
		webView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();
	}
}
