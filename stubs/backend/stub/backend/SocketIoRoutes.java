/*
 * Part of the backend stand-in (BackendServer): the live order socket's server (the app's socket.io client, which
 * the remote setting mftg.socket_url.config points at this backend), Socket.IO over Engine.IO v4's polling
 * transport, no upgrade:
 *   GET  socket.io/?EIO=4&transport=polling           the handshake: a new session id
 *   POST socket.io/?..&sid=..  packets                 "40": joins the default namespace (acknowledged with its id);
 *                                                      42["authenticate",{"token"}]: the session is the customer of that
 *                                                      token (acknowledged with "authenticated"), and the customer's
 *                                                      older session is closed; "1": closes
 *   GET  socket.io/?..&sid=..                          the packets queued for the session, else after POLL_MS a noop
 * push(token, event, data) queues an event to every session of that customer (FtgRoutes: an order's new status).
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

final class SocketIoRoutes implements Routes {

    /** How long a poll waits for a packet before it answers with a noop. */
    static final long POLL_MS = 1000;
    /** Engine.IO's record separator between the packets of one polling payload. */
    private static final String SEPARATOR = "\u001e";

    private static final class Session {
        final LinkedBlockingQueue<String> packets = new LinkedBlockingQueue<>();
        volatile String token;
    }

    private final Map<String, Session> sessions = new ConcurrentHashMap<>();

    @Override
    public Reply route(String method, Request r) {
        if (r.segments.length != 1 || !r.segments[0].equals("socket.io") || !"polling".equals(r.query("transport"))) return null;
        String sid = r.query("sid");
        if (sid == null) {
            if (!method.equals("GET")) return null;
            sid = UUID.randomUUID().toString();
            sessions.put(sid, new Session());
            JsonObject open = new JsonObject();
            open.addProperty("sid", sid);
            open.add("upgrades", new JsonArray());
            open.addProperty("pingInterval", 600_000);
            open.addProperty("pingTimeout", 600_000);
            open.addProperty("maxPayload", 1_000_000);
            return text("0" + open);
        }
        Session session = sessions.get(sid);
        if (session == null) return Reply.status(400, "unknown session " + sid);
        if (method.equals("POST")) {
            for (String packet : body(r).split(SEPARATOR)) receive(sid, session, packet);
            return text("ok");
        }
        if (!method.equals("GET")) return null;
        StringBuilder payload = new StringBuilder();
        try {
            String first = session.packets.poll(POLL_MS, TimeUnit.MILLISECONDS);
            if (first == null) return text("6");
            payload.append(first);
            for (String next; (next = session.packets.poll()) != null; ) payload.append(SEPARATOR).append(next);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return text("6");
        }
        return text(payload.toString());
    }

    private void receive(String sid, Session session, String packet) {
        if (packet.equals("1")) {
            sessions.remove(sid);
        } else if (packet.startsWith("40")) {
            JsonObject connected = new JsonObject();
            connected.addProperty("sid", sid);
            session.packets.add("40" + connected);
        } else if (packet.startsWith("42")) {
            JsonArray event = JsonParser.parseString(packet.substring(2)).getAsJsonArray();
            if (event.get(0).getAsString().equals("authenticate") && event.size() > 1 && event.get(1).isJsonObject()) {
                JsonElement token = event.get(1).getAsJsonObject().get("token");
                session.token = token == null || token.isJsonNull() ? null : token.getAsString();
                // one live connection a customer: a newer one closes the older (a poll waits on the server's threads)
                sessions.forEach((other, older) -> {
                    if (!other.equals(sid) && session.token != null && session.token.equals(older.token)) {
                        sessions.remove(other);
                        older.packets.add("1");
                    }
                });
                session.packets.add("42[\"authenticated\"]");
            }
        }
    }

    /** Queues [event] with [data] to each session of the customer that authenticated with [token]; how many. */
    int push(String token, String event, JsonElement data) {
        JsonArray packet = new JsonArray();
        packet.add(event);
        packet.add(data);
        int sent = 0;
        for (Session session : sessions.values()) {
            if (token != null && token.equals(session.token)) {
                session.packets.add("42" + packet);
                sent++;
            }
        }
        return sent;
    }

    private static String body(Request r) {
        try (InputStream in = r.exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    private static Reply text(String payload) {
        Reply reply = Reply.page(payload);
        reply.contentType = "text/plain; charset=UTF-8";
        return reply;
    }
}
