/*
 * Compares the server's latest version code with the installed one in the background and posts a
 * download notification when the server's is newer. One Updator serves the whole process, built
 * from the first Application passed in. A manual check loads through AsyncLoader.load and also
 * toasts when nothing is newer; an automatic one goes through loadQuietly and says nothing then.
 */
package com.evrenix.evrenix.upgrade;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.evrenix.evrenix.api.AppApi;
import com.evrenix.evrenix.async.AfterInit;
import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.async.AsyncLoader;
import com.evrenix.evrenix.async.AsyncRequest;
import com.google.gson.JsonObject;

/**
 * Checks the server for a newer version of the app; when there is one, a notification offers its
 * download. A check the user asked for also says when the app is up to date.
 */
public class Updator {

	static final int NOTIFICATION_ID = 2;
	private static Updator instance;
	private final Application app;

	private Updator(Application app) {
		this.app = app;
	}

	/**
	 * Synchronized so two first calls build only one instance; the app argument of any later call
	 * is ignored.
	 */
	public static synchronized Updator getInstance(Application app) {
		if (instance == null) {
			instance = new Updator(app);
		}
		return instance;
	}

	public void checkUpdate(final boolean manual) {
		AsyncRequest<JsonObject> request = new AsyncRequest<JsonObject>() {
			@Override
			protected JsonObject load() throws AsyncException {
				return AppApi.findLatestVersion();
			}
		};
		AfterInit<JsonObject> after = new AfterInit<JsonObject>() {
			@Override
			public void call(JsonObject latest) {
				// A null result ends the check without a toast, even for a manual check.
				if (latest == null) return;
				// Only a strictly greater code is offered: installed 12, server 13 offers; server
				// 12 offers nothing.
				if (latest.get("version_code").getAsInt() > installedVersion()) {
					offer(latest.get("version_name").getAsString(), latest.get("url").getAsString());
				} else if (manual) {
					Toast.makeText(app, "已是最新版本", Toast.LENGTH_SHORT).show();
				}
			}
		};
		if (manual) {
			AsyncLoader.load(request, after);
		} else {
			AsyncLoader.loadQuietly(request, after);
		}
	}

	private int installedVersion() {
		try {
			return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			// If the package can't be read, MAX_VALUE makes no server code count as newer, so
			// nothing is offered.
			return Integer.MAX_VALUE;
		}
	}

	private void offer(String versionName, String url) {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating a channel whose id already exists leaves it unchanged, so this can run on every
		// offer.
		manager.createNotificationChannel(new NotificationChannel("update", "更新", NotificationManager.IMPORTANCE_DEFAULT));
		PendingIntent download = PendingIntent.getActivity(app, 0,
				new Intent(Intent.ACTION_VIEW, Uri.parse(url)), PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(app, "update")
				.setSmallIcon(app.getApplicationInfo().icon)
				.setContentTitle("发现新版本 " + versionName)
				.setContentText("点击下载")
				.setContentIntent(download)
				.setAutoCancel(true)
				.build();
		// The fixed id makes a later offer replace the earlier notification.
		manager.notify(NOTIFICATION_ID, notification);
	}
}
