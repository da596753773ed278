// Part of the older app's backend stand-in (the real server can't be had): an order's life after it
// is sent (unnamed.OrderService). A sent order waits dispatchDelay, then goes to the nearest free car
// that serves it (timed out after dispatchTimeout); each time the app asks where the driver is, the
// driver moves driverStep metres to the pick-up, waits for the passenger, then drives to the
// destination, where the trip is billed by its length. Cancels and their fee follow the state;
// deletions, evaluations, complaints, virtual numbers and destination changes are kept.
package com.talrivan.stubs.feidi;

import com.talrivan.stubs.feidi.FeidiBackend.Car;
import com.talrivan.stubs.feidi.FeidiBackend.Failure;
import com.talrivan.stubs.feidi.FeidiBackend.Order;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

public class FeidiOrderRoutes {

    /** The driver of a car ({@link FeidiBackend#cars}, same id), as the passenger sees them. */
    public static class Driver {
        public String name = "", mobile = "", carNum = "", carBrands = "", company = "", card = "", head = "";
        public String score = "5.0";
        public int orderCount;
    }

    /** A garage (station) of a city, shown on the map while a rent order is dispatched. */
    public static class Garage {
        public String cityId, name;
        public double lat, lng;
    }

    /** A complaint about an order: state 2 while it is handled, 1 once done. */
    public static class Complaint {
        public int id, state = 2;
        public String orderId, category, content, createTime;
    }

    /** A new destination the driver asks the passenger to agree to. */
    public static class DestinationChange {
        public String addr;
        public double lat, lng;
    }

    private final FeidiBackend backend;
    public final Map<String, Driver> drivers = new HashMap<>();
    public final List<Garage> garages = new ArrayList<>();
    public final List<Complaint> complaints = new ArrayList<>();
    /** Pending destination changes by order id. */
    public final Map<String, DestinationChange> destinationChanges = new HashMap<>();
    /** The tags a passenger may give a driver, by stars (index 0: one star), comma separated. */
    public final String[] evaluateTags = {"", "", "", "", ""};
    /** The dispatch screen's log records, as sent. */
    public final List<Map<String, String>> dispatchLogs = new ArrayList<>();
    public long dispatchDelay = 2000, dispatchTimeout = 10 * 60 * 1000;
    public double driverStep = 300;
    /** Yuan: the start price, each kilometre, and the fee for cancelling once the free minutes are over or the driver waits. */
    public double startPrice = 10, pricePerKm = 2, cancelFee = 5;
    public int freeMinutes = 2;
    /** Days after an order ends during which it can be complained about. */
    public int complaintDays = 7;
    private final Map<String, Trip> trips = new HashMap<>();
    private final Map<String, String> virtualNumbers = new HashMap<>();

    /** Where an order's car is and what it has driven with the passenger. */
    private static class Trip {
        double lat, lng, direction, travelled;
        long pickedUpAt;
        final List<double[]> track = new ArrayList<>();
    }

