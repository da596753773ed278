package com.evrenix.evrenix.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evrenix.evrenix.R;

/**
 * A screen's title bar (layout title_bar, included in the screen's layout): the title, a back
 * button on the left, a text action and image buttons on the right, and a badge.
 */
public class TitleBar {

	private View bar;
	private TextView titleView;
	private ImageButton leftButton;
	private ImageButton rightButton;
	private ImageButton actionIcon;
	private TextView actionText;
	private View badge;

	/** Binds to the activity's title bar and shows the title; the left button goes back. */
	public void setTitle(final Activity activity, String title) {
		bar = activity.findViewById(R.id.title_bar);
		titleView = (TextView) activity.findViewById(R.id.title_text);
		leftButton = (ImageButton) activity.findViewById(R.id.title_left);
		rightButton = (ImageButton) activity.findViewById(R.id.title_right);
		actionIcon = (ImageButton) activity.findViewById(R.id.title_action_icon);
		actionText = (TextView) activity.findViewById(R.id.title_action_text);
		badge = activity.findViewById(R.id.title_badge);
		titleView.setText(title);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}

	public void init(Activity activity, String title) {
		setTitle(activity, title);
	}

	public void setup(Activity activity, String title) {
		setTitle(activity, title);
	}

	public TextView getTitleView() {
		return titleView;
	}

	public void setBackground(Drawable background) {
		bar.setBackground(background);
	}

	/** A null image hides the button. */
	public void setLeftButton(Drawable image, View.OnClickListener listener) {
		show(leftButton, image, listener);
	}

	public void setRightButton(Drawable image, View.OnClickListener listener) {
		show(rightButton, image, listener);
	}

	public void setActionIcon(Drawable image, View.OnClickListener listener) {
		show(actionIcon, image, listener);
	}

	/** An empty text hides the action. */
	public void setActionText(String text, View.OnClickListener listener) {
		actionText.setText(text);
		actionText.setOnClickListener(listener);
		actionText.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
	}

	public void addRightButton(String text, View.OnClickListener listener) {
		setActionText(text, listener);
	}

	public void setBadgeVisible(boolean visible) {
		badge.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private static void show(ImageButton button, Drawable image, View.OnClickListener listener) {
		button.setImageDrawable(image);
		button.setOnClickListener(listener);
		button.setVisibility(image == null ? View.GONE : View.VISIBLE);
	}
}
