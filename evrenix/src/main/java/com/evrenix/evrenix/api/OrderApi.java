package com.evrenix.evrenix.api;

import android.app.Activity;

import com.baidu.mapapi.model.LatLng;
import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.bean.EvaluateBean;
import com.evrenix.evrenix.bean.EvaluateContent;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.service.CacheManager;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The passenger's orders: publishing, reading, cancelling, the driver's position, rating, paying.
 * Each order read is kept in the CacheManager ("order"), where the order screen finds it by id.
 */
public class OrderApi extends BaseApi {

	/** Finished orders the passenger has not rated yet. */
	public static Integer countPendingOrders(Activity activity) throws AsyncException {
		return get("order/pendingCount", Integer.class);
	}

	/** The order, or null when the server has none with that id. */
	public static Order findOrderById(Activity activity, long id) throws AsyncException {
		return cache((Order) get("order/detail", Collections.singletonMap("id", id), Order.class));
	}

	/** One page of ended orders older than lastId, newest first. */
	public static List<Order> findPastOrders(Activity activity, long lastId) throws AsyncException {
		return cacheAll(get("order/past", Collections.singletonMap("last_id", lastId), new TypeToken<ArrayList<Order>>() {}.getType()));
	}

	/** Orders not yet ended, newest first. */
	public static List<Order> findActiveOrders() throws AsyncException {
		return cacheAll(get("order/active", new TypeToken<ArrayList<Order>>() {}.getType()));
	}

	/** Publishes an instant or reserved order; the order as the server keeps it (with its id). */
	public static Order publishOrder(Order order) throws AsyncException {
		return cache((Order) post("order/publish", order, Order.class));
	}

	public static Order cancelOrder(long id, int reason, String extraReason) throws AsyncException {
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("id", id);
		body.put("reason", reason);
		body.put("extra", extraReason);
		return cache((Order) post("order/cancel", body, Order.class));
	}

	/** Where the order's driver is. */
	public static LatLng findDriverLocation(long id) throws AsyncException {
		JsonObject at = get("order/driverLocation", Collections.singletonMap("id", id), JsonObject.class);
		return new LatLng(at.get("lat").getAsDouble(), at.get("lng").getAsDouble());
	}

	public static Order rateOrder(long id, int score) throws AsyncException {
		return evaluateOrder(id, score, null, null);
	}

	/** Rates the order's driver with the chosen tags ("a,b") and a comment. */
	public static Order evaluateOrder(long id, int score, String tags, String comment) throws AsyncException {
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("id", id);
		body.put("score", score);
		body.put("tags", tags);
		body.put("comment", comment);
		return cache((Order) post("order/rate", body, Order.class));
	}

	/** The tags offered for each number of stars. */
	public static EvaluateContent findEvaluateContent() throws AsyncException {
		return get("order/evaluateMenu", EvaluateContent.class);
	}

	/** The order's driver: score (average stars) and order_count (trips driven). */
	public static JsonObject findDriverInfo(long orderId) throws AsyncException {
		return get("order/driver", Collections.singletonMap("id", orderId), JsonObject.class);
	}

	/** One page of the evaluations of the order's driver older than lastId, newest first. */
	public static List<EvaluateBean> findEvaluations(long orderId, long lastId) throws AsyncException {
		Map<String, Object> query = new HashMap<String, Object>();
		query.put("id", orderId);
		query.put("last_id", lastId);
		return get("order/evaluations", query, new TypeToken<ArrayList<EvaluateBean>>() {}.getType());
	}

	/** The text that shares the trip. */
	public static String shareOrder(long id) throws AsyncException {
		JsonObject share = post("order/share", Collections.singletonMap("id", id), JsonObject.class);
		return share.get("text").getAsString();
	}

	public static void complain(long id, String content) throws AsyncException {
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("id", id);
		body.put("content", content);
		post("order/complaint", body, Object.class);
	}

	private static Order cache(Order order) {
		if (order != null) {
			CacheManager.getInstance().put("order", order.getId(), order);
		}
		return order;
	}

	private static List<Order> cacheAll(List<Order> orders) {
		for (Order order : orders) {
			cache(order);
		}
		return orders;
	}

	/** The Alipay order string for paying the order. */
	public static String createAlipayOrder(long id) throws AsyncException {
		JsonObject pay = post("order/alipay", Collections.singletonMap("id", id), JsonObject.class);
		return pay.get("order_str").getAsString();
	}
}
