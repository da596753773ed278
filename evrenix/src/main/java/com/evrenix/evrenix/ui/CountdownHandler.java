package com.evrenix.evrenix.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

/**
 * Counts the send-code button down a second at a time (message what=0, arg1 = seconds left);
 * at 0 the button can send again.
 */
class CountdownHandler extends Handler {
	private final TextView sendCodeButton;

	CountdownHandler(LoginActivity activity) {
		this(activity.sendCodeButton);
	}

	CountdownHandler(RegistActivity activity) {
		this(activity.sendCodeButton);
	}

	private CountdownHandler(TextView sendCodeButton) {
		super(Looper.getMainLooper());
		this.sendCodeButton = sendCodeButton;
	}

	@Override
	public void handleMessage(Message msg) {
		int left = msg.arg1;
		if (left > 0) {
			sendCodeButton.setText(left + "秒");
			sendMessageDelayed(Message.obtain(this, 0, left - 1, 0), 1000);
		} else {
			sendCodeButton.setText("获取验证码");
			sendCodeButton.setEnabled(true);
		}
	}
}
