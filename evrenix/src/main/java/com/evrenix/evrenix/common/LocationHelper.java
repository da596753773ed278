package com.evrenix.evrenix.common;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.evrenix.evrenix.App;

/**
 * Locates the device once and remembers its city for the place searches.
 */
public class LocationHelper {

	private static volatile String city;
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/** Hands the callback the first fix, or null when none came within the timeout (in ms). */
	public static void locate(long timeout, final BDLocationListener callback) {
		final LocationClient client = new LocationClient(App.context);
		final boolean[] done = {false};
		final Runnable timedOut = new Runnable() {
			@Override
			public void run() {
				if (done[0]) return;
				done[0] = true;
				client.stop();
				callback.onReceiveLocation(null);
			}
		};
		client.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (done[0]) return;
				done[0] = true;
				client.stop();
				MAIN.removeCallbacks(timedOut);
				if (location != null && location.getCity() != null) {
					city = location.getCity();
				}
				if (location != null) {
					CurrentLocation.latitude = location.getLatitude();
					CurrentLocation.longitude = location.getLongitude();
				}
				callback.onReceiveLocation(location);
			}
		});
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		client.setLocOption(option);
		client.start();
		MAIN.postDelayed(timedOut, timeout);
	}

	/** The city of the last fix; null before the first. */
	public static String getCurrentCity() {
		return city;
	}

	public static String getCity() {
		return city;
	}
}
