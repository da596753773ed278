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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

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
            send(exchange, 404, "{}");
            return;
        }
        Call call = new Call();
        exchange.getRequestHeaders().forEach((k, v) -> call.headers.put(k.toLowerCase(), v.get(0)));
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                call.query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (!body.isEmpty()) call.body = JsonParser.parseString(body);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        synchronized (this) {
            try {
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

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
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
