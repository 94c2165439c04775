/*
 * Stand-in for the two web services the app calls, run in-process by the tests and the start example:
 * api.jisuapi.com/enterprise/* (search, query, changerecord, shareholder) and the app server
 * app-api.sampleco.example (agreement list, the two agreement pages, feedback).
 * It answers from webstub/data.json (made-up companies and agreements); the app reaches it through
 * the JVM system property qxcxx.api.origin.
 */
package webstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WebStandIn {
    private static final String AGREEMENT_LIST = "/ntyyap/agmbrv/protocol/config/getConfig.json";
    private static final String FEEDBACK = "/ntyyap/agmbrv/problem/feedback/save.json";

    private final JsonObject data;
    private final List<JsonObject> feedbacks = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    private WebStandIn() throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(
                WebStandIn.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static WebStandIn start() {
        try {
            return new WebStandIn();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Feedback bodies received so far, in order. */
    public List<JsonObject> feedbacks() {
        return feedbacks;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = ex.getRequestBody().read(chunk)) > 0; ) buf.write(chunk, 0, n);
        String body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        Object answer;
        if (path.startsWith("/enterprise/")) {
            answer = enterprise(path.substring("/enterprise/".length()), form(ex.getRequestURI().getRawQuery(), form(body, new HashMap<>())));
        } else if (path.equals(AGREEMENT_LIST)) {
            answer = agreementList("http://" + ex.getRequestHeaders().getFirst("Host"));
        } else if (path.equals(FEEDBACK)) {
            answer = feedback(body);
        } else {
            answer = page(path);
        }
        byte[] out;
        if (answer == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        } else if (answer instanceof String) {
            out = ((String) answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        } else {
            out = answer.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return into;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(key, "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return into;
    }

    private JsonObject enterprise(String api, Map<String, String> p) {
        // Any non-empty appkey passes here; the real service also checks that the key is valid.
        if (p.getOrDefault("appkey", "").isEmpty()) return status(101, "APPKEY为空");
        JsonArray companies = data.getAsJsonArray("companies");
        JsonObject answer = status(0, "ok");
        if (api.equals("search")) {
            String keyword = p.getOrDefault("keyword", "");
            if (keyword.isEmpty()) return status(201, "关键词为空");
            int page = Math.max(1, intOf(p.get("page"), 1));
            int size = Math.max(1, intOf(p.get("pagesize"), 10));
            JsonArray matches = new JsonArray();
            for (JsonElement e : companies) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("name").getAsString().contains(keyword) || c.get("legalperson").getAsString().contains(keyword)) {
                    matches.add(basic(c));
                }
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(matches.size(), page * size); i++) list.add(matches.get(i));
            answer.add("result", list);
            return answer;
        }
        JsonObject company = null;
        for (JsonElement e : companies) {
            if (e.getAsJsonObject().get("creditno").getAsString().equals(p.get("creditno"))) company = e.getAsJsonObject();
        }
        if (company == null) return status(201, "没有信息");
        switch (api) {
            case "query":
                JsonObject result = new JsonObject();
                result.add("basic", basic(company));
                answer.add("result", result);
                return answer;
            case "changerecord":
                answer.add("result", company.get("changerecord"));
                return answer;
            case "shareholder":
                JsonObject holders = new JsonObject();
                holders.add("executive", company.get("executive"));
                holders.add("shareholder", company.get("shareholder"));
                answer.add("result", holders);
                return answer;
            default:
                return null;
        }
    }

    private static JsonObject basic(JsonObject company) {
        JsonObject basic = company.deepCopy();
        basic.remove("executive");
        basic.remove("shareholder");
        basic.remove("changerecord");
        return basic;
    }

    private JsonObject agreementList(String origin) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("agreements")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("protocolType", a.get("protocolType"));
            item.addProperty("protocolUrl", origin + a.get("path").getAsString());
            list.add(item);
        }
        JsonObject answer = code(200, "success");
        answer.add("data", list);
        return answer;
    }

    private JsonObject feedback(String body) {
        JsonObject fb = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        if (!fb.has("content") || fb.get("content").getAsString().trim().isEmpty()) return code(400, "反馈内容为空");
        feedbacks.add(fb);
        return code(200, "success");
    }

    private String page(String path) {
        for (JsonElement e : data.getAsJsonArray("agreements")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("path").getAsString().equals(path)) {
                return "<html><head><meta charset=\"utf-8\"><title>" + a.get("title").getAsString()
                        + "</title></head><body>" + a.get("text").getAsString() + "</body></html>";
            }
        }
        return null;
    }

    private static int intOf(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonObject status(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject code(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }
}
