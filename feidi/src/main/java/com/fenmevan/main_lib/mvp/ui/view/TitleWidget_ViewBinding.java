/*
 * Binds a TitleWidget to the views inside a source hierarchy. Each of ten views is found by id,
 * stored in the widget's field (cast where the field is typed), kept in this binding and given a
 * click listener that forwards to the widget's onViewClicked. The header layout is bound without a
 * listener, and six drawables are loaded into the widget from the source's context. unbind undoes
 * the view side of this: it clears the widget's view fields and detaches every listener, and it
 * may run only once.
 */
package com.fenmevan.main_lib.mvp.ui.view;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevan.main_lib.R;

public class TitleWidget_ViewBinding implements Unbinder {
	/**
	 * The bound widget; unbind sets it to null, which is how a second unbind call is detected.
	 */
	private TitleWidget target;

	/**
	 * Each of these keeps the exact view that got a listener, so unbind can still detach it after
	 * the widget's own fields are nulled.
	 */
	private View leftBtnView;
	private View leftBtnPaoView;
	private View rlLeftView;
	private View leftDeleteBtnView;
	private View titleView;
	private View rightBtn1View;
	private View rightBtn2View;
	private View rightBtn2PaoView;
	private View rightTextBtnView;
	private View bottomLineView;

	@UiThread
	public TitleWidget_ViewBinding(TitleWidget target, View source) {
		this.target = target;

		View view;
		// The description string only serves the error message, naming both the field and the
		// click method that needed this view.
		view = Utils.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onViewClicked'");
		// castView throws if the view found for left_btn is not an ImageButton.
		target.leftBtn = Utils.castView(view, R.id.left_btn, "field 'leftBtn'", ImageButton.class);
		leftBtnView = view;
		// The debouncing listener filters rapid repeated taps before doClick is reached, so one
		// tap does not call onViewClicked twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				// All ten listeners call the same onViewClicked, so the widget must tell the
				// sources apart by the clicked view, for example by its id.
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.left_btn_pao, "field 'leftBtnPao' and method 'onViewClicked'");
		// Stored as a plain View with no cast, so any view type under this id is accepted.
		target.leftBtnPao = view;
		leftBtnPaoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
		target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
		rlLeftView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.left_delete_btn, "field 'leftDeleteBtn' and method 'onViewClicked'");
		target.leftDeleteBtn = Utils.castView(view, R.id.left_delete_btn, "field 'leftDeleteBtn'", ImageButton.class);
		leftDeleteBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onViewClicked'");
		target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
		titleView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.right_btn_1, "field 'rightBtn1' and method 'onViewClicked'");
		target.rightBtn1 = Utils.castView(view, R.id.right_btn_1, "field 'rightBtn1'", ImageButton.class);
		rightBtn1View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.right_btn_2, "field 'rightBtn2' and method 'onViewClicked'");
		target.rightBtn2 = Utils.castView(view, R.id.right_btn_2, "field 'rightBtn2'", ImageButton.class);
		rightBtn2View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.right_btn_2_pao, "field 'rightBtn2Pao' and method 'onViewClicked'");
		// Like left_btn_pao, stored uncast as a plain View.
		target.rightBtn2Pao = view;
		rightBtn2PaoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.right_text_btn, "field 'rightTextBtn' and method 'onViewClicked'");
		target.rightTextBtn = Utils.castView(view, R.id.right_text_btn, "field 'rightTextBtn'", Button.class);
		rightTextBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine' and method 'onViewClicked'");
		target.bottomLine = Utils.castView(view, R.id.bottom_line, "field 'bottomLine'", ImageView.class);
		bottomLineView = view;
		// bottom_line is an ImageView, yet it is made clickable like the buttons.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		// Found and cast in one step; it gets no listener, so unbind only clears its field.
		target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);

		// Drawables come from the source view's context, so they resolve against that view's
		// resources and theme.
		Context context = source.getContext();
		target.mainTopTbMoreOn = ContextCompat.getDrawable(context, R.drawable.main_top_more_select);
		target.mainTopTbMoreoff = ContextCompat.getDrawable(context, R.drawable.main_top_more_off_select);
		target.backDrawable = ContextCompat.getDrawable(context, R.drawable.main_top_tb_back);
		target.leftDrawable = ContextCompat.getDrawable(context, R.drawable.main_ic_title);
		target.RightDrawable = ContextCompat.getDrawable(context, R.drawable.main_ic_bottom_arrow);
		target.mainAddoff = ContextCompat.getDrawable(context, R.drawable.main_top_ad_select);
	}


	/**
	 * Subclasses that override unbind must call this version.
	 */
	@CallSuper
	@Override
	public void unbind() {
		TitleWidget target = this.target;
		// A second call throws rather than silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// target is cleared before the work below, so the binding counts as cleared even if a
		// later step throws.
		this.target = null;

		// Only view references are cleared; the drawable fields loaded in the constructor stay set
		// on the widget.
		target.leftBtn = null;
		target.leftBtnPao = null;
		target.rlLeft = null;
		target.leftDeleteBtn = null;
		target.title = null;
		target.rightBtn1 = null;
		target.rightBtn2 = null;
		target.rightBtn2Pao = null;
		target.rightTextBtn = null;
		target.bottomLine = null;
		target.headerLayout = null;

		// Detaching the listener drops its captured reference to the widget, so a view that
		// outlives the widget does not keep it reachable.
		leftBtnView.setOnClickListener(null);
		leftBtnView = null;
		leftBtnPaoView.setOnClickListener(null);
		leftBtnPaoView = null;
		rlLeftView.setOnClickListener(null);
		rlLeftView = null;
		leftDeleteBtnView.setOnClickListener(null);
		leftDeleteBtnView = null;
		titleView.setOnClickListener(null);
		titleView = null;
		rightBtn1View.setOnClickListener(null);
		rightBtn1View = null;
		rightBtn2View.setOnClickListener(null);
		rightBtn2View = null;
		rightBtn2PaoView.setOnClickListener(null);
		rightBtn2PaoView = null;
		rightTextBtnView.setOnClickListener(null);
		rightTextBtnView = null;
		bottomLineView.setOnClickListener(null);
		bottomLineView = null;
	}
}
