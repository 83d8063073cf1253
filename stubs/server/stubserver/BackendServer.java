/*
 * Stand-in for the app's own backend (CommonConstants.SERVER): a small HTTP server on this
 * machine that keeps its state in memory, seeded from seed.json. Each endpoint reads the posted
 * JSON, works on the state and answers {"errcode":0,"errmsg":"",...}; a wrong input gets -1 and a
 * message, an unknown token -4. The text message service is a stand-in too: verification codes are
 * printed on the console and readable through verificationCode(phone). It also serves HTML pages
 * for GET (see page) and plain pictures for the seed data's image addresses.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class BackendServer {

    /** The host and port that CommonConstants.SERVER names; the hosts file points the name here. */
    public static final String HOST = "api.service-host.example";
    public static final int PORT = 83;
    public static final String BASE = "/aitang-api-doctor";

    /** A failed request: errcode and message for the answer. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One endpoint: the posted JSON in, the answer's fields out. */
    public interface Handler {
        JsonObject handle(JsonObject req) throws Exception;
    }

    /** One page for GET under a prefix: the rest of the path in, the HTML out (null: not found). */
    public interface Page {
        String html(String name) throws Exception;
    }

    private static BackendServer instance;

    private final Map<String, Handler> routes = new HashMap<String, Handler>();
    private final Map<String, Page> pages = new HashMap<String, Page>();
    private JsonObject query = new JsonObject();
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    final Map<String, String> codes = new HashMap<String, String>();
    JsonObject data;
    /** New ids start above the seed's ids, so a new doctor never takes the seed doctor's id. */
    private static final int FIRST_ID = 100000;
    private int nextId = FIRST_ID;
    private HttpServer http;

    /** Starts the stand-in once per JVM; later calls return the running one. */
    public static synchronized BackendServer start() throws IOException {
        if (instance == null) {
            BackendServer server = new BackendServer();
            server.reset();
            server.listen();
            instance = server;
        }
        return instance;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("[backend] listening on http://" + HOST + ":" + PORT + BASE);
    }

    /** Forgets all changes: the state is the seed data again. */
    public synchronized void reset() {
        InputStream in = BackendServer.class.getResourceAsStream("seed.json");
        data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        files.clear();
        codes.clear();
        nextId = FIRST_ID;
        routes.clear();
        pages.clear();
        Endpoints.registerAll(this);
    }

    /** The stored state, for tests that check what a job stored. */
    public synchronized JsonObject data() {
        return data;
    }

    /** The last verification code sent to this phone, or null. */
    public synchronized String verificationCode(String phone) {
        return codes.get(phone);
    }

    public void route(String path, Handler handler) {
        routes.put(BASE + path, handler);
    }

    /** Serves the pages under this path prefix for GET (e.g. an article a WebView opens). */
    public void page(String prefix, Page page) {
        pages.put(BASE + prefix, page);
    }

    /** The query parameters of the page being served. */
    public JsonObject query() {
        return query;
    }

    private static JsonObject query(String raw) throws IOException {
        JsonObject query = new JsonObject();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    /** The base address the app reaches this server under. */
    public static String baseUrl() {
        return "http://" + HOST + ":" + PORT + BASE;
    }

    private void listen() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), PORT), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        try {
            if (path.startsWith(BASE + "/files/")) {
                byte[] file;
                synchronized (this) {
                    file = files.get(path.substring((BASE + "/files/").length()));
                }
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
                return;
            }
            if (path.startsWith(BASE + "/pictures/")) {
                send(exchange, 200, picture(path), "image/png");
                return;
            }
            for (Map.Entry<String, Page> page : pages.entrySet()) {
                if (path.startsWith(page.getKey())) {
                    String html;
                    synchronized (this) {
                        query = query(exchange.getRequestURI().getRawQuery());
                        html = page.getValue().html(path.substring(page.getKey().length()));
                    }
                    send(exchange, html == null ? 404 : 200, html == null ? new byte[0] : html.getBytes(StandardCharsets.UTF_8),
                            "text/html; charset=utf-8");
                    return;
                }
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                send(exchange, 404, ("no endpoint " + path).getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            JsonObject req;
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                req = Multipart.parse(body, type);
            } else {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                req = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            }
            JsonObject answer;
            synchronized (this) {
                try {
                    answer = handler.handle(req);
                    if (answer == null) {
                        answer = new JsonObject();
                    }
                    answer.addProperty("errcode", 0);
                    answer.addProperty("errmsg", "");
                } catch (Fail fail) {
                    answer = new JsonObject();
                    answer.addProperty("errcode", fail.code);
                    answer.addProperty("errmsg", fail.getMessage());
                }
            }
            send(exchange, 200, new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    /** The seed data's pictures (baseUrl()/pictures/NAME.png): one colour each, picked from the name. */
    private static byte[] picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 160, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }

    // ---- helpers the endpoints share ----

    /** The collection of the state under this name, created empty when absent. */
    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first object of a collection whose field has this value, or null. */
    public JsonObject find(String collection, String field, String value) {
        for (JsonElement e : list(collection)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The doctor the request's token belongs to; an unknown token fails with -4. */
    public JsonObject doctor(JsonObject req) {
        String token = str(req, "token");
        JsonObject doctor = token.isEmpty() ? null : find("doctors", "token", token);
        if (doctor == null) {
            throw new Fail(-4, "登录已失效，请重新登录");
        }
        return doctor;
    }

    /** A string field of the request, "" when absent. */
    public static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /** A required string field; an empty one fails with -1 and the message. */
    public static String need(JsonObject o, String name, String message) {
        String value = str(o, name).trim();
        if (value.isEmpty()) {
            throw new Fail(-1, message);
        }
        return value;
    }

    /** The page the request asks for (pageNo from 1, pageSize items). */
    public static JsonArray pageOf(List<JsonObject> items, JsonObject req) {
        int pageNo = req.has("pageNo") ? req.get("pageNo").getAsInt() : 0;
        int pageSize = req.has("pageSize") ? req.get("pageSize").getAsInt() : 0;
        if (pageNo < 1 || pageSize < 1) {
            throw new Fail(-1, "分页参数错误");
        }
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(items.size(), pageNo * pageSize); i++) {
            page.add(items.get(i));
        }
        return page;
    }

    /** Stores an uploaded file and returns the address it is served back under. */
    public String storeFile(String name, byte[] content) {
        String key = newId() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(key, content);
        return baseUrl() + "/files/" + key;
    }
}
