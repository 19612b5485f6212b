package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend server at Api.BASE_URL (not available here): a loopback HTTP
 * server whose in-memory state starts from a seed file and is read and changed by every request.
 * POST /api.php dispatches on the form field API to the handlers the areas register; GET
 * /upload/NAME serves stored uploads; GET /page/... and /webview/... answer plain pages.
 * Start command: system properties backend.port (8080) and backend.seed (stubs/seed.json).
 */
public class BackendServer {

    /** The cookie that names a session. */
    public static final String SESSION_COOKIE = "SESSID";

    private static final Pattern NOW = Pattern.compile("now([+-]\\d+)?");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final Path uploadDir;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Map<String, String>> sessions = new HashMap<>();
    private final Random random = new SecureRandom();
    private JsonObject state = new JsonObject();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", exchange -> {
            try {
                serve(exchange);
            } finally {
                exchange.close();
            }
        });
        uploadDir = Files.createTempDirectory("backend-upload");
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with a fresh copy of the seed. */
    public static BackendServer start(int port, Path seed) {
        try {
            BackendServer server = new BackendServer(port);
            server.reset(seed);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** One line per area. */
    private void registerAreas() {
        AccountApi.register(this);
        ProductApi.register(this);
        MessageApi.register(this);
        PrinterApi.register(this);
        HoursApi.register(this);
        MoneyApi.register(this);
        OrderApi.register(this);
        ShopApi.register(this);
        OrderActionApi.register(this);
    }

    public static void main(String[] args) throws InterruptedException {
        int port = Integer.parseInt(System.getProperty("backend.port", "8080"));
        Path seed = Paths.get(System.getProperty("backend.seed", "stubs/seed.json"));
        BackendServer server = start(port, seed);
        System.out.println(server.getBaseUrl());
        new CountDownLatch(1).await();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/api.php", the app's Api.BASE_URL. */
    public String getBaseUrl() {
        return getHostUrl() + "/api.php";
    }

    /** "http://127.0.0.1:PORT", the root of uploads and pages. */
    public String getHostUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        try {
            try (java.util.stream.Stream<Path> files = Files.list(uploadDir)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Files.deleteIfExists(file);
                }
            }
            Files.deleteIfExists(uploadDir);
        } catch (IOException ignored) {
            // Only temp files are left behind.
        }
    }

    /**
     * Replaces the state with a fresh copy of the seed, forgets every session and gives each API
     * its area's handler again. In the seed,
     * "{host}" inside a text becomes getHostUrl(), and a text "now", "now+N" or "now-N" becomes
     * that unix time in seconds; an upload URL the seed names gets a placeholder image.
     */
    public synchronized void reset(Path seed) {
        String text;
        try {
            text = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        long now = System.currentTimeMillis() / 1000;
        state = expand(JsonParser.parseString(text), now).getAsJsonObject();
        sessions.clear();
        handlers.clear();
        registerAreas();
    }

    /** The live state, one JSON object with a section per area. */
    public synchronized JsonObject state() {
        return state;
    }

    /** Registers the handler of one API (the form field API, e.g. "biz/account/login"). */
    public synchronized void handle(String api, Handler handler) {
        handlers.put(api, handler);
    }

    /** The sessions by cookie value, each with the values handlers keep in it. */
    public synchronized Map<String, Map<String, String>> sessions() {
        return sessions;
    }

    /** A list section of the state, created empty when missing. */
    public synchronized JsonArray list(String name) {
        JsonArray list = state.getAsJsonArray(name);
        if (list == null) {
            list = new JsonArray();
            state.add(name, list);
        }
        return list;
    }

    /** The first object of a list section whose field has that text, or null. */
    public synchronized JsonObject find(String list, String field, String value) {
        for (JsonElement element : list(list)) {
            JsonObject object = element.getAsJsonObject();
            if (value != null && value.equals(text(object, field))) {
                return object;
            }
        }
        return null;
    }

    /** Every object of a list section whose field has that text, in list order. */
    public synchronized List<JsonObject> where(String list, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : list(list)) {
            JsonObject object = element.getAsJsonObject();
            if (value != null && value.equals(text(object, field))) {
                found.add(object);
            }
        }
        return found;
    }

    /** One more than the largest numeric id of a list section (ids are texts). */
    public synchronized String nextId(String list, String idField) {
        long max = 0;
        for (JsonElement element : list(list)) {
            String id = text(element.getAsJsonObject(), idField);
            try {
                max = Math.max(max, Long.parseLong(id));
            } catch (NumberFormatException ignored) {
                // Ids that are not numbers don't count.
            }
        }
        return String.valueOf(max + 1);
    }

    /** The current unix time in seconds, as the state keeps datelines. */
    public static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** A field of an object as text, or null when absent or null. */
    public static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** Random decimal digits, for codes and tokens. */
    public String digits(int count) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < count; i++) {
            digits.append(random.nextInt(10));
        }
        return digits.toString();
    }

    /** Stores bytes as an upload (keeping the file name's extension) and returns its full URL. */
    public String saveUpload(String fileName, byte[] bytes) {
        String extension = "";
        if (fileName != null && fileName.lastIndexOf('.') >= 0) {
            extension = fileName.substring(fileName.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "");
        }
        try {
            Path file = Files.createTempFile(uploadDir, "up", extension);
            Files.write(file, bytes);
            return getHostUrl() + "/upload/" + file.getFileName();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private JsonElement expand(JsonElement element, long now) {
        if (element.isJsonObject()) {
            JsonObject object = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                object.add(entry.getKey(), expand(entry.getValue(), now));
            }
            return object;
        }
        if (element.isJsonArray()) {
            JsonArray array = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                array.add(expand(item, now));
            }
            return array;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            String value = element.getAsString();
            Matcher matcher = NOW.matcher(value);
            if (matcher.matches()) {
                long offset = matcher.group(1) == null ? 0 : Long.parseLong(matcher.group(1).replace("+", ""));
                return new JsonPrimitive(String.valueOf(now + offset));
            }
            value = value.replace("{host}", getHostUrl());
            String prefix = getHostUrl() + "/upload/";
            if (value.startsWith(prefix)) {
                placeholder(value.substring(prefix.length()));
            }
            return new JsonPrimitive(value);
        }
        return element;
    }

    /** A plain image in a colour taken from the name, for an upload the seed names. */
    private void placeholder(String name) {
        Path file = uploadDir.resolve(name);
        if (name.contains("/") || Files.exists(file)) {
            return;
        }
        BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, 160, 160);
        g.dispose();
        try {
            ImageIO.write(image, "png", file.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(method) && "/api.php".equals(path)) {
            api(exchange);
        } else if ("GET".equals(method) && path.startsWith("/upload/")) {
            upload(exchange, path.substring("/upload/".length()));
        } else if ("GET".equals(method) && (path.startsWith("/page/") || path.startsWith("/webview/"))) {
            String title = path.replace("&", "&amp;").replace("<", "&lt;");
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h1>" + title + "</h1></body></html>";
            send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void upload(HttpExchange exchange, String name) throws IOException {
        Path file = uploadDir.resolve(name);
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(file);
        if (type == null) {
            String lower = name.toLowerCase();
            type = lower.endsWith(".png") ? "image/png"
                    : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        }
        send(exchange, 200, type, Files.readAllBytes(file));
    }

    private void api(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, Call.Part> files = new LinkedHashMap<>();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, boundary(contentType), fields, files);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), fields);
        }
        Map<String, String> session = session(exchange);

        JsonObject data = new JsonObject();
        String dataText = fields.get("data");
        if (dataText != null) {
            try {
                JsonElement parsed = JsonParser.parseString(dataText);
                if (parsed.isJsonObject()) {
                    data = parsed.getAsJsonObject();
                }
            } catch (RuntimeException ignored) {
                // Text that is not JSON counts as no data.
            }
        }
        String api = fields.get("API");
        JsonObject answer = new JsonObject();
        Reply reply;
        synchronized (this) {
            Handler handler = api == null ? null : handlers.get(api);
            try {
                if (handler == null) {
                    throw new ApiError("404", "接口不存在: " + api);
                }
                Object result = handler.handle(new Call(this, fields, files, session, data));
                reply = result instanceof Reply ? (Reply) result : new Reply(result);
            } catch (ApiError e) {
                reply = null;
                answer.addProperty("error", e.code());
                answer.addProperty("message", e.getMessage());
                answer.add("data", null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = null;
                answer.addProperty("error", "500");
                answer.addProperty("message", "服务器内部错误: " + e);
                answer.add("data", null);
            }
        }
        if (reply != null && reply.body != null) {
            send(exchange, 200, reply.contentType, reply.body);
            return;
        }
        if (reply != null) {
            answer.addProperty("error", "0");
            answer.addProperty("message", reply.message == null ? "操作成功" : reply.message);
            answer.add("data", reply.data instanceof JsonElement ? (JsonElement) reply.data : GSON.toJsonTree(reply.data));
            for (Map.Entry<String, Object> top : reply.top.entrySet()) {
                Object value = top.getValue();
                answer.add(top.getKey(), value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
            }
        }
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** The session of the request's cookie; a new one, named in Set-Cookie, when it has none. */
    private Map<String, String> session(HttpExchange exchange) {
        String id = null;
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String cookie : header.split(";")) {
                    String[] pair = cookie.trim().split("=", 2);
                    if (pair.length == 2 && SESSION_COOKIE.equals(pair[0])) {
                        id = pair[1];
                    }
                }
            }
        }
        synchronized (this) {
            if (id == null) {
                id = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
                exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + id + "; Path=/");
            }
            Map<String, String> session = sessions.get(id);
            if (session == null) {
                session = new HashMap<>();
                sessions.put(id, session);
            }
            return session;
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static void parseForm(String body, Map<String, String> fields) throws IOException {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] parts = pair.split("=", 2);
            String name = URLDecoder.decode(parts[0], "UTF-8");
            String value = parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "";
            if (!fields.containsKey(name)) {
                fields.put(name, value);
            }
        }
    }

    private static String boundary(String contentType) {
        Matcher matcher = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        return matcher.find() ? matcher.group(1) : "";
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields,
                                       Map<String, Call.Part> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, blank, start);
            if (headersEnd >= 0 && headersEnd < next) {
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headersEnd + blank.length, Math.max(headersEnd + blank.length, next - 2));
                String name = headerParam(headers, "name");
                String fileName = headerParam(headers, "filename");
                Matcher type = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(headers);
                if (name != null && fileName != null) {
                    files.put(name, new Call.Part(name, fileName, type.find() ? type.group(1).trim() : null, content));
                } else if (name != null && !fields.containsKey(name)) {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static String headerParam(String headers, String param) {
        Matcher matcher = Pattern.compile("[;\\s]" + param + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
