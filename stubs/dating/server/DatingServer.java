// Stand-in for the dating service the app talks to, which can't be had: a small working server on localhost.
// HTTP (com.sun.net.httpserver) answers the app's ServerActions with the service's envelope
// {"meta":{"code":..,"description":{field:[messages]}},"status":"success"|"error","data":..}; socket.io 0.9
// (SocketIo) carries RPC, pushed messages and rooms; DatingState keeps everything in memory.
// Run: java dating.server.DatingServer [httpPort [socketPort]] (default 8080; socket.io is always served on the HTTP
// port too, so the app needs only server_url = "http://127.0.0.1:8080": PhoenixAPI takes the socket port from it).
// Tests: start(...) / stop() in-process.
package dating.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DatingServer implements HttpHandler {

    public static final int DEFAULT_HTTP_PORT = 8080;

    /** Pages the app opens in a WebView under the server URL. */
    static final Map<String, String[]> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("terms", new String[]{"Terms of use", "By using this service you agree to behave respectfully, "
                + "to be at least 18 years old and to keep your account details private."});
        PAGES.put("privacyPolicy", new String[]{"Privacy policy", "This local service keeps your account, profile, photos and "
                + "messages in memory only; they are gone when the server stops."});
        PAGES.put("billingPolicy", new String[]{"Billing policy", "This local service takes no payments: every purchase "
                + "is refused and no membership is ever charged."});
        PAGES.put("safeDating", new String[]{"Safe dating", "Meet in public places, tell a friend where you go, and never "
                + "send money to someone you have not met."});
    }

    private static HttpServer httpServer;
    private static HttpServer socketServer;
    private static ExecutorService executor;
    private static DatingState state;

    private final DatingState data;

    DatingServer(DatingState data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_HTTP_PORT;
        int socketPort = args.length > 1 ? Integer.parseInt(args[1]) : httpPort;
        start(httpPort, socketPort);
        System.out.println("Dating service stand-in: HTTP and socket.io on http://127.0.0.1:" + httpPort
                + (socketPort != httpPort ? ", socket.io also on port " + socketPort : ""));
    }

    /** Starts the HTTP server and the socket.io server (the same port serves both if they are equal). */
    public static synchronized DatingState start(int httpPort, int socketPort) throws IOException {
        stop();
        state = new DatingState();
        state.baseUrl = "http://127.0.0.1:" + httpPort;
        SocketIo socketIo = new SocketIo(state);
        state.push = socketIo;
        executor = Executors.newCachedThreadPool();
        httpServer = HttpServer.create(new InetSocketAddress(httpPort), 50);
        httpServer.createContext("/", new DatingServer(state));
        httpServer.createContext("/socket.io/", socketIo);
        httpServer.setExecutor(executor);
        httpServer.start();
        if (socketPort != httpPort) {
            socketServer = HttpServer.create(new InetSocketAddress(socketPort), 50);
            socketServer.createContext("/socket.io/", socketIo);
            socketServer.setExecutor(executor);
            socketServer.start();
        }
        return state;
    }

    public static synchronized DatingState start(int httpPort) throws IOException {
        return start(httpPort, httpPort);
    }

    public static synchronized void stop() {
        if (httpServer != null) {
            httpServer.stop(0);
            httpServer = null;
        }
        if (socketServer != null) {
            socketServer.stop(0);
            socketServer = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        state = null;
    }

    public static synchronized DatingState state() {
        return state;
    }

    // ---------------------------------------------------------------- request

    static class Part {
        String fileName;
        String contentType;
        byte[] data;
    }

    static class Request {
        String method;
        String path;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();
        String token;
        String base;
        DatingState.User user;

        String get(String name) {
            List<String> values = params.get(name);
            if (values == null) {
                values = params.get(name + "[]");
            }
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        /** A field sent plain or inside a form, e.g. "email" or "UserForm[email]". */
        String form(String... names) {
            for (String name : names) {
                String value = get(name);
                if (value != null) {
                    return value;
                }
                for (Map.Entry<String, List<String>> e : params.entrySet()) {
                    if (e.getKey().endsWith("[" + name + "]") && !e.getValue().isEmpty()) {
                        return e.getValue().get(0);
                    }
                }
            }
            return null;
        }

        List<String> all(String name) {
            List<String> values = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : params.entrySet()) {
                if (e.getKey().equals(name) || e.getKey().equals(name + "[]") || e.getKey().startsWith(name + "[")) {
                    values.addAll(e.getValue());
                }
            }
            return values;
        }

        Map<String, String> flat() {
            Map<String, String> flat = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : params.entrySet()) {
                if (!e.getValue().isEmpty()) {
                    flat.put(e.getKey(), e.getValue().get(0));
                }
            }
            return flat;
        }

        JsonObject json(String name) {
            String value = get(name);
            if (value == null) {
                return new JsonObject();
            }
            try {
                return new JsonParser().parse(value).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new DatingState.Refused(name, "Data is not valid JSON.");
            }
        }

        DatingState.User requireUser() {
            if (user == null) {
                throw new DatingState.Refused("general", "Not authorized.", 401);
            }
            return user;
        }
    }

    private Request parse(HttpExchange exchange) throws IOException {
        Request req = new Request();
        req.method = exchange.getRequestMethod();
        req.path = exchange.getRequestURI().getRawPath().replaceAll("/+$", "");
        Headers headers = exchange.getRequestHeaders();
        String host = headers.getFirst("Host");
        req.base = "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
        parseUrlEncoded(exchange.getRequestURI().getRawQuery(), req);
        byte[] body = SocketIo.readAll(exchange.getRequestBody());
        String type = headers.getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type, req);
        } else if (type != null && type.contains("json") && body.length > 0) {
            JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    add(req, e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), req);
        }
        String authorization = headers.getFirst("Authorization");
        if (authorization != null && !authorization.trim().isEmpty()) {
            String[] words = authorization.trim().split("\\s+");
            req.token = words[words.length - 1];
        }
        if (req.token == null) {
            req.token = req.form("access_token", "accessToken");
        }
        if (req.token == null && headers.getFirst("Cookie") != null) {
            for (String cookie : headers.getFirst("Cookie").split(";\\s*")) {
                if (cookie.startsWith("access_token=")) {
                    req.token = cookie.substring("access_token=".length());
                }
            }
        }
        req.user = data.userByToken(req.token);
        return req;
    }

    private static void add(Request req, String key, String value) {
        if (!req.params.containsKey(key)) {
            req.params.put(key, new ArrayList<String>());
        }
        req.params.get(key).add(value);
    }

    private static void parseUrlEncoded(String raw, Request req) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            add(req, key, value);
        }
    }

    private static void parseMultipart(byte[] body, String type, Request req) {
        String boundary = null;
        for (String piece : type.split(";\\s*")) {
            if (piece.startsWith("boundary=")) {
                boundary = piece.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String partHeaders = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = null;
            String fileName = null;
            String contentType = null;
            for (String line : partHeaders.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = headerAttribute(line, "name");
                    fileName = headerAttribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (name != null) {
                if (fileName != null) {
                    Part part = new Part();
                    part.fileName = fileName;
                    part.contentType = contentType;
                    part.data = content;
                    req.files.put(name, part);
                } else {
                    add(req, name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerAttribute(String line, String attribute) {
        for (String piece : line.split(";\\s*")) {
            if (piece.startsWith(attribute + "=")) {
                return piece.substring(attribute.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- response

    private static void send(HttpExchange exchange, int code, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void envelope(HttpExchange exchange, int httpCode, boolean success, int code,
                                 Map<String, String> description, JsonElement payload, String redirect) throws IOException {
        JsonObject meta = new JsonObject();
        meta.addProperty("code", code);
        if (description != null && !description.isEmpty()) {
            JsonObject d = new JsonObject();
            for (Map.Entry<String, String> e : description.entrySet()) {
                JsonArray messages = new JsonArray();
                messages.add(e.getValue());
                d.add(e.getKey(), messages);
            }
            meta.add("description", d);
        }
        if (redirect != null) {
            meta.addProperty("redirect", redirect);
        }
        JsonObject body = new JsonObject();
        body.add("meta", meta);
        body.addProperty("status", success ? "success" : "error");
        body.add("data", payload == null ? JsonNull.INSTANCE : payload);
        send(exchange, httpCode, "application/json; charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Request req = null;
        try {
            req = parse(exchange);
            data.requested.add(req.path);
            if (serveFile(exchange, req)) {
                return;
            }
            JsonElement payload = route(req);
            if (payload == NOT_FOUND) {
                Map<String, String> description = new LinkedHashMap<>();
                description.put("general", "Unknown request " + req.path);
                envelope(exchange, 404, false, 404, description, null, null);
            } else {
                String redirect = null;
                if (req.path.equals("/funnel") && req.user != null && req.user.funnelCompleted && req.get("data") == null) {
                    redirect = "start";
                }
                envelope(exchange, 200, true, 200, null, payload, redirect);
            }
        } catch (DatingState.Refused e) {
            Map<String, String> description = new LinkedHashMap<>();
            description.put(e.field, e.getMessage());
            envelope(exchange, e.code == 401 ? 401 : 200, false, e.code, description, null, null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Map<String, String> description = new LinkedHashMap<>();
            description.put("general", String.valueOf(e));
            envelope(exchange, 500, false, 500, description, null, null);
        }
    }

    private static final JsonElement NOT_FOUND = new JsonObject();
    private static final String BANNER_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    private boolean serveFile(HttpExchange exchange, Request req) throws IOException {
        String[] parts = req.path.split("/");
        if (parts.length == 4 && ("photo".equals(parts[1]) || "video".equals(parts[1])) && "file".equals(parts[2])) {
            String id = parts[3].replaceAll("\\..*$", "");
            byte[] bytes = null;
            String type = null;
            synchronized (data) {
                if ("photo".equals(parts[1]) && data.photos.containsKey(id)) {
                    bytes = data.photos.get(id).data;
                    type = data.photos.get(id).contentType;
                } else if ("video".equals(parts[1]) && data.videos.containsKey(id)) {
                    bytes = data.videos.get(id).data;
                    type = data.videos.get(id).contentType;
                }
            }
            if (bytes == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, type, bytes);
            }
            return true;
        }
        if (parts.length == 4 && "remarketing".equals(parts[1]) && "image".equals(parts[2])) {
            // a remarketing banner's picture: one plain pixel
            send(exchange, 200, "image/png", java.util.Base64.getDecoder().decode(BANNER_PNG));
            return true;
        }
        if (parts.length == 4 && "chat".equals(parts[1]) && "sticker".equals(parts[2])
                && DatingState.STICKERS.contains(parts[3].replaceAll("\\..*$", ""))) {
            // a sticker's picture: one plain pixel
            send(exchange, 200, "image/png", java.util.Base64.getDecoder().decode(BANNER_PNG));
            return true;
        }
        if ("/pay/features".equals(req.path)) {
            send(exchange, req.user == null ? 401 : 200, "text/html; charset=UTF-8", featuresPage(req).getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if (parts.length == 3 && "site".equals(parts[1]) && PAGES.containsKey(parts[2])) {
            String[] page = PAGES.get(parts[2]);
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[0] + "</title></head>"
                    + "<body><h1>" + page[0] + "</h1><p>" + page[1] + "</p></body></html>";
            send(exchange, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
            return true;
        }
        return false;
    }

    /**
     * The mobile site's payment page of the features (signed in by the app's bearer token). A card payment sent from
     * it is recorded and declined, as the service takes no payments; its close link ends in #done.
     */
    private String featuresPage(Request req) {
        StringBuilder body = new StringBuilder();
        if (req.user == null) {
            body.append("<p>Please sign in.</p>");
        } else if (req.get("sku") != null) {
            try {
                data.purchaseOrder(req.user, "card", req.get("sku"), null);
            } catch (DatingState.Refused e) {
                body.append("<p id=\"error\">").append(e.getMessage()).append("</p>");
            }
        } else {
            body.append("<form method=\"post\">");
            for (JsonObject stock : DatingState.stocks("features")) {
                body.append("<p><label><input type=\"radio\" name=\"sku\" value=\"").append(stock.get("sku").getAsString())
                        .append("\">").append(stock.get("packageTitle").getAsString()).append(" $")
                        .append(stock.get("amount").getAsString()).append("</label></p>");
            }
            body.append("<button type=\"submit\">Pay by card</button></form>");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Features</title></head><body><h1>Features</h1>"
                + body + "<p><a href=\"#done\">Close</a></p></body></html>";
    }

    // ---------------------------------------------------------------- routes

    private JsonElement route(Request req) {
        String p = req.path;
        String[] seg = p.split("/");
        if (p.startsWith("/data/fetch/")) {
            return graph(req);
        }
        if (p.startsWith("/blocked/block/id/") || p.startsWith("/blocked/unblock/id/")) {
            data.setBlocked(req.requireUser(), seg[4], "block".equals(seg[2]));
            return null;
        }
        if (p.startsWith("/user/trackActivity/userId/") && seg.length == 7) {
            DatingState.User user = req.requireUser();
            if ("profile".equals(seg[6])) {
                data.addActivity("view", user, seg[4]);
            } else {
                data.record("trackActivity/" + seg[6], user.id, single("userId", seg[4]));
            }
            return null;
        }
        if (p.startsWith("/site/autologin/key/")) {
            return data.autologin(seg[4]);
        }
        switch (p) {
            // ---- start path
            case "/app/getMinAppVersion": {
                JsonObject o = new JsonObject();
                o.addProperty("minAppVersion", Integer.getInteger("dating.minAppVersion", 0));
                o.addProperty("serverTime", System.currentTimeMillis() / 1000L);
                return o;
            }
            case "/crm/pushNotification/register": {
                DatingState.User user = req.requireUser();
                if (req.get("token") == null || req.get("token").isEmpty()) {
                    throw new DatingState.Refused("token", "Push token cannot be blank.");
                }
                user.pushToken = req.get("token");
                return null;
            }
            case "/remarketing/banner": {
                // where the banners of a remarketing placement are listed; no url for a zone that has none
                req.requireUser();
                JsonObject o = new JsonObject();
                if (!DatingState.remarketingBanners(req.get("zone"), req.base).isEmpty()) {
                    o.addProperty("url", req.base + "/remarketing/placements?zone=" + req.get("zone"));
                }
                return o;
            }
            case "/remarketing/placements": {
                JsonObject o = new JsonObject();
                JsonArray placements = new JsonArray();
                for (JsonObject banner : DatingState.remarketingBanners(req.get("zone"), req.base)) {
                    placements.add(banner);
                }
                o.add("placements", placements);
                return o;
            }
            case "/track/installAndroid":
            case "/site/errorHandler":
            case "/track/paymentVisit":
            case "/crm/pushNotification/trackClick":
            case "/crm/pushNotification/trackDelivery":
                data.record(p, req.user == null ? null : req.user.id, req.flat());
                return null;
            case "/funnel":
                return funnel(req);
            case "/geo/locationExample": {
                JsonObject o = new JsonObject();
                o.addProperty("locationExample1", "London, United Kingdom");
                o.addProperty("locationExample2", "Manchester, United Kingdom");
                o.addProperty("phoneCode", "+44");
                return o;
            }
            // ---- auth
            case "/user/register":
                return register(req);
            case "/site/login":
                return data.issueTokens(data.login(req.form("email", "login", "username", "loginOrEmail"),
                        req.form("password")), null);
            case "/site/autologin":
                return data.autologin(req.form("key", "refresh_token"));
            case "/site/logout":
                data.logout(req.requireUser(), req.token);
                return null;
            case "/account/remindPassword": {
                String email = req.form("email");
                data.remindPassword(email);
                JsonObject o = new JsonObject();
                o.addProperty("message", "A link to reset your password was sent to " + email + ".");
                return o;
            }
            case "/user/delete":
                data.deleteAccount(req.requireUser());
                return null;
            case "/account/updatePassword":
                data.updatePassword(req.requireUser(), req.form("oldPassword"), req.form("newPassword"));
                return null;
            case "/account/requestEmailUpdate":
                data.updateEmail(req.requireUser(), req.form("email"), req.form("password"));
                return null;
            // ---- profile
            case "/profile/dictionaries": {
                JsonObject fields = new JsonObject();
                for (Map.Entry<String, String[]> e : DatingState.DICTIONARY.entrySet()) {
                    JsonArray titles = new JsonArray();
                    for (String title : e.getValue()) {
                        titles.add(title);
                    }
                    fields.add(e.getKey(), titles);
                }
                JsonObject o = new JsonObject();
                o.add("fields", fields);
                return o;
            }
            case "/profile/update":
                data.updateProfile(req.requireUser(), req.flat());
                return data.profileJson(req.user, req.user, req.base);
            case "/mobApp/account/location": {
                DatingState.User user = req.requireUser();
                synchronized (data) {
                    user.latitude = Double.parseDouble(req.form("latitude"));
                    user.longitude = Double.parseDouble(req.form("longitude"));
                }
                return null;
            }
            case "/safeMode/set": {
                String mode = req.form("safeMode");
                if (!Arrays.asList("off", "basic", "full").contains(mode)) {
                    throw new DatingState.Refused("safeMode", "Unknown safe mode.");
                }
                req.requireUser().safeMode = mode;
                return null;
            }
            case "/mobApp/account/subscriptions": {
                DatingState.User user = req.requireUser();
                if (req.get("subscriptions") != null) {
                    data.updateSubscriptions(user, req.get("subscriptions"));
                }
                JsonObject o = new JsonObject();
                o.add("subscriptions", user.subscriptions);
                return o;
            }
            // ---- search, likes, activities
            case "/search":
                return search(req);
            case "/userLikes/addUserLike": {
                JsonObject o = new JsonObject();
                o.addProperty("isNewMatch", data.like(req.requireUser(), req.form("toUserId")));
                return o;
            }
            case "/userLikes/skipUserLike":
                data.skip(req.requireUser(), req.form("toUserId"));
                return likeGallery(req);
            case "/userLikes/getGallery":
                return likeGallery(req);
            case "/userLikes/getUsersLikedMe":
                return userList(req, data.likedMe(req.requireUser()), true, "likeEvent");
            case "/userLikes/getMatches":
                return userList(req, data.matches(req.requireUser()), true, "likeEvent");
            case "/activity/addWink":
                data.addActivity("wink", req.requireUser(), req.form("toId"));
                return null;
            case "/activity/addFavourite":
                data.setFavourite(req.requireUser(), req.form("id"), true);
                return null;
            case "/activity/removeFavourite":
                data.setFavourite(req.requireUser(), req.form("id"), false);
                return null;
            case "/activity/askFor": {
                DatingState.User user = req.requireUser();
                data.addActivity(req.form("activityType"), user, req.form("toUserId"));
                JsonObject o = new JsonObject();
                o.addProperty("action", "confirm");
                return o;
            }
            case "/winks":
            case "/views":
            case "/favorites":
            case "/blocked":
            case "/requests": {
                String kind = p.substring(1);
                String action = "winks".equals(kind) ? "wink" : "views".equals(kind) ? "view"
                        : "requests".equals(kind) ? "askForRequests" : "favorites".equals(kind) ? "favourite" : null;
                JsonObject o = userList(req, data.activityList(req.requireUser(), kind), false, action);
                o.addProperty("activity", p.substring(1));
                return o;
            }
            // ---- messages
            case "/mobApp/chat":
            case "/mobApp/chat/incoming":
            case "/mobApp/chat/outgoing": {
                DatingState.User user = req.requireUser();
                int offset = DatingState.intParam(req.flat(), "offset", 0);
                if (req.get("userId") != null && offset == 0) {
                    // the conversation is on the reader's screen: what the other user wrote is read
                    data.markRead(user, req.get("userId"));
                }
                JsonArray list = new JsonArray();
                for (DatingState.Message m : data.history(user, req.get("userId"), seg.length > 3 ? seg[3] : null, offset)) {
                    list.add(data.messageJson(m, user, req.base));
                }
                JsonObject o = new JsonObject();
                o.addProperty("offset", offset + list.size());
                o.add("messages", list);
                return o;
            }
            case "/chat/stickers":
                return data.stickers(req.base);
            case "/flirtcast/send":
                return flirtcast(req);
            // ---- photos and videos
            case "/photo/upload": {
                DatingState.User user = req.requireUser();
                Part file = req.files.get("PhotoUploadForm[file]");
                if (file == null || file.data.length == 0) {
                    throw new DatingState.Refused("file", "Please choose a photo to upload.");
                }
                DatingState.Photo photo = data.addPhoto(user, file.data, file.contentType, null,
                        !"message_upload".equals(req.get("via")));
                return data.photoJson(photo, req.base);
            }
            case "/photo/delete":
                data.deletePhoto(req.requireUser(), SocketIo.str(req.json("data"), "file"));
                return null;
            case "/photo/changeprimary":
                data.setPrimaryPhoto(req.requireUser(), SocketIo.str(req.json("data"), "file"));
                return null;
            case "/photo/usersGallery": {
                req.requireUser();
                JsonObject o = new JsonObject();
                for (String id : req.all("userIds")) {
                    DatingState.User other = data.user(id);
                    JsonArray list = new JsonArray();
                    if (other != null) {
                        synchronized (data) {
                            for (DatingState.Photo photo : other.photos) {
                                list.add(data.photoJson(photo, req.base));
                            }
                        }
                    }
                    o.add(id, list);
                }
                return o;
            }
            case "/photo/uploadByUrls": {
                DatingState.User user = req.requireUser();
                JsonArray list = new JsonArray();
                for (String url : req.all("urls")) {
                    list.add(data.photoJson(data.addPhoto(user, null, null, url, true), req.base));
                }
                return list;
            }
            case "/photo/fbphotosupload":
                return facebookUpload(req);
            case "/photo/fbphotosuploadstatus": {
                JsonObject o = new JsonObject();
                JsonArray list = new JsonArray();
                synchronized (data) {
                    List<JsonObject> uploads = data.fbUploads.get(req.requireUser().id);
                    if (uploads != null) {
                        for (JsonObject upload : uploads) {
                            list.add(upload);
                        }
                    }
                }
                o.add("uploadStatus", list);
                return o;
            }
            case "/video/upload": {
                DatingState.User user = req.requireUser();
                Part file = req.files.get("video-blob");
                if (file == null || file.data.length == 0) {
                    throw new DatingState.Refused("video-blob", "Please choose a video to upload.");
                }
                DatingState.Video video = data.addVideo(user, file.data, file.contentType,
                        !"false".equals(req.get("attachToUser")) && !"video_send".equals(req.get("via")));
                JsonObject o = new JsonObject();
                o.addProperty("id", video.id);
                return o;
            }
            case "/video/remove":
                data.deleteVideo(req.requireUser(), req.get("id"));
                return null;
            // ---- support, reports
            case "/site/contactUs":
                return contactUs(req);
            case "/reportProfile/show":
                return data.reportState(req.requireUser(), req.get("id"));
            case "/reportProfile/send":
                return data.report(req.requireUser(), req.json("data"));
            // ---- payment
            case "/payApi/androidStocks": {
                req.requireUser();
                JsonObject o = new JsonObject();
                JsonArray membership = new JsonArray();
                for (JsonObject stock : DatingState.stocks("membership")) {
                    membership.add(stock);
                }
                JsonArray features = new JsonArray();
                for (JsonObject stock : DatingState.stocks("features")) {
                    features.add(stock);
                }
                o.add("membership", membership);
                o.add("features", features);
                return o;
            }
            case "/pay/mobile":
                return data.purchaseOrder(req.requireUser(), req.get("type"), req.get("data"), req.get("signature"));
            case "/billingHistory":
                return billingHistory(req.requireUser());
            case "/app/getContactInfo":
            case "/cancel": {
                DatingState.User user = req.requireUser();
                JsonObject phone = new JsonObject();
                phone.addProperty("code", "+44");
                phone.addProperty("phoneNumber", "0000000000");
                JsonObject o = new JsonObject();
                o.addProperty("publicId", user.id.substring(0, 8));
                o.add("/cancel".equals(p) ? "phoneData" : "phone", phone);
                o.addProperty("supportContactUsEmail", "support@localhost");
                if ("/app/getContactInfo".equals(p)) {
                    // how a card payment shows on the statement
                    JsonObject descriptor = new JsonObject();
                    descriptor.addProperty("descriptor", "GALBETO");
                    descriptor.addProperty("code", "+44");
                    descriptor.addProperty("phoneNumber", "0000000000");
                    o.add("descriptor", descriptor);
                }
                return o;
            }
            default:
                return NOT_FOUND;
        }
    }

    private static Map<String, String> single(String key, String value) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    private JsonElement graph(Request req) {
        DatingState.User viewer = req.requireUser();
        String raw = req.path;
        int args = raw.indexOf("/args/");
        if (args < 0) {
            throw new DatingState.Refused("args", "No data requested.");
        }
        JsonObject request;
        try {
            request = new JsonParser().parse(URLDecoder.decode(raw.substring(args + "/args/".length()), "UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            throw new DatingState.Refused("args", "Requested data is not valid.");
        }
        DatingState.User target = viewer;
        String prefix = "/data/fetch/userId/";
        if (raw.startsWith(prefix)) {
            String userId = raw.substring(prefix.length(), args);
            target = data.user(userId);
            if (target == null || data.blocked(userId, viewer.id)) { // the user who blocked still gets the profile
                throw new DatingState.Refused("general", "wrong userId");
            }
        }
        return data.graph(viewer, target, request, req.base);
    }

    /**
     * Registration: validation only (a ValidationAction's scenario), by e-mail and password, by a Facebook or Google
     * token, or completing an existing user id (gender, birthday). Answers with a new session.
     */
    private JsonElement register(Request req) {
        String scenario = req.get("scenario");
        String email = req.form("email");
        String password = req.form("password");
        Calendar birthday = birthday(req);
        String login = req.form("screenname", "login");
        String gender = req.form("gender");
        if (scenario != null && !scenario.isEmpty()) {
            data.validateRegistration(email, password, birthday, login);
            return null;
        }
        DatingState.User user;
        if (req.get("userId") != null) {
            user = data.user(req.get("userId"));
            if (user == null) {
                throw new DatingState.Refused("userId", "wrong userId");
            }
            synchronized (data) {
                if (gender != null) {
                    user.gender = DatingState.intOf(gender) == 2 ? 2 : 1;
                }
                if (birthday != null) {
                    if (DatingState.ageOf(birthday) < 18) {
                        throw new DatingState.Refused("birthday", "You must be at least 18 years old.");
                    }
                    user.birthday = birthday;
                }
            }
        } else if (req.get("fbToken") != null) {
            user = data.registerWithFacebook(req.get("fbToken"));
        } else if (req.get("gPlusToken") != null && email != null && data.findByLoginOrEmail(email) != null) {
            user = data.findByLoginOrEmail(email);
        } else {
            if (req.get("gPlusToken") != null && password == null) {
                password = data.newId();
            }
            if (gender == null) {
                throw new DatingState.Refused("gender", "Empty gender data");
            }
            int orientation = DatingState.intOf(req.form("sexual_orientation"));
            int genderIndex = DatingState.intOf(gender) == 2 ? 2 : 1;
            user = data.register(email, password, genderIndex,
                    orientation == 2 ? genderIndex : orientation == 3 ? 3 : 3 - genderIndex,
                    birthday, req.form("location"), login);
            if (orientation > 0) {
                data.updateProfile(user, single("sexual_orientation", String.valueOf(orientation)));
            }
        }
        return data.issueTokens(user, null);
    }

    private static Calendar birthday(Request req) {
        String year = req.form("year");
        if (year != null) {
            String date = year + "-" + req.form("month") + "-" + req.form("day");
            Calendar c = DatingState.parseDate(date);
            if (c == null) {
                throw new DatingState.Refused("age", "Birthday is not a valid date.");
            }
            return c;
        }
        String birthday = req.form("birthday", "birthDate");
        if (birthday != null) {
            Calendar c = DatingState.parseDate(birthday);
            if (c == null) {
                throw new DatingState.Refused("age", "Birthday is not a valid date.");
            }
            return c;
        }
        return null;
    }

    private JsonElement funnel(Request req) {
        DatingState.User user = req.user;
        if (user != null && req.get("data") != null) {
            JsonObject sent = req.json("data");
            synchronized (data) {
                JsonObject search = sent.has("defaultSearchParams") && sent.get("defaultSearchParams").isJsonObject()
                        ? sent.getAsJsonObject("defaultSearchParams") : sent;
                if (search.has("gender") && search.get("gender").isJsonPrimitive()) {
                    user.lookingFor = DatingState.intOf(search.get("gender").getAsString());
                }
                if (search.has("ageFrom") && search.get("ageFrom").isJsonPrimitive()) {
                    user.searchAgeFrom = search.get("ageFrom").getAsInt();
                }
                if (search.has("ageTo") && search.get("ageTo").isJsonPrimitive()) {
                    user.searchAgeTo = search.get("ageTo").getAsInt();
                }
                if (sent.has("userAttributes") && sent.get("userAttributes").isJsonObject()) {
                    JsonObject attributes = sent.getAsJsonObject("userAttributes");
                    if (attributes.has("screenname") && attributes.get("screenname").isJsonPrimitive()) {
                        try {
                            data.updateProfile(user, single("login", attributes.get("screenname").getAsString()));
                        } catch (DatingState.Refused e) {
                            throw new DatingState.Refused("screenname", e.getMessage());
                        }
                    }
                }
                user.funnelCompleted = true;
            }
        }
        JsonObject o = new JsonObject();
        JsonObject search = new JsonObject();
        int age = user == null ? 30 : DatingState.ageOf(user.birthday);
        search.addProperty("gender", user == null ? 2 : user.lookingFor);
        search.addProperty("ageFrom", user != null && user.searchAgeFrom > 0 ? user.searchAgeFrom : Math.max(18, age - 5));
        search.addProperty("ageTo", user != null && user.searchAgeTo > 0 ? user.searchAgeTo : age + 5);
        o.add("defaultSearchParams", search);
        JsonObject attributes = new JsonObject();
        if (user != null) {
            attributes.addProperty("screenname", user.login);
        }
        o.add("userAttributes", attributes);
        JsonObject labels = new JsonObject();
        for (String field : new String[]{"race", "religion", "naughtyMode", "photoLevel"}) {
            JsonArray titles = new JsonArray();
            for (String title : DatingState.DICTIONARY.get(field)) {
                titles.add(title);
            }
            labels.add(field, titles);
        }
        labels.addProperty("hideNaughtyMode", false);
        o.add("labels", labels);
        JsonObject properties = new JsonObject();
        properties.addProperty("showFirstStep", user == null || !user.funnelCompleted);
        properties.addProperty("showSecondStep", user == null || !user.funnelCompleted);
        o.add("funnelProperties", properties);
        return o;
    }

    private JsonElement search(Request req) {
        DatingState.User viewer = req.requireUser();
        Map<String, String> params = req.flat();
        int offset = DatingState.intParam(params, "offset", 0);
        int limit = DatingState.intParam(params, "limit", 20);
        List<DatingState.User> found = data.search(viewer, params);
        JsonArray users = new JsonArray();
        for (DatingState.User user : DatingState.page(found, offset, limit)) {
            users.add(data.profileJson(user, viewer, req.base));
        }
        JsonObject o = new JsonObject();
        o.add("users", users);
        JsonObject pageParams = new JsonObject();
        pageParams.addProperty("offset", offset + users.size());
        pageParams.addProperty("limit", String.valueOf(limit));
        pageParams.addProperty("more", String.valueOf(offset + users.size() < found.size()));
        o.add("params", pageParams);
        return o;
    }

    private JsonElement likeGallery(Request req) {
        DatingState.User viewer = req.requireUser();
        JsonArray users = new JsonArray();
        for (DatingState.User user : DatingState.page(data.likeGallery(viewer), 0, 20)) {
            JsonObject profile = data.profileJson(user, viewer, req.base);
            users.add(profile);
        }
        JsonObject o = new JsonObject();
        o.add("users", users);
        o.addProperty("availabilityTime", 0);
        return o;
    }

    /** A list of users with the time of what put them there (like, match, wink, view, favourite, block). */
    private JsonObject userList(Request req, List<Map.Entry<DatingState.User, Long>> entries, boolean paged, String action) {
        DatingState.User viewer = req.requireUser();
        Map<String, String> params = req.flat();
        if (paged) {
            entries = DatingState.page(entries, DatingState.intParam(params, "offset", 0), DatingState.intParam(params, "limit", 0));
        }
        JsonArray users = new JsonArray();
        for (Map.Entry<DatingState.User, Long> entry : entries) {
            JsonObject profile = data.profileJson(entry.getKey(), viewer, req.base);
            profile.addProperty("createdAt", entry.getValue());
            if (action != null) {
                JsonObject activity = new JsonObject();
                activity.addProperty("type", "favourite".equals(action) ? "outgoing" : "incoming");
                activity.addProperty("time", DatingState.isoTime(entry.getValue()));
                activity.addProperty("action", action);
                activity.addProperty("activityType", action);
                activity.addProperty("isNew", System.currentTimeMillis() - entry.getValue() < 24 * 3600 * 1000L);
                profile.add("activity", activity);
            }
            users.add(profile);
        }
        JsonObject o = new JsonObject();
        o.add("users", users);
        return o;
    }

    /** Sends the flirtcast as a message to every user the sender looks for. */
    private JsonElement flirtcast(Request req) {
        DatingState.User sender = req.requireUser();
        JsonObject sent = req.json("data");
        String message = SocketIo.str(sent, "message");
        if (message == null || message.trim().isEmpty()) {
            throw new DatingState.Refused("message", "Message cannot be blank.");
        }
        Map<String, String> params = new LinkedHashMap<>();
        if (sender.lookingFor == 1 || sender.lookingFor == 2) {
            params.put("gender", String.valueOf(sender.lookingFor));
        }
        for (DatingState.User user : data.search(sender, params)) {
            data.sendMessage(sender, user.id, message, message, "flirtcast");
        }
        JsonObject o = new JsonObject();
        o.addProperty("approved", true);
        o.addProperty("message", message);
        return o;
    }

    private JsonElement facebookUpload(Request req) {
        DatingState.User user = req.requireUser();
        List<JsonObject> uploads = new ArrayList<>();
        for (String fbPhotoId : req.all("photos")) {
            DatingState.Photo photo = data.addPhoto(user, null, null, "https://graph.facebook.com/" + fbPhotoId + "/picture", true);
            JsonObject status = new JsonObject();
            status.addProperty("isUploaded", 1);
            status.addProperty("fbPhotoId", fbPhotoId);
            status.addProperty("photoId", photo.id);
            uploads.add(status);
        }
        synchronized (data) {
            data.fbUploads.put(user.id, uploads);
        }
        return null;
    }

    private JsonElement contactUs(Request req) {
        JsonObject categories = new JsonObject();
        String[][] topics = {{"Account", "Login problems", "Profile changes"}, {"Suggestions"},
                {"Payment", "Billing question", "Refund"}, {"Other", "Feedback", "Report a problem"}};
        for (int i = 0; i < topics.length; i++) {
            JsonObject category = new JsonObject();
            category.addProperty("title", topics[i][0]);
            JsonObject subjects = new JsonObject();
            for (int j = 1; j < topics[i].length; j++) {
                JsonObject subject = new JsonObject();
                subject.addProperty("title", topics[i][j]);
                subjects.add(String.valueOf(j), subject);
            }
            category.add("subjects", subjects);
            categories.add(String.valueOf(i + 1), category);
        }
        String message = req.get("message");
        if (message == null) {
            JsonObject o = new JsonObject();
            o.add("categories", categories);
            return o;
        }
        String categoryId = req.get("categoryId");
        JsonObject category = categoryId == null ? null : categories.getAsJsonObject(categoryId);
        if (category == null) {
            throw new DatingState.Refused("categoryId", "Please choose a category.");
        }
        if (category.getAsJsonObject("subjects").size() > 0 && (req.get("subjectId") == null
                || !category.getAsJsonObject("subjects").has(req.get("subjectId")))) {
            throw new DatingState.Refused("subjectId", "Please choose a subject.");
        }
        if (message.trim().isEmpty()) {
            throw new DatingState.Refused("message", "Message cannot be blank.");
        }
        data.record("/site/contactUs", req.user == null ? null : req.user.id, req.flat());
        JsonObject o = new JsonObject();
        o.addProperty("status", "send");
        return o;
    }

    /** The user's stored orders: each with its package's amount (nothing for a declined one) and status; an approved
     *  membership is also a subscription, renewed until cancelled in the Play store. */
    private JsonElement billingHistory(DatingState.User user) {
        JsonArray history = new JsonArray();
        JsonArray subscriptions = new JsonArray();
        synchronized (data) {
            for (JsonObject order : data.orders) {
                if (user.id.equals(order.get("userId").getAsString())) {
                    JsonObject stock = order.has("sku") ? DatingState.stockOf(order.get("sku").getAsString()) : null;
                    JsonObject item = new JsonObject();
                    item.add("status", order.get("status"));
                    item.addProperty("amount", stock == null ? "0"
                            : stock.get("currencySymbol").getAsString() + stock.get("amount").getAsString());
                    item.addProperty("processed", "0");
                    item.add("add_date", order.get("add_date"));
                    item.add("paid", order.get("type"));
                    history.add(item);
                    if (stock != null && order.get("sku").getAsString().startsWith("membership.")) {
                        JsonObject subscription = new JsonObject();
                        subscription.add("repeat_at", order.get("repeat_at"));
                        subscription.addProperty("active", true);
                        subscription.add("product", stock.get("packageTitle"));
                        subscription.add("order_to_repeat", order.get("token"));
                        subscriptions.add(subscription);
                    }
                }
            }
        }
        JsonObject status = new JsonObject();
        status.addProperty("type", data.isPaid(user) ? "paid" : "free");
        JsonObject o = new JsonObject();
        o.add("paymentsHistory", history);
        o.add("paymentStatus", status);
        o.add("subscriptions", subscriptions);
        o.addProperty("NeedCancelHelpBtn", false);
        return o;
    }
}
