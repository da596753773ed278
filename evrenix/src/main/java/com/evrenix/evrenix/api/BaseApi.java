package com.evrenix.evrenix.api;

import android.app.Activity;
import android.widget.Toast;

import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.async.AsyncLoader;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;

/**
 * Base of the API classes: the screen that shows a call's answer can ask whether that call failed.
 */
public class BaseApi {

	/**
	 * True when the call whose answer is being handed on succeeded; otherwise shows its error on
	 * the activity. Calls run side by side, so the error is the one AsyncLoader hands on with the
	 * answer.
	 */
	public static boolean loadWithoutError(Activity activity) {
		String error = AsyncLoader.currentFailure();
		if (error != null) {
			Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	protected static <T> T get(String path, Map<String, ?> query, Type type) throws AsyncException {
		return parse(ApiClient.get(path, query), type);
	}

	protected static <T> T get(String path, Type type) throws AsyncException {
		return get(path, Collections.<String, Object>emptyMap(), type);
	}

	protected static <T> T post(String path, Object body, Type type) throws AsyncException {
		return parse(ApiClient.post(path, body), type);
	}

	/** Like post, for calls whose failure is an answer: null on success, else the error. */
	protected static String postForError(String path, Object body) {
		try {
			post(path, body, Object.class);
			return null;
		} catch (AsyncException e) {
			return e.getMessage();
		}
	}

	private static <T> T parse(JsonElement data, Type type) {
		return ApiClient.GSON.fromJson(data, type);
	}
}
