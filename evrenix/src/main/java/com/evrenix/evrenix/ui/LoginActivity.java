/*
 * Signs in with a phone number and an SMS verification code. The send-code button validates the
 * phone, disables itself, starts a 60-second CountdownHandler and requests a code. The login
 * button validates both fields, calls UserApi.login behind a loading dialog, and on success stores
 * the token, the mobile number and first-login flags in UserSession before opening MainActivity.
 * The "backable" intent extra decides whether the title bar keeps its back button.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.api.ApiClient;
import com.evrenix.evrenix.api.ApiErrorHandler;
import com.evrenix.evrenix.api.LoginResult;
import com.evrenix.evrenix.api.UserApi;
import com.evrenix.evrenix.async.AfterInit;
import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.async.AsyncLoader;
import com.evrenix.evrenix.async.AsyncRequest;
import com.evrenix.evrenix.data.UserSession;
import com.evrenix.evrenix.util.Analytics;
import com.evrenix.evrenix.util.LoadingDialog;
import com.evrenix.evrenix.util.PhoneValidator;
import com.evrenix.evrenix.view.DialogFactory;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * These fields are filled by ViewUtils.inject in initViews and are null before that call.
	 */
	@ViewInject(R.id.phone_input)
	private TextView phoneInput;
	@ViewInject(R.id.code_input)
	private TextView codeInput;
	@ViewInject(R.id.send_code)
	Button sendCodeButton;
	@ViewInject(R.id.pop_code)
	private TextView inviteCodeInput;

	@ViewInject(R.id.login_button)
	private Button loginButton;

	private void initData() {
	}

	
	private void initViews() {
		TitleBar titleBar = new TitleBar();
		titleBar.setTitle(activity, "验证");
		
		// The extra defaults to false, so when launched without it the left title button is
		// removed. MoreActivity passes true to keep it.
		boolean backable = getIntent().getBooleanExtra("backable", false);
		if(!backable){
			titleBar.setLeftButton(null, null);
		}
		
		// Injection has to come before the listener calls below, which dereference the injected
		// buttons.
		ViewUtils.inject(activity);
		sendCodeButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
	}

	/**
	 * Checks the phone against PhoneValidator.pattern first and the verification code second,
	 * showing one toast for the first failure. The invite code may be empty and is sent as typed.
	 */
	private void goToLogin() {
		final String phone = phoneInput.getText().toString();
		final String verifyCode = codeInput.getText().toString();
		final String inviteCode = inviteCodeInput.getText().toString();

		if (!PhoneValidator.pattern.matcher(phone).matches()) {
			Toast.makeText(activity, "手机号不正确", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(verifyCode)) {
			Toast.makeText(activity, "验证码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			// The dialog is dismissed in both branches of the result callback.
			final LoadingDialog dialog = DialogFactory
					.createLoading(activity);
			AsyncLoader.load(new AsyncRequest<LoginResult>() {
				@Override
				protected LoginResult load() throws AsyncException {
					return UserApi.login(activity, phone, verifyCode,
							inviteCode);
				}
			}, new AfterInit<LoginResult>() {
				@Override
				public void call(LoginResult result) {
					if (!result.hasError()) {
						// 登陆成功
						dialog.dismiss();
						Log.i("Login", "Login sucessfully");

						// save user information into the SharedPreferences
						UserSession userSession = new UserSession(activity);
						
						// Both flags are written only while hasLogin is still false, so they are
						// set once on the first successful login and never changed afterwards.
						boolean hasLogin = userSession.getBoolean("hasLogin",false);
						boolean isFirst = userSession.getBoolean("isFirst",false);
						if(!hasLogin){
							userSession.putBoolean("hasLogin", true);
							if(!isFirst){
								userSession.putBoolean("isFirst", true);
							}
						}
						
						String token = result.getToken();
						userSession.putString("token", token);
						userSession.putString("mobile", phone);
						// Setting the token on ApiClient makes later API calls carry it;
						// MainActivity reads the stored "token" at startup.
						ApiClient.setAutoAuthorization(token);
						// 跳转到Main页面
						navigateToMain();
					} else {
						// 登录失败
						dialog.dismiss();
						ApiErrorHandler.handle(activity, result);
					}
				}
			});
		}
	}
	/**
	 * Kept in a field so onDestroy can drop its pending messages and end the countdown with the
	 * activity.
	 */
	CountdownHandler countdownHandler;

	@Override
	protected void onDestroy() {
		if (countdownHandler != null) countdownHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void getVerificationCode() {
		final String phone = phoneInput.getText().toString();

		if (PhoneValidator.pattern.matcher(phone).matches()) {
			sendCodeButton.setEnabled(false);

			// 60秒倒计时
			countdownHandler = new CountdownHandler(this);
			// Starts the countdown with what = 0 and arg1 = 60. The button has already been
			// disabled above.
			countdownHandler.sendMessage(Message.obtain(countdownHandler, 0,
					60, 0));

			AsyncLoader.load(new AsyncRequest<String>() {
				@Override
				protected String load() throws AsyncException {
					String code = UserApi.getVerifyCode(phone);
					return code;
				}
			}, new AfterInit<String>() {
				@Override
				public void call(String obj) {
					// Only the exact string "200" counts as success; any other value, null
					// included, is logged and reported as a failure. A duration of 0 equals
					// Toast.LENGTH_SHORT.
					if ("200".equals(obj)) {
						Log.i("Login",
								getString(R.string.tips_verify_code_success));
						Toast.makeText(activity, "验证信息获取成功", 0).show();
					} else {
						Log.i("Login",
								"Send verification code error, error code is "
										+ obj);
						Toast.makeText(activity, "验证信息获取异常", 0).show();
					}
				}
			});

		} else {
			Toast.makeText(activity, "手机号不正确", Toast.LENGTH_SHORT).show();
		}
	}

	
	protected void navigateToMain() {
		Intent intent = new Intent(activity,MainActivity.class);
		startActivity(intent);
		// finish removes the login screen from the back stack, so Back from MainActivity does not
		// return here.
		finish();
	}

	@Override
	public void onClick(View v) {
		Analytics.track(3);
		// Buttons are matched by identity against the injected fields.
		if (v == sendCodeButton) {
			// 发送验证码
			getVerificationCode();
		} else if (v == loginButton) {
			goToLogin();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// initViews must run first because it injects the views that everything else uses.
		initViews();
		initData();
	}

}
