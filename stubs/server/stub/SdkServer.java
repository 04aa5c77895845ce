/* Stand-in for the SDK's own server, on 127.0.0.1: not the real server, only the addresses this SDK calls. */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves one app (its id and key are the settings): checks each request's sign, refuses a wrong one
 * with statusCode 403, and answers from the request. Prints every request it gets.
 */
public class SdkServer {
    private final String appId;
    private final String appKey;
    private final HttpServer server;
    private final Map<String, String> uids = new ConcurrentHashMap<>();
    private final AtomicInteger orders = new AtomicInteger();
    /** The ad id and the notice text it answers with. */
    public volatile String adId = "";
    public volatile String notice = "";
    /** The parameters of every request whose sign it accepted, by path, in arrival order. */
    public final Map<String, List<Map<String, String>>> accepted = new ConcurrentHashMap<>();

    public SdkServer(String appId, String appKey) throws IOException {
        this.appId = appId;
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new TreeMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String answer;
        try {
            answer = answer(path, params).toString();
        } catch (Exception e) {
            answer = "{\"statusCode\":500,\"message\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        System.out.println("[sdk server] " + path + " " + params + " -> " + answer);
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String path, Map<String, String> params) throws Exception {
        Map<String, String> signed = new TreeMap<>(params);
        String sign = signed.remove("sign");
        String expected = signed.containsKey("json")
                ? md5(signed.get("appID") + signed.get("json") + signed.get("ext") + appKey)
                : md5(join(signed) + appKey).substring(8, 24);
        if (!appId.equals(signed.get("appID")) || !expected.equals(sign)) {
            return new JSONObject().put("statusCode", 403).put("message", "sign error");
        }
        JSONObject content = content(path, signed);
        accepted.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<>())).add(params);
        return new JSONObject().put("statusCode", 200).put("content", content);
    }

    private JSONObject content(String path, Map<String, String> params) throws Exception {
        switch (path) {
            case "/device/active":
            case "/user/role":
            case "/user/loginfail":
                return new JSONObject();
            case "/pay/order":
                JSONObject order = new JSONObject(params.get("json"));
                return new JSONObject().put("orderNo", "Y" + (100000 + orders.incrementAndGet()))
                        .put("cpOrderNo", order.getString("orderNo")).put("notifyUrl", address() + "/pay/notify");
            case "/user/adid":
                return new JSONObject().put("adId", adId);
            case "/user/login":
                String openId = params.get("openUserId");
                String uid = uids.computeIfAbsent(openId, k -> String.valueOf(800000 + uids.size()));
                return new JSONObject().put("uid", uid).put("openId", openId)
                        .put("userName", URLDecoder.decode(params.get("nickName"), "UTF-8"))
                        .put("token", UUID.randomUUID().toString()).put("authState", "0")
                        .put("birthday", "").put("age", "").put("isTurnClient", 0);
            case "/notice":
                return new JSONObject().put("notice", notice);
            default:
                throw new IllegalArgumentException("no such address");
        }
    }

    private static String join(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(sb.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
