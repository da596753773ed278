// Stand-in for the passenger app's backend (the real server can't be had): a small HTTP server on
// a free localhost port that answers the app's pax-bff/v1 endpoints from state it keeps in memory.
package com.talrivan.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

public class PassengerBackend {
    private static final String PREFIX = "/pax-bff/v1/";

    /** What one call brought: its headers, query parameters and JSON body. */
    public static class Call {
        public final Map<String, String> headers = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        public JsonElement body;

        public String header(String name) {
            return headers.get(name.toLowerCase());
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
    private final Map<String, Function<Call, Object>> routes = new HashMap<>();
    private HttpServer server;

    /** The newest app version; versionDetection offers it to an older app. */
    public String latestVersion = "1.0.0";
    public String latestVersionUrl = "";

    /** What the about page shows. */
    public AboutInfo about = new AboutInfo();
    public final List<ConfigEntry> configs = new ArrayList<>();
    /** Home-page banners, by placement. */
    public final List<Advertisement> banners = new ArrayList<>();
    /** Home-page icons, by placement. */
    public final List<Advertisement> icons = new ArrayList<>();
    public final List<Fence> fences = new ArrayList<>();
    public final List<BoardingPoint> boardingPoints = new ArrayList<>();
    /** How far from the passenger a boarding point may be to be offered, in metres. */
    public double nearPointRadius = 1000;
    public final List<Order> orders = new ArrayList<>();
    /** The electronic invoices passengers asked for, oldest first. */
    public final List<Invoice> invoices = new ArrayList<>();
    /** The passengers' own data: profile, emergency contacts, addresses, real name. */
    public final Accounts accounts = new Accounts();
    /** The trip part: car types and drivers a run or test fills. */
    public final TripRoutes trips;
    /** The push channel the passengers connect to, once one is made for this backend. */
    PushChannel pushChannel;
    /** The SMS code last sent to each phone number, until it is used to log in. */
    public final Map<String, String> sentCodes = new HashMap<>();
    /** Each registered phone number's passenger number. */
    public final Map<String, String> passengers = new HashMap<>();
    /** The tokens handed out at login, with the phone number each belongs to. */
    public final Map<String, String> tokens = new HashMap<>();
    /** Identity (network identity login) → the phone it is bound to, or the pid that awaits a phone. */
    public final Map<String, String> identities = new HashMap<>();
    /** Tokens whose session ran out; every call that carries one is answered 999. */
    public final Set<String> expiredTokens = new HashSet<>();
    /** Endpoints about the logged-in passenger's own data: a missing or unknown token is refused. */
    private final Set<String> ownRoutes = new HashSet<>();
    private final Random random = new Random();

    public PassengerBackend() {
        route("app/user/versionDetection", call -> {
            String version = call.header("appVersion");
            boolean older = version == null || compareVersions(version, latestVersion) < 0;
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("policy", 0);
            res.put("upgrade", older ? 1 : 0);
            res.put("title", older ? "New version " + latestVersion : "");
            res.put("content", "");
            res.put("url", older ? latestVersionUrl : "");
            res.put("lastVersion", latestVersion);
            return res;
        });
        route("app/login/sendVerifyCode", call -> {
            String phone = bodyString(call, "phone");
            if (phone == null || phone.isEmpty()) throw new Failure(10001, "请输入手机号");
            sentCodes.put(phone, String.format("%04d", random.nextInt(10_000)));
            return null;
        });
        route("app/login/userLogin", call -> {
            String phone = bodyString(call, "phone"), code = bodyString(call, "verifyCode");
            if (code == null || code.isEmpty()) throw new Failure(10002, "请输入验证码");
            if (!code.equals(sentCodes.get(phone))) throw new Failure(10003, "验证码错误");
            sentCodes.remove(phone);
            // a pid from an identity login that had no phone yet binds that identity to this phone
            String pid = bodyString(call, "pid");
            identities.entrySet().stream().filter(e -> e.getValue().equals(pid)).findFirst()
                    .ifPresent(e -> e.setValue(phone));
            return session(phone);
        });
        route("app/login/networkAccountLogin", call -> {
            String identity = bodyString(call, "idCardAuthData");
            if (identity == null || identity.isEmpty()) throw new Failure(10004, "身份认证失败");
            String bound = identities.computeIfAbsent(identity, i -> "PID" + (identities.size() + 1));
            if (bound.startsWith("PID")) {
                // not yet bound to a phone: the app asks for one, then logs in with this pid
                Map<String, Object> res = new LinkedHashMap<>();
                res.put("pid", bound);
                res.put("loginFlag", 0);
                return res;
            }
            return session(bound);
        });
        ownRoute("app/login/userLogout", call -> {
            tokens.remove(call.header("token"));
            return null;
        });
        route("app/user/getVersionAndOtherMsg", call -> about);
        route("config/getSystemConfigListByParam", call -> {
            String type = bodyString(call, "type"), keyName = bodyString(call, "keyName");
            return configs.stream()
                    .filter(c -> type == null || type.equals(c.type))
                    .filter(c -> keyName == null || keyName.equals(c.keyName))
                    .sorted(Comparator.comparingInt(c -> c.sort))
                    .collect(Collectors.toList());
        });
        route("app/advertiseSpace/getHomepageAdvertiseSpaceBannerList", call -> byPlacement(banners, call));
        route("app/advertiseSpace/getHomepageAdvertiseSpaceIconList", call -> byPlacement(icons, call));
        route("order/getPassengerCallCarGeoFenceByParam", call -> {
            String cityCode = call.query.get("cityCode"), category = call.query.get("category");
            return fences.stream()
                    .filter(f -> cityCode == null || cityCode.equals(f.cityCode))
                    .filter(f -> category == null || f.category != null && category.equals(f.category.toString()))
                    .collect(Collectors.toList());
        });
        route("order/getPassengerCallCarBoardingPoint", call -> {
            List<Map<String, Object>> near = new ArrayList<>();
            if (call.query.get("lat") == null || call.query.get("lng") == null) return near;
            double lat = Double.parseDouble(call.query.get("lat")), lng = Double.parseDouble(call.query.get("lng"));
            for (BoardingPoint p : boardingPoints) {
                double distance = distance(lat, lng, p.location.lat, p.location.lng);
                if (distance > nearPointRadius) continue;
                Map<String, Object> res = new LinkedHashMap<>();
                res.put("id", p.id);
                res.put("title", p.title);
                res.put("address", p.address);
                res.put("category", p.category);
                res.put("location", p.location);
                res.put("adInfo", p.adInfo);
                res.put("_distance", (float) distance);
                near.add(res);
            }
            near.sort(Comparator.comparingDouble(m -> (Float) m.get("_distance")));
            return near;
        });
        ownRoute("app/order/getUserNoCompleteOrderList", call -> newestFirst().stream()
                .filter(o -> !o.isComplete())
                .map(o -> {
                    Map<String, Object> res = new LinkedHashMap<>();
                    res.put("orderFee", o.orderFee);
                    res.put("passengerOrderNo", o.passengerOrderNo);
                    res.put("orderStatus", o.orderStatus);
                    res.put("helpOldOrderFlag", o.helpOldOrderFlag);
                    return res;
                })
                .collect(Collectors.toList()));
        ownRoute("app/order/getCurrentUserOrderList", call -> {
            int pageNum = Integer.parseInt(call.query.getOrDefault("pageNum", "1"));
            int pageSize = Integer.parseInt(call.query.getOrDefault("pageSize", "10"));
            List<Order> all = newestFirst();
            List<Map<String, Object>> page = new ArrayList<>();
            for (Order o : all.subList(Math.min(all.size(), (pageNum - 1) * pageSize), Math.min(all.size(), pageNum * pageSize))) {
                Map<String, Object> res = new LinkedHashMap<>();
                res.put("passengerOrderNo", o.passengerOrderNo);
                res.put("carName", o.carName);
                res.put("orderType", o.orderType);
                res.put("priceType", o.priceType);
                res.put("callTime", o.callTime);
                res.put("startAddress", o.startAddress);
                res.put("endAddress", o.endAddress);
                res.put("orderStatus", o.orderStatus);
                // the list groups trips as 0 unfinished, 1 finished
                res.put("tripStatus", o.isComplete() ? 1 : 0);
                res.put("helpOldOrderFlag", o.helpOldOrderFlag);
                page.add(res);
            }
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("total", all.size());
            res.put("list", page);
            return res;
        });
        InvoiceRoutes.install(this);
        AccountRoutes.install(this);
        trips = TripRoutes.install(this);
    }

    /** The advertisements of each placement the call's comma-separated placementIndexList names. */
    private static Map<String, List<Advertisement>> byPlacement(List<Advertisement> ads, Call call) {
        Map<String, List<Advertisement>> res = new LinkedHashMap<>();
        for (String index : call.query.getOrDefault("placementIndexList", "").split(",")) {
            if (index.isBlank()) continue;
            res.put(index.trim(), ads.stream().filter(a -> index.trim().equals(a.placementIndex)).collect(Collectors.toList()));
        }
        return res;
    }

    List<Order> newestFirst() {
        List<Order> sorted = new ArrayList<>(orders);
        sorted.sort(Comparator.comparingLong((Order o) -> o.callTime).reversed());
        return sorted;
    }

    static String bodyString(Call call, String key) {
        return string(call.body, key);
    }

    /** The string under {@code key} in the JSON object {@code o}; null when either is missing. */
    static String string(JsonElement o, String key) {
        if (o == null || !o.isJsonObject()) return null;
        JsonElement value = o.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The phone number of the passenger whose token the call carries; null when it is unknown. */
    String phoneOf(Call call) {
        return tokens.get(call.header("token"));
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(a));
    }

    /** The code last sent to {@code phone} by SMS, as the passenger reads it; null when none is pending. */
    public synchronized String codeSentTo(String phone) {
        return sentCodes.get(phone);
    }

    /** Ends the session of {@code token}, as the server does when it times out. */
    public synchronized void expire(String token) {
        tokens.remove(token);
        expiredTokens.add(token);
    }

    /** Like {@link #route}, for the logged-in passenger's own data. */
    public void ownRoute(String path, Function<Call, Object> handler) {
        ownRoutes.add(PREFIX + path);
        route(path, handler);
    }

    /** Logs the phone's passenger in: a new token. */
    private Map<String, Object> session(String phone) {
        String passengerNo = passengers.computeIfAbsent(phone, p -> "P" + (passengers.size() + 1));
        String token = UUID.randomUUID().toString();
        tokens.put(token, phone);
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("passengerNo", passengerNo);
        res.put("loginFlag", 1);
        res.put("phone", phone);
        res.put("token", token);
        return res;
    }

    /** Answers pax-bff/v1/{path}; the handler's result is the reply's data. */
    public void route(String path, Function<Call, Object> handler) {
        routes.put(PREFIX + path, handler);
    }

    /** Starts on a free port; the base URL is {@link #baseUrl()}. */
    public PassengerBackend start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Function<Call, Object> handler = routes.get(exchange.getRequestURI().getPath());
        if (handler == null) {
            System.err.println("PassengerBackend: 404 " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
            send(exchange, 404, "{}");
            return;
        }
        Call call = new Call();
        exchange.getRequestHeaders().forEach((k, v) -> call.headers.put(k.toLowerCase(), v.get(0)));
        call.query.putAll(query(exchange));
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (!body.isEmpty()) call.body = JsonParser.parseString(body);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        synchronized (this) {
            try {
                String token = call.header("token");
                boolean unknown = token == null || !tokens.containsKey(token);
                if (expiredTokens.contains(token) || (unknown && ownRoutes.contains(exchange.getRequestURI().getPath()))) {
                    throw new Failure(999, "登录已过期，请重新登录");
                }
                Object data = handler.apply(call);
                reply.put("code", 0);
                reply.put("msg", "success");
                reply.put("data", data);
            } catch (Failure f) {
                reply.put("code", f.code);
                reply.put("msg", f.getMessage());
            }
        }
        send(exchange, 200, gson.toJson(reply));
    }

    /** The call's query parameters, decoded. */
    public static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }
        return query;
    }

    /** Answers the call with the JSON text. */
    public static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
}
