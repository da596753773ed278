package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.entityProvider.STATE;

/**
 * Opens the screen an order is at: dispatch while no driver took it (unhandled, or timed out),
 * otherwise its trip screen, the taxi one for taxi orders (types 1 and 2) and the rent one for the rest.
 */
public class OrderNavigator {

    public static void navigate(Order order, Context context) {
        String path;
        if (order.getState() == STATE.UN_HANDLE || order.getState() == STATE.CANCEL_TIMEOUT) {
            path = "/order/DispatchActivity";
        } else if (order.getOrder_type() == 1 || order.getOrder_type() == 2) {
            path = "/order/TaxiOrderDetailActivity";
        } else {
            path = "/order/RentOrderDetailActivity";
        }
        ARouter.getInstance().build(path).withString("order_id", order.getId()).navigation(context);
    }
}
