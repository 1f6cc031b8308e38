// Stand-in for the app's own backend: an HTTP server on a free loopback port. It answers each
// request path with the JSON file of that path under the data folder (/user/getUserInfo ->
// user/getUserInfo.json; a missing file is looked up again without its last path segments, so
// /pay/alipayPayInfo/payId/42/platform/android finds pay/alipayPayInfo.json), or with an answer a
// test put for that path, else 404 with an error envelope. An answer's top-level "cookies" object
// ({"uid": "10086"}) is sent as Set-Cookie headers. Every request is recorded: method, path, the
// query and form (or multipart text) parameters decoded, and the multipart part names.
// Envelope: {"code": 0, "msg": "...", "data": ...}; code 0 = success.
package com.lormedex.feizao.server;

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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendStandIn {

    /** One request the server received. */
    public static final class Request {
        public final String method;
        public final String path;
        /** Query, form and multipart text parameters, decoded (UTF-8). */
        public final Map<String, String> params;
        /** The names of all multipart parts, in order. */
        public final List<String> parts;

        Request(String method, String path, Map<String, String> params, List<String> parts) {
            this.method = method;
            this.path = path;
            this.params = Collections.unmodifiableMap(params);
            this.parts = Collections.unmodifiableList(parts);
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params + (parts.isEmpty() ? "" : " parts=" + parts);
        }
    }

    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    private final File dataDir;
    private final HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

    private BackendStandIn(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts serving dataDir on a free loopback port. */
    public static BackendStandIn start(File dataDir) throws IOException {
        BackendStandIn backend = new BackendStandIn(dataDir);
        backend.server.start();
        return backend;
    }

    /** e.g. http://127.0.0.1:39123 */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Answers path (e.g. "/user/getUserInfo") with json from now on, ahead of the data folder. */
    public void answer(String path, String json) {
        answers.put(normalize(path), json);
    }

    /** Every request received so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The latest request to path, or null. */
    public Request lastRequest(String path) {
        String wanted = normalize(path);
        List<Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (normalize(all.get(i).path).equals(wanted)) {
                return all.get(i);
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            List<String> parts = new ArrayList<>();
            decodeForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                decodeMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params, parts);
            } else if (body.length > 0) {
                decodeForm(new String(body, StandardCharsets.UTF_8), params);
            }
            requests.add(new Request(exchange.getRequestMethod(), path, params, parts));

            String json = find(normalize(path));
            int status = 200;
            if (json == null) {
                status = 404;
                JsonObject error = new JsonObject();
                error.addProperty("code", 404);
                error.addProperty("msg", "没有这个接口: " + path);
                error.add("data", null);
                json = error.toString();
            } else {
                JsonElement root = JsonParser.parseString(json);
                JsonElement cookies = root.isJsonObject() ? root.getAsJsonObject().get("cookies") : null;
                if (cookies != null && cookies.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> cookie : cookies.getAsJsonObject().entrySet()) {
                        exchange.getResponseHeaders().add("Set-Cookie",
                                cookie.getKey() + "=" + cookie.getValue().getAsString() + "; Path=/");
                    }
                }
            }
            byte[] out = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(out);
            }
        } finally {
            exchange.close();
        }
    }

    /** The answer for path, trying shorter paths (last segments dropped) when there is none. */
    private String find(String path) throws IOException {
        for (String p = path; !p.isEmpty(); p = p.contains("/") ? p.substring(0, p.lastIndexOf('/')) : "") {
            String answer = answers.get(p);
            if (answer != null) {
                return answer;
            }
            File file = new File(dataDir, p + ".json");
            if (file.isFile()) {
                return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static String normalize(String path) {
        int query = path.indexOf('?');
        String p = query >= 0 ? path.substring(0, query) : path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private static void decodeForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void decodeMultipart(byte[] body, String boundary, Map<String, String> params, List<String> parts) {
        // ISO-8859-1 keeps one char per byte, so text parts can be turned back into UTF-8.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            Matcher name = PART_NAME.matcher(head);
            if (!name.find()) {
                continue;
            }
            String partName = new String(name.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            parts.add(partName);
            if (!head.contains("filename=")) {
                String value = part.substring(split + 4);
                if (value.endsWith("\r\n")) {
                    value = value.substring(0, value.length() - 2);
                }
                params.put(partName, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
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
}
