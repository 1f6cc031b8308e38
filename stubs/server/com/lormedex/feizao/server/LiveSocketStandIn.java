// Stand-in for the app's own live-room socket server: a WebSocket server on a free loopback port.
// A client connects as the app's socket address format says (ws://host:port/?PHPSESSID=..&uid=..&key=..);
// the server then sends that room's scripted messages, one text frame each, from the data folder's
// socket/<key>.json (a JSON array; a missing file sends nothing), and records every text the client sends.
package com.lormedex.feizao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public final class LiveSocketStandIn extends WebSocketServer {

    private final File dataDir;
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final CountDownLatch started = new CountDownLatch(1);

    private LiveSocketStandIn(File dataDir) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.dataDir = dataDir;
        setReuseAddr(true);
    }

    /** Starts the server on a free loopback port, serving the rooms scripted under dataDir/socket. */
    public static LiveSocketStandIn start(File dataDir) throws InterruptedException {
        LiveSocketStandIn server = new LiveSocketStandIn(dataDir);
        server.start();
        server.started.await();
        return server;
    }

    public String host() {
        return "127.0.0.1";
    }

    /** The port the server listens on (known once started). */
    public int port() {
        return getPort();
    }

    /** Every text a client sent, in order. */
    public List<String> received() {
        return received;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String key = queryValue(handshake.getResourceDescriptor(), "key");
        File script = new File(dataDir, "socket/" + key + ".json");
        if (key == null || !script.isFile()) {
            return;
        }
        try {
            JsonArray messages = JsonParser.parseString(
                    new String(Files.readAllBytes(script.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
            for (JsonElement message : messages) {
                conn.send(message.isJsonPrimitive() ? message.getAsString() : message.toString());
            }
        } catch (IOException e) {
            conn.close(1011, e.getMessage());
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        received.add(message);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        started.countDown();
    }

    public void shutdown() throws InterruptedException {
        stop(1000);
    }

    private static String queryValue(String resource, String name) {
        String query = URI.create(resource).getRawQuery();
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                try {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }
}
