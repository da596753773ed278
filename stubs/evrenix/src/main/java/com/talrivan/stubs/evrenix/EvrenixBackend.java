// Stand-in for the oldest app's backend (the real server can't be had): a small HTTP server on a
// free localhost port that answers the endpoints the app's API classes call, from passengers, codes,
// tokens, orders, drivers, messages and coupons it keeps in memory. Every answer is
// {code, msg, data}; code 200 is success.
package com.talrivan.stubs.evrenix;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talrivan.stubs.backend.PassengerBackend;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

public class EvrenixBackend {

    /** What one call brought: the calling passenger (null before login), its query and body. */
    public static class Call {
        public Passenger passenger;
        public final Map<String, String> query = new HashMap<>();
        public JsonObject body = new JsonObject();
        public byte[] bytes;

        String string(String key) {
            return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
        }

        long id() {
            return body.has("id") ? body.get("id").getAsLong() : Long.parseLong(query.getOrDefault("id", "0"));
        }
    }

    /** A refused call: its code and message. */
    public static class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static class Passenger {
        public long id;
        public String mobile, name, pop_code, invitedBy, password;
        /** Who the passenger rides for: 1 for personal, else a company's id. */
        public long yc_id = 1;
    }

    public static class Company {
        public long id;
        public String name;

