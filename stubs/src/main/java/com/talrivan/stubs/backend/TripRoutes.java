// Part of the backend stand-in (the real server can't be had): calling a car and the trip. Prices
// are estimated from the straight-line distance and each car type's tariff; a call creates an order
// that the nearest free driver of a called car type takes a moment later; each time the app asks
// where the driver is, the driver moves a step (to the pick-up, then with the passenger to the
// destination); the trip is billed on arrival; cancels and payment orders are answered from the
// order's state. The passenger is told of the taken order and of each change of its state through
// the push channel, when connected.
package com.talrivan.stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TripRoutes {
    /** A car type the passenger can call, with its tariff in cents. */
    public static class CarType {
        public String name = "";
        public String describe = "";
        public String imgUrl = "";
        public long startFee;
        public long perKm;
        public long perMinute;
    }

    /** A driver on the road; a free one within {@link #dispatchRadius} can take a call. */
    public static class Driver {
        public String driverNo = "";
        public String name = "";
        public String phone = "";
        /** The car type's name the driver drives. */
        public String carName = "";
        public String carNo = "";
        public String carBrand = "";
        public String carModel = "";
        public String color = "";
        public double lat;
        public double lng;
        public int direction;
        public int orderCount;
        public String score = "5.0";
        boolean busy;
    }

    static class Estimate {
        long id;
        CarType type;
        JsonObject req;
        double startLat, startLng, endLat, endLng;
        long distance, duration, price;
    }

    static class Trip {
        Order order;
        String phone;
        final List<Estimate> called = new ArrayList<>();
        Estimate estimate;
        Driver driver;
        final List<double[]> actual = new ArrayList<>();
        String cancellationTime;
        long distance, duration;
        final Map<String, Long> fees = new LinkedHashMap<>();
    }

    private final PassengerBackend backend;
    public final List<CarType> carTypes = new ArrayList<>();
    public final List<Driver> drivers = new ArrayList<>();
    /** How far from the pick-up a driver may be to be given the call, in metres. */
    public double dispatchRadius = 5000;
    /** How far a driver moves between two position polls, in metres. */
    public double driverStep = 500;
    /** The speed durations are computed at, in km/h. */
    public double speedKmh = 30;
    /** How long a call waits before it is offered to the free drivers, and again while none takes it, in ms. */
    public long dispatchDelay = 1000;
    private final ScheduledExecutorService dispatcher = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "trip-dispatch");
        t.setDaemon(true);
        return t;
    });
    private final Map<Long, Estimate> estimates = new LinkedHashMap<>();
    private final Map<String, Trip> trips = new LinkedHashMap<>();
    private long nextId = 1;

    private TripRoutes(PassengerBackend backend) {
        this.backend = backend;
    }

    static TripRoutes install(PassengerBackend b) {
        TripRoutes t = new TripRoutes(b);
        b.route("order/getEstimatePriceList", t::estimate);
        b.ownRoute("order/callCar", t::callCar);
        b.ownRoute("order/getPassengerOrderInfoByParam", call -> t.orderEntity(t.trip(PassengerBackend.bodyString(call, "passengerOrderNo"))));
        b.ownRoute("order/getDriverPositionByOrderNo", call -> t.driverPosition(t.trip(call.query.get("passengerOrderNo"))));
        b.ownRoute("order/passengerCancelOrder", t::cancel);
        b.ownRoute("order/passengerPaymentOrder", t::paymentOrder);
        return t;
    }

    private Object estimate(PassengerBackend.Call call) {
        JsonObject req = call.body.getAsJsonObject();
        double startLat = number(req, "startLat"), startLng = number(req, "startLon");
        double endLat = number(req, "endLat"), endLng = number(req, "endLon");
        if ((startLat == 0 && startLng == 0) || (endLat == 0 && endLng == 0)) {
            throw new PassengerBackend.Failure(20001, "起点或终点有误");
        }
        long distance = Math.round(PassengerBackend.distance(startLat, startLng, endLat, endLng));
        long duration = seconds(distance);
        List<Map<String, Object>> items = new ArrayList<>();
        for (CarType type : carTypes) {
            Estimate e = new Estimate();
            e.id = nextId++;
            e.type = type;
            e.req = req;
            e.startLat = startLat;
            e.startLng = startLng;
            e.endLat = endLat;
            e.endLng = endLng;
            e.distance = distance;
            e.duration = duration;
            e.price = price(type, distance, duration).values().stream().mapToLong(Long::longValue).sum();
            estimates.put(e.id, e);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("estimateId", e.id);
            item.put("chargeType", 0);
            item.put("carName", type.name);
            item.put("carDescribe", type.describe);
            item.put("carImgUrl", type.imgUrl);
            item.put("estimatePrice", e.price);
            item.put("isSelect", false);
            items.add(item);
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("capacityType", 0);
        res.put("distance", distance);
        res.put("duration", duration);
        // the straight line, as lon,lat pairs
        res.put("steps", startLng + "," + startLat + ";" + endLng + "," + endLat);
        res.put("estimatePriceInfoList", items);
        return res;
    }

    private Object callCar(PassengerBackend.Call call) {
        String phone = backend.phoneOf(call);
        List<Estimate> called = new ArrayList<>();
        JsonElement infos = call.body.getAsJsonObject().get("requestCarInfos");
        if (infos != null && infos.isJsonArray()) {
            for (JsonElement info : infos.getAsJsonArray()) {
                Estimate e = estimates.get((long) number(info.getAsJsonObject(), "estimateId"));
                if (e == null) throw new PassengerBackend.Failure(20002, "预估已失效，请重新选择");
                called.add(e);
            }
        }
        if (called.isEmpty()) throw new PassengerBackend.Failure(20003, "请选择车型");
        for (Trip t : trips()) {
            if (phone.equals(t.phone) && !t.order.isComplete()) {
                throw new PassengerBackend.Failure(20004, "您有一笔未完成的订单");
            }
        }
        Estimate first = called.get(0);
        Trip trip = new Trip();
        trip.phone = phone;
        trip.called.addAll(called);
        trip.order = new Order();
        trip.order.passengerOrderNo = "T" + System.currentTimeMillis() + nextId++;
        trip.order.carName = first.type.name;
        trip.order.callTime = System.currentTimeMillis();
        trip.order.startAddress = PassengerBackend.string(first.req, "startAddr");
        trip.order.endAddress = PassengerBackend.string(first.req, "endAddr");
        trip.order.orderStatus = 0;
        trips.put(trip.order.passengerOrderNo, trip);
        backend.orders.add(trip.order);
        offer(trip);
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("passengerOrderNo", trip.order.passengerOrderNo);
        return res;
    }

    /** After {@link #dispatchDelay} the call is dispatched, and offered again while no driver takes it. */
    private void offer(Trip trip) {
        dispatcher.schedule(() -> {
            synchronized (backend) {
                if (!backend.orders.contains(trip.order) || trip.order.orderStatus != 0) return;
                dispatch(trip);
                if (trip.order.orderStatus == 0) offer(trip);
            }
        }, dispatchDelay, TimeUnit.MILLISECONDS);
    }

    /** A trip waiting for a driver goes to the nearest free driver of a called car type. */
    private void dispatch(Trip trip) {
        Estimate start = trip.called.get(0);
        Driver best = null;
        Estimate taken = null;
        double nearest = dispatchRadius;
        for (Driver d : drivers) {
            if (d.busy) continue;
            for (Estimate e : trip.called) {
                double metres = PassengerBackend.distance(d.lat, d.lng, start.startLat, start.startLng);
                if (e.type.name.equals(d.carName) && metres <= nearest) {
                    nearest = metres;
                    best = d;
                    taken = e;
                }
            }
        }
        if (best == null) return;
        best.busy = true;
        trip.driver = best;
        trip.estimate = taken;
        trip.order.carName = taken.type.name;
        trip.order.orderStatus = 1;
        push(trip, -20001);
        push(trip, -20002);
    }

    /** The order's new state, told to its passenger. */
    private void status(Trip trip, int status) {
        trip.order.orderStatus = status;
        push(trip, -20002);
    }

    /** Tells the passenger of the order: -20001 it was taken, -20002 its state changed; one not connected misses it. */
    private void push(Trip trip, int type) {
        PushChannel channel = backend.pushChannel;
        String passengerNo = backend.passengers.get(trip.phone);
        if (channel == null || passengerNo == null) return;
        JsonObject body = new JsonObject();
        body.addProperty("passengerOrderNo", trip.order.passengerOrderNo);
        body.addProperty("orderStatus", trip.order.orderStatus);
        try {
            channel.push(passengerNo, type, body.toString(), true);
        } catch (IOException e) {
            // not connected: the push is missed, as on a device
        }
    }

    /** The trips whose orders the backend still holds. */
    private List<Trip> trips() {
        List<Trip> held = new ArrayList<>();
        for (Trip t : trips.values()) if (backend.orders.contains(t.order)) held.add(t);
        return held;
    }

    private Trip trip(String orderNo) {
        Trip trip = orderNo == null ? null : trips.get(orderNo);
        if (trip == null || !backend.orders.contains(trip.order)) throw new PassengerBackend.Failure(20005, "订单不存在");
        return trip;
    }

    /** Where the driver is; each ask moves the trip on by one step. */
    private Object driverPosition(Trip trip) {
        Driver d = trip.driver;
        if (d == null) throw new PassengerBackend.Failure(20006, "暂无司机接单");
        Estimate e = trip.estimate;
        switch (trip.order.orderStatus) {
            case 1:
                if (step(trip, e.startLat, e.startLng)) status(trip, 2);
                break;
            case 2:
                status(trip, 3);
                trip.actual.add(new double[]{d.lng, d.lat});
                break;
            case 3:
                if (step(trip, e.endLat, e.endLng)) status(trip, 4);
                trip.actual.add(new double[]{d.lng, d.lat});
                break;
            case 4:
                bill(trip);
                status(trip, 5);
                d.busy = false;
                d.orderCount++;
                break;
            default:
                break;
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("lng", d.lng);
        res.put("lat", d.lat);
        res.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        res.put("direction", d.direction);
        return res;
    }

    /** Moves the driver up to one step towards the point; true once there. */
    private boolean step(Trip trip, double lat, double lng) {
        Driver d = trip.driver;
        double left = PassengerBackend.distance(d.lat, d.lng, lat, lng);
        double part = left <= driverStep ? 1 : driverStep / left;
        double dLat = (lat - d.lat) * part, dLng = (lng - d.lng) * part;
        if (left > 0) {
            d.direction = (int) Math.round((Math.toDegrees(Math.atan2(dLng * Math.cos(Math.toRadians(d.lat)), dLat)) + 360) % 360);
        }
        if (trip.order.orderStatus == 3) trip.distance += Math.round(Math.min(left, driverStep));
        d.lat += dLat;
        d.lng += dLng;
        return part == 1;
    }

    private void bill(Trip trip) {
        trip.duration = seconds(trip.distance);
        trip.fees.putAll(price(trip.estimate.type, trip.distance, trip.duration));
        trip.order.orderFee = total(trip);
    }

    private static Map<String, Long> price(CarType type, long metres, long seconds) {
        Map<String, Long> fees = new LinkedHashMap<>();
        fees.put("起步价", type.startFee);
        fees.put("里程费", Math.round(type.perKm * metres / 1000.0));
        fees.put("时长费", Math.round(type.perMinute * seconds / 60.0));
        return fees;
    }

    private static long total(Trip trip) {
        return trip.fees.values().stream().mapToLong(Long::longValue).sum();
    }

    private long seconds(long metres) {
        return Math.round(metres / (speedKmh / 3.6));
    }

    private Object cancel(PassengerBackend.Call call) {
        JsonObject body = call.body.getAsJsonObject();
        Trip trip;
        if ((int) number(body, "cancelType") == 1) {
            // no order number: the passenger's call that no driver has reached yet
            String phone = backend.phoneOf(call);
            trip = trips().stream()
                    .filter(t -> phone.equals(t.phone) && t.order.orderStatus < 2)
                    .reduce((a, b) -> b).orElse(null);
            if (trip == null) throw new PassengerBackend.Failure(20007, "没有可取消的叫车");
        } else {
            trip = trip(PassengerBackend.string(body, "passengerOrderNo"));
        }
        int status = trip.order.orderStatus;
        if (status == 9) throw new PassengerBackend.Failure(20008, "订单已取消");
        if (status == 2) throw new PassengerBackend.Failure(20009, "司机已到达上车点，不能取消订单");
        if (status > 2) throw new PassengerBackend.Failure(20009, "行程进行中，不能取消订单");
        trip.cancellationTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        if (trip.driver != null) trip.driver.busy = false;
        status(trip, 9);
        return true;
    }

    private Object paymentOrder(PassengerBackend.Call call) {
        JsonObject body = call.body.getAsJsonObject();
        Trip trip = trip(PassengerBackend.string(body, "passengerOrderNo"));
        if (trip.order.orderStatus != 5) throw new PassengerBackend.Failure(20010, "订单无需支付");
        if ((long) number(body, "payAmount") != total(trip)) throw new PassengerBackend.Failure(20011, "支付金额有误");
        String channel = PassengerBackend.string(body, "channelCode");
        if (!"alipay_app".equals(channel)) throw new PassengerBackend.Failure(20012, "不支持的支付方式");
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("channelCode", channel);
        // The order string is three plain pairs, out_trade_no, total_amount in yuan with two
        // decimals (1234 cents gives 12.34) and subject. Alipay's app-pay order string is unlike
        // it: these fields go inside biz_content, next to app_id, method and its other common
        // fields, and the string carries a sign.
        res.put("orderStr", "out_trade_no=" + trip.order.passengerOrderNo
                + "&total_amount=" + String.format(Locale.ROOT, "%.2f", total(trip) / 100.0)
                + "&subject=" + trip.order.carName);
        res.put("prepayId", "");
        return res;
    }

    /** Alipay's notice to the server that the order string was paid: the order is done. */
    public void paid(String orderStr) {
        synchronized (backend) {
            // Any out_trade_no pair in the string marks its order paid, with no signature or
            // amount check. Alipay's asynchronous notice instead carries trade_status and a sign
            // that the server verifies. An order no longer held or not in state 5 is skipped
            // without error.
            for (String pair : orderStr.split("&")) {
                if (!pair.startsWith("out_trade_no=")) continue;
                Trip trip = trips.get(pair.substring("out_trade_no=".length()));
                if (trip != null && backend.orders.contains(trip.order) && trip.order.orderStatus == 5) status(trip, 6);
            }
        }
    }

    private Map<String, Object> orderEntity(Trip trip) {
        Estimate e = trip.estimate != null ? trip.estimate : trip.called.get(0);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("passengerOrderNo", trip.order.passengerOrderNo);
        info.put("carName", trip.order.carName);
        info.put("cancellationTime", trip.cancellationTime);
        info.put("orderStatus", trip.order.orderStatus);
        info.put("priceType", trip.order.priceType);
        info.put("startAddr", trip.order.startAddress);
        info.put("startLon", e.startLng);
        info.put("startLat", e.startLat);
        info.put("endAddr", trip.order.endAddress);
        info.put("endLon", e.endLng);
        info.put("endLat", e.endLat);
        info.put("navigation", List.of(List.of(e.startLng, e.startLat), List.of(e.endLng, e.endLat)));
        List<List<Double>> actual = new ArrayList<>();
        for (double[] p : trip.actual) actual.add(List.of(p[0], p[1]));
        info.put("actual", actual);
        info.put("helpOldOrderFlag", trip.order.helpOldOrderFlag);
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("orderInfo", info);
        if (!trip.fees.isEmpty()) {
            List<Map<String, Object>> details = new ArrayList<>();
            trip.fees.forEach((name, amount) -> {
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("name", name);
                detail.put("amount", amount);
                details.add(detail);
            });
            Map<String, Object> fee = new LinkedHashMap<>();
            fee.put("costDetails", details);
            fee.put("costSimpleDetails", details);
            fee.put("couponDeductionAmount", 0);
            fee.put("originalPrice", total(trip));
            fee.put("totalAmount", total(trip));
            res.put("orderFeeInfo", fee);
        }
        Driver d = trip.driver;
        if (d != null) {
            Map<String, Object> driver = new LinkedHashMap<>();
            driver.put("driverNo", d.driverNo);
            driver.put("carNo", d.carNo);
            driver.put("carBrand", d.carBrand);
            driver.put("carModel", d.carModel);
            driver.put("driverName", d.name);
            driver.put("driverOrderCount", d.orderCount);
            driver.put("driverScore", d.score);
            driver.put("driverVirtualMobile", d.phone);
            driver.put("color", d.color);
            res.put("driverInfo", driver);
        }
        return res;
    }

    private static double number(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? 0 : v.getAsDouble();
    }

}