    FeidiOrderRoutes(FeidiBackend backend) {
        this.backend = backend;
        backend.route("getOrderState", call -> {
            Order o = order(call);
            return Map.of("order_id", o.id, "state", o.state);
        });
        backend.route("getOrderById", call -> backend.orderJson(order(call)));
        backend.route("getCurrentOrderByYcer", call -> ordersOf(call.get("ycer_id")).stream()
                .filter(o -> o.unfinished() && o.deposit == null).map(backend::orderJson).collect(Collectors.toList()));
        backend.route("getMyOrderByYcer", call -> {
            List<Order> mine = ordersOf(call.get("ycer_id"));
            Collections.reverse(mine);
            return page(mine.stream().map(backend::orderJson).collect(Collectors.toList()), call);
        });
        backend.route("delOrderByYcer", call -> {
            Order o = order(call);
            if (o.unfinished()) throw new Failure(1, "订单未完成，不能删除");
            o.deleted = true;
            return "";
        });
        backend.route("recordDispatchLog", call -> {
            dispatchLogs.add(call);
            return "";
        });
        backend.route("getGarage", call -> garages.stream().filter(g -> g.cityId.equals(call.get("city_id")))
                .map(g -> Map.of("name", g.name, "addr_lat", (long) (g.lat * 1e6), "addr_lng", (long) (g.lng * 1e6)))
                .collect(Collectors.toList()));
        backend.route("getLoc", call -> location(order(call)));
        backend.route("cancelOrder", call -> cancel(order(call)));
        backend.route("getCancelRule", call -> {
            Order o = order(call);
            Map<String, Object> rule = new LinkedHashMap<>();
            rule.put("free_min", freeMinutes);
            rule.put("cancel_price", feeNow(o));
            rule.put("long_time", new SimpleDateFormat("HH:mm", Locale.CHINA)
                    .format(new Date(o.acceptedAt + freeMinutes * 60_000L)));
            return rule;
        });
        backend.route("checkSubscriptonMoney", call -> Map.of("deduct_price", feeNow(order(call))));
        backend.route("getTcerInfoByOrderId", call -> driverOf(order(call)));
        backend.route("getvirtualnumber", call -> virtualNumbers.computeIfAbsent(order(call).id,
                id -> String.format("170%08d", virtualNumbers.size() + 1)));
        backend.route("shareTrip", call -> "http://" + backend.host() + "/share?order_id=" + order(call).id);
        backend.route("getOrderInfo", call -> {
            Order o = order(call);
            return Map.of("total", o.xTotalFee, "total_real", o.xOnlineFee);
        });
        backend.route("getPriceStr", call -> Map.of(
                "night", String.format(Locale.CHINA, "起步价%.2f元", startPrice),
                "long", String.format(Locale.CHINA, "每公里%.2f元", pricePerKm)));
        backend.route("getEvaluate", call -> {
            Map<String, Object> tags = new LinkedHashMap<>();
            for (int i = 0; i < 5; i++) tags.put("stars" + (i + 1), evaluateTags[i]);
            return tags;
        });
        backend.route("evalOrderByYcer", call -> {
            Order o = order(call);
            if (o.state != 100) throw new Failure(1, "订单未完成，不能评价");
            o.tcerScore = Integer.parseInt(call.get("score"));
            List<String> known = List.of(evaluateTags[Math.max(0, o.tcerScore - 1)].split(","));
            List<String> tags = new ArrayList<>(), words = new ArrayList<>();
            for (String part : call.getOrDefault("content", "").split(";")) {
                if (!part.isEmpty()) (known.contains(part) ? tags : words).add(part);
            }
            o.tcerBz = String.join(";", tags);
            o.customBz = String.join(" ", words);
            return "";
        });
        backend.route("reComplaint", call -> {
            complaintAllowed(order(call));
            return "";
        });
        backend.route("saveComplaint", call -> {
            Order o = order(call);
            complaintAllowed(o);
            Complaint c = new Complaint();
            c.id = complaints.size() + 1;
            c.orderId = o.id;
            c.category = call.get("category");
            c.content = call.get("content");
            c.createTime = FeidiBackend.time(System.currentTimeMillis());
            complaints.add(c);
            return "";
        });
        backend.route("getComplaintList", call -> page(complaints.stream()
                .filter(c -> String.valueOf(c.state).equals(call.get("state")))
                .filter(c -> String.valueOf(backend.orders.get(c.orderId).ycerId).equals(call.get("ycer_id")))
                .map(c -> {
                    Order o = backend.orders.get(c.orderId);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", c.id);
                    m.put("category", c.category);
                    m.put("create_time", c.createTime);
                    m.put("order_id", o.id);
                    m.put("order_type", o.orderType);
                    m.put("order_create_time", o.createTime);
                    m.put("use_time", o.useTime);
                    m.put("start_addr", o.startAddr);
                    m.put("end_addr", o.endAddr);
                    return m;
                }).collect(Collectors.toList()), call));
        backend.route("getMapPoint", call -> {
            Order o = order(call);
            Trip t = trips.get(o.id);
            List<Map<String, Double>> track = t == null ? List.of() : t.track.stream()
                    .map(p -> Map.of("lat", p[0], "lng", p[1])).collect(Collectors.toList());
            double[] start = {o.startLat / 1e6, o.startLng / 1e6}, end = {o.endLat / 1e6, o.endLng / 1e6};
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("point", track);
            m.put("plan_point", List.of(Map.of("lat", start[0], "lng", start[1]), Map.of("lat", end[0], "lng", end[1])));
            m.put("mil", t == null ? 0 : Math.round(t.travelled / 10) / 100.0);
            m.put("plan_mil", Math.round(FeidiBackend.distance(start[0], start[1], end[0], end[1]) / 10) / 100.0);
            return m;
        });
        backend.route("ycerGetChange", call -> {
            DestinationChange d = destinationChanges.get(order(call).id);
            if (d == null) throw new Failure(1, "没有修改终点的请求");
            return Map.of("order_id", call.get("order_id"), "addr", d.addr);
        });
        backend.route("isAgreeEditAddress", call -> {
            Order o = order(call);
            DestinationChange d = destinationChanges.remove(o.id);
            if (d == null) throw new Failure(1, "没有修改终点的请求");
            if (!"1".equals(call.get("agree"))) return "";
            o.endAddr = d.addr;
            o.endLat = (long) (d.lat * 1e6);
            o.endLng = (long) (d.lng * 1e6);
            return Map.of("lat", o.endLat, "lng", o.endLng, "addr", o.endAddr);
        });
    }

