/*
 * Starts one repeating poll on the main thread when the service is first started, and every 5
 * seconds, if a user id and token are stored, sends the token with API calls and runs two
 * background syncs. Messages newer than the highest stored msg_id are saved to the local database.
 * Active orders are compared with the states kept from the last poll, and each change is broadcast
 * and opens the order tip.
 */
package com.evrenix.evrenix.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.evrenix.evrenix.api.ApiClient;
import com.evrenix.evrenix.api.AppApi;
import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.async.AfterInit;
import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.async.AsyncLoader;
import com.evrenix.evrenix.async.AsyncRequest;
import com.evrenix.evrenix.bean.Msg;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.data.UserSession;
import com.evrenix.evrenix.ui.OrderTipActivity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the logged-in passenger in step with the server while the app runs: every few seconds it
 * stores new messages ("msg.onchange") and reports orders whose state changed ("order_change",
 * with the order's "order_id", and the order tip on screen).
 */
public class CoreService extends Service {

	static final long POLL_INTERVAL = 5000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Keeps a second start command from posting a second poll loop.
	 */
	private boolean polling;
	/** The state each active order had at the last poll. */
	private final Map<Long, Order.STATE> seen = new HashMap<Long, Order.STATE>();
	private final Runnable poll = new Runnable() {
		@Override
		public void run() {
			UserSession session = new UserSession(CoreService.this);
			String token = session.getString("token", "");
			// Without a login or token nothing is synced, but the next poll is still scheduled
			// below.
			if (session.isLoggedIn() && !TextUtils.isEmpty(token)) {
				ApiClient.setAutoAuthorization(token);
				syncMessages();
				syncOrders();
			}
			// Rescheduled on every run, so polling continues until onDestroy removes it.
			handler.postDelayed(this, POLL_INTERVAL);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!polling) {
			polling = true;
			handler.post(poll);
		}
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(poll);
		super.onDestroy();
	}

	private void syncMessages() {
		AsyncLoader.loadQuietly(new AsyncRequest<Integer>() {
			@Override
			protected Integer load() throws AsyncException {
				try {
					DbUtils db = DbUtils.create(Msg.getDaoConfig());
					// Sorted by msg_id descending, so element 0 holds the highest id; an empty
					// table asks the server from 0.
					List<Msg> newest = db.findAll(Selector.from(Msg.class).orderBy("msg_id", true));
					List<Msg> received = AppApi.findMessages(newest.isEmpty() ? 0 : newest.get(0).getMsgId());
					for (Msg msg : received) {
						db.save(msg);
					}
					return received.size();
				} catch (DbException e) {
					throw new AsyncException(e.getMessage(), e);
				}
			}
		}, new AfterInit<Integer>() {
			@Override
			public void call(Integer received) {
				// Only a poll that saved at least one message triggers the broadcast.
				if (received != null && received > 0) {
					LocalBroadcastManager.getInstance(CoreService.this).sendBroadcast(new Intent("msg.onchange"));
				}
			}
		});
	}

	private void syncOrders() {
		AsyncLoader.loadQuietly(new AsyncRequest<List<Order>>() {
			@Override
			protected List<Order> load() throws AsyncException {
				return OrderApi.findActiveOrders();
			}
		}, new AfterInit<List<Order>>() {
			@Override
			public void call(List<Order> orders) {
				if (orders == null) return;
				// previous is a copy, so seen can be rebuilt from this poll while the old states
				// are still consulted.
				Map<Long, Order.STATE> previous = new HashMap<Long, Order.STATE>(seen);
				seen.clear();
				for (Order order : orders) {
					seen.put(order.getId(), order.getState());
					Order.STATE known = previous.remove(order.getId());
					// An order seen for the first time has no known state and is not reported; for
					// example order 7 GOING at one poll and TRANSPORTING at the next is reported
					// once.
					if (known != null && known != order.getState()) {
						tellOrderChanged(order.getId());
					}
				}
				// Ids left in previous dropped out of the active list since the last poll; each is
				// fetched once and reported when the fetch returns an order.
				for (final long id : previous.keySet()) {
					AsyncLoader.loadQuietly(new AsyncRequest<Order>() {
						@Override
						protected Order load() throws AsyncException {
							return OrderApi.findOrderById(null, id);
						}
					}, new AfterInit<Order>() {
						@Override
						public void call(Order ended) {
							if (ended != null) tellOrderChanged(id);
						}
					});
				}
			}
		});
	}

	/** Tells the app's screens that the order changed, and shows its tip. */
	private void tellOrderChanged(long orderId) {
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("order_change").putExtra("order_id", orderId));
		// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context.
		startActivity(new Intent(this, OrderTipActivity.class).putExtra("order_id", orderId)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
