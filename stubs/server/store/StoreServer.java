package store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app store's update service, which cannot be had here: a small HTTP server on
 * this machine, served by the JDK. It knows one package, from what it was started with (latest
 * version code and name, and whether that update is required), and answers
 * GET /update?package=P&amp;versionCode=N with {"versionName": ..., "resultMsg": ...}: "Update Now"
 * when the installed version is older and the update required, "Update Available" when older,
 * otherwise "No Update". Other packages get 404.
 *
 * Start: java stubs/server/store/StoreServer.java PORT PACKAGE LATEST_CODE LATEST_NAME REQUIRED
 */
public class StoreServer {
    private final HttpServer server;

    public StoreServer(int port, final String packageName, final int latestCode, final String latestName,
                       final boolean required) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/update", exchange -> {
            Map<String, String> query = query(exchange);
            if (!packageName.equals(query.get("package"))) {
                send(exchange, 404, "{}");
                return;
            }
            int installed = Integer.parseInt(query.getOrDefault("versionCode", "-1"));
            String result = installed >= latestCode ? "No Update" : required ? "Update Now" : "Update Available";
            send(exchange, 200, "{\"versionName\":\"" + latestName + "\",\"resultMsg\":\"" + result + "\"}");
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        StoreServer store = new StoreServer(Integer.parseInt(args[0]), args[1], Integer.parseInt(args[2]), args[3],
                Boolean.parseBoolean(args[4]));
        System.out.println("Store stand-in on http://localhost:" + store.port() + " for " + args[1]);
    }
}
