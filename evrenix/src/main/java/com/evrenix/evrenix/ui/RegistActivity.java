/*
 * Registers a new account from a phone number, an SMS code and a password typed twice, and links
 * to the service agreement. Requesting a code validates the number, disables the code button and
 * starts a CountdownHandler alongside an SMS request task. Registering checks the fields in a
 * fixed order and only then runs RegisterTask behind a loading dialog. onDestroy clears the
 * handler's queue so countdown messages stop once the screen is gone.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.async.AsyncLoader;
import com.evrenix.evrenix.util.AnalyticsTracker;
import com.evrenix.evrenix.util.PatternHolder;
import com.evrenix.evrenix.util.RequestToken;
import com.evrenix.evrenix.view.DialogHelper;

public class RegistActivity extends BaseActivity implements OnClickListener {

	@ViewInject(R.id.phone_input)
	private TextView phoneInput;
	@ViewInject(R.id.vcode_input)
	private TextView codeInput;
	@ViewInject(R.id.vcode_btn)
	Button sendCodeButton;
	@ViewInject(R.id.password_input)
	private TextView passwordInput;
	@ViewInject(R.id.confirm_password_input)
	private TextView confirmPasswordInput;
	@ViewInject(R.id.submit_btn)
	private Button registerButton;
	@ViewInject(R.id.service_agreement)
	private TextView agreementLink;

	CountdownHandler countdownHandler;

	@Override
	protected void onDestroy() {
		// Null when no code was requested; passing null removes every pending callback and
		// message.
		if (countdownHandler != null) countdownHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		setupViews();
	}

	private void setupViews() {
		HintHelper titleBar = new HintHelper();
		titleBar.init(activity, "注册");
		ViewUtils.inject(activity);
		registerButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		// Html.fromHtml renders the font tag so only the agreement title is colored.
		agreementLink.setText(Html
				.fromHtml("点击\"注册\"即表示您同意<font color='#1d7cbe'>《示例出行服务协议》</font>"));
		agreementLink.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Tracked for each of the three clickable views, before dispatch.
		AnalyticsTracker.track(3);
		if (v == registerButton) {
			register();
		} else if (v == sendCodeButton) {
			sendVerificationCode();
		} else if (v == agreementLink) {
			Intent intent = new Intent(activity, WebActivity.class);
			intent.putExtra("title", "服务协议");
			intent.putExtra("url", "http://service.example:80/passenger_agreement.html");
			// Opens the agreement page in WebActivity with the "cache" and "controller" flags off.
			intent.putExtra("cache", false);
			intent.putExtra("controller", false);
			startActivity(intent);
		}
	}

	private void sendVerificationCode() {
		final String mobile = phoneInput.getText().toString();
		// The whole input must match phonePattern; a partial match is rejected.
		if (!PatternHolder.phonePattern.matcher(mobile).matches()) {
			Toast.makeText(activity, "手机号不正确", Toast.LENGTH_SHORT).show();
		} else {
			// Disabled before the countdown starts so a second tap cannot start another handler
			// and SMS request.
			sendCodeButton.setEnabled(false);
			countdownHandler = new CountdownHandler(this);
			// The first message has what 0 and carries 60 in arg1 as the countdown's starting
			// value.
			countdownHandler.sendMessage(Message.obtain(countdownHandler, 0, 60, 0));
			AsyncLoader.execute(new SmsCodeTask(this, mobile), new SmsCodeCallback(this));
		}
	}

	private void register() {
		final String mobile = phoneInput.getText().toString();
		final String code = codeInput.getText().toString();
		final String password = passwordInput.getText().toString();
		String confirmPassword = confirmPasswordInput.getText().toString();
		// Checks run in order and only the first failure is shown; e.g. a valid phone with an
		// empty code reports the code even if the passwords also differ.
		if (!PatternHolder.phonePattern.matcher(mobile).matches()) {
			Toast.makeText(activity, "手机号不正确", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(code)) {
			Toast.makeText(activity, "验证码不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(password)) {
			Toast.makeText(activity, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (!password.equals(confirmPassword)) {
			Toast.makeText(activity, "两次输入的密码不一样", Toast.LENGTH_SHORT).show();
		} else {
			final RequestToken token = DialogHelper.showLoading(activity);
			AsyncLoader.execute(new RegisterTask(this, mobile, password, code), new RegisterCallback(this, token));
		}
	}
}
