/*
 * Builds a row of three equal-width buttons in code; bind wires them to a web view, and refresh
 * sets back and forward from its history, as WebViewUtils does after each page load.
 */
package com.evrenix.evrenix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A bar under a web view: back, forward, and reload of the page it was bound to.
 */
public class WebViewController extends LinearLayout {

	private final Button back, forward, reload;
	private WebView webView;

	public WebViewController(Context context, AttributeSet attrs) {
		super(context, attrs);
		back = add("后退");
		forward = add("前进");
		reload = add("刷新");
	}

	private Button add(String text) {
		Button button = new Button(getContext());
		button.setText(text);
		// Zero width with weight 1 gives each button a third of the row.
		addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	public void bind(final WebView webView, final String url) {
		this.webView = webView;
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				webView.goBack();
			}
		});
		forward.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				webView.goForward();
			}
		});
		reload.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Reload goes to the url passed to bind, not to the page now shown.
				webView.loadUrl(url);
			}
		});
		refresh();
	}

	/** Enables back and forward as the history allows. */
	public void refresh() {
		// Before bind, refresh does nothing and the buttons stay enabled.
		if (webView == null) return;
		back.setEnabled(webView.canGoBack());
		forward.setEnabled(webView.canGoForward());
	}
}
