package com.fenmevan.feidi.passenger;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenmevan.lib.async.Result;
import com.fenmevan.main_lib.service.CoreService;
import com.fenmevan.provider.entityProvider.Order;
import com.jess.arms.utils.ArmsUtils;
import com.talrivan.stubs.feidi.FeidiBackend;
import com.talrivan.stubs.feidi.FeidiLoginRoutes;
import com.talrivan.stubs.feidi.FeidiOrderRoutes;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.DataCache;
import unnamed.DateUtils;
import unnamed.OrderService;
import unnamed.RequestParams;
import unnamed.ResultTransformer;
import com.google.gson.reflect.TypeToken;
import unnamed.UserSession;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order screens under test: a logged-in passenger in Chengdu, cars and drivers on the backend stand-in. */
public abstract class OrderTests extends AppTest {
    protected static final double HOME_LAT = 30.6574, HOME_LNG = 104.0658, WORK_LAT = 30.6700, WORK_LNG = 104.0800;
    protected FeidiOrderRoutes routes;
    protected FeidiLoginRoutes.Passenger passenger;
    private static int sentOrders;
    private final List<FeidiBackend.Car> cars = new ArrayList<>();
    private ServiceController<CoreService> orderChannel;
    /** The screens a test opened, closed after it (they listen to the app's events). */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUpOrders() throws Exception {
        routes = backend.orderRoutes;
        routes.dispatchDelay = 0;
        routes.driverStep = 300;
        routes.dispatchTimeout = 600_000;
        passenger = LoginTest.loggedIn("13800000017", null);
    }

    @After
    public void tearDownOrders() {
        if (orderChannel != null) orderChannel.destroy();
        for (ActivityController<?> screen : screens) {
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
        screens.clear();
        backend.cars.removeAll(cars);
        backend.orders.clear();
        routes.complaints.clear();
        UserSession.getInstance().clearUser();
        backend.login.passengers.remove(passenger);
        backend.tokens.remove("token-" + passenger.mobile);
    }

    /** A free car of the device type (1 a taxi, 5 a ride-hailing car) with its driver. */
    protected FeidiBackend.Car car(String id, String deviceType, double lat, double lng) {
        FeidiBackend.Car car = new FeidiBackend.Car();
        car.id = id;
        car.deviceType = deviceType;
        car.lat = lat;
        car.lng = lng;
        backend.cars.add(car);
        cars.add(car);
        FeidiOrderRoutes.Driver driver = new FeidiOrderRoutes.Driver();
        driver.name = "李师傅";
        driver.mobile = "13900001111";
        driver.carNum = "川A12345";
        driver.carBrands = "大众,,朗逸";
        driver.orderCount = 120;
        routes.drivers.put(id, driver);
        return car;
    }

    /** An order the passenger sent from home to work, as the order tabs leave it with the backend. */
    protected FeidiBackend.Order sent(int orderType, int rentType) {
        FeidiBackend.Order o = new FeidiBackend.Order();
        o.id = "T" + ++sentOrders;
        o.ycerId = passenger.id;
        o.cityId = "028";
        o.startAddr = "天府广场";
        o.endAddr = "春熙路";
        o.startLat = (long) (HOME_LAT * 1e6);
        o.startLng = (long) (HOME_LNG * 1e6);
        o.endLat = (long) (WORK_LAT * 1e6);
        o.endLng = (long) (WORK_LNG * 1e6);
        o.orderType = orderType;
        o.rentType = rentType;
        o.carType = 1;
        o.createTime = DateUtils.dateFormat.format(new Date(o.sentAt));
        backend.orders.put(o.id, o);
        return o;
    }

    /** The order as the app reads it from the server and keeps it for its screens. */
    protected static Order appOrder(String id) {
        Application app = RuntimeEnvironment.getApplication();
        Result<Order> result = ArmsUtils.obtainAppComponentFromContext(app).repositoryManager()
                .obtainRetrofitService(OrderService.class)
                .getOrderById(new RequestParams.Builder().put("order_id", id).sign(true).build())
                .compose(ResultTransformer.extract("data", new TypeToken<Order>() {
                }))
                .blockingFirst();
        DataCache.getInstance().put("order", result.getData());
        return result.getData();
    }

    /** Opens the route with the order, as the app's screens do, from the given screen. */
    protected static Intent navigate(Activity from, String path, String orderId) {
        ARouter.getInstance().build(path).withString("order_id", orderId).navigation(from, 9);
        return shadowOf(from).getNextStartedActivity();
    }

    protected static Activity caller() {
        return open(Activity.class, null);
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** The order channel, started as the main screen starts it for a logged-in passenger. */
    protected void startOrderChannel() {
        orderChannel = Robolectric.buildService(CoreService.class).create();
    }

    /** Lets replies and timers run until the condition holds (at most 25 s). */
    protected static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 25_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            settle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Whether some shown text view under the view says the text. */
    protected static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** How many times the app has called the backend's path. */
    protected static long calls(String path) {
        synchronized (backend) {
            return backend.calls.stream().filter(path::equals).count();
        }
    }
}
