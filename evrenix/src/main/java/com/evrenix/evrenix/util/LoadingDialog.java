/*
 * Builds a progress dialog in code: a spinner beside a text, centred vertically, that the user
 * can't cancel.
 */
package com.evrenix.evrenix.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with "加载中…" while a request runs.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context);
		LinearLayout content = new LinearLayout(context);
		content.setGravity(Gravity.CENTER_VERTICAL);
		// The padding is in pixels, not dp.
		content.setPadding(40, 40, 40, 40);
		content.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText("加载中…");
		content.addView(text);
		setContentView(content);
		// Neither back nor a touch outside closes it; whoever shows it has to dismiss it.
		setCancelable(false);
	}
}
