// Stand-in for the app's own API server: answers the app's php endpoints from a JSON data file.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves data.json of its data folder on 127.0.0.1. "{base}" in the data stands for this server's
 * own address. Parameters come as a form body (POST) or a query string (GET).
 */
public class ApiServer {
    public static final String DATA_DIR = "stubs/server/data";

    private final HttpServer http;
    private final Path dir;
    private final JsonObject data;
    // Tokens handed out by source.php; ab.php and get.php accept only these
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    public ApiServer(Path dir, int port) throws IOException {
        this.dir = dir.toAbsolutePath().normalize();
        // Every answer is built from this one file, read once at start, so edits to it take effect
        // only in a new server; the app's own server is never reached.
        this.data = JsonParser.parseString(Files.readString(this.dir.resolve("data.json"))).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = params(exchange);
            if (path.startsWith("/files/")) {
                sendFile(exchange, path.substring("/files/".length()));
                return;
            }
            String body = answer(path, params);
            if (body == null) send(exchange, 404, "Not a route: " + path, "text/plain");
            else send(exchange, 200, body.replace("{base}", baseUrl()), "application/json");
        } catch (RuntimeException e) {
            send(exchange, 500, String.valueOf(e), "text/plain");
        }
    }

    private String answer(String path, Map<String, String> params) {
        JsonArray channels = data.getAsJsonArray("channels");
        switch (path) {
            case "/app.php":
                return data.get("app").toString();
            case "/home.php": {
                JsonObject home = new JsonObject();
                home.add("slider", data.get("slides"));
                home.add("trending", list(channels, "trending", "true"));
                home.add("cats", data.get("cats"));
                return home.toString();
            }
            case "/get_channel.php": {
                JsonObject channel = find(channels, "slug", params.get("slug"));
                if (channel == null) return null;
                channel = channel.deepCopy();
                JsonArray related = list(channels, "cat", channel.get("cat").getAsString());
                related.remove(find(related, "slug", params.get("slug")));
                channel.add("related", related);
                return channel.toString();
            }
            case "/get_catdata.php":
                return list(channels, "cat", params.get("cat")).toString();
            case "/search.php": {
                String query = params.getOrDefault("query", "").toLowerCase();
                JsonArray found = new JsonArray();
                for (JsonElement item : list(channels, null, null))
                    if (!query.isEmpty() && item.getAsJsonObject().get("title").getAsString().toLowerCase().contains(query))
                        found.add(item);
                return found.size() == 0 ? "Not Found" : found.toString();
            }
            case "/source.php": {
                // A token made from what the player sent (its identity or the channel's body)
                String token = sha256(new Gson().toJson(new TreeMap<>(params))).substring(0, 24);
                tokens.add(token);
                return token;
            }
            case "/ab.php": {
                JsonObject result = new JsonObject();
                boolean known = tokens.contains(params.get("token"));
                result.addProperty("status", known ? "Success" : "Failed");
                if (known) result.addProperty("link", Base64.getEncoder().encodeToString(
                        withToken(params.get("link"), params.get("token")).getBytes(StandardCharsets.UTF_8)));
                return result.toString();
            }
            case "/get.php": {
                // source is "url1,url" (swt) or "url1,38,url" (rb): the stream is its last part
                JsonObject result = new JsonObject();
                String source = params.getOrDefault("source", "");
                if (tokens.contains(params.get("data")))
                    result.addProperty("link", withToken(source.substring(source.lastIndexOf(',') + 1), params.get("data")));
                else result.addProperty("error", "unknown token");
                return result.toString();
            }
            case "/red.php":
                return data.get("red").toString();
            default:
                // The token service of type 5 channels: /api/channels/<name>/access_token
                if (path.startsWith("/api/channels/") && path.endsWith("/access_token")) {
                    String name = path.substring("/api/channels/".length(), path.length() - "/access_token".length());
                    JsonObject token = new JsonObject();
                    token.addProperty("token", "{\"channel\":\"" + name + "\"}");
                    token.addProperty("sig", sha256(name).substring(0, 16));
                    return token.toString();
                }
                return null;
        }
    }

    private static String withToken(String link, String token) {
        return link + (link.contains("?") ? "&" : "?") + "token=" + token;
    }

    // The channels whose key equals value (all for a null key), as list items
    private static JsonArray list(JsonArray channels, String key, String value) {
        JsonArray items = new JsonArray();
        for (JsonElement element : channels) {
            JsonObject channel = element.getAsJsonObject();
            if (key != null && (!channel.has(key) || !channel.get(key).getAsString().equals(value))) continue;
            JsonObject item = new JsonObject();
            item.add("slug", channel.get("slug"));
            item.add("title", channel.get("title"));
            item.add("img", channel.get("img"));
            item.add("channelType", channel.get("type"));
            items.add(item);
        }
        return items;
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement element : items)
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) return element.getAsJsonObject();
        return null;
    }

    // Serves a file of the data folder; "Range: bytes=N-" resumes a download
    private void sendFile(HttpExchange exchange, String name) throws IOException {
        Path file = dir.resolve(name).normalize();
        if (!file.startsWith(dir) || !Files.isRegularFile(file)) {
            send(exchange, 404, "No file: " + name, "text/plain");
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.replaceAll("\\D", "")) : 0;
        if (from >= bytes.length && from > 0) {
            send(exchange, 416, "", "text/plain");
            return;
        }
        if (from > 0)
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, bytes.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes, from, bytes.length - from);
        }
    }

    private static void send(HttpExchange exchange, int status, String text, String type) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        for (String text : new String[]{query, body}) {
            if (text == null || text.isEmpty()) continue;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the server alone: java server.ApiServer [port, 0 = any free one] [data folder]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dir = Paths.get(args.length > 1 ? args[1] : DATA_DIR);
        System.out.println("API stand-in at " + new ApiServer(dir, port).baseUrl());
    }
}