    private Order order(Map<String, String> call) {
        Order o = backend.order(call);
        dispatch(o);
        return o;
    }

    private List<Order> ordersOf(String ycerId) {
        List<Order> mine = backend.orders.values().stream()
                .filter(o -> String.valueOf(o.ycerId).equals(ycerId) && !o.deleted).collect(Collectors.toList());
        mine.forEach(this::dispatch);
        return mine;
    }

    /** A waiting order (its deposit paid, if it asks one) goes to the nearest free car that serves it once dispatchDelay is over, or times out. */
    private void dispatch(Order o) {
        if (o.state != 0 || o.deposit != null) return;
        long waited = System.currentTimeMillis() - o.sentAt;
        if (waited >= dispatchTimeout) {
            end(o, 97);
            return;
        }
        if (waited < dispatchDelay) return;
        String deviceTypes = o.orderType == 1 || o.orderType == 2 ? "1,3,10" : o.orderType == 3 || o.orderType == 4 ? "4" : "5";
        double lat = o.startLat / 1e6, lng = o.startLng / 1e6;
        backend.cars.stream()
                .filter(c -> FeidiBackend.serves(c, deviceTypes, null) && free(c))
                .min(Comparator.comparingDouble(c -> FeidiBackend.distance(lat, lng, c.lat, c.lng)))
                .ifPresent(c -> {
                    o.tcerId = Long.parseLong(c.id);
                    o.driverName = drivers.getOrDefault(c.id, new Driver()).name;
                    o.state = 1;
                    o.acceptedAt = System.currentTimeMillis();
                    Trip t = new Trip();
                    t.lat = c.lat;
                    t.lng = c.lng;
                    trips.put(o.id, t);
                });
    }

    private boolean free(Car c) {
        return backend.orders.values().stream()
                .noneMatch(o -> String.valueOf(o.tcerId).equals(c.id) && (o.state == 1 || o.state == 4 || o.state == 2));
    }

