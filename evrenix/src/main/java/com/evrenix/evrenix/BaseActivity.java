package com.evrenix.evrenix;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * Base activity that reports pause and resume to the Umeng analytics SDK.
 */
public class BaseActivity extends FragmentActivity{

	/**
	 * Null until onCreate runs; it is assigned only after the superclass has created the activity.
	 */
	public BaseActivity activity;
	/** The same activity, under the name the screens that use it as their Context read. */
	public BaseActivity context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		context = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each call runs after the superclass step, matching the order in onPause below.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
