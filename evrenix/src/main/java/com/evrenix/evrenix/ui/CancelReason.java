/*
 * Collects why the passenger cancels a trip and submits it after a warning dialog. Two rows act as
 * a pair of exclusive choices, with the passenger reason preselected; the rules link opens
 * BreakRuleActivity. Submit only opens the dialog, whose confirm button gets a
 * CancelConfirmListener made with this activity. submitCancel builds reasonText and starts a
 * SubmitTask and a SubmitCallback that carries a request token.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.async.AsyncLoader;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.service.OrderService;
import com.evrenix.evrenix.util.RequestToken;
import com.evrenix.evrenix.view.CustomDialog;
import com.evrenix.evrenix.view.DialogHelper;

public class CancelReason extends BaseActivity implements
		android.view.View.OnClickListener {
	private HintHelper titleBar;
	@ViewInject(R.id.lv_reason)
	private View driverReasonView;
	@ViewInject(R.id.lv_client_reason)
	private View passengerReasonView;

	@ViewInject(R.id.ck_service)
	private CheckedTextView passengerCheck;
	@ViewInject(R.id.ck_wait)
	private CheckedTextView driverCheck;

	@ViewInject(R.id.tv_rules)
	private TextView rulesText;
	@ViewInject(R.id.btn_send)
	private Button submitButton;
	@ViewInject(R.id.et_order)
	private EditText otherReasonEdit;
	/**
	 * Holds the id read from the intent; the order and reasonText fields stay package-visible for
	 * the task classes built with this activity.
	 */
	long orderId;
	Order order;
	String reasonText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cancel_reason);
		orderId = getIntent().getLongExtra("order_id", 0);
		order = (Order) OrderService.getInstance().find("order", orderId);
		if (order == null) {
			Toast.makeText(context, "找不到该订单", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			initViews();
		}
	}

	private void initViews() {
		titleBar = new HintHelper();
		titleBar.init(context, "取消行程");

		ViewUtils.inject(context);
		driverReasonView.setOnClickListener(this);
		passengerReasonView.setOnClickListener(this);
		rulesText.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		// Starts with the passenger reason chosen, so submitting always has a preset reason unless
		// this is changed.
		passengerCheck.setChecked(true);
	}

	@Override
	public void onClick(View v) {
		// Each row checks its own box and clears the other, so at most one is checked after a tap.
		if (v == driverReasonView) {
			driverCheck.setChecked(true);
			passengerCheck.setChecked(false);
		} else if (v == passengerReasonView) {
			passengerCheck.setChecked(true);
			driverCheck.setChecked(false);
		} else if (v == rulesText) {
			startActivity(new Intent(context, BreakRuleActivity.class));
		} else if (v == submitButton) {
			showCancelWarning();
		}
	}

	@SuppressWarnings("deprecation")
	private void showCancelWarning() {
		CustomDialog dlg1 = DialogHelper.createDialog(context, R.drawable.icon_warning,
				"取消将承担风险", "确定取消", new CancelConfirmListener(this), "暂不取消",
				null, true);
		// The text is 29 characters long, so the span covers 25 to 29, which are the last four
		// characters.
		SpannableString content1 = new SpannableString(
				"2.未与司机充分沟通，可能会被司机投诉爽约，将会被暂停使用");
		// 末尾4个字高亮
		content1.setSpan(
				new ForegroundColorSpan(Color.argb(0xFF, 0x52, 0xA5, 0XE3)),
				"2.未与司机充分沟通，可能会被司机投诉爽约，将会被暂停使用".length()
						- 4, "2.未与司机充分沟通，可能会被司机投诉爽约，将会被暂停使用"
						.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		View cancelWarningView = LayoutInflater.from(context).inflate(
				R.layout.item_cancel_warning, null);
		TextView warningText1 = (TextView) cancelWarningView
				.findViewById(R.id.tv_warning_1);
		TextView warningText2 = (TextView) cancelWarningView
				.findViewById(R.id.tv_warning_2);
		warningText1.setText("1.已与司机电话沟通说明了取消原因。");
		warningText2.setText(content1);
		dlg1.setContent(cancelWarningView);

		dlg1.show();
	}

	final void submitCancel() {
		// The token is made before the request starts and is handed to the callback along with
		// this activity.
		RequestToken token = DialogHelper.createRequestToken(context);
		// The reason is rebuilt on each submit. The checked preset comes first, and any typed text
		// is added after a semicolon, giving for example the passenger preset followed by ";X".
		// With no box checked, only the typed text is sent.
		reasonText = "";
		if (driverCheck.isChecked()) {
			reasonText = "因为司机的原因，不用车了";
		}
		if (passengerCheck.isChecked()) {
			reasonText = "因为我的行程有变，不用车了";
		}
		String s = otherReasonEdit.getText().toString();
		if (!TextUtils.isEmpty(s)) {
			if (TextUtils.isEmpty(reasonText)) {
				reasonText += s;
			} else {
				reasonText += ";" + s;
			}
		}

		AsyncLoader.execute(new SubmitTask(this), new SubmitCallback(this, token));
	}

}
