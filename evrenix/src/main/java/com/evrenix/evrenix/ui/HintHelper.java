package com.evrenix.evrenix.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * The title bar under the name some screens use: the title, back, and a text action on the right.
 */
public class HintHelper extends TitleBar {

	public void init(Context context, String title) {
		setTitle((Activity) context, title);
	}

	public void setRightButton(String text, View.OnClickListener listener) {
		setActionText(text, listener);
	}

	public void setRightAction(String text, View.OnClickListener listener) {
		setActionText(text, listener);
	}
}
