package com.evrenix.evrenix;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.evrenix.evrenix.api.ApiClient;
import com.talrivan.stubs.evrenix.EvrenixBackend;
import com.talrivan.stubs.evrenix.Places;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): the host's part only. It starts the backend stand-in and points
 * the app at it, places the device (the location stand-in) in a city whose places the search
 * stand-ins know, lets Robolectric create the Application and launch the launcher (or
 * -Dstart.activity=<class>), follows each screen the app opens, then prints the screen reached
 * and writes its screenshot to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		EvrenixBackend backend = new EvrenixBackend().start();
		System.setProperty(ApiClient.BASE_URL_PROPERTY, backend.baseUrl());
		Places.ALL.add(new Places.Place("人民广场", "上海市", "人民大道", "200号", new LatLng(31.2304, 121.4737)));
		LocationClient.setLocation(new BDLocation(31.2304, 121.4737, 20, "上海市", "上海市人民大道200号"));

		Application app = RuntimeEnvironment.getApplication();
		String name = System.getProperty("start.activity");
		Intent first = name != null ? new Intent().setClassName(app, name)
				: app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = launch(first);
		while (true) {
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next == null) next = shadowOf(activity).getNextStartedActivity();
			if (next == null || !app.getPackageName().equals(next.getComponent().getPackageName())) break;
			activity = launch(next);
		}
		System.out.println("Screen reached: " + activity.getClass().getName());
		for (String text : texts(activity.getWindow().getDecorView())) {
			System.out.println("  " + text);
		}
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screen-" + activity.getClass().getSimpleName() + ".png");
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getAbsolutePath());
		backend.stop();
	}

	private static Activity launch(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// let the app's background calls come back, and its timers (the splash's 3 s) run
		for (int i = 0; i < 40; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		return activity;
	}

	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		if (!view.isShown()) return texts;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) texts.add(text.toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
