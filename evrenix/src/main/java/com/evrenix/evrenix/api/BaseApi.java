package com.evrenix.evrenix.api;

import android.app.Activity;
import android.widget.Toast;

import com.evrenix.evrenix.async.AsyncException;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;

/**
 * Base of the API classes: each call remembers whether it failed, so that the screen that shows
 * its answer can ask afterwards.
 */
public class BaseApi {

	private static volatile String lastError;

	/** True when the last call succeeded; otherwise shows its error on the activity. */
	public static boolean loadWithoutError(Activity activity) {
		String error = lastError;
		if (error != null) {
			Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	protected static <T> T get(String path, Map<String, ?> query, Type type) throws AsyncException {
		try {
			return remember(ApiClient.get(path, query), type);
		} catch (AsyncException e) {
			lastError = e.getMessage();
			throw e;
		}
	}

	protected static <T> T get(String path, Type type) throws AsyncException {
		return get(path, Collections.<String, Object>emptyMap(), type);
	}

	protected static <T> T post(String path, Object body, Type type) throws AsyncException {
		try {
			return remember(ApiClient.post(path, body), type);
		} catch (AsyncException e) {
			lastError = e.getMessage();
			throw e;
		}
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

	private static <T> T remember(JsonElement data, Type type) {
		lastError = null;
		return ApiClient.GSON.fromJson(data, type);
	}
}