    /** The driver's position, moved a step: to the pick-up (then waiting), aboard, then to the destination (then billed). */
    private Map<String, Object> location(Order o) {
        Trip t = trips.get(o.id);
        if (t == null) throw new Failure(1, "订单还没有司机");
        if (o.state == 1 && step(t, o.startLat, o.startLng)) {
            o.state = 4;
        } else if (o.state == 4) {
            o.state = 2;
            t.pickedUpAt = System.currentTimeMillis();
            t.track.add(new double[]{t.lat, t.lng});
        } else if (o.state == 2) {
            boolean arrived = step(t, o.endLat, o.endLng);
            t.track.add(new double[]{t.lat, t.lng});
            if (arrived) {
                o.fare.put("起步价", startPrice);
                o.fare.put("里程费", fare(t.travelled) - startPrice);
                o.pay = fare(t.travelled);
                o.endTime = FeidiBackend.time(System.currentTimeMillis());
                end(o, 3);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", o.tcerId);
        m.put("lat", (long) (t.lat * 1e6));
        m.put("lng", (long) (t.lng * 1e6));
        m.put("direction", t.direction);
        m.put("distance", (int) t.travelled);
        m.put("duration", t.pickedUpAt == 0 ? 0 : (System.currentTimeMillis() - t.pickedUpAt) / 1000);
        m.put("time", System.currentTimeMillis());
        m.put("total", fare(t.travelled));
        return m;
    }

    /** Moves the car driverStep metres straight to the point (micro-degrees); whether it got there. */
    private boolean step(Trip t, long toLat, long toLng) {
        double lat = toLat / 1e6, lng = toLng / 1e6;
        double left = FeidiBackend.distance(t.lat, t.lng, lat, lng);
        double part = left <= driverStep ? 1 : driverStep / left;
        if (left > 0) t.direction = Math.toDegrees(Math.atan2(lng - t.lng, lat - t.lat));
        t.lat += (lat - t.lat) * part;
        t.lng += (lng - t.lng) * part;
        t.travelled += t.pickedUpAt == 0 ? 0 : Math.min(left, driverStep);
        return part == 1;
    }

    private double fare(double metres) {
        return Math.round((startPrice + pricePerKm * metres / 1000) * 100) / 100.0;
    }

    /** Cancelling costs nothing before a driver takes the order or within the free minutes after; later, or once the driver waits, it costs cancelFee. */
    private double feeNow(Order o) {
        boolean late = o.state == 4 || (o.state == 1 && System.currentTimeMillis() - o.acceptedAt > freeMinutes * 60_000L);
        return late ? cancelFee : 0;
    }

    private Object cancel(Order o) {
        if (o.state == 0) {
            end(o, 98);
        } else if (o.state == 1 || o.state == 4) {
            double fee = feeNow(o);
            o.cancelPrice = fee;
            o.cancelState = fee > 0 ? 0 : 1;
            end(o, 99);
            if (fee > 0) throw new Failure(202, "{\"errormsg\":\"请支付爽约金\",\"data\":{\"cancel_price\":\"" + fee + "\"}}");
        } else {
            throw new Failure(1, o.state == 2 ? "行程已开始，不能取消" : "订单已结束");
        }
        return Map.of("order_id", o.id, "state", o.state);
    }

    private void end(Order o, int state) {
        o.state = state;
        o.endedAt = System.currentTimeMillis();
    }

    private Map<String, Object> driverOf(Order o) {
        Driver d = drivers.getOrDefault(String.valueOf(o.tcerId), new Driver());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", d.name);
        m.put("mobile", d.mobile);
        m.put("car_num", d.carNum);
        m.put("car_brands", d.carBrands);
        m.put("company", d.company);
        m.put("card", d.card);
        m.put("driving_licence", "");
        m.put("car_type", o.orderType == 1 || o.orderType == 2 ? "0" : "" + o.carType);
        m.put("city_id", o.cityId);
        m.put("score", d.score);
        m.put("order_count", d.orderCount);
        m.put("head", d.head);
        return m;
    }

    /** A finished or cancelled order with a driver can be complained about once, within complaintDays of its end. */
    private void complaintAllowed(Order o) {
        if (complaints.stream().anyMatch(c -> c.orderId.equals(o.id))) throw new Failure(3, "您的订单已投诉，不可重复投诉");
        if (o.tcerId == 0 || o.state < 50 && o.state != 3) throw new Failure(1, "该订单不能投诉");
        if (System.currentTimeMillis() - o.endedAt > complaintDays * 86_400_000L) throw new Failure(2, "订单已超过投诉期限");
    }

    private static Map<String, Object> page(List<?> all, Map<String, String> call) {
        int perPage = Integer.parseInt(call.getOrDefault("per_page", "10"));
        int page = Integer.parseInt(call.getOrDefault("page", "1"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("current_page", page);
        m.put("last_page", Math.max(1, (all.size() + perPage - 1) / perPage));
        m.put("data", all.subList(Math.min(all.size(), (page - 1) * perPage), Math.min(all.size(), page * perPage)));
        return m;
    }
}
