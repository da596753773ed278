// Stand-in for the older app's backend (the real server can't be had): a small HTTP server on a
// free localhost port that answers the form and multipart posts of the app's Retrofit services (unnamed.SplashService,
// unnamed.ApiService, unnamed.InvoiceApi) from state it keeps in memory, in the app's envelope {"error", "msg", "data"}; a call
// carrying a session token it does not know is answered 1001. Passengers and their session: FeidiLoginRoutes;
// the order's life after it is sent: FeidiOrderRoutes.
package com.talrivan.stubs.feidi;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class FeidiBackend {

    /** A served city: where it is and which services (taxi, rent, transfer, economy, …) are open in it. */
    public static class City {
        public String id, name, shortName, mobile;
        public double lat, lng;
        public final Set<String> services = new LinkedHashSet<>();

        public City(String id, String name, double lat, double lng, String... services) {
            this.id = id;
            this.name = name;
            this.shortName = name;
            this.lat = lat;
            this.lng = lng;
            this.services.addAll(List.of(services));
        }
    }

    /** An ad of a city at a position (0 the splash, 1 the title bar, 3 and 4 the drawer's card); its picture is a file; cartype 0: not tied to a car type. */
    public static class Ad {
        public String cityId, posType, objType, title, url, version = "1", picture;
        public int duration, cartype;
    }

    /** A car type whose icon the app downloads from the config. */
    public static class CarInfo {
        public String id, type, carModels, icon;
    }

    /** A recommended pick-up point. */
    public static class Point {
        public String title, address, cityId;
        public double lat, lng;
    }

    /** A free car the nearby-cars poll reports. */
    public static class Car {
        public String id, deviceType, carType;
        public double lat, lng, direction;
    }

    /**
     * A passenger's order, which the trip's, the pay and the invoice screens share: its state as the app's
     * STATE numbers (3 waiting to be paid, 100 and up finished), its type (1 and 2 taxi, others rent), its
     * trip, its fare and, once paid, what paying took.
     */
    public static class Order {
        public String id, cityId, driverName = "", startAddr, endAddr, createTime, endTime;
        public long ycerId, tcerId;
        public int state, orderType = 1, payMode;
        public double pay, extraPrice, cancelPrice;
        /** The fare's parts (name → amount) that make up pay. */
        public final Map<String, Double> fare = new LinkedHashMap<>();
        public double xTotalFee, xCouponFee, xOnlineFee;
        public boolean penaltyPaid;
        /** What the forms send: when, for whom, the note, the flight, the car and the route (micro-degrees, metres, seconds). */
        public String useTime, ycerMobile = "", passengerWords = "", planeDate, planeArr, planeDep, futurePrice;
        public long startLat, startLng, endLat, endLng;
        public int carType, rentType, distance, duration, money, tcerScore;
        /** The deposit the order waits for before it is dispatched (FeidiWalletRoutes.deposits). */
        public String deposit;
        public int cancelState = -1;
        /** The passenger's rating of the driver: the tags given, their words. */
        public String tcerBz = "", customBz = "";
        public boolean deleted;
        /** When it was sent, taken by its driver, and when it ended (finished or cancelled), in ms; 0 until then. */
        public long sentAt = System.currentTimeMillis(), acceptedAt, endedAt;

        /** Not over yet: dispatching, on the way, waiting, travelling, to be paid, or a cancellation fee unpaid. */
        public boolean unfinished() {
            return state < 50 || (state == 99 && cancelState == 0 && cancelPrice > 0 && !penaltyPaid);
        }
    }

    /** A reply whose code is not success. */
    public static class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();
    private HttpServer server;

    public final List<City> cities = new ArrayList<>();
    /** Caller address → city id; callers not listed are in {@link #defaultCityId}. */
    public final Map<String, String> ipCities = new HashMap<>();
    public String defaultCityId;
    public int appConfigsVersion = 1;
    public int cityListVersion = 1;
    public final List<CarInfo> carInfos = new ArrayList<>();
    public final List<Ad> ads = new ArrayList<>();
    public final List<Point> points = new ArrayList<>();
    public double pointRadius = 1000;
    public final List<Car> cars = new ArrayList<>();
    public double carRadius = 3000;
    public int mapStrategy = 10;
    /** The newest app release: version code 0 while none is published. */
    public int latestVersionCode;
    public String latestVersionName = "", latestUrl = "", latestNotes = "";
    /** Files the app downloads (ad pictures, car icons), by name, served at {@link #fileUrl}. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** The passengers' orders by id. */
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** Balances, coupons, packages, top-ups and pay orders. */
    public FeidiWalletRoutes wallet;
    /** The main screen's forms: addresses, riders, phrases, prices, flights (FeidiMainRoutes). */
    public final FeidiMainRoutes main;
    /** Dispatch, the trip, cancelling, the orders list, ratings and complaints. */
    public final FeidiOrderRoutes orderRoutes;
    /** The path of each call, in order. */
    public final List<String> calls = new ArrayList<>();
    /** Emergency contacts, feedback, alarms, push client ids and invoices. */
    public final FeidiMoreRoutes more = new FeidiMoreRoutes(this);
    /** Live session tokens → passenger id: a call that carries any other token is answered 1001. */
    public final Map<String, Long> tokens = new HashMap<>();
    public final FeidiLoginRoutes login;

    public FeidiBackend() {
        login = new FeidiLoginRoutes(this);
        Function<Map<String, String>, Object> cityOfCaller = call -> {
            City city = city(ipCities.getOrDefault(call.get("_ip"), defaultCityId));
            if (city == null) throw new Failure(1, "未能定位城市");
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("id", city.id);
            res.put("name", city.name);
            return res;
        };
        route("getCityByIp", cityOfCaller);
        route("getCityId", cityOfCaller);
        route("getAppConfig", call -> {
            versionCheck(call.get("app_configs_version"), appConfigsVersion);
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("app_configs_version", "" + appConfigsVersion);
            res.put("city_list_version", "" + cityListVersion);
            for (String service : List.of("taxi", "rent", "access", "recharge", "invoice")) {
                res.put(service + "_open_citys", citiesWith(service));
            }
            for (String carClass : List.of("economy", "comfortable", "business", "luxurious", "transfer")) {
                res.put(carClass, citiesWith(carClass));
            }
            res.put("city_mobile", cities.stream().filter(c -> c.mobile != null)
                    .map(c -> Map.of("city_id", c.id, "mobile", c.mobile)).collect(Collectors.toList()));
            res.put("car_info", carInfos.stream().map(c -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.id);
                m.put("type", c.type);
                m.put("car_models", c.carModels);
                m.put("car_img", c.icon == null ? "" : fileUrl(c.icon));
                return m;
            }).collect(Collectors.toList()));
            return res;
        });
        route("getCityList", call -> {
            versionCheck(call.get("city_list_version"), cityListVersion);
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("city_list_version", "" + cityListVersion);
            res.put("city_list", cities.stream().map(c -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("city_id", c.id);
                m.put("city_name", c.name);
                m.put("short_name", c.shortName);
                m.put("lat", c.lat);
                m.put("lng", c.lng);
                return m;
            }).collect(Collectors.toList()));
            return res;
        });
        route("downloadAd", this::adsOf);
        route("getNavAdForCity", this::adsOf);
        route("getSlideAdForCity", this::adsOf);
        route("getStrategy", call -> Map.of("map_strategy", mapStrategy));
        route("checkVersion", call -> Map.of("version_code", latestVersionCode, "version_name", latestVersionName,
                "url", latestUrl, "content", latestNotes));
        route("getRecommends", call -> {
            double lat = Double.parseDouble(call.get("lat")), lng = Double.parseDouble(call.get("lng"));
            return points.stream()
                    .filter(p -> distance(lat, lng, p.lat, p.lng) <= pointRadius)
                    .sorted(Comparator.comparingDouble(p -> distance(lat, lng, p.lat, p.lng)))
                    .map(p -> {
                        City city = city(p.cityId);
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("title", p.title);
                        m.put("address", p.address);
                        m.put("city_id", p.cityId);
                        m.put("city_name", city == null ? "" : city.name);
                        m.put("lat", p.lat);
                        m.put("lng", p.lng);
                        m.put("location", Map.of("lat", p.lat, "lng", p.lng));
                        return m;
                    }).collect(Collectors.toList());
        });
        route("getNear", call -> {
            // positions travel as micro-degrees both ways
            double lat = Long.parseLong(call.get("lat")) / 1e6, lng = Long.parseLong(call.get("lng")) / 1e6;
            String deviceType = call.get("new_device_type"), carType = call.get("car_type");
            return cars.stream()
                    .filter(c -> serves(c, deviceType, carType))
                    .filter(c -> distance(lat, lng, c.lat, c.lng) <= carRadius)
                    .map(c -> {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("id", c.id);
                        m.put("lat", (long) (c.lat * 1e6));
                        m.put("lng", (long) (c.lng * 1e6));
                        m.put("direction", c.direction);
                        m.put("distance", (int) distance(lat, lng, c.lat, c.lng));
                        return m;
                    }).collect(Collectors.toList());
        });
        new FeidiWalletRoutes(this);
        orderRoutes = new FeidiOrderRoutes(this);
        main = FeidiMainRoutes.install(this);
    }

    /** A time as the app reads it: "yyyy-MM-dd HH:mm:ss". */
    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(ms));
    }

    /** Whether the car is of one of the device types (a comma list) and, when the car has one, of the car type. */
    static boolean serves(Car c, String deviceTypes, String carType) {
        return (deviceTypes == null || List.of(deviceTypes.split(",")).contains(c.deviceType))
                && (carType == null || carType.isEmpty() || c.carType == null || carType.equals(c.carType));
    }

    /** The passenger whose session token the signed request carries. */
    public long passengerOf(Map<String, String> call) {
        Long id = tokens.get(call.get("token"));
        if (id == null) throw new Failure(1001, "登录已失效，请重新登录");
        return id;
    }

    /** The order the call names ("order_id"). */
    public Order order(Map<String, String> call) {
        Order order = orders.get(call.get("order_id"));
        if (order == null) throw new Failure(1, "找不到该订单");
        return order;
    }

    /** The order as the app reads it. */
    public Map<String, Object> orderJson(Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", o.id);
        m.put("city_id", o.cityId);
        m.put("ycer_id", o.ycerId);
        m.put("tcer_id", o.tcerId);
        m.put("name", o.driverName);
        m.put("state", o.state);
        m.put("order_type", o.orderType);
        m.put("pay_mode", o.payMode);
        m.put("pay", o.pay);
        m.put("extra_price", o.extraPrice);
        m.put("cancel_price", o.cancelPrice);
        m.put("x_total_fee", o.xTotalFee);
        m.put("x_coupon_fee", o.xCouponFee);
        m.put("x_online_fee", o.xOnlineFee);
        m.put("start_addr", o.startAddr);
        m.put("end_addr", o.endAddr);
        m.put("create_time", o.createTime);
        m.put("end_time", o.endTime);
        m.put("use_time", o.useTime);
        m.put("ycer_mobile", o.ycerMobile);
        m.put("passenger_words", o.passengerWords);
        m.put("plane_date", o.planeDate);
        m.put("plane_arr", o.planeArr);
        m.put("plane_dep", o.planeDep);
        m.put("future_price", o.futurePrice);
        m.put("start_lat", o.startLat);
        m.put("start_lng", o.startLng);
        m.put("end_lat", o.endLat);
        m.put("end_lng", o.endLng);
        m.put("car_type", o.carType);
        m.put("rent_type", o.rentType);
        m.put("distance", o.distance);
        m.put("duration", o.duration);
        m.put("money", o.money);
        m.put("tcer_score", o.tcerScore);
        m.put("cancel_state", o.cancelState);
        m.put("tcer_bz", o.tcerBz);
        m.put("custom_bz", o.customBz);
        return m;
    }

    public City city(String id) {
        return cities.stream().filter(c -> c.id.equals(id)).findFirst().orElse(null);
    }

    private List<String> citiesWith(String service) {
        return cities.stream().filter(c -> c.services.contains(service)).map(c -> c.id).collect(Collectors.toList());
    }

    /** Nothing newer than the caller's copy: code 1; a version this server never gave out: code 2000. */
    private static void versionCheck(String callerVersion, int version) {
        int caller = callerVersion == null || callerVersion.isEmpty() ? 0 : Integer.parseInt(callerVersion);
        if (caller == version) throw new Failure(1, "已是最新");
        if (caller > version) throw new Failure(2000, "版本号无效");
    }

    private Object adsOf(Map<String, String> call) {
        return ads.stream()
                .filter(a -> a.cityId.equals(call.get("city_id")) && List.of(call.get("pos_type").split(",")).contains(a.posType))
                .filter(a -> call.get("obj_type") == null || a.objType == null || a.objType.equals(call.get("obj_type")))
                .map(a -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("title", a.title);
                    m.put("url", a.url);
                    m.put("pic_url", a.picture == null ? "" : fileUrl(a.picture));
                    m.put("duration", a.duration);
                    m.put("version", a.version);
                    m.put("cartype", a.cartype);
                    return m;
                }).collect(Collectors.toList());
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** Answers a form post to /{path}; the handler gets the form fields (and "_ip", the caller) and returns the data. */
    public void route(String path, Function<Map<String, String>, Object> handler) {
        routes.put("/" + path, handler);
    }

    /** Starts on a free port of this machine. */
    public FeidiBackend start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /** host:port, the app's SERVER_HOST. */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public String fileUrl(String name) {
        return "http://" + host() + "/files/" + name;
    }

    /** Ends a session as the server does when it expires. */
    public synchronized void expire(String token) {
        tokens.remove(token);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        synchronized (this) {
            calls.add(path);
        }
        if (path.startsWith("/files/")) {
            byte[] file = files.get(path.substring("/files/".length()));
            send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "image/png");
            return;
        }
        Function<Map<String, String>, Object> handler = routes.get(path);
        if (handler == null) {
            System.err.println("FeidiBackend: 404 " + exchange.getRequestMethod() + " " + path);
            send(exchange, 404, "{}".getBytes(StandardCharsets.UTF_8), "application/json");
            return;
        }
        Map<String, String> call = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        try (InputStream in = exchange.getRequestBody()) {
            byte[] bytes = in.readAllBytes();
            if (type != null && type.startsWith("multipart/form-data")) {
                readParts(new String(bytes, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9), call);
            }
            String body = type != null && type.startsWith("multipart/") ? "" : new String(bytes, StandardCharsets.UTF_8);
            for (String pair : body.isEmpty() ? new String[0] : body.split("&")) {
                String[] kv = pair.split("=", 2);
                call.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }
        call.put("_ip", exchange.getRemoteAddress().getAddress().getHostAddress());
        Map<String, Object> reply = new LinkedHashMap<>();
        synchronized (this) {
            try {
                String token = call.get("token");
                if (token != null && !token.isEmpty() && !tokens.containsKey(token)) {
                    throw new Failure(1001, "登录已失效，请重新登录");
                }
                Object data = handler.apply(call);
                reply.put("error", 0);
                reply.put("msg", "success");
                reply.put("data", data);
            } catch (Failure f) {
                reply.put("error", f.code);
                reply.put("msg", f.getMessage());
            }
        }
        send(exchange, 200, gson.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** A multipart body's fields go to call; each file is kept in files, and call names it under its field. */
    private synchronized void readParts(String body, String boundary, Map<String, String> call) {
        for (String part : body.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4, part.length() - 2);
            String name = head.replaceAll("(?s).*; name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                String file = "upload_" + files.size() + "_" + head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                files.put(file, content.getBytes(StandardCharsets.ISO_8859_1));
                call.put(name, file);
            } else {
                call.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
