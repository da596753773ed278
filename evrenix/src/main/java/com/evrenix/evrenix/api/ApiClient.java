/*
 * Sends every server call through one HttpURLConnection path. get builds a URL-encoded query
 * string, post serialises the body with the shared Gson, upload sends bytes as they are, and all
 * three go through call. The reply must be a JSON object whose code is 200, and then its data
 * element is returned; any other code turns msg into an AsyncException. The token is static and
 * shared by all threads, and is sent with each call made after it is set.
 */
package com.evrenix.evrenix.api;

import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.bean.StateEnumSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The app's HTTP client: JSON requests to the server, each answered as {code, msg, data}; code 200
 * is success. Every request carries the logged-in passenger's token once setAutoAuthorization has
 * been given it.
 */
public class ApiClient {

	/** The server; the system property "evrenix.baseUrl" points the app at another one. */
	public static final String BASE_URL_PROPERTY = "evrenix.baseUrl";
	/**
	 * Used only when the system property is unset.
	 */
	private static final String DEFAULT_BASE_URL = "http://203.0.113.10:80/";

	/**
	 * Shared by all requests and by BaseApi's parsing; the registered serializer decides how
	 * Order.STATE is written and read.
	 */
	public static final Gson GSON = new GsonBuilder()
			.registerTypeAdapter(Order.STATE.class, new StateEnumSerializer()).create();

	/**
	 * Volatile, so a token set on one thread is seen by requests running on background threads;
	 * while it is null, no Authorization header is sent.
	 */
	private static volatile String token;

	public static void setAutoAuthorization(String authorization) {
		token = authorization;
	}

	public static String baseUrl() {
		return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
	}

	/** GET path?query; the answer's data. */
	public static JsonElement get(String path, Map<String, ?> query) throws AsyncException {
		StringBuilder url = new StringBuilder(baseUrl()).append(path);
		// The first pair starts with '?' and the rest with '&': {since=5} gives path?since=5, and
		// an empty map leaves the URL as base plus path.
		char sep = '?';
		for (Map.Entry<String, ?> e : query.entrySet()) {
			url.append(sep).append(encode(e.getKey())).append('=').append(encode(String.valueOf(e.getValue())));
			sep = '&';
		}
		return call("GET", url.toString(), null);
	}

	/** POST the body as JSON; the answer's data. */
	public static JsonElement post(String path, Object body) throws AsyncException {
		// The JSON is sent as UTF-8 bytes, matching the charset named in the Content-Type header.
		return call("POST", baseUrl() + path, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
	}

	/** POST raw bytes (a file); the answer's data. */
	public static JsonElement upload(String path, byte[] bytes) throws AsyncException {
		return call("POST", baseUrl() + path, bytes);
	}

	private static JsonElement call(String method, String url, byte[] body) throws AsyncException {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod(method);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			if (token != null) {
				conn.setRequestProperty("Authorization", token);
			}
			if (body != null) {
				conn.setDoOutput(true);
				try (OutputStream out = conn.getOutputStream()) {
					out.write(body);
				}
			}
			String text;
			// Codes of 400 and up are read from the error stream, so a failing server's JSON reply
			// still reaches the code check below; when that stream is null, the text stays empty.
			try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
				text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			// Empty or non-object text throws a runtime exception here, which the catch below
			// turns into the generic network failure.
			JsonObject reply = JsonParser.parseString(text).getAsJsonObject();
			if (reply.get("code").getAsInt() != 200) {
				throw new AsyncException(reply.get("msg").getAsString());
			}
			return reply.get("data");
		} catch (IOException | RuntimeException e) {
			throw new AsyncException("网络连接失败", e);
		}
	}

	/**
	 * UTF-8 is always supported by Java, so this exception cannot occur in practice.
	 */
	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
