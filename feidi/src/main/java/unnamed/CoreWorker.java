package unnamed;

import com.fenmevan.common.MiuBaseApp;
import com.fenmevan.lib.async.Result;
import com.fenmevan.provider.entityProvider.Order;
import com.jess.arms.utils.ArmsUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The logged-in passenger's background sync (CoreService runs it): every 30 seconds it fetches their
 * current orders into the shared order cache, which the main screen and the order forms read by id.
 */
public class CoreWorker {
    private ScheduledExecutorService executor;

    public synchronized void start() {
        if (executor != null) return;
        executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleWithFixedDelay(this::syncOrders, 0, 30, TimeUnit.SECONDS);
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
            Map<String, Object> params = new RequestParams.Builder()
                    .put("ycer_id", "" + UserSession.getInstance().getUserId()).setEncrypt(true).build();
            Result<List<Order>> result = ArmsUtils.obtainAppComponentFromContext(MiuBaseApp.self).repositoryManager()
                    .obtainRetrofitService(ApiService.class).getCurrentOrderByYcer(params)
                    .compose(ResultTransformer.transformer("data", new TypeHolder<List<Order>>() {
                    }))
                    .blockingFirst();
            if (result.isSuccess() && result.getData() != null) {
                DataCache.getInstance().put("order", result.getData());
            }
        } catch (Exception e) {
            LogUtils.debug("CoreWorker", "order sync failed: " + e);
        }
    }
}
