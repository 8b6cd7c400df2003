// Stand-in for the app's backend server (not available): a small HTTP server on this machine that
// answers from a data folder (stubs/data by default): one sub-folder per category, named with two
// digits of sort order and the title with underscores (01Call_Of_Duty), holding images whose names
// start with a two-digit rank (07_blue.png); settings.json holds the ad ids and types, version, upd,
// the store URL and the more-apps list. Every answer is computed from that folder and from the
// server's own address.
//   POST /config (password, package, category=GamingWallpaper, cache=07) -> the app config
//   POST /list   (password, package, category=<folder>, cache=08)       -> {"status":1,"item":[files]}
//   GET  /apps -> {"status":"Success","url":...,"apps":[{"pack","name","thumb"}]}
//   GET  /img/<folder>/<file> -> the image;  GET /policy -> a short HTML page
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {
    public final File dataDir;
    private HttpServer server;

    public BackendServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts on 127.0.0.1 at the given port (0: any free one). */
    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void handle(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = form(exchange);
        if (path.equals("/config")) {
            boolean valid = !form.getOrDefault("password", "").isEmpty() && !form.getOrDefault("package", "").isEmpty()
                    && "GamingWallpaper".equals(form.get("category")) && "07".equals(form.get("cache"));
            sendJson(exchange, valid ? config() : new JSONObject().put("status", 0));
        } else if (path.equals("/list")) {
            File folder = new File(dataDir, form.getOrDefault("category", ""));
            String[] files = folder.list();
            boolean valid = !form.getOrDefault("password", "").isEmpty() && "08".equals(form.get("cache"))
                    && !form.getOrDefault("category", "").isEmpty() && folder.isDirectory() && files != null;
            if (valid) {
                Arrays.sort(files);
                sendJson(exchange, new JSONObject().put("status", 1).put("item", new JSONArray(Arrays.asList(files))));
            } else {
                sendJson(exchange, new JSONObject().put("status", 0));
            }
        } else if (path.equals("/apps")) {
            JSONObject settings = settings();
            JSONArray apps = settings.optJSONArray("apps");
            JSONArray answer = new JSONArray();
            for (int i = 0; apps != null && i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                answer.put(new JSONObject(app.toString()).put("thumb", url("/img/" + app.getString("thumb"))));
            }
            sendJson(exchange, new JSONObject().put("status", "Success").put("url", settings.optString("url")).put("apps", answer));
        } else if (path.startsWith("/img/")) {
            File file = new File(dataDir, path.substring("/img/".length()));
            if (file.isFile()) {
                send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } else if (path.equals("/policy")) {
            send(exchange, 200, "text/html", ("<html><head><title>Privacy Policy</title></head><body><h1>Privacy Policy</h1>"
                    + "<p>The app stores the wallpapers you download on your device only.</p></body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The settings without the more-apps data, the server's own URLs and the category folders. */
    private JSONObject config() throws IOException, JSONException {
        JSONObject config = settings();
        config.remove("apps");
        config.remove("url");
        JSONArray items = new JSONArray();
        String[] names = dataDir.list();
        Arrays.sort(names);
        for (String name : names) {
            if (new File(dataDir, name).isDirectory()) {
                items.put(name);
            }
        }
        return config.put("status", 1).put("nUrl", url("/list")).put("pp_url", url("/policy"))
                .put("frmU", url("/img/@/")).put("ad", url("/apps")).put("item", items);
    }

    private JSONObject settings() throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(new File(dataDir, "settings.json").toPath()), StandardCharsets.UTF_8));
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void sendJson(HttpExchange exchange, JSONObject json) throws IOException {
        send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** By hand: java backend.BackendServer [port] [data folder]; org.json must be on the class path. */
    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(new File(args.length > 1 ? args[1] : "stubs/data"))
                .start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Config URL: " + server.url("/config"));
    }
}
