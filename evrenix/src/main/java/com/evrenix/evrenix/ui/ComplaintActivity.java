/*
 * Lets a passenger complain about an order by ticking preset reasons and adding a free-text
 * remark, then sending the result through an async task. onCreate looks the order up by the
 * "order_id" extra and closes the screen when none is found; otherwise it builds one checkable row
 * per entry of complaintOptions. Each row's initial check state is read from selectedOptions,
 * which is keyed by option index. On submit, the chosen reasons and the remark are flattened into
 * complaintText before ComplaintSubmitTask and its callback are started with this activity.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.evrenix.evrenix.view.DialogHelper;

import java.util.HashMap;
import java.util.Iterator;

public class ComplaintActivity extends BaseActivity implements OnClickListener {

	@ViewInject(R.id.container)
	private LinearLayout optionsContainer;
	@ViewInject(R.id.submit_btn)
	private Button submitButton;
	@ViewInject(R.id.remark_input)
	private EditText remarkInput;
	Order order;

	private HintHelper titleBar;

	String[] complaintOptions = { "不开发票", "态度不好", "多收费", "接单的车牌号与到达的车牌号不相符", "不顾他人生命安全闯红灯" };

	HashMap<Integer, String> selectedOptions = new HashMap<Integer, String>();

	String complaintText = ""; // 投诉内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaint);
		Intent intent = getIntent();
		// A missing extra yields id 0, which goes through the same lookup; a null result ends the
		// activity before any view is set up.
		long orderId = intent.getLongExtra("order_id", 0);

		order = (Order) OrderService.getInstance().get("order", orderId);
		if (order == null) {
			Toast.makeText(activity, "找不到该订单", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			setupViews();
		}
	}

	private void setupViews() {
		titleBar = new HintHelper();
		titleBar.init(activity, "投诉");
		// Fills the @ViewInject fields, so it must run before the loop below adds rows to
		// optionsContainer.
		ViewUtils.inject(activity);
		for (int i = 0; i < complaintOptions.length; ++i) {
			addOption(i);
		}
		submitButton.setOnClickListener(this);
	}

	private void addOption(final int position) {
		// Inflated with attachToRoot false so layout params come from the container, then attached
		// explicitly by addView.
		View view = getLayoutInflater().inflate(R.layout.li_complaint, optionsContainer, false);
		TextView text = (TextView) view.findViewById(R.id.text);
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
		text.setText(complaintOptions[position]);
		checkBox.setChecked(isOptionSelected(position));
		// The row index is stored under the row layout's id as tag key, so other keyed tags on the
		// view are kept.
		view.setTag(R.layout.li_complaint, Integer.valueOf(position));
		view.setOnClickListener(new OptionClickListener(this, position, checkBox));
		optionsContainer.addView(view);
	}

	final boolean isOptionSelected(int option) {
		return selectedOptions.containsKey(option);
	}

	@Override
	public void onClick(View v) {
		if (v == submitButton) {
			submitComplaint();
		}
	}

	private void submitComplaint() {
		final RequestToken token = DialogHelper.showLoading(activity);
		// Reset first so a second submit does not append to the previous text.
		complaintText = "";
		Iterator<Integer> iter = selectedOptions.keySet().iterator();
		while (iter.hasNext()) {
			// Each chosen reason is followed by ';', in the map's iteration order rather than tick
			// order; e.g. reasons "多收费" and "态度不好" plus remark "x" give "态度不好;多收费;x" or
			// "多收费;态度不好;x".
			complaintText += selectedOptions.get(iter.next()) + ";";
		}
		String inputText = remarkInput.getText().toString();
		if (!TextUtils.isEmpty(inputText))
			complaintText += inputText;
		AsyncLoader.execute(new ComplaintSubmitTask(this), new ComplaintSubmitCallback(this, token));
	}
}
