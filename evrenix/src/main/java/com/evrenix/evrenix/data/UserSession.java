package com.evrenix.evrenix.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrenix.evrenix.bean.User;

/**
 * The logged-in passenger and the app's small settings, kept in shared preferences. A passenger
 * is logged in once a login has stored their user id.
 */
public class UserSession {

	private final SharedPreferences prefs;

	public UserSession(Context context) {
		prefs = context.getSharedPreferences("user_session", Context.MODE_PRIVATE);
	}

	public boolean isLoggedIn() {
		return getUserId() > 0;
	}

	public long getUserId() {
		return getLong("user_id", 0);
	}

	/** The logged-in passenger as the login kept them: id, name, mobile and promo code. */
	public User getUser() {
		return new User(getUserId(), getString("name", ""), getString("mobile", ""), getString("pop_code", ""));
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public double getDouble(String key, double defValue) {
		return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToLongBits(defValue)));
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	public void putLong(String key, long value) {
		prefs.edit().putLong(key, value).apply();
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	public void putDouble(String key, double value) {
		prefs.edit().putLong(key, Double.doubleToLongBits(value)).apply();
	}
}
