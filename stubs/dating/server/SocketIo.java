// Stand-in for the dating service's socket.io endpoint, which can't be had: socket.io 0.9 over xhr-polling, as
// AndroidAsync 2.1.9's SocketIOClient speaks it. Handshake POST /socket.io/1/?key=<autologin key> answers
// "sid:heartbeat:timeout:xhr-polling"; GET /socket.io/1/xhr-polling/<sid> long-polls for server frames, POST to it
// carries the client's frames. Events: "rpc" (the app's RPC actions, answered with an "rpc" event carrying the same
// id), "msg" (mail, winks, views, read marks pushed to the user), "rooms" (chat room traffic), "auth" (sent once the
// socket is connected).
package dating.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SocketIo implements HttpHandler, DatingState.Push {

    static final String FRAME = "\ufffd";
    static final int POLL_SECONDS = 20;
    static final long SESSION_TIMEOUT = 60 * 1000L;

    static class Session {
        final String id;
        final String userId;
        final LinkedBlockingQueue<String> out = new LinkedBlockingQueue<>();
        volatile boolean connectSent;
        volatile long lastSeen = System.currentTimeMillis();

        Session(String id, String userId) {
            this.id = id;
            this.userId = userId;
        }
    }

    private final DatingState state;
    final Map<String, Session> sessions = new ConcurrentHashMap<>();

    SocketIo(DatingState state) {
        this.state = state;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String[] parts = path.replaceAll("/+$", "").split("/");
            // "", "socket.io", "1"[, transport, sid]
            if (parts.length == 3 && "socket.io".equals(parts[1])) {
                handshake(exchange);
            } else if (parts.length == 5 && "xhr-polling".equals(parts[3])) {
                Session session = sessions.get(parts[4]);
                if ("POST".equals(exchange.getRequestMethod())) {
                    String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                    if (session != null) {
                        session.lastSeen = System.currentTimeMillis();
                        for (String frame : unframe(body)) {
                            onFrame(session, frame);
                        }
                    }
                    // a no-op frame: the client parses the answer of a non-event post as a frame
                    reply(exchange, 200, "8::");
                } else {
                    reply(exchange, 200, session == null ? "0::" : poll(session));
                }
            } else {
                reply(exchange, 404, "transport not supported");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, "7:::" + e);
        }
    }

    private void handshake(HttpExchange exchange) throws IOException {
        readAll(exchange.getRequestBody());
        expireSessions();
        String key = query(exchange, "key");
        DatingState.User user = state.userByRefreshToken(key);
        if (user == null) {
            user = state.userByToken(key);
        }
        if (user == null) {
            reply(exchange, 403, "handshake unauthorized");
            return;
        }
        Session session = new Session(state.newId(), user.id);
        sessions.put(session.id, session);
        reply(exchange, 200, session.id + ":" + (SESSION_TIMEOUT / 1000) + ":" + (SESSION_TIMEOUT / 1000) + ":xhr-polling");
    }

    private void expireSessions() {
        long now = System.currentTimeMillis();
        for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
            if (now - it.next().lastSeen > SESSION_TIMEOUT + POLL_SECONDS * 1000L) {
                it.remove();
            }
        }
    }

    private String poll(Session session) {
        session.lastSeen = System.currentTimeMillis();
        DatingState.User user = state.user(session.userId);
        if (user != null) {
            user.lastActivity = session.lastSeen;
        }
        if (!session.connectSent) {
            // the connect frame goes alone: the client registers its event handlers when it sees it, and gets
            // "auth" with the next poll
            session.connectSent = true;
            JsonObject auth = new JsonObject();
            auth.addProperty("userId", session.userId);
            session.out.add(event("auth", auth));
            return "1::";
        }
        List<String> frames = new ArrayList<>();
        try {
            String first = session.out.poll(POLL_SECONDS, TimeUnit.SECONDS);
            if (first == null) {
                return "8::";
            }
            frames.add(first);
            session.out.drainTo(frames);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "8::";
        }
        session.lastSeen = System.currentTimeMillis();
        if (frames.size() == 1) {
            return frames.get(0);
        }
        StringBuilder sb = new StringBuilder();
        for (String frame : frames) {
            sb.append(FRAME).append(frame.length()).append(FRAME).append(frame);
        }
        return sb.toString();
    }

    static List<String> unframe(String body) {
        List<String> frames = new ArrayList<>();
        if (!body.startsWith(FRAME)) {
            frames.add(body);
            return frames;
        }
        int pos = 0;
        while (pos < body.length() && body.startsWith(FRAME, pos)) {
            int end = body.indexOf(FRAME, pos + 1);
            int length = Integer.parseInt(body.substring(pos + 1, end));
            frames.add(body.substring(end + 1, end + 1 + length));
            pos = end + 1 + length;
        }
        return frames;
    }

    private void onFrame(Session session, String frame) {
        String[] parts = frame.split(":", 4);
        switch (parts[0]) {
            case "0":
                sessions.remove(session.id);
                break;
            case "5":
                JsonObject event = new JsonParser().parse(parts[3]).getAsJsonObject();
                String name = event.get("name").getAsString();
                JsonArray args = event.has("args") && event.get("args").isJsonArray() ? event.getAsJsonArray("args") : new JsonArray();
                JsonArray answers = new JsonArray();
                if ("rpc".equals(name)) {
                    for (JsonElement arg : args) {
                        JsonObject answer = rpc(session, arg.getAsJsonObject());
                        session.out.add(event("rpc", answer));
                        answers.add(answer);
                    }
                }
                String ackId = parts[1].replaceAll("\\+$", "");
                if (!ackId.isEmpty()) {
                    session.out.add("6:::" + ackId + "+" + answers);
                }
                break;
            default:
                // heartbeats, connect to the default endpoint, plain messages: nothing to answer
                break;
        }
    }

    /** Runs one RPC request {id, method, params}; the answer is {id, result: {status, data}} or {id, error}. */
    JsonObject rpc(Session session, JsonObject request) {
        JsonObject answer = new JsonObject();
        answer.add("id", request.get("id"));
        String method = request.has("method") ? request.get("method").getAsString() : "";
        answer.addProperty("method", method);
        JsonObject params = request.has("params") && request.get("params").isJsonObject() ? request.getAsJsonObject("params") : new JsonObject();
        JsonObject result = new JsonObject();
        DatingState.User user = state.user(session.userId);
        try {
            if (user == null) {
                throw new DatingState.Refused("auth", "Session is not valid.", 401);
            }
            result.add("data", call(user, method, params));
            result.addProperty("status", "success");
            answer.add("result", result);
        } catch (DatingState.Refused e) {
            result.addProperty("status", "error");
            JsonObject data = new JsonObject();
            data.addProperty("reason", e.field);
            data.addProperty("message", e.getMessage());
            result.add("data", data);
            answer.add("result", result);
            answer.addProperty("error", e.getMessage());
        }
        return answer;
    }

    private JsonElement call(DatingState.User user, String method, JsonObject params) {
        switch (method) {
            case "mail": {
                String type = str(params, "messageType");
                DatingState.Message m = state.sendMessage(user, str(params, "toId"), str(params, "subject"), str(params, "message"), type);
                JsonObject data = new JsonObject();
                data.addProperty("id", m.id);
                JsonObject resources = state.resources(m, state.baseUrl);
                if (resources != null) {
                    data.add("resources", resources);
                }
                return data;
            }
            case "wink":
                state.addActivity("wink", user, str(params, "toId"));
                return new JsonObject();
            case "markAsRead": {
                JsonObject data = new JsonObject();
                data.addProperty("count", state.markRead(user, str(params, "toId")));
                return data;
            }
            case "deleteConversation": {
                List<String> ids = new ArrayList<>();
                for (JsonElement id : params.getAsJsonArray("userIds")) {
                    ids.add(id.getAsString());
                }
                state.deleteConversation(user, ids);
                JsonArray data = new JsonArray();
                for (String id : ids) {
                    data.add(new JsonPrimitive(id));
                }
                return data;
            }
            case "ctrTracking": {
                Map<String, String> record = new java.util.LinkedHashMap<>();
                record.put("type", str(params, "type"));
                record.put("ids", String.valueOf(params.get("ids")));
                state.record("ctrTracking", user.id, record);
                return new JsonObject();
            }
            case "roomList": {
                JsonArray rooms = new JsonArray();
                synchronized (state) {
                    for (DatingState.Room room : state.rooms.values()) {
                        rooms.add(state.roomJson(room));
                    }
                }
                return rooms;
            }
            case "roomJoin": {
                // the room's users, as the user list of the room reads them
                state.joinRoom(user, str(params, "rid"));
                JsonArray members = new JsonArray();
                synchronized (state) {
                    for (String member : state.room(str(params, "rid")).members) {
                        members.add(new JsonPrimitive(member));
                    }
                }
                return members;
            }
            case "roomLeave":
                state.leaveRoom(user, str(params, "rid"));
                return new JsonObject();
            case "roomQuit":
                state.quitRooms(user);
                return new JsonObject();
            case "roomHistory": {
                JsonArray history = new JsonArray();
                synchronized (state) {
                    for (JsonObject message : state.room(str(params, "rid")).history) {
                        history.add(message);
                    }
                }
                return history;
            }
            case "roomMessage": {
                JsonObject message = params.getAsJsonObject("message");
                JsonObject sent = state.roomMessage(user, str(params, "rid"), message == null ? null : str(message, "body"));
                JsonObject data = new JsonObject();
                data.add("body", sent.get("body"));
                return data;
            }
            case "vcard": {
                JsonObject cards = new JsonObject();
                for (JsonElement id : params.getAsJsonArray("items")) {
                    DatingState.User other = state.user(id.getAsString());
                    if (other != null) {
                        cards.add(other.id, state.profileJson(other, user, state.baseUrl));
                    }
                }
                return cards;
            }
            default:
                throw new DatingState.Refused("method", "Unknown method " + method);
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String event(String name, JsonElement... args) {
        JsonObject event = new JsonObject();
        event.addProperty("name", name);
        JsonArray array = new JsonArray();
        for (JsonElement arg : args) {
            array.add(arg == null ? JsonNull.INSTANCE : arg);
        }
        event.add("args", array);
        return "5:::" + event;
    }

    @Override
    public void send(String userId, String event, JsonElement... args) {
        String frame = event(event, args);
        for (Session session : sessions.values()) {
            if (session.userId.equals(userId)) {
                session.out.add(frame);
            }
        }
    }

    static String query(HttpExchange exchange, String name) {
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) {
            return null;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (name.equals(key)) {
                try {
                    return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (IOException e) {
                    return null;
                }
            }
        }
        return null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void reply(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
