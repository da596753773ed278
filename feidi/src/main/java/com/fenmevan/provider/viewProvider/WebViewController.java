package com.fenmevan.provider.viewProvider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

/** The web page's bar under the page: back, forward and reload for the page it loads. */
public class WebViewController extends LinearLayout {
    private final Button back;
    private final Button forward;
    private WebView webView;

    public WebViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        back = addButton("后退");
        forward = addButton("前进");
        addButton("刷新").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null) webView.reload();
            }
        });
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null && webView.canGoBack()) webView.goBack();
            }
        });
        forward.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null && webView.canGoForward()) webView.goForward();
            }
        });
    }

    private Button addButton(String text) {
        Button button = new Button(getContext());
        button.setText(text);
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /** Loads the url in the page that the bar steers from now on. */
    public void load(WebView webView, String url) {
        this.webView = webView;
        webView.loadUrl(url);
        update();
    }

    /** Enables back and forward as the page's history allows. */
    public void update() {
        back.setEnabled(webView != null && webView.canGoBack());
        forward.setEnabled(webView != null && webView.canGoForward());
    }
}
