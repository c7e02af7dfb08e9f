/*
 * Replacement for the app's own server, which can't be had here: a small HTTP server on loopback
 * that answers the paths the app calls (GET <module>_<action>.action?data=<json>) with
 * {status, desc, ...}, status 1 for success. Catalogue data comes from stubs/server/data.json;
 * what the app changes is kept in memory. Each area's endpoints are in a class of their own.
 */
package com.landario.laobanmeng.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubServer {
    /** The setting that the app's RetrofitClient reads its base URL from. */
    public static final String URL_PROPERTY = "laobanmeng.server.url";
    private static StubServer shared;

    public interface Route {
        Object handle(Request request) throws Exception;
    }

    final Gson gson = new Gson();
    final Map<String, Route> routes = new HashMap<>();
    final JsonObject catalogue;
    private final HttpServer http;
    public final Accounts accounts;
    public MarketApi market;
    public ShopOrderApi shopOrders;
    public final AuthApi auth;
    public final MessageApi messages;
    public final UploadApi uploads;
    public UserApi user;
    public WalletApi wallet;
    public DesignOrderApi designOrders;
    public WorkOrderApi workOrders;
    public PayApi pay;
    public RepairApi repairs;

    /** Starts one server for this JVM (first call) and points the app's setting at it. */
    public static synchronized StubServer shared() {
        if (shared == null) {
            try {
                shared = new StubServer(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(URL_PROPERTY, shared.baseUrl());
        }
        return shared;
    }

    public StubServer(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(new File("stubs/server/data.json").toPath(), StandardCharsets.UTF_8)) {
            catalogue = JsonParser.parseReader(reader).getAsJsonObject();
        }
        accounts = new Accounts(this);
        auth = new AuthApi(this);
        messages = new MessageApi(this);
        new AreaApi(this);
        uploads = new UploadApi(this);
        new HomeApi(this);
        new RepairApi(this);
        new DesignerApi(this);
        new DesignOrderApi(this);
        new WorkOrderApi(this);
        new PayApi(this);
        new MarketApi(this);
        new ShopOrderApi(this);
        new UserApi(this);
        new WalletApi(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Object answer;
        int code = 200;
        try {
            Route route = routes.get(name);
            if (route == null) {
                code = 404;
                answer = fail("no such path: " + name);
            } else {
                answer = route.handle(new Request(exchange, readAll(exchange.getRequestBody())));
            }
        } catch (Exception e) {
            code = 500;
            answer = fail(String.valueOf(e));
        }
        byte[] bytes = answer instanceof byte[] ? (byte[]) answer
                : (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "image/png"
                : answer instanceof String && ((String) answer).startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** {status: 1, desc, key1: value1, ...} */
    public static Map<String, Object> ok(Object... keysAndValues) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", 1);
        answer.put("desc", "操作成功");
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            answer.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return answer;
    }

    /** One page of a list, as BasePageResEntity reads it; page and rows come from the request. */
    public static Map<String, Object> page(java.util.List<?> all, Request request) {
        int rows = Math.max(1, request.num("rows", 20));
        int page = Math.max(1, request.num("page", 1));
        int from = Math.min(all.size(), (page - 1) * rows);
        int to = Math.min(all.size(), from + rows);
        int totalPage = (all.size() + rows - 1) / rows;
        return ok("rows", new java.util.ArrayList<>(all.subList(from, to)), "total", all.size(),
                "cur_page", page, "total_page", totalPage, "remain_page", Math.max(0, totalPage - page),
                "start_num", from, "end_num", to);
    }

    public static Map<String, Object> fail(String desc) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", 0);
        answer.put("desc", desc);
        return answer;
    }

    /** One call: its query, its "data" object and its body. */
    public class Request {
        public final Map<String, String> query = new HashMap<>();
        public final JsonObject data;
        public final byte[] body;
        public final String contentType;

        Request(HttpExchange exchange, byte[] body) {
            this.body = body;
            this.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                    }
                }
            }
            JsonObject parsed = new JsonObject();
            String json = query.get("data");
            if (json != null && json.trim().startsWith("{")) {
                parsed = JsonParser.parseString(json).getAsJsonObject();
            }
            this.data = parsed;
        }

        private String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

        /** A value of data as text; null when it is missing, JSON null or the text "null". */
        public String str(String key) {
            JsonElement e = data.get(key);
            if (e == null || e.isJsonNull()) {
                return null;
            }
            String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return "null".equals(s) ? null : s;
        }

        public int num(String key, int otherwise) {
            String s = str(key);
            try {
                return s == null || s.isEmpty() ? otherwise : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        /** The signed-in user of this call's "sessionid", or null. */
        public Accounts.User user() {
            return accounts.bySession(str("sessionid"));
        }
    }
}
