// Stand-in for the maker's core library (tv.guojiang.core, not served by any registry): the HTTP
// client. Each call POSTs the request's public non-null fields (subclass fields included, url left
// out) in UTF-8 to request.url, as a form or, with File fields, as multipart/form-data. Cookies the
// server sets are kept in one store for later requests (com.lonzh ApiHelper reads it). The request
// runs when the returned Observable is subscribed, on the subscriber's scheduler, and emits the body.
package tv.guojiang.core.network;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import tv.guojiang.core.network.request.BaseRequest;
import tv.guojiang.core.util.JsonUtil;

public final class NetworkClient {
    private static final NetworkClient INSTANCE = new NetworkClient();

    private final CookieManager cookies = new CookieManager(null, CookiePolicy.ACCEPT_ALL);

    private NetworkClient() {
    }

    public static NetworkClient getInstance() {
        return INSTANCE;
    }

    /** The cookies the server has set so far. */
    public CookieStore getCookieStore() {
        return cookies.getCookieStore();
    }

    /** Posts the request: as a form, or as multipart when a File field is set. */
    public Observable<String> execute(BaseRequest request) {
        return Observable.fromCallable(() -> send(request, false));
    }

    public Observable<String> request(BaseRequest request) {
        return execute(request);
    }

    /** Posts the request as multipart/form-data; File fields go as file parts. */
    public Observable<String> requestMultipart(BaseRequest request) {
        return Observable.fromCallable(() -> send(request, true));
    }

    private String send(BaseRequest request, boolean multipart) throws Exception {
        Map<String, Object> params = new LinkedHashMap<>();
        for (Field field : request.getClass().getFields()) {
            Object value = field.get(request);
            if (value == null || Modifier.isStatic(field.getModifiers()) || "url".equals(field.getName())) {
                continue;
            }
            if (value instanceof File) {
                multipart = true;
            } else if (!(value instanceof CharSequence || value instanceof Number
                    || value instanceof Boolean || value instanceof Character)) {
                value = JsonUtil.getInstance().toJson(value);
            }
            params.put(field.getName(), value);
        }
        URL url = new URL(request.url);
        URI uri = url.toURI();
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Accept", "application/json");
            for (Map.Entry<String, List<String>> header : cookies.get(uri, new HashMap<>()).entrySet()) {
                for (String value : header.getValue()) {
                    connection.addRequestProperty(header.getKey(), value);
                }
            }
            if (multipart) {
                writeMultipart(connection, params);
            } else {
                writeForm(connection, params);
            }
            int status = connection.getResponseCode();
            cookies.put(uri, connection.getHeaderFields());
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = in == null ? "" : new String(readAll(in), StandardCharsets.UTF_8);
            if (status >= 400 && body.isEmpty()) {
                throw new IOException("HTTP " + status + " " + request.url);
            }
            return body;
        } finally {
            connection.disconnect();
        }
    }

    private static void writeForm(HttpURLConnection connection, Map<String, Object> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void writeMultipart(HttpURLConnection connection, Map<String, Object> params) throws IOException {
        String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(param.getKey()).append('"');
                Object value = param.getValue();
                if (value instanceof File) {
                    File file = (File) value;
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    head.append("; filename=\"").append(file.getName()).append("\"\r\n")
                            .append("Content-Type: ").append(type == null ? "application/octet-stream" : type);
                    out.write(head.append("\r\n\r\n").toString().getBytes(StandardCharsets.UTF_8));
                    try (InputStream in = new FileInputStream(file)) {
                        out.write(readAll(in));
                    }
                } else {
                    head.append("\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").append(value);
                    out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                }
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
