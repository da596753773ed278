package com.evrenix.evrenix.api;

import android.app.Activity;

import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.bean.Company;
import com.evrenix.evrenix.bean.Coupon;
import com.evrenix.evrenix.bean.CouponSerialItemBean;
import com.evrenix.evrenix.bean.Words;
import com.evrenix.evrenix.bean.User;
import com.evrenix.evrenix.data.UserSession;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The passenger's account: SMS code, login, coupons.
 */
public class UserApi extends BaseApi {

	/** Asks the server to text a login code to the phone: "200" once sent, else the error. */
	public static String getVerifyCode(String phone) {
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("mobile", phone);
		String error = postForError("user/sendCode", body);
		return error == null ? "200" : error;
	}

	/** Logs in with the texted code (and an optional invite code); keeps the passenger's account in the session. */
	public static LoginResult login(Activity activity, String phone, String code, String inviteCode) {
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("mobile", phone);
		body.put("code", code);
		body.put("pop_code", inviteCode);
		try {
			LoginResult result = post("user/login", body, LoginResult.class);
			User user = result.getUser();
			UserSession session = new UserSession(activity);
			session.putLong("user_id", user.getId());
			session.putString("name", user.getName());
			session.putString("pop_code", user.getPop_code());
			return result;
		} catch (AsyncException e) {
			return LoginResult.failed(e.getMessage());
		}
	}

	public static List<Coupon> findCoupons() throws AsyncException {
		return get("user/coupons", new TypeToken<ArrayList<Coupon>>() {}.getType());
	}

	/** Redeems a coupon card; the coupon it gave. */
	public static Coupon exchangeCoupon(String card) throws AsyncException {
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("card", card);
		return post("user/coupons/exchange", body, Coupon.class);
	}

	/** The uses of a coupon, newest first. */
	public static List<CouponSerialItemBean> findCouponSerial(long couponId) throws AsyncException {
		return get("user/coupons/serial", Collections.singletonMap("id", couponId),
				new TypeToken<ArrayList<CouponSerialItemBean>>() {}.getType());
	}

	/** Registers a passenger with a password and the texted code. */
	public static void register(String mobile, String password, String code) throws AsyncException {
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("mobile", mobile);
		body.put("password", password);
		body.put("code", code);
		post("user/register", body, Object.class);
	}

	/** Companies whose name holds the keyword. */
	public static List<Company> searchCompanies(String keyword) throws AsyncException {
		return get("user/companies", Collections.singletonMap("keyword", keyword), new TypeToken<ArrayList<Company>>() {}.getType());
	}

	/** Saves the passenger's name and who the rides are for: 1 for personal, else the company's id. */
	public static Company submitPersonal(long userId, long companyId, String name) throws AsyncException {
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("user_id", userId);
		body.put("yc_id", companyId);
		body.put("name", name);
		return post("user/personal", body, Company.class);
	}

	/** The notes a passenger can pick to leave the driver. */
	public static List<Words> findWords() throws AsyncException {
		return get("user/words", new TypeToken<ArrayList<Words>>() {}.getType());
	}
}
