// Part of the older app's backend stand-in (the real server can't be had): the main screen and its
// forms. The passenger's coupon offer, current orders, deposits and the security reports;
// prices estimated from the route's distance and time and each car type's tariff (or its charter
// package); taxi, ride-hailing and airport orders kept (a booked one a second time only when the
// passenger insists; a booked ride-hailing order waits for its deposit, paid on the pay screen, where one is asked);
// flights, airport stations, the city's common places, each passenger's saved addresses and riders,
// and the phrases for the driver.
package com.talrivan.stubs.feidi;

import com.google.gson.Gson;
import com.talrivan.stubs.feidi.FeidiBackend.Failure;
import com.talrivan.stubs.feidi.FeidiBackend.Order;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class FeidiMainRoutes {
    /** A car type's tariff in yuan: start fee, per km, per minute, and its half-day (4 h) and day (8 h) charter packages. */
    public static class Tariff {
        public double start, perKm, perMinute, halfDay, day;

        public Tariff(double start, double perKm, double perMinute, double halfDay, double day) {
            this.start = start;
            this.perKm = perKm;
            this.perMinute = perMinute;
            this.halfDay = halfDay;
            this.day = day;
        }
    }

    /** A place: a saved address of a passenger, a city's common place or an airport station (type 1 departures, 2 arrivals). */
    public static class Place {
        public long id;
        public String name, address = "", cityId, type = "";
        public double lat, lng;

        public Place(String name, String address, String cityId, double lat, double lng) {
            this.name = name;
            this.address = address;
            this.cityId = cityId;
            this.lat = lat;
            this.lng = lng;
        }
    }

    /** A flight landing at an airport (time "yyyy-MM-dd HH:mm"); landed, it has its actual arrival time. */
    public static class Flight {
        public String number, date, airport, cityId, from, to, arrival, landedAt = "";
        public double lat, lng;
    }

    /** Car type code (4 economy, 1 comfortable, 2 business, 3 luxurious, 0 accessible, "" taxi) → tariff. */
    public final Map<String, Tariff> tariffs = new HashMap<>();
    /** A coupon's value (yuan) that the passengers hold, taken off each ride-hailing estimate. */
    public double coupon;
    /** The share of a booked ride-hailing order's estimate asked as its deposit (0: none), paid on the pay screen. */
    public double depositProportion;
    /** City id → the half-day and day charter packages' terms, line by line. */
    public final Map<String, String[][]> rentPops = new HashMap<>();
    /** City id → the coupon picture and its page offered on the main screen. */
    public final Map<String, String[]> couponAds = new HashMap<>();
    public final List<Flight> flights = new ArrayList<>();
    public final List<Place> stations = new ArrayList<>();
    public final List<Place> commonPlaces = new ArrayList<>();
    /** Passenger id → saved addresses, newest first. */
    public final Map<Long, List<Place>> addresses = new HashMap<>();
    /** Passenger id → riders ({name, mobile}). */
    public final Map<Long, List<String[]>> riders = new HashMap<>();
    public final List<String> phrases = new ArrayList<>();
    /** Blacklisted apps' package names, and the security reports received (their form fields). */
    public final List<String> blackApps = new ArrayList<>();
    public final List<Map<String, String>> detectionLogs = new ArrayList<>();
    private final FeidiBackend backend;
    private long nextId = 1;

    private FeidiMainRoutes(FeidiBackend backend) {
        this.backend = backend;
        tariffs.put("", new Tariff(8, 1.9, 0, 0, 0));
        tariffs.put("4", new Tariff(10, 2, 0.3, 260, 480));
        tariffs.put("1", new Tariff(12, 2.5, 0.4, 320, 600));
        tariffs.put("2", new Tariff(15, 3, 0.5, 400, 760));
        tariffs.put("3", new Tariff(20, 4, 0.6, 560, 1000));
        tariffs.put("0", new Tariff(10, 2, 0.3, 0, 0));
    }

    static FeidiMainRoutes install(FeidiBackend backend) {
        FeidiMainRoutes routes = new FeidiMainRoutes(backend);
        routes.routes();
        return routes;
    }

    private void routes() {
        backend.route("getNewAdvert", call -> {
            String[] ad = couponAds.get(call.get("city_id"));
            if (ad == null) throw new Failure(1, "暂无优惠");
            return Map.of("id", "1", "state", 1, "img_url", ad[0], "url", ad[1]);
        });
        backend.route("checkDeposit", call -> {
            String id = call.get("deposit_id");
            if (!backend.wallet.deposits.containsKey(id)) throw new Failure(1, "定金不存在");
            if (!backend.wallet.paidDeposits.contains(id)) throw new Failure(2, "定金尚未到账");
            backend.orders.values().stream().filter(o -> id.equals(o.deposit)).forEach(o -> o.deposit = null);
            return Map.of("id", id);
        });
        backend.route("uploadDetectionLog", call -> {
            detectionLogs.add(call);
            return "";
        });
        backend.route("checkAppList", call -> blackApps.stream().map(p -> Map.of("package_name", p)).collect(Collectors.toList()));
        backend.route("getRentPop", call -> {
            String[][] pop = rentPops.get(call.get("city_id"));
            if (pop == null) throw new Failure(1, "当前城市暂无包车套餐");
            return Map.of("city_price_version", "1", "price_half_day_cfg", pop[0], "price_day_cfg", pop[1]);
        });
        backend.route("getFuturePrice", this::estimate);
        Function<Map<String, String>, Object> sendTaxiOrder = call -> backend.orderJson(newOrder(call, backend.passengerOf(call)));
        backend.route("sendTaxiOrder", sendTaxiOrder);
        // the dispatch screen sends a timed-out order again
        backend.route("publishTaxiOrder", sendTaxiOrder);
        Function<Map<String, String>, Object> sendOrder = call -> {
            long passenger = backend.passengerOf(call);
            double price = ((Number) estimate(call).get("total_real")).doubleValue();
            Order order = newOrder(call, passenger);
            order.futurePrice = String.valueOf(price);
            if (depositProportion > 0 && order.orderType == 7) {
                // the deposit is asked under the order's id, which the pay screen pays and hands back
                double deposit = round(price * depositProportion);
                backend.wallet.deposits.put(order.id, deposit);
                order.deposit = order.id;
                Map<String, Object> ask = Map.of("id", order.id, "order_id", order.id, "deposit_price", String.valueOf(deposit),
                        "city_id", call.get("city_id"), "tip", "预约用车需先支付定金" + deposit + "元，行程结束后退还");
                throw new Failure(200, new Gson().toJson(Map.of("data", ask)));
            }
            return backend.orderJson(order);
        };
        backend.route("sendOrder", sendOrder);
        backend.route("publishRentOrder", sendOrder);
        backend.route("getPlaneInfo", call -> {
            Flight f = flights.stream().filter(x -> x.number.equalsIgnoreCase(call.get("name")) && x.date.equals(call.get("date")))
                    .findFirst().orElseThrow(() -> new Failure(1, "未查询到该航班"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("to", f.airport);
            m.put("lat", (long) (f.lat * 1e6));
            m.put("lng", (long) (f.lng * 1e6));
            m.put("date", f.date);
            m.put("ddtime_full", f.arrival);
            m.put("sjddtime_full", f.landedAt);
            m.put("plane_dep", f.from);
            m.put("plane_arr", f.to);
            m.put("city_id", f.cityId);
            return m;
        });
        backend.route("getPlaneStation", call -> page(stations.stream()
                .filter(s -> s.cityId.equals(call.get("city_id")) && s.type.equals(call.get("type")))
                .map(s -> Map.of("name", s.name, "lat", (long) (s.lat * 1e6), "lng", (long) (s.lng * 1e6)))
                .collect(Collectors.toList())));
        backend.route("getCommonAddress", call -> page(commonPlaces.stream()
                .filter(s -> s.cityId.equals(call.get("city_id")))
                .map(s -> Map.of("id", "" + s.id, "name", s.name, "address", s.address, "city_id", s.cityId,
                        "lat", (long) (s.lat * 1e6), "lng", (long) (s.lng * 1e6)))
                .collect(Collectors.toList())));
        backend.route("loadHistoryAddress", call -> addressesOf(call).stream().map(a -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", a.id);
            m.put("name", a.name);
            m.put("detailAddr", a.address);
            m.put("city_id", a.cityId);
            m.put("lat", (long) (a.lat * 1e6));
            m.put("lng", (long) (a.lng * 1e6));
            m.put("commonAddress", true);
            return m;
        }).collect(Collectors.toList()));
        backend.route("addCommonAddress", call -> {
            List<Place> list = addressesOf(call);
            list.removeIf(a -> a.name.equals(call.get("name")));
            Place a = new Place(call.get("name"), call.get("detailAddr"), call.get("city_id"),
                    Long.parseLong(call.get("lat")) / 1e6, Long.parseLong(call.get("lng")) / 1e6);
            a.id = nextId++;
            list.add(0, a);
            return "";
        });
        backend.route("delCommonAddress", call -> {
            if (!addressesOf(call).removeIf(a -> String.valueOf(a.id).equals(call.get("id")))) {
                throw new Failure(1, "地址不存在");
            }
            return "";
        });
        backend.route("getPassenger", call -> ridersOf(call).stream().map(r -> Map.of("name", r[0], "mobile", r[1]))
                .collect(Collectors.toList()));
        backend.route("addPassenger", call -> {
            ridersOf(call).add(new String[]{call.get("name"), call.get("mobile")});
            return "";
        });
        backend.route("delPassenger", call -> {
            ridersOf(call).clear();
            return "";
        });
        backend.route("getPassengerWords", call -> phrases.stream().map(w -> Map.of("words", w)).collect(Collectors.toList()));
    }

    private List<Place> addressesOf(Map<String, String> call) {
        return addresses.computeIfAbsent(backend.passengerOf(call), id -> new ArrayList<>());
    }

    private List<String[]> ridersOf(Map<String, String> call) {
        return riders.computeIfAbsent(backend.passengerOf(call), id -> new ArrayList<>());
    }

    private static Map<String, Object> page(List<?> rows) {
        return Map.of("current_page", 1, "last_page", 1, "data", rows);
    }

    /** The fare of the request's car type and rent type (2, 3: charter packages) over its route, and the tip. */
    private Map<String, Object> estimate(Map<String, String> call) {
        Tariff t = tariffs.get(call.getOrDefault("car_type", ""));
        if (t == null) throw new Failure(1, "该车型暂未开通");
        double km = Double.parseDouble(call.getOrDefault("distance", "0")) / 1000;
        if (km <= 0) {
            km = FeidiBackend.distance(micro(call, "start_lat") / 1e6, micro(call, "start_lng") / 1e6,
                    micro(call, "end_lat") / 1e6, micro(call, "end_lng") / 1e6) / 1000;
        }
        double minutes = Math.max(0, Double.parseDouble(call.getOrDefault("duration", "0")) / 60);
        double tip = Double.parseDouble(call.getOrDefault("tip", "0"));
        String rentType = call.getOrDefault("rent_type", "");
        List<Map<String, Object>> detail = new ArrayList<>();
        double total;
        if ("2".equals(rentType) || "3".equals(rentType)) {
            total = "2".equals(rentType) ? t.halfDay : t.day;
            detail.add(Map.of("套餐费", total));
        } else {
            double distanceFee = round(km * t.perKm), timeFee = round(minutes * t.perMinute);
            total = round(t.start + distanceFee + timeFee);
            detail.add(Map.of("起步价", t.start));
            detail.add(Map.of("里程费", distanceFee));
            detail.add(Map.of("时长费", timeFee));
        }
        total = round(total + tip);
        double off = call.getOrDefault("car_type", "").isEmpty() ? 0 : Math.min(coupon, total);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", total);
        m.put("total_real", round(total - off));
        m.put("coupon", off);
        m.put("tip", tip);
        m.put("totle", total);
        m.put("result", round(total - off));
        m.put("prompt", String.format("约%.1f公里，%d分钟", km, Math.round(minutes)));
        m.put("detail", detail);
        return m;
    }

    private Order newOrder(Map<String, String> call, long passenger) {
        if (empty(call.get("start_addr")) || empty(call.get("end_addr"))) throw new Failure(1, "请选择上下车地点");
        int type = Integer.parseInt(call.get("order_type"));
        boolean booked = type == 2 || type == 7 || type == 4;
        if (booked && !"1".equals(call.get("re_submit")) && backend.orders.values().stream()
                .anyMatch(o -> o.ycerId == passenger && o.state < 50 && (o.orderType == 2 || o.orderType == 7 || o.orderType == 4))) {
            throw new Failure(202, new Gson().toJson(Map.of("errormsg", "您已有一笔预约订单，是否继续下单")));
        }
        Order order = new Order();
        order.id = "F" + nextId++;
        order.ycerId = passenger;
        order.orderType = type;
        order.cityId = call.get("city_id");
        order.startAddr = call.get("start_addr");
        order.endAddr = call.get("end_addr");
        order.startLat = (long) micro(call, "start_lat");
        order.startLng = (long) micro(call, "start_lng");
        order.endLat = (long) micro(call, "end_lat");
        order.endLng = (long) micro(call, "end_lng");
        order.useTime = call.get("use_time");
        order.carType = number(call, "car_type");
        order.rentType = number(call, "rent_type");
        order.ycerMobile = call.getOrDefault("ycer_mobile", "");
        order.passengerWords = call.getOrDefault("passenger_words", "");
        order.planeDate = call.get("plane_date");
        order.planeArr = call.get("plane_arr");
        order.planeDep = call.get("plane_dep");
        order.distance = number(call, "distance");
        order.duration = number(call, "duration");
        order.money = number(call, "money");
        order.createTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        backend.orders.put(order.id, order);
        return order;
    }

    private static int number(Map<String, String> call, String key) {
        String value = call.get(key);
        return empty(value) ? 0 : (int) Double.parseDouble(value);
    }

    /** A position the request sends in micro-degrees. */
    private static double micro(Map<String, String> call, String key) {
        return Double.parseDouble(call.getOrDefault(key, "0"));
    }

    private static double round(double yuan) {
        return Math.round(yuan * 100) / 100.0;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