        public Company(long id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** One use of a coupon: the order it paid for, how much, when. */
    public static class CouponUse {
        public long order_id;
        public float value;
        public String time;
    }

    public static class Driver {
        public long id;
        public String name, mobile, car_num;
        public double lat, lng;
        public boolean busy;

        public Driver(long id, String name, String mobile, String carNum, double lat, double lng) {
            this.id = id;
            this.name = name;
            this.mobile = mobile;
            this.car_num = carNum;
            this.lat = lat;
            this.lng = lng;
        }
    }

    public static class Message {
        public long id;
        public String title, content, url, time;
    }

    public static class Coupon {
        public long id;
        public String name, expire, bg_color;
        public float leftValue;
    }

    private final Gson gson = new Gson();
    private final Map<String, Function<Call, Object>> routes = new HashMap<>();
    private final Map<String, Boolean> needsLogin = new HashMap<>();
    private final Random random = new Random();
    private final OrderRoutes orderRoutes = new OrderRoutes(this);
    private HttpServer server;
    private long nextId = 1;

    /** The SMS code last sent to each phone number, until it logs in. */
    public final Map<String, String> sentCodes = new HashMap<>();
    public final List<Passenger> passengers = new ArrayList<>();
    /** The tokens handed out at login, with their passenger. */
    public final Map<String, Passenger> tokens = new HashMap<>();
    /** Each passenger's registered device: user id → {device_id, version}. */
    public final Map<Long, Map<String, Object>> devices = new HashMap<>();
    public final List<String> notices = new ArrayList<>();
    public final List<EvrenixOrder> orders = new ArrayList<>();
    public final List<Driver> drivers = new ArrayList<>();
    /** How far a driver moves between two position polls, in metres. */
    public double driverStep = 500;
    /** The fare: a start price and a price per kilometre, in yuan. */
    public float startFare = 8, farePerKm = 2;
    /** Messages waiting for each passenger, by passenger id. */
    public final Map<Long, List<Message>> messages = new HashMap<>();
    /** Coupon cards not yet redeemed: card number → the coupon it gives. */
    public final Map<String, Coupon> cards = new HashMap<>();
    public final Map<Long, List<Coupon>> coupons = new HashMap<>();
    /** The uses of each coupon, by coupon id. */
    public final Map<Long, List<CouponUse>> couponUses = new HashMap<>();
    /** The companies passengers may ride for; id 1 stands for personal rides. */
    public final List<Company> companies = new ArrayList<>();
    /** The notes a passenger can pick to leave the driver. */
    public final List<String> words = new ArrayList<>(List.of("我在路边等您", "请尽快到达", "我带了行李", "请打电话联系我"));
    public final List<String> feedback = new ArrayList<>();
    /** Complaints about orders: order id → what the passenger complained of. */
    public final Map<Long, String> complaints = new HashMap<>();
    /** The rating tags the app offers for one to five stars, each set comma-separated. */
    public final Map<String, String> evaluateMenu = new LinkedHashMap<>(Map.of(
            "stars1", "态度恶劣,绕路,危险驾驶", "stars2", "态度不好,车内脏乱", "stars3", "服务一般,车速较慢",
            "stars4", "服务不错,车内整洁", "stars5", "服务热情,驾驶平稳,准时到达"));
    /** The voice notes uploaded, by the URL handed out for each. */
    public final Map<String, byte[]> sounds = new LinkedHashMap<>();
    public int latestVersionCode = 1;
    public String latestVersionName = "1.0", latestVersionUrl = "";

    public EvrenixBackend() {
        route("user/sendCode", false, call -> {
            String mobile = call.string("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) throw new Failure(400, "手机号不正确");
            sentCodes.put(mobile, String.format("%04d", random.nextInt(10_000)));
            return null;
        });
        route("user/login", false, call -> {
            String mobile = call.string("mobile"), code = call.string("code");
            if (code == null || !code.equals(sentCodes.get(mobile))) throw new Failure(401, "验证码错误");
            sentCodes.remove(mobile);
            Passenger p = passengers.stream().filter(x -> x.mobile.equals(mobile)).findFirst().orElseGet(() -> {
                Passenger n = newPassenger(mobile);
                String invite = call.string("pop_code");
                n.invitedBy = invite == null || invite.isEmpty() ? null : invite;
                return n;
            });
            String token = UUID.randomUUID().toString();
            tokens.put(token, p);
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("token", token);
            res.put("user", p);
            return res;
        });
        route("app/device", true, call -> {
            Map<String, Object> device = new LinkedHashMap<>();
            device.put("device_id", call.string("device_id"));
            device.put("version", call.string("version"));
            devices.put(call.passenger.id, device);
            return null;
        });
        route("app/notices", false, call -> notices.stream().map(t -> {
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("text", t);
            return n;
        }).collect(Collectors.toList()));
        route("app/version", false, call -> {
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("version_code", latestVersionCode);
            v.put("version_name", latestVersionName);
            v.put("url", latestVersionUrl);
            return v;
        });
        route("app/feedback", true, call -> {
            feedback.add(call.string("content"));
            return null;
        });
        route("app/messages", true, call -> {
            long since = Long.parseLong(call.query.getOrDefault("since", "0"));
            return messages.getOrDefault(call.passenger.id, List.of()).stream().filter(m -> m.id > since)
                    .collect(Collectors.toList());
        });
        route("app/sound", true, call -> {
            if (call.bytes == null || call.bytes.length == 0) throw new Failure(400, "录音为空");
            String url = baseUrl() + "sound/" + (sounds.size() + 1) + ".m4a";
            sounds.put(url, call.bytes);
            return Map.of("url", url);
        });
        route("user/coupons/serial", true, call -> {
            long id = Long.parseLong(call.query.getOrDefault("id", "0"));
            if (coupons.getOrDefault(call.passenger.id, List.of()).stream().noneMatch(c -> c.id == id)) throw new Failure(404, "优惠券不存在");
            return couponUses.getOrDefault(id, List.of());
        });
        route("user/register", false, call -> {
            String mobile = call.string("mobile"), code = call.string("code");
            if (code == null || !code.equals(sentCodes.get(mobile))) throw new Failure(401, "验证码错误");
            if (passenger(mobile) != null) throw new Failure(409, "该手机号已注册");
            sentCodes.remove(mobile);
            newPassenger(mobile).password = call.string("password");
            return null;
        });
        route("user/companies", true, call -> companies.stream()
                .filter(c -> c.name.contains(call.query.getOrDefault("keyword", ""))).collect(Collectors.toList()));
        route("user/personal", true, call -> {
            long yc = call.body.get("yc_id").getAsLong();
            Company company = yc == 1 ? new Company(1, "个人") : companies.stream().filter(c -> c.id == yc).findFirst()
                    .orElseThrow(() -> new Failure(404, "单位不存在"));
            call.passenger.name = call.string("name");
            call.passenger.yc_id = yc;
            return company;
        });
        route("user/words", true, call -> words.stream().map(w -> Map.of("words", w)).collect(Collectors.toList()));
        route("user/coupons", true, call -> coupons.getOrDefault(call.passenger.id, List.of()));
        route("user/coupons/exchange", true, call -> {
            Coupon coupon = cards.remove(call.string("card"));
            if (coupon == null) throw new Failure(404, "卡号无效或已兑换");
            coupons.computeIfAbsent(call.passenger.id, k -> new ArrayList<>()).add(coupon);
            return coupon;
        });
        orderRoutes.register();
    }

    /** Alipay's notice to the server that the order string was paid. */
    public synchronized void paid(String orderStr) {
        orderRoutes.paid(orderStr);
    }

    /** Sends the passenger a message, which the app fetches. */
    public synchronized Message sendMessage(long passengerId, String title, String content, String url) {
        Message m = new Message();
        m.id = nextId++;
        m.title = title;
        m.content = content;
        m.url = url;
        m.time = java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
        messages.computeIfAbsent(passengerId, k -> new ArrayList<>()).add(m);
        return m;
    }

    /** The code last texted to the phone, as the passenger reads it; null when none is pending. */
    public synchronized String codeSentTo(String mobile) {
        return sentCodes.get(mobile);
    }

    public synchronized Passenger passenger(String mobile) {
        return passengers.stream().filter(p -> p.mobile.equals(mobile)).findFirst().orElse(null);
    }

    private Passenger newPassenger(String mobile) {
        Passenger p = new Passenger();
        p.id = nextId++;
        p.mobile = mobile;
        p.name = "";
        p.pop_code = "P" + (100000 + p.id);
        passengers.add(p);
        return p;
    }

    synchronized long newId() {
        return nextId++;
    }

    /** Answers {path}; a route that needs login refuses calls without a known token. */
    public void route(String path, boolean login, Function<Call, Object> handler) {
        routes.put("/" + path, handler);
        needsLogin.put("/" + path, login);
    }

    public EvrenixBackend start() throws IOException {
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
        String path = exchange.getRequestURI().getPath();
        Function<Call, Object> handler = routes.get(path);
        if (handler == null) {
            PassengerBackend.send(exchange, 404, "{\"code\":404,\"msg\":\"not found\"}");
            return;
        }
        Call call = new Call();
        call.query.putAll(PassengerBackend.query(exchange));
        try (InputStream in = exchange.getRequestBody()) {
            call.bytes = in.readAllBytes();
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        synchronized (this) {
            try {
                if (!path.equals("/app/sound") && call.bytes.length > 0) {
                    call.body = JsonParser.parseString(new String(call.bytes, StandardCharsets.UTF_8)).getAsJsonObject();
                }
                call.passenger = tokens.get(exchange.getRequestHeaders().getFirst("Authorization"));
                if (needsLogin.get(path) && call.passenger == null) throw new Failure(403, "请先登录");
                Object data = handler.apply(call);
                reply.put("code", 200);
                reply.put("msg", "success");
                reply.put("data", data);
            } catch (Failure f) {
                reply.put("code", f.code);
                reply.put("msg", f.getMessage());
            }
        }
        PassengerBackend.send(exchange, 200, gson.toJson(reply));
    }

    /** Orders, newest first. */
    static final Comparator<EvrenixOrder> NEWEST_FIRST = Comparator.comparingLong((EvrenixOrder o) -> o.id).reversed();
}
