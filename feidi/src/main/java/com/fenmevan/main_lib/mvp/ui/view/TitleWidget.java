/*
 * Drives a title bar bound from an activity's views: a title text, a left image button whose
 * picture and click meaning depend on a mode, and a right button that code can show, hide, tag or
 * click. setMode stores the mode and redraws the left button and title icons. onViewClicked
 * forwards taps on the left button, the title and the second right button to a TitleListener when
 * one is set.
 */
package com.fenmevan.main_lib.mvp.ui.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.R2;

public class TitleWidget {
	@BindView(R2.id.left_btn_pao)
	View leftBtnPao;
	@BindView(R2.id.left_btn)
	ImageButton leftBtn;
	@BindView(R2.id.left_delete_btn)
	ImageButton leftDeleteBtn;
	@BindView(R2.id.title)
	TextView title;
	@BindView(R2.id.right_btn_1)
	ImageButton rightBtn1;
	@BindView(R2.id.right_btn_2)
	ImageButton rightBtn2;
	@BindView(R2.id.right_btn_2_pao)
	View rightBtn2Pao;
	@BindView(R2.id.right_text_btn)
	Button rightTextBtn;
	@BindView(R2.id.header_layout)
	RelativeLayout headerLayout;
	@BindView(R2.id.rl_left)
	RelativeLayout rlLeft;
	@BindView(R2.id.bottom_line)
	ImageView bottomLine;

	@BindDrawable(R2.drawable.main_meet_ap_change_line)
	Drawable backDrawable;
	@BindDrawable(R2.drawable.main_map_pointer)
	Drawable mainTopTbMoreOn;
	@BindDrawable(R2.drawable.main_luxury_selector)
	Drawable mainTopTbMoreoff;

	@BindDrawable(R2.drawable.list_item_bg)
	Drawable RightDrawable;
	@BindDrawable(R2.drawable.login_layer_list_bottom_gray_cccccc_line)
	Drawable leftDrawable;

	@BindDrawable(R2.drawable.main_luxury_checked)
	Drawable mainAddoff;


	private TitleListener listener;

	/**
	 * 0 shows the off left image with icons on both sides of the title; 1 shows the back image
	 * with a bare title. Any other value changes nothing on screen, yet onViewClicked treats it
	 * like 0.
	 */
	private int mode = 0;

	/**
	 * Binding must come before the title and header calls, which use bound views; setMode(0) is
	 * called even though the field already starts at 0, because only setMode applies the mode-0
	 * look.
	 */
	public TitleWidget(Activity context, String titleStr) {
		ButterKnife.bind(this, context);
		title.setText(titleStr);
		setMode(0);
		headerLayout.setBackgroundColor(context.getResources().getColor(R.color.white_fa));
	}

	private void refreshLeftButton() {
		switch (mode) {
			case 1:
				showBackButton();
				clearTitleDrawables();
				break;
			case 0:
				setLeftButtonImage(mainTopTbMoreoff);
				setTitleDrawables();
				break;
		}
	}

	public void showRightButton() {
		rightBtn2.setImageDrawable(mainAddoff);
		rightBtn2.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns the tag stored under key, or null when none is stored.
	 */
	public Object getRightTag(int key) {
		if (rightBtn2.getTag(key) != null) {
			return rightBtn2.getTag(key);
		} else
			return null;
	}

	public void hideRightButton() {
		rightBtn2.setImageDrawable(null);
		rightBtn2.setVisibility(View.GONE);
	}

	public void setTitle(String title) {
		this.title.setText(title);
	}

	private void clearTitleDrawables() {
		this.title.setBackgroundDrawable(null);
		this.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
	}

	private void setTitleDrawables() {
		title.setBackgroundDrawable(null);
		title.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, RightDrawable, null);
	}

	private void showBackButton() {
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setImageDrawable(backDrawable);
	}

	private void setLeftButtonImage(Drawable backDrawable) {
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setImageDrawable(backDrawable);
	}

	public void setListener(TitleListener listener) {
		this.listener = listener;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
		refreshLeftButton();
	}

	public void setRightTag(int key, Object tag) {
		this.rightBtn2.setTag(key, tag);
	}

	/**
	 * Swaps only the left image between the on and off drawables; mode and click routing stay as
	 * they were.
	 */
	public void setLeftButtonActive(boolean active) {
		setLeftButtonImage(active ? mainTopTbMoreOn : mainTopTbMoreoff);
	}

	/**
	 * Fires the right button's click listener as a tap would, even while the button is hidden, so
	 * with a listener set it ends in onRightClick.
	 */
	public void clickRightButton() {
		this.rightBtn2.performClick();
	}

	@OnClick({R2.id.left_btn, R2.id.left_btn_pao, R2.id.rl_left, R2.id.left_delete_btn,
			R2.id.title, R2.id.right_btn_1, R2.id.right_btn_2, R2.id.right_btn_2_pao,
			R2.id.right_text_btn, R2.id.bottom_line})
	public void onViewClicked(View view) {
		// In mode 1 left-button taps go to onLeftClick, and in every other mode to onBackClick.
		// Taps on bound ids without a branch, such as rl_left or right_btn_1, are ignored, as is
		// any tap while no listener is set.
		int id = view.getId();
		if (id == R.id.left_btn) {
			if (mode == 1) {
				if (listener != null) {
					listener.onLeftClick(view);
				}
			} else {
				if (listener != null) {
					listener.onBackClick(view);
				}
			}
		} else if (id == R.id.title) {
			if (listener != null) {
				listener.onTitleClick(view);
			}
		} else if (id == R.id.right_btn_2) {
			if (listener != null) {
				listener.onRightClick(view);
			}
		}
	}

	public interface TitleListener {
		void onTitleClick(View view);

		void onRightClick(View view);

		void onBackClick(View view);

		void onLeftClick(View view);
	}

	/**
	 * Reads the laid-out height, which is 0 until the header has gone through layout.
	 */
	public int getHeaderHeight() {
		return headerLayout.getHeight();
	}
}
