package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.fenmevan.common.MiuBaseApp;
import com.fenmevan.lib.async.Result;
import com.fenmevan.main_lib.mvp.ui.activity.OrderTipActivity;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.entityProvider.STATE;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.utils.ArmsUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The logged-in passenger's order channel (CoreService runs it): every 3 seconds it fetches their
 * current orders, and an order that has ended since the last time, into the shared order cache,
 * which the screens read by id. Each order whose state changed is announced ("order_change", with
 * its id); one that a driver has just taken opens the order tip, which brings up its trip screen.
 */
public class CoreWorker {
    private ScheduledExecutorService executor;
    /** The orders that were current at the last fetch. */
    private Set<String> current = new HashSet<>();

    public synchronized void start() {
        if (executor != null) return;
        executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleWithFixedDelay(this::syncOrders, 0, 3, TimeUnit.SECONDS);
    }

    public synchronized void shutdown() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    private void syncOrders() {
        if (!UserSession.getInstance().isLogin()) return;
        try {
            ApiService api = ArmsUtils.obtainAppComponentFromContext(MiuBaseApp.self).repositoryManager()
                    .obtainRetrofitService(ApiService.class);
            Map<String, Object> params = new RequestParams.Builder()
                    .put("ycer_id", "" + UserSession.getInstance().getUserId()).setEncrypt(true).build();
            Result<List<Order>> result = api.getCurrentOrderByYcer(params)
                    .compose(ResultTransformer.transformer("data", new TypeToken<List<Order>>() {
                    }))
                    .blockingFirst();
            if (!result.isSuccess() || result.getData() == null) return;
            Set<String> now = new HashSet<>();
            for (Order order : result.getData()) {
                now.add(order.getId());
                update(order);
            }
            for (String ended : current) {
                if (now.contains(ended)) continue;
                Result<Order> last = api.getOrderById(new RequestParams.Builder().put("order_id", ended).setEncrypt(true).build())
                        .compose(ResultTransformer.transformer("data", new TypeToken<Order>() {
                        }))
                        .blockingFirst();
                if (last.isSuccess() && last.getData() != null) update(last.getData());
            }
            current = now;
        } catch (Exception e) {
            LogUtils.debug("CoreWorker", "order sync failed: " + e);
        }
    }

    private void update(Order order) {
        Order before = (Order) DataCache.getInstance().get("order", order.getId());
        DataCache.getInstance().put("order", order);
        if (before == null || before.getState() == order.getState()) return;
        Intent changed = new Intent("order_change");
        changed.putExtra("order_id", order.getId());
        LocalBroadcastManager.getInstance(MiuBaseApp.self).sendBroadcast(changed);
        if (before.getState() == STATE.UN_HANDLE && order.getTcer_id() != 0) {
            MiuBaseApp.self.startActivity(new Intent(MiuBaseApp.self, OrderTipActivity.class)
                    .putExtra("order_id", order.getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
