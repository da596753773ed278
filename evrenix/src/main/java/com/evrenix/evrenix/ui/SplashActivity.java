/*
 * Shows the splash layout and posts SplashDelayTask to run after a delay. startNextActivity opens
 * MainActivity when the session is logged in and LoginActivity when it is not.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.data.UserSession;
import com.evrenix.evrenix.util.StatusBarUtils;

public class SplashActivity extends BaseActivity {

	protected void startNextActivity() {
		UserSession userSession = new UserSession(activity);
		if (userSession.isLoggedIn()) {
			startActivity(new Intent(activity, MainActivity.class));
		} else {
			startActivity(new Intent(activity, LoginActivity.class));
		}
		// Finishing the splash removes it from the back stack, so pressing back does not return to
		// it.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		StatusBarUtils.setStatusBarColor(R.color.white);
		// The delay is given in milliseconds, so 3000 is three seconds.
		new Handler().postDelayed(new SplashDelayTask(this), 3000);
	}
}
