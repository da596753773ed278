package com.evrenix.evrenix.api;

import android.app.Activity;
import android.provider.Settings;

import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.bean.Msg;
import com.evrenix.evrenix.bean.Notice;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's own calls: device registration, notices, messages, versions, feedback, voice notes.
 */
public class AppApi extends BaseApi {

	/** Registers this device and app version for the passenger: "200", else the error. */
	public static String uploadDeviceIdAndVersion(long userId, Activity activity) throws AsyncException {
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("user_id", userId);
		body.put("device_id", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
		try {
			body.put("version", activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode);
		} catch (Exception e) {
			throw new AsyncException(e.getMessage(), e);
		}
		String error = postForError("app/device", body);
		return error == null ? "200" : error;
	}

	public static List<Notice> findNotices() throws AsyncException {
		return get("app/notices", new TypeToken<ArrayList<Notice>>() {}.getType());
	}

	/** The passenger's messages newer than the given id. */
	public static List<Msg> findMessages(long sinceId) throws AsyncException {
		return get("app/messages", Collections.singletonMap("since", sinceId), new TypeToken<ArrayList<Msg>>() {}.getType());
	}

	/** The newest app version: version_code, version_name, url, desc. */
	public static JsonObject findLatestVersion() throws AsyncException {
		return get("app/version", JsonObject.class);
	}

	public static void submitFeedback(String content) throws AsyncException {
		post("app/feedback", Collections.singletonMap("content", content), Object.class);
	}

	/** Uploads a recorded voice note; the URL the server keeps it under. */
	public static String uploadSound(byte[] sound) throws AsyncException {
		try {
			return ApiClient.upload("app/sound", sound).getAsJsonObject().get("url").getAsString();
		} catch (RuntimeException e) {
			throw new AsyncException("上传失败", e);
		}
	}
}
