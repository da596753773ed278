package com.evrenix.evrenix;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: hands out the application context and the instance to code that has no
 * context of its own.
 */
public class App extends Application {

	public static Context context;
	public static App instance;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		instance = this;
	}
}
