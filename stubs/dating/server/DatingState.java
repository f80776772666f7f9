// Stand-in for the dating service's data, which can't be had: the in-memory state of the local replacement server
// (accounts, sessions, profiles, photos, videos, likes, winks, favourites, views, blocks, messages, rooms, settings,
// subscriptions, reports, tracking records). Every answer is computed from what was stored; nothing is canned.
package dating.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class DatingState {

    /** Thrown by an operation the service refuses: the field and the message go to meta.description. */
    public static class Refused extends RuntimeException {
        final String field;
        final int code;

        Refused(String field, String message) {
            this(field, message, 400);
        }

        Refused(String field, String message, int code) {
            super(message);
            this.field = field;
            this.code = code;
        }
    }

    /** Delivers socket events to a user's connected sockets. */
    public interface Push {
        void send(String userId, String event, JsonElement... args);
    }

    static final long ONLINE_WINDOW = 10 * 60 * 1000L;
    static final int MAX_VIDEOS = 5;
    static final int MAX_VIDEO_BYTES = 50 * 1024 * 1024;

    /** Profile properties the service knows, in the order of their ids (the dictionary sent to the app). */
    static final Map<String, String[]> DICTIONARY = new LinkedHashMap<>();

    static {
        DICTIONARY.put("gender", new String[]{"", "Man", "Woman"});
        DICTIONARY.put("sexual_orientation", new String[]{"Not given", "Straight", "Gay", "Bisexual", "Rather not say"});
        DICTIONARY.put("marital_status", new String[]{"Not given", "Single", "Divorced", "Separated", "Widowed", "Married"});
        DICTIONARY.put("children", new String[]{"Not given", "No", "Yes, living with me", "Yes, not living with me"});
        DICTIONARY.put("living", new String[]{"Not given", "Alone", "With roommates", "With parents", "With kids"});
        DICTIONARY.put("race", new String[]{"Not given", "White / Caucasian", "Asian", "Black / African", "Indian",
                "Latino / Hispanic", "Middle Eastern", "Mixed / Other", "Rather not say"});
        DICTIONARY.put("religion", new String[]{"Not given", "Agnostic", "Atheist", "Buddhist", "Christian", "Hindu",
                "Jewish", "Muslim", "Other"});
        DICTIONARY.put("height", new String[]{"Not given", "Under 150 cm", "150-160 cm", "160-170 cm", "170-180 cm",
                "180-190 cm", "Over 190 cm"});
        DICTIONARY.put("weight", new String[]{"Not given", "Under 50 kg", "50-60 kg", "60-70 kg", "70-80 kg",
                "80-90 kg", "Over 90 kg"});
        DICTIONARY.put("build", new String[]{"Not given", "Slim", "Athletic", "Average", "A few extra pounds", "Large"});
        DICTIONARY.put("hair_color", new String[]{"Not given", "Black", "Blond", "Brown", "Red", "Grey", "Bald", "Other"});
        DICTIONARY.put("eye_color", new String[]{"Not given", "Black", "Blue", "Brown", "Green", "Grey", "Hazel"});
        DICTIONARY.put("tattoo", new String[]{"Not given", "None", "Some", "Many"});
        DICTIONARY.put("pierced", new String[]{"Not given", "None", "Some", "Many"});
        DICTIONARY.put("smoke", new String[]{"Not given", "No", "Occasionally", "Yes"});
        DICTIONARY.put("drink", new String[]{"Not given", "No", "Socially", "Yes"});
        DICTIONARY.put("education", new String[]{"Not given", "High school", "College", "Bachelor", "Master", "Doctorate"});
        DICTIONARY.put("income", new String[]{"Not given", "Low", "Average", "High", "Rather not say"});
        DICTIONARY.put("profession", new String[]{"Not given", "Student", "Employee", "Self-employed", "Retired", "Other"});
        DICTIONARY.put("photoLevel", new String[]{"Normal", "Sexy", "Hard"});
        DICTIONARY.put("naughtyMode", new String[]{"No naughty", "Naughty", "Very naughty"});
    }

    static final String[] PROPERTY_FIELDS = {"sexual_orientation", "marital_status", "children", "living", "race",
            "religion", "height", "weight", "build", "hair_color", "eye_color", "tattoo", "pierced", "smoke", "drink",
            "education", "income", "profession"};

    static class User {
        String id;
        String email;
        String login;
        String password;
        int gender = 1;
        int lookingFor = 2;
        Calendar birthday;
        String country = "";
        String city = "";
        String location = "";
        double latitude;
        double longitude;
        String description = "";
        final Map<String, String> props = new LinkedHashMap<>();
        final List<Photo> photos = new ArrayList<>();
        final List<Video> videos = new ArrayList<>();
        long registeredAt;
        long lastActivity;
        boolean deleted;
        boolean funnelCompleted;
        String safeMode = "off";
        int searchAgeFrom;
        int searchAgeTo;
        String pushToken;
        String fbToken;
        JsonObject subscriptions = defaultSubscriptions();
    }

    static class Photo {
        String id;
        String ownerId;
        byte[] data;
        String contentType;
        String externalUrl;
        long createdAt;
        boolean primary;
        boolean profile;
        int level;
    }

    static class Video {
        String id;
        String ownerId;
        byte[] data;
        String contentType;
        long createdAt;
        boolean profile;
    }

    static class Activity {
        final String from;
        final String to;
        final long time;
        final String kind;

        Activity(String from, String to, String kind, long time) {
            this.from = from;
            this.to = to;
            this.kind = kind;
            this.time = time;
        }
    }

    static class Message {
        String id;
        String from;
        String to;
        String subject;
        String body;
        String msgType;
        long time;
        boolean read;
        final Set<String> deletedFor = new HashSet<>();
    }

    static class Room {
        String id;
        String title;
        final Set<String> members = new LinkedHashSet<>();
        final List<JsonObject> history = new ArrayList<>();
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> accessTokens = new LinkedHashMap<>();
    final Map<String, String> refreshTokens = new LinkedHashMap<>();
    final Map<String, Photo> photos = new LinkedHashMap<>();
    final Map<String, Video> videos = new LinkedHashMap<>();
    final List<Activity> activities = new ArrayList<>();
    final Map<String, Long> likes = new LinkedHashMap<>();
    final Set<String> skips = new HashSet<>();
    final Map<String, Long> favourites = new LinkedHashMap<>();
    final Map<String, Long> blocks = new LinkedHashMap<>();
    final Map<String, JsonObject> reports = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();
    final List<JsonObject> records = new ArrayList<>();
    /** The path of every HTTP request served, in order. */
    public final List<String> requested = Collections.synchronizedList(new ArrayList<String>());
    final Map<String, String> passwordResets = new LinkedHashMap<>();
    final List<JsonObject> orders = new ArrayList<>();
    final Map<String, List<JsonObject>> fbUploads = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** Where the HTTP side serves files, for links in socket events (set by the server on start). */
    String baseUrl = "";
    private int sequence;
    Push push = new Push() {
        @Override
        public void send(String userId, String event, JsonElement... args) {
        }
    };

    public DatingState() {
        addRoom("General chat");
        addRoom("Flirt");
        addRoom("Newcomers");
    }

    private void addRoom(String title) {
        Room room = new Room();
        room.id = String.valueOf(rooms.size() + 1);
        room.title = title;
        rooms.put(room.id, room);
    }

    String newId() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    synchronized String nextNumber() {
        return String.valueOf(++sequence);
    }

    // ---------------------------------------------------------------- accounts and sessions

    synchronized User userByToken(String accessToken) {
        if (accessToken == null) {
            return null;
        }
        String id = accessTokens.get(accessToken);
        User user = id == null ? null : users.get(id);
        if (user == null || user.deleted) {
            return null;
        }
        user.lastActivity = System.currentTimeMillis();
        return user;
    }

    synchronized User userByRefreshToken(String refreshToken) {
        String id = refreshToken == null ? null : refreshTokens.get(refreshToken);
        User user = id == null ? null : users.get(id);
        return user == null || user.deleted ? null : user;
    }

    synchronized User findByLoginOrEmail(String loginOrEmail) {
        for (User user : users.values()) {
            if (!user.deleted && (loginOrEmail.equalsIgnoreCase(user.email) || loginOrEmail.equalsIgnoreCase(user.login))) {
                return user;
            }
        }
        return null;
    }

    synchronized User user(String id) {
        User user = id == null ? null : users.get(id);
        return user == null || user.deleted ? null : user;
    }

    User requireUser(String id) {
        User user = user(id);
        if (user == null) {
            throw new Refused("general", "wrong userId");
        }
        return user;
    }

    /** Checks the registration fields that are given (the validation scenarios send only some of them). */
    synchronized void validateRegistration(String email, String password, Calendar birthday, String login) {
        if (email != null) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Refused("email", "Email is not a valid email address.");
            }
            if (findByLoginOrEmail(email) != null) {
                throw new Refused("email", "This email is already registered.");
            }
        }
        if (password != null && password.length() < 6) {
            throw new Refused("password", "Password should contain at least 6 characters.");
        }
        if (birthday != null && ageOf(birthday) < 18) {
            throw new Refused("age", "You must be at least 18 years old.");
        }
        if (login != null && findByLoginOrEmail(login) != null) {
            throw new Refused("login", "This screen name is already taken.");
        }
    }

    synchronized User register(String email, String password, int gender, int lookingFor, Calendar birthday,
                               String location, String login) {
        if (email == null || email.isEmpty()) {
            throw new Refused("email", "Email cannot be blank.");
        }
        if (password == null || password.isEmpty()) {
            throw new Refused("password", "Password cannot be blank.");
        }
        validateRegistration(email, password, birthday, login != null && !login.isEmpty() ? login : null);
        User user = new User();
        user.id = newId();
        user.email = email;
        user.password = password;
        user.login = login != null && !login.isEmpty() ? login : uniqueLogin(email.substring(0, email.indexOf('@')));
        user.gender = gender == 2 ? 2 : 1;
        user.lookingFor = lookingFor >= 1 && lookingFor <= 3 ? lookingFor : 3 - user.gender;
        if (birthday == null) {
            birthday = Calendar.getInstance();
            birthday.add(Calendar.YEAR, -18);
        }
        user.birthday = birthday;
        setLocation(user, location);
        user.registeredAt = System.currentTimeMillis();
        user.lastActivity = user.registeredAt;
        users.put(user.id, user);
        return user;
    }

    synchronized User registerWithFacebook(String fbToken) {
        for (User user : users.values()) {
            if (!user.deleted && fbToken.equals(user.fbToken)) {
                return user;
            }
        }
        String suffix = newId().substring(0, 8);
        User user = register("fb" + suffix + "@facebook.local", newId(), 1, 2, null, null, uniqueLogin("fb" + suffix));
        user.fbToken = fbToken;
        return user;
    }

    private String uniqueLogin(String base) {
        String name = base.replaceAll("[^A-Za-z0-9_]", "");
        if (name.isEmpty()) {
            name = "user";
        }
        String candidate = name;
        for (int i = 1; findByLoginOrEmail(candidate) != null; i++) {
            candidate = name + i;
        }
        return candidate;
    }

    static void setLocation(User user, String location) {
        if (location == null || location.trim().isEmpty()) {
            return;
        }
        user.location = location.trim();
        String[] parts = user.location.split("\\s*,\\s*");
        user.city = parts[0];
        user.country = parts.length > 1 ? parts[parts.length - 1] : user.country;
    }

    synchronized User login(String loginOrEmail, String password) {
        if (loginOrEmail == null || loginOrEmail.isEmpty()) {
            throw new Refused("email", "Email cannot be blank.");
        }
        User user = findByLoginOrEmail(loginOrEmail);
        if (user == null || password == null || !password.equals(user.password)) {
            throw new Refused("password", "Incorrect email or password.");
        }
        return user;
    }

    /** Issues a new session (access token and autologin key) for the user, as the login answer carries it. */
    synchronized JsonObject issueTokens(User user, String refreshToken) {
        String accessToken = newId();
        accessTokens.put(accessToken, user.id);
        if (refreshToken == null) {
            refreshToken = newId();
            refreshTokens.put(refreshToken, user.id);
        }
        user.lastActivity = System.currentTimeMillis();
        JsonObject auth = new JsonObject();
        auth.addProperty("access_token", accessToken);
        auth.addProperty("refresh_token", refreshToken);
        auth.addProperty("token_type", "Bearer");
        auth.addProperty("is_confirmed", true);
        auth.addProperty("isFunnelCompleted", user.funnelCompleted);
        auth.addProperty("user_id", user.id);
        return auth;
    }

    synchronized JsonObject autologin(String refreshToken) {
        User user = userByRefreshToken(refreshToken);
        if (user == null) {
            throw new Refused("key", "Autologin key is not valid.", 401);
        }
        return issueTokens(user, refreshToken);
    }

    synchronized void logout(User user, String accessToken) {
        accessTokens.remove(accessToken);
        refreshTokens.values().removeAll(Collections.singleton(user.id));
    }

    /** Starts a password reset: a reset code is kept for the account (the service would mail it). */
    synchronized String remindPassword(String email) {
        User user = email == null ? null : findByLoginOrEmail(email);
        if (user == null) {
            throw new Refused("email", "There is no account with this email.");
        }
        String code = newId();
        passwordResets.put(code, user.id);
        return code;
    }

    synchronized void updatePassword(User user, String oldPassword, String newPassword) {
        if (oldPassword == null || !oldPassword.equals(user.password)) {
            throw new Refused("oldPassword", "Old password is incorrect.");
        }
        if (newPassword == null || newPassword.length() < 6) {
            throw new Refused("newPassword", "Password should contain at least 6 characters.");
        }
        user.password = newPassword;
    }

    synchronized void updateEmail(User user, String email, String password) {
        if (password == null || !password.equals(user.password)) {
            throw new Refused("password", "Password is incorrect.");
        }
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Refused("email", "Email is not a valid email address.");
        }
        User other = findByLoginOrEmail(email);
        if (other != null && other != user) {
            throw new Refused("email", "This email is already registered.");
        }
        user.email = email;
    }

    synchronized void deleteAccount(User user) {
        user.deleted = true;
        accessTokens.values().removeAll(Collections.singleton(user.id));
        refreshTokens.values().removeAll(Collections.singleton(user.id));
        for (Room room : rooms.values()) {
            room.members.remove(user.id);
        }
    }

    synchronized void record(String kind, String userId, Map<String, String> params) {
        JsonObject rec = new JsonObject();
        rec.addProperty("kind", kind);
        rec.addProperty("userId", userId);
        rec.addProperty("time", System.currentTimeMillis());
        JsonObject p = new JsonObject();
        for (Map.Entry<String, String> e : params.entrySet()) {
            p.addProperty(e.getKey(), e.getValue());
        }
        rec.add("params", p);
        records.add(rec);
    }

    public synchronized int countRecords(String kind) {
        int n = 0;
        for (JsonObject rec : records) {
            if (kind.equals(rec.get("kind").getAsString())) {
                n++;
            }
        }
        return n;
    }

    // ---------------------------------------------------------------- profile

    static int ageOf(Calendar birthday) {
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }

    boolean isOnline(User user) {
        return System.currentTimeMillis() - user.lastActivity < ONLINE_WINDOW;
    }

    /** A property as the app reads it: {id: title}; one not set is the dictionary's "Not given" (id 0). */
    static JsonElement property(String field, String id) {
        if (id == null || id.isEmpty()) {
            id = "0";
        }
        String[] titles = DICTIONARY.get(field);
        JsonObject o = new JsonObject();
        int index = -1;
        try {
            index = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            // a free text value (profession may be typed)
        }
        o.addProperty(id, titles != null && index >= 0 && index < titles.length ? titles[index] : id);
        return o;
    }

    synchronized void updateProfile(User user, Map<String, String> params) {
        String birthday = params.get("birthday");
        if (birthday != null && !birthday.isEmpty()) {
            Calendar c = parseDate(birthday);
            if (c == null) {
                throw new Refused("birthday", "Birthday is not a valid date.");
            }
            if (ageOf(c) < 18) {
                throw new Refused("birthday", "You must be at least 18 years old.");
            }
            user.birthday = c;
        }
        if (params.containsKey("description")) {
            user.description = params.get("description");
        }
        for (String field : PROPERTY_FIELDS) {
            if (params.containsKey(field)) {
                user.props.put(field, params.get(field));
            }
        }
        if (params.containsKey("location")) {
            setLocation(user, params.get("location"));
        }
        if (params.containsKey("login") && !params.get("login").isEmpty() && !params.get("login").equals(user.login)) {
            if (findByLoginOrEmail(params.get("login")) != null) {
                throw new Refused("login", "This screen name is already taken.");
            }
            user.login = params.get("login");
        }
    }

    static Calendar parseDate(String value) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            format.setLenient(false);
            Calendar c = Calendar.getInstance();
            c.setTime(format.parse(value));
            return c;
        } catch (Exception e) {
            return null;
        }
    }

    static String formatDate(Calendar c) {
        return String.format(Locale.US, "%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH));
    }

    static String formatTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }

    /** The time as the app parses an activity's time (ISO 8601 in UTC). */
    static String isoTime(long time) {
        return formatTime(time).replace(' ', 'T');
    }

    Photo primaryPhoto(User user) {
        for (Photo photo : user.photos) {
            if (photo.primary) {
                return photo;
            }
        }
        return user.photos.isEmpty() ? null : user.photos.get(0);
    }

    /** A photo as tn.network.core.models.data.Photo reads it (also UserPhoto: id, avatar, normal). */
    JsonObject photoJson(Photo photo, String base) {
        String url = photoUrl(photo, base);
        JsonObject o = new JsonObject();
        o.addProperty("id", photo.id);
        o.addProperty("avatar", url);
        o.addProperty("url", url);
        o.addProperty("normal", url);
        o.addProperty("primary", photo.primary);
        o.addProperty("pendingDelete", false);
        JsonObject attributes = new JsonObject();
        attributes.addProperty("level", photo.level);
        o.add("attributes", attributes);
        return o;
    }

    static String photoUrl(Photo photo, String base) {
        return photo.externalUrl != null ? photo.externalUrl : base + "/photo/file/" + photo.id + ".jpg";
    }

    /** A video as tn.network.core.models.data.Video / ImbVideo read it. */
    JsonObject videoJson(Video video, String base) {
        String url = base + "/video/file/" + video.id + ".mp4";
        JsonObject o = new JsonObject();
        o.addProperty("id", video.id);
        o.addProperty("video", url);
        o.addProperty("preview", url);
        o.addProperty("slideshow", url);
        o.addProperty("isConverted", true);
        o.addProperty("isApproved", true);
        o.addProperty("duration", 0);
        o.addProperty("createdAt", video.createdAt);
        return o;
    }

    /**
     * The profile as tn.network.core.models.data.profile.Profile (through ProfileDeserializer) reads it; "name",
     * "country", "city" and "photo" are the flat fields of the user lists (who liked me, matches, like gallery).
     * The viewer's relations to the user are included when a viewer is given.
     */
    synchronized JsonObject profileJson(User user, User viewer, String base) {
        boolean online = isOnline(user);
        JsonObject o = new JsonObject();
        o.addProperty("id", user.id);
        o.addProperty("login", user.login);
        o.addProperty("name", user.login);
        o.addProperty("age", ageOf(user.birthday));
        o.addProperty("birthday", formatDate(user.birthday));
        o.addProperty("gender", user.gender);
        o.addProperty("country", user.country);
        o.addProperty("city", user.city);
        o.addProperty("description", user.description);
        JsonObject geo = new JsonObject();
        geo.addProperty("country", user.country);
        geo.addProperty("city", user.city);
        geo.addProperty("latitude", user.latitude);
        geo.addProperty("longitude", user.longitude);
        if (viewer != null && viewer != user && (viewer.latitude != 0 || viewer.longitude != 0)
                && (user.latitude != 0 || user.longitude != 0)) {
            geo.addProperty("distance_to_me", distanceKm(viewer, user));
        }
        o.add("geo", geo);
        for (String field : PROPERTY_FIELDS) {
            o.add(field, property(field, user.props.get(field)));
        }
        o.addProperty("profession", user.props.get("profession")); // free text in the app's profile
        JsonObject lookingFor = new JsonObject();
        if (user.lookingFor == 1 || user.lookingFor == 2) {
            lookingFor.addProperty("gender", user.lookingFor);
        }
        lookingFor.addProperty("ageFrom", user.searchAgeFrom > 0 ? user.searchAgeFrom : 18);
        lookingFor.addProperty("ageTo", user.searchAgeTo > 0 ? user.searchAgeTo : 99);
        lookingFor.addProperty("location", user.location);
        o.add("lookingFor", lookingFor);
        JsonObject statuses = new JsonObject();
        statuses.addProperty("online", online);
        statuses.addProperty("recentlyOnline", System.currentTimeMillis() - user.lastActivity < 24 * 3600 * 1000L);
        o.add("statuses", statuses);
        JsonArray photoArray = new JsonArray();
        for (Photo photo : user.photos) {
            photoArray.add(photoJson(photo, base));
        }
        o.add("photos", photoArray);
        o.addProperty("photoCount", user.photos.size());
        Photo primary = primaryPhoto(user);
        if (primary != null) {
            o.add("primary", photoJson(primary, base));
            o.addProperty("photo", photoUrl(primary, base));
        }
        JsonArray videoArray = new JsonArray();
        for (Video video : user.videos) {
            videoArray.add(videoJson(video, base));
        }
        o.add("videos", videoArray);
        o.addProperty("paid", isPaid(user));
        o.addProperty("admin", false);
        o.addProperty("trusted", true);
        o.addProperty("scammer", false);
        o.addProperty("photoChatAvailable", true);
        o.addProperty("sendVideoAvailable", true);
        o.addProperty("stickersAvailable", true);
        o.addProperty("fullProfile", true);
        JsonObject freeCommunication = new JsonObject();
        freeCommunication.addProperty("show", false);
        JsonObject marks = new JsonObject();
        marks.add("freeCommunication", freeCommunication);
        o.add("marks", marks);
        JsonObject videoSettings = new JsonObject();
        videoSettings.addProperty("limit", MAX_VIDEOS);
        videoSettings.addProperty("maxSize", MAX_VIDEO_BYTES);
        videoSettings.addProperty("minLenght", 1);
        videoSettings.addProperty("maxLenght", 60);
        o.add("videoSettings", videoSettings);
        if (viewer == user) {
            o.addProperty("email", user.email);
            JsonObject counters = new JsonObject();
            counters.addProperty("mail", unreadCount(user));
            o.add("activityCounters", counters);
            JsonObject awards = new JsonObject();
            awards.addProperty("photosUploaded", !user.photos.isEmpty());
            awards.addProperty("fbLogin", user.fbToken != null);
            o.add("awards", awards);
        } else if (viewer != null) {
            o.addProperty("blocked", blocks.containsKey(viewer.id + ">" + user.id));
            o.addProperty("blockedByUser", blocks.containsKey(user.id + ">" + viewer.id));
            o.addProperty("reported", reports.containsKey(viewer.id + ">" + user.id));
            JsonObject wink = new JsonObject();
            wink.addProperty("activated", hasActivity("wink", viewer.id, user.id));
            JsonObject buttons = new JsonObject();
            buttons.add("wink", wink);
            o.add("buttons", buttons);
            JsonObject askFor = new JsonObject();
            askFor.addProperty("primaryPhotoExists", primary != null);
            o.add("askFor", askFor);
        }
        return o;
    }

    static float distanceKm(User a, User b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (float) (6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h)));
    }

    synchronized int unreadCount(User user) {
        int n = 0;
        for (Message m : messages) {
            if (m.to.equals(user.id) && !m.read && !m.deletedFor.contains(user.id)) {
                n++;
            }
        }
        return n;
    }

    /** Pushes the user's counters (unread mail) to their sockets. */
    synchronized void pushCounters(User user) {
        JsonObject counters = new JsonObject();
        counters.addProperty("mail", unreadCount(user));
        JsonObject message = new JsonObject();
        message.addProperty("type", "counters");
        message.add("counters", counters);
        push.send(user.id, "msg", message);
    }

    private boolean hasActivity(String kind, String from, String to) {
        for (Activity a : activities) {
            if (a.kind.equals(kind) && a.from.equals(from) && a.to.equals(to)) {
                return true;
            }
        }
        return false;
    }

    /** Answers a data graph: each requested key of the object gets the stored value. */
    synchronized JsonObject graph(User viewer, User target, JsonObject request, String base) {
        JsonObject profile = profileJson(target, viewer, base);
        JsonObject result = new JsonObject();
        for (Map.Entry<String, JsonElement> e : request.entrySet()) {
            String key = e.getKey();
            if ("primary".equals(key) && !profile.has(key)) {
                continue; // no primary photo: the key is left out, as in the profile (the app reads it when present)
            }
            JsonElement value = graphValue(viewer, target, key, profile);
            result.add(key, value);
        }
        return result;
    }

    private JsonElement graphValue(User viewer, User target, String key, JsonObject profile) {
        switch (key) {
            case "payment_status":
                return new JsonPrimitive(isPaid(viewer) ? "paid" : "free");
            case "behaviour_banner":
                return paymentZones(viewer);
            case "googleInAppPackages":
                JsonArray skus = new JsonArray();
                for (JsonObject stock : stocks("membership")) {
                    skus.add(stock.get("sku"));
                }
                for (JsonObject stock : stocks("features")) {
                    skus.add(stock.get("sku"));
                }
                return skus;
            case "fields":
            case "dictionaries":
                return dictionaryJson();
            case "subscriptions":
                return viewer == target ? target.subscriptions : JsonNull.INSTANCE;
            case "safeModeSettings": {
                if (viewer != target) {
                    return JsonNull.INSTANCE;
                }
                JsonObject settings = new JsonObject();
                settings.addProperty("available", true);
                settings.addProperty("mode", target.safeMode);
                return settings;
            }
            default:
                JsonElement value = profile.get(key);
                return value == null ? JsonNull.INSTANCE : value;
        }
    }

    static JsonObject dictionaryJson() {
        JsonObject fields = new JsonObject();
        for (Map.Entry<String, String[]> e : DICTIONARY.entrySet()) {
            JsonObject values = new JsonObject();
            for (int i = 0; i < e.getValue().length; i++) {
                if (!e.getValue()[i].isEmpty()) {
                    values.addProperty(String.valueOf(i), e.getValue()[i]);
                }
            }
            fields.add(e.getKey(), values);
        }
        return fields;
    }

    // ---------------------------------------------------------------- search and relations

    /** Whether one user blocked the other (that way only). */
    synchronized boolean blocked(String from, String to) {
        return blocks.containsKey(from + ">" + to);
    }

    synchronized boolean blockedBetween(String a, String b) {
        return blocked(a, b) || blocked(b, a);
    }

    /** Other visible users: not deleted, not the viewer, no block either way. */
    synchronized List<User> others(User viewer) {
        List<User> result = new ArrayList<>();
        for (User user : users.values()) {
            if (!user.deleted && user != viewer && (viewer == null || !blockedBetween(viewer.id, user.id))) {
                result.add(user);
            }
        }
        return result;
    }

    /**
     * Search over stored profiles. Filters: gender (index), ageFrom/ageTo, tab (all_members, online, new_members),
     * withVideo, photo levels, race[i] and any other property as name[key]=id.
     */
    synchronized List<User> search(User viewer, Map<String, String> params) {
        List<User> result = new ArrayList<>();
        int gender = intParam(params, "gender", 0);
        int ageFrom = intParam(params, "ageFrom", 0);
        int ageTo = intParam(params, "ageTo", 0);
        String tab = params.containsKey("tab") ? params.get("tab") : "all_members";
        boolean withVideo = "1".equals(params.get("withVideo"));
        Set<Integer> levels = new HashSet<>();
        String[] levelNames = {"photoLevelNormal", "photoLevelSexy", "photoLevelHard"};
        for (int i = 0; i < levelNames.length; i++) {
            if (params.containsKey(levelNames[i])) {
                levels.add(i);
            }
        }
        Map<String, Set<String>> propertyFilters = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            int bracket = e.getKey().indexOf('[');
            if (bracket > 0 && e.getKey().endsWith("]")) {
                String field = e.getKey().substring(0, bracket);
                if (DICTIONARY.containsKey(field)) {
                    if (!propertyFilters.containsKey(field)) {
                        propertyFilters.put(field, new HashSet<String>());
                    }
                    propertyFilters.get(field).add(e.getValue());
                }
            }
        }
        for (User user : others(viewer)) {
            int age = ageOf(user.birthday);
            if (gender != 0 && user.gender != gender) {
                continue;
            }
            if ((ageFrom > 0 && age < ageFrom) || (ageTo > 0 && age > ageTo)) {
                continue;
            }
            if ("online".equals(tab) && !isOnline(user)) {
                continue;
            }
            if (withVideo && user.videos.isEmpty()) {
                continue;
            }
            if (!levels.isEmpty() && !levels.contains(primaryPhoto(user) == null ? 0 : primaryPhoto(user).level)) {
                continue;
            }
            boolean matches = true;
            for (Map.Entry<String, Set<String>> filter : propertyFilters.entrySet()) {
                String value = user.props.get(filter.getKey());
                if (!filter.getValue().contains(value == null ? "0" : value)) {
                    matches = false;
                }
            }
            if (matches) {
                result.add(user);
            }
        }
        if ("new_members".equals(tab)) {
            Collections.sort(result, new Comparator<User>() {
                @Override
                public int compare(User a, User b) {
                    return Long.compare(b.registeredAt, a.registeredAt);
                }
            });
        } else {
            Collections.sort(result, new Comparator<User>() {
                @Override
                public int compare(User a, User b) {
                    return Long.compare(b.lastActivity, a.lastActivity);
                }
            });
        }
        return result;
    }

    static int intParam(Map<String, String> params, String key, int def) {
        try {
            return params.get(key) != null ? Integer.parseInt(params.get(key).trim()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static <T> List<T> page(List<T> list, int offset, int limit) {
        if (offset >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(Math.max(0, offset), limit > 0 ? Math.min(list.size(), offset + limit) : list.size()));
    }

    /** Adds a like; answers whether it made a match (the other user liked back before). */
    synchronized boolean like(User from, String toId) {
        User to = requireUser(toId);
        likes.put(from.id + ">" + to.id, System.currentTimeMillis());
        skips.remove(from.id + ">" + to.id);
        return likes.containsKey(to.id + ">" + from.id);
    }

    synchronized void skip(User from, String toId) {
        User to = requireUser(toId);
        skips.add(from.id + ">" + to.id);
        likes.remove(from.id + ">" + to.id);
    }

    /** Users with a photo (each card is one), not yet liked or skipped by the viewer, of the gender they look for. */
    synchronized List<User> likeGallery(User viewer) {
        List<User> result = new ArrayList<>();
        for (User user : others(viewer)) {
            String key = viewer.id + ">" + user.id;
            if (!likes.containsKey(key) && !skips.contains(key) && primaryPhoto(user) != null && (viewer.lookingFor == 0 || viewer.lookingFor > 2
                    || user.gender == viewer.lookingFor)) {
                result.add(user);
            }
        }
        return result;
    }

    /** Who liked the viewer, newest first, with the time of the like. */
    synchronized List<Map.Entry<User, Long>> likedMe(User viewer) {
        List<Map.Entry<User, Long>> result = new ArrayList<>();
        for (Map.Entry<String, Long> e : likes.entrySet()) {
            String[] pair = e.getKey().split(">");
            User from = user(pair[0]);
            if (pair[1].equals(viewer.id) && from != null && !blockedBetween(from.id, viewer.id)) {
                result.add(new java.util.AbstractMap.SimpleEntry<>(from, e.getValue()));
            }
        }
        sortNewestFirst(result);
        return result;
    }

    /** Mutual likes, newest first (time of the later like). */
    synchronized List<Map.Entry<User, Long>> matches(User viewer) {
        List<Map.Entry<User, Long>> result = new ArrayList<>();
        for (Map.Entry<String, Long> e : likes.entrySet()) {
            String[] pair = e.getKey().split(">");
            Long back = likes.get(pair[1] + ">" + pair[0]);
            User other = user(pair[1]);
            if (pair[0].equals(viewer.id) && back != null && other != null && !blockedBetween(other.id, viewer.id)) {
                result.add(new java.util.AbstractMap.SimpleEntry<>(other, Math.max(back, e.getValue())));
            }
        }
        sortNewestFirst(result);
        return result;
    }

    private static void sortNewestFirst(List<Map.Entry<User, Long>> list) {
        Collections.sort(list, new Comparator<Map.Entry<User, Long>>() {
            @Override
            public int compare(Map.Entry<User, Long> a, Map.Entry<User, Long> b) {
                return Long.compare(b.getValue(), a.getValue());
            }
        });
    }

    synchronized void addActivity(String kind, User from, String toId) {
        User to = requireUser(toId);
        if (to == from) {
            throw new Refused("general", "You can't do this to yourself.");
        }
        if (blockedBetween(from.id, to.id)) {
            throw new Refused("general", "This user is not available.");
        }
        activities.add(new Activity(from.id, to.id, kind, System.currentTimeMillis()));
        JsonObject message = new JsonObject();
        message.addProperty("type", kind);
        message.addProperty("fromId", from.id);
        message.addProperty("userId", from.id);
        message.addProperty("toUserId", to.id);
        message.addProperty("login", from.login);
        message.addProperty("age", ageOf(from.birthday));
        message.addProperty("gender", from.gender);
        Photo primary = primaryPhoto(from);
        if (primary != null) {
            message.addProperty("photo_url", photoUrl(primary, baseUrl));
        }
        message.addProperty("date", System.currentTimeMillis());
        message.addProperty("eventAt", System.currentTimeMillis() / 1000L);
        if ("wink".equals(kind)) {
            message.addProperty("winkType", 9);
        }
        if ("askForPhoto".equals(kind)) {
            message.addProperty("action", "askForPhoto");
        }
        push.send(to.id, "msg", message);
    }

    /** Whether one user (by login) did something to another: an activity kind ("wink", "view", ...), "favourite",
     *  "block" or "report". */
    public synchronized boolean did(String fromLogin, String kind, String toLogin) {
        User from = findByLoginOrEmail(fromLogin);
        User to = findByLoginOrEmail(toLogin);
        if (from == null || to == null) {
            return false;
        }
        String pair = from.id + ">" + to.id;
        return "favourite".equals(kind) ? favourites.containsKey(pair) : "block".equals(kind) ? blocks.containsKey(pair)
                : "report".equals(kind) ? reports.containsKey(pair) : hasActivity(kind, from.id, to.id);
    }

    synchronized void setFavourite(User from, String toId, boolean on) {
        User to = requireUser(toId);
        if (on) {
            favourites.put(from.id + ">" + to.id, System.currentTimeMillis());
        } else {
            favourites.remove(from.id + ">" + to.id);
        }
    }

    synchronized void setBlocked(User from, String toId, boolean on) {
        User to = requireUser(toId);
        if (on) {
            blocks.put(from.id + ">" + to.id, System.currentTimeMillis());
        } else {
            blocks.remove(from.id + ">" + to.id);
        }
    }

    /** An activities list: who winked at / viewed / asked the viewer, or whom the viewer favourited / blocked. */
    synchronized List<Map.Entry<User, Long>> activityList(User viewer, String kind) {
        Map<String, Long> latest = new LinkedHashMap<>();
        if ("favorites".equals(kind) || "blocked".equals(kind)) {
            Map<String, Long> source = "favorites".equals(kind) ? favourites : blocks;
            for (Map.Entry<String, Long> e : source.entrySet()) {
                String[] pair = e.getKey().split(">");
                if (pair[0].equals(viewer.id)) {
                    latest.put(pair[1], e.getValue());
                }
            }
        } else {
            String activity = "winks".equals(kind) ? "wink" : "views".equals(kind) ? "view" : "askForPhoto";
            for (Activity a : activities) {
                if (a.kind.equals(activity) && a.to.equals(viewer.id)) {
                    latest.put(a.from, a.time);
                }
            }
        }
        List<Map.Entry<User, Long>> result = new ArrayList<>();
        for (Map.Entry<String, Long> e : latest.entrySet()) {
            User user = user(e.getKey());
            if (user != null && ("blocked".equals(kind) || !blockedBetween(viewer.id, user.id))) {
                result.add(new java.util.AbstractMap.SimpleEntry<>(user, e.getValue()));
            }
        }
        sortNewestFirst(result);
        return result;
    }

    // ---------------------------------------------------------------- photos and videos

    synchronized Photo addPhoto(User user, byte[] data, String contentType, String externalUrl, boolean toProfile) {
        Photo photo = new Photo();
        photo.id = newId();
        photo.ownerId = user.id;
        photo.data = data;
        photo.contentType = contentType == null ? "image/jpeg" : contentType;
        photo.externalUrl = externalUrl;
        photo.createdAt = System.currentTimeMillis();
        photo.profile = toProfile;
        photos.put(photo.id, photo);
        if (toProfile) {
            photo.primary = primaryPhoto(user) == null;
            user.photos.add(photo);
            Set<String> askers = new LinkedHashSet<>();
            for (Activity a : activities) {
                if ("askForPhoto".equals(a.kind) && a.to.equals(user.id)) {
                    askers.add(a.from);
                }
            }
            for (String asker : askers) {
                JsonObject message = new JsonObject();
                message.addProperty("type", "askForPhotoUploaded");
                message.addProperty("userId", user.id);
                message.addProperty("toUserId", asker);
                message.addProperty("action", "askForPhotoUploaded");
                message.addProperty("eventAt", photo.createdAt / 1000L);
                push.send(asker, "msg", message);
            }
        }
        return photo;
    }

    synchronized Photo ownPhoto(User user, String photoId) {
        Photo photo = photoId == null ? null : photos.get(photoId);
        if (photo == null || !photo.ownerId.equals(user.id)) {
            throw new Refused("file", "Photo not found.");
        }
        return photo;
    }

    synchronized void deletePhoto(User user, String photoId) {
        Photo photo = ownPhoto(user, photoId);
        photos.remove(photo.id);
        user.photos.remove(photo);
        if (photo.primary && !user.photos.isEmpty()) {
            user.photos.get(0).primary = true;
        }
    }

    synchronized void setPrimaryPhoto(User user, String photoId) {
        Photo photo = ownPhoto(user, photoId);
        if (!photo.profile) {
            throw new Refused("file", "Photo is not in the profile gallery.");
        }
        for (Photo p : user.photos) {
            p.primary = p == photo;
        }
    }

    synchronized Video addVideo(User user, byte[] data, String contentType, boolean toProfile) {
        if (data.length > MAX_VIDEO_BYTES) {
            throw new Refused("video-blob", "The video is too large.");
        }
        if (toProfile && user.videos.size() >= MAX_VIDEOS) {
            throw new Refused("video-blob", "You can't upload more than " + MAX_VIDEOS + " videos.");
        }
        Video video = new Video();
        video.id = newId();
        video.ownerId = user.id;
        video.data = data;
        video.contentType = contentType == null ? "video/mp4" : contentType;
        video.createdAt = System.currentTimeMillis();
        video.profile = toProfile;
        videos.put(video.id, video);
        if (toProfile) {
            user.videos.add(video);
        }
        return video;
    }

    synchronized void deleteVideo(User user, String videoId) {
        Video video = videoId == null ? null : videos.get(videoId);
        if (video == null || !video.ownerId.equals(user.id)) {
            throw new Refused("id", "Video not found.");
        }
        videos.remove(video.id);
        user.videos.remove(video);
    }

    // ---------------------------------------------------------------- messages

    /** A private message as MailMessagePhoenix (through MailMessageDeserializer) reads it, for its reader: a recipient
     *  without membership gets the payment zones with it, whose userprofile_uptoread keeps the chat for members. */
    synchronized JsonObject messageJson(Message m, User reader, String base) {
        User from = users.get(m.from);
        JsonObject o = new JsonObject();
        o.addProperty("type", "mail");
        o.addProperty("id", m.id);
        o.addProperty("msgType", m.msgType);
        o.add("from", profileJson(from, users.get(m.to), base));
        o.addProperty("to", m.to);
        o.addProperty("subject", m.subject);
        o.addProperty("message", m.body);
        o.addProperty("time", m.time);
        o.addProperty("read", m.read);
        JsonObject resources = resources(m, base);
        if (resources != null) {
            o.add("resources", resources);
        }
        if (m.to.equals(reader.id) && !isPaid(reader)) {
            o.add("behaviour_banner", paymentZones(reader));
        }
        return o;
    }

    /** The sticker set that chats offer: sticker ids, each with its picture. */
    static final List<String> STICKERS = Arrays.asList("st_1", "st_2", "st_3");

    /** The sticker set as GetStickersAction reads it: each sticker id with the address of its picture. */
    JsonObject stickers(String base) {
        JsonObject set = new JsonObject();
        for (String id : STICKERS) {
            set.addProperty(id, base + "/chat/sticker/" + id + ".png");
        }
        return set;
    }

    /** The attached image (imbImage list) or video (imbVideo) of a message whose body names a stored file. */
    JsonObject resources(Message m, String base) {
        Photo image = "imbImage".equals(m.msgType) ? photos.get(m.body) : null;
        if (image != null) {
            JsonObject imb = new JsonObject();
            imb.addProperty("fullSize", photoUrl(image, base));
            imb.addProperty("avatar", photoUrl(image, base));
            imb.addProperty("photosendMobileAvatar", photoUrl(image, base));
            JsonObject attributes = new JsonObject();
            attributes.addProperty("isApprovedFromMessenger", 1);
            attributes.addProperty("level", image.level);
            imb.add("attributes", attributes);
            JsonArray list = new JsonArray();
            list.add(imb);
            JsonObject resources = new JsonObject();
            resources.add("imbImage", list);
            return resources;
        }
        Video video = "imbVideo".equals(m.msgType) ? videos.get(m.body) : null;
        if (video != null) {
            JsonObject resources = new JsonObject();
            resources.add("imbVideo", videoJson(video, base));
            return resources;
        }
        return null;
    }

    /** Stores a private message and delivers it to the recipient's sockets. */
    synchronized Message sendMessage(User from, String toId, String subject, String body, String msgType) {
        User to = requireUser(toId);
        if (to == from) {
            throw new Refused("toId", "You can't write to yourself.");
        }
        if (blockedBetween(from.id, to.id)) {
            throw new Refused("toId", "This user is not available.");
        }
        if (body == null || body.trim().isEmpty()) {
            throw new Refused("message", "Message cannot be blank.");
        }
        Message m = new Message();
        m.id = nextNumber();
        m.from = from.id;
        m.to = to.id;
        m.subject = subject;
        m.body = body;
        m.msgType = msgType == null || msgType.isEmpty() ? "chat" : msgType;
        m.time = System.currentTimeMillis();
        messages.add(m);
        push.send(to.id, "msg", messageJson(m, to, baseUrl));
        pushCounters(to);
        return m;
    }

    /** Chat history for the viewer: with one user, or all incoming / outgoing, newest first, 20 from offset. */
    synchronized List<Message> history(User viewer, String withUserId, String direction, int offset) {
        List<Message> result = new ArrayList<>();
        for (Message m : messages) {
            if (m.deletedFor.contains(viewer.id)) {
                continue;
            }
            boolean in = m.to.equals(viewer.id);
            boolean out = m.from.equals(viewer.id);
            if (withUserId != null) {
                if ((in && m.from.equals(withUserId)) || (out && m.to.equals(withUserId))) {
                    result.add(m);
                }
            } else if ("incoming".equals(direction) ? in : "outgoing".equals(direction) ? out : in || out) {
                result.add(m);
            }
        }
        Collections.reverse(result);
        return page(result, offset, 20);
    }

    /** Marks the messages from the other user to the viewer as read and tells the other user. */
    synchronized int markRead(User viewer, String fromId) {
        int n = 0;
        for (Message m : messages) {
            if (m.to.equals(viewer.id) && m.from.equals(fromId) && !m.read) {
                m.read = true;
                n++;
            }
        }
        pushCounters(viewer);
        JsonObject note = new JsonObject();
        note.addProperty("type", "messagesRead");
        note.addProperty("fromUserId", viewer.id);
        push.send(fromId, "msg", note);
        return n;
    }

    synchronized void deleteConversation(User viewer, Collection<String> userIds) {
        for (Message m : messages) {
            if ((m.from.equals(viewer.id) && userIds.contains(m.to)) || (m.to.equals(viewer.id) && userIds.contains(m.from))) {
                m.deletedFor.add(viewer.id);
            }
        }
    }

    /** The id of the account with this email, for a test's second client. */
    public synchronized String userIdOf(String email) {
        User user = findByLoginOrEmail(email);
        return user == null ? null : user.id;
    }

    /** The push token that the account's app registered last, or null. */
    public synchronized String pushTokenOf(String email) {
        User user = findByLoginOrEmail(email);
        return user == null ? null : user.pushToken;
    }

    /** A parameter of the last tracking record of a kind (an endpoint's path), or null. */
    public synchronized String lastRecordParam(String kind, String param) {
        String value = null;
        for (JsonObject rec : records) {
            if (kind.equals(rec.get("kind").getAsString())) {
                JsonElement p = rec.getAsJsonObject("params").get(param);
                value = p == null ? null : p.getAsString();
            }
        }
        return value;
    }

    /** The stored messages between two accounts that the first still has, oldest first, as "from-email: type: body". */
    public synchronized List<String> conversation(String email, String otherEmail) {
        String a = userIdOf(email);
        String b = userIdOf(otherEmail);
        List<String> lines = new ArrayList<>();
        for (Message m : messages) {
            if (((m.from.equals(a) && m.to.equals(b)) || (m.from.equals(b) && m.to.equals(a))) && !m.deletedFor.contains(a)) {
                lines.add(users.get(m.from).email + ": " + m.msgType + ": " + m.body + (m.read ? " (read)" : ""));
            }
        }
        return lines;
    }

    // ---------------------------------------------------------------- rooms

    /** A room as RoomInfo reads it. */
    synchronized JsonObject roomJson(Room room) {
        JsonObject o = new JsonObject();
        o.addProperty("rid", room.id);
        o.addProperty("title", room.title);
        o.addProperty("count", room.members.size());
        return o;
    }

    synchronized Room room(String rid) {
        Room room = rid == null ? null : rooms.get(rid);
        if (room == null) {
            throw new Refused("rid", "Room not found.");
        }
        return room;
    }

    synchronized void joinRoom(User user, String rid) {
        Room room = room(rid);
        if (room.members.add(user.id)) {
            JsonObject event = new JsonObject();
            event.addProperty("rid", room.id);
            event.addProperty("uid", user.id);
            broadcast(room, "join", event);
        }
    }

    synchronized void leaveRoom(User user, String rid) {
        Room room = room(rid);
        if (room.members.remove(user.id)) {
            JsonObject event = new JsonObject();
            event.addProperty("rid", room.id);
            event.addProperty("uid", user.id);
            broadcast(room, "leave", event);
            push.send(user.id, "rooms", new JsonPrimitive("leave"), new JsonPrimitive(event.toString()));
        }
    }

    synchronized void quitRooms(User user) {
        for (Room room : new ArrayList<>(rooms.values())) {
            if (room.members.contains(user.id)) {
                leaveRoom(user, room.id);
            }
        }
    }

    synchronized JsonObject roomMessage(User user, String rid, String body) {
        Room room = room(rid);
        if (!room.members.contains(user.id)) {
            throw new Refused("rid", "Join the room first.");
        }
        if (body == null || body.trim().isEmpty()) {
            throw new Refused("body", "Message cannot be blank.");
        }
        JsonObject message = new JsonObject();
        message.addProperty("rid", room.id);
        message.addProperty("uid", user.id);
        message.addProperty("body", body);
        // seconds, as ChatRoomMessage reads it
        message.addProperty("time", System.currentTimeMillis() / 1000);
        room.history.add(message);
        broadcast(room, "message", message);
        return message;
    }

    private void broadcast(Room room, String type, JsonObject event) {
        for (String member : room.members) {
            push.send(member, "rooms", new JsonPrimitive(type), new JsonPrimitive(event.toString()));
        }
    }

    /** For a test: the emails of a room's users and its messages as "email: body". */
    public synchronized List<String> roomState(String title) {
        List<String> lines = new ArrayList<>();
        for (Room room : rooms.values()) {
            if (room.title.equals(title)) {
                for (String member : room.members) {
                    lines.add(users.get(member).email);
                }
                for (JsonObject message : room.history) {
                    lines.add(users.get(message.get("uid").getAsString()).email + ": " + message.get("body").getAsString());
                }
            }
        }
        return lines;
    }

    // ---------------------------------------------------------------- settings, payment, reports

    static JsonObject defaultSubscriptions() {
        JsonObject subscriptions = new JsonObject();
        for (String channel : new String[]{"push", "email"}) {
            JsonObject s = new JsonObject();
            for (String name : new String[]{"On site activity", "Matches", "Site offers", "Partner sites offers", "Service alerts"}) {
                s.addProperty(name, "1");
            }
            subscriptions.add(channel, s);
        }
        return subscriptions;
    }

    /** Merges the sent subscription states ("1"/"0"; empty keeps the stored one) into the user's. */
    synchronized void updateSubscriptions(User user, String json) {
        JsonObject sent;
        try {
            sent = new JsonParser().parse(json).getAsJsonObject();
        } catch (Exception e) {
            throw new Refused("subscriptions", "Subscriptions are not valid.");
        }
        for (Map.Entry<String, JsonElement> channel : sent.entrySet()) {
            JsonObject stored = user.subscriptions.getAsJsonObject(channel.getKey());
            if (stored == null || !channel.getValue().isJsonObject()) {
                continue;
            }
            for (Map.Entry<String, JsonElement> item : channel.getValue().getAsJsonObject().entrySet()) {
                String value = item.getValue().isJsonNull() ? "" : item.getValue().getAsString();
                if (stored.has(item.getKey()) && ("1".equals(value) || "0".equals(value))) {
                    stored.addProperty(item.getKey(), value);
                }
            }
        }
    }

    static List<JsonObject> stocks(String kind) {
        List<JsonObject> list = new ArrayList<>();
        if ("membership".equals(kind)) {
            list.add(stock("membership.full.7", "1 week", 9.99, 7, "W", true));
            list.add(stock("membership.full.30", "1 month", 29.99, 30, "M", false));
            list.add(stock("membership.full.90", "3 months", 59.99, 90, "M", false));
        } else {
            list.add(stock("feature.highlight.7", "Highlight profile", 4.99, 7, "W", true));
        }
        return list;
    }

    private static JsonObject stock(String sku, String title, double amount, int days, String periodType, boolean isDefault) {
        JsonObject o = new JsonObject();
        o.addProperty("sku", sku);
        o.addProperty("packageTitle", title);
        o.addProperty("description", title);
        o.addProperty("amount", amount);
        o.addProperty("amountPerPeriod", Math.round(amount / ("W".equals(periodType) ? days / 7 : days / 30) * 100) / 100.0);
        o.addProperty("currency", "USD");
        o.addProperty("currencySymbol", "$");
        o.addProperty("periodType", periodType);
        o.addProperty("isDefault", isDefault);
        return o;
    }

    /** The stock of the given sku, of either kind; null when the service sells no such package. */
    static JsonObject stockOf(String sku) {
        for (String kind : new String[]{"membership", "features"}) {
            for (JsonObject stock : stocks(kind)) {
                if (stock.get("sku").getAsString().equals(sku)) {
                    return stock;
                }
            }
        }
        return null;
    }

    /** The service's other apps, promoted by the remarketing banners of these placements. */
    private static final String[] REMARKETING_ZONES = {"settings", "menu", "likeOrNot", "search", "profile", "activities",
            "favorites", "logout"};
    private static final String[][] PROMOTED_APPS = {{"1", "com.galbeto.flirt"}, {"2", "com.galbeto.chat"}};

    /** The remarketing banners of a placement (zone): each links to a promoted app and shows its picture. */
    static List<JsonObject> remarketingBanners(String zone, String base) {
        List<JsonObject> banners = new ArrayList<>();
        if (!Arrays.asList(REMARKETING_ZONES).contains(zone)) {
            return banners;
        }
        for (String[] app : PROMOTED_APPS) {
            JsonObject raw = new JsonObject();
            raw.addProperty("url", "https://play.google.com/store/apps/details?id=" + app[1]);
            raw.addProperty("imageFullUrl", base + "/remarketing/image/" + app[0] + ".png");
            JsonObject banner = new JsonObject();
            banner.addProperty("zoneId", Integer.parseInt(app[0]));
            banner.add("raw", raw);
            banners.add(banner);
        }
        return banners;
    }

    /** The zones where a user without membership is offered it: banners and payment cards beside what stays free. */
    private static final String[] MEMBERSHIP_ZONES = {"sidebar_communbanner", "mysettings_upstatus", "search", "like_or_not",
            "userprofile_lookingfor", "userprofile_communbanner", "userprofile_uptowrite", "userprofile_uptoread", "who_liked_me"};

    /** The skus of the approved orders of a user. */
    synchronized Set<String> boughtSkus(User user) {
        Set<String> skus = new LinkedHashSet<>();
        for (JsonObject order : orders) {
            if (user.id.equals(order.get("userId").getAsString()) && "approved".equals(order.get("status").getAsString())
                    && order.has("sku")) {
                skus.add(order.get("sku").getAsString());
            }
        }
        return skus;
    }

    /** A member has an approved order of a membership package. */
    synchronized boolean isPaid(User user) {
        for (String sku : boughtSkus(user)) {
            if (sku.startsWith("membership.")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Where the app offers payment (its behaviour banners): to a user without membership every paid zone offers the
     * membership packages, bought through Google Play; a member's menu and settings zones name the packages bought
     * (which the store reports owned, so the app finds nothing left to buy there and counts the user as paid), and the
     * like-or-not zone leads to the features on the mobile site.
     */
    synchronized JsonObject paymentZones(User user) {
        JsonObject zones = new JsonObject();
        if (!isPaid(user)) {
            for (String zone : MEMBERSHIP_ZONES) {
                zones.add(zone, paymentVariant(stocks("membership")));
            }
        } else {
            List<JsonObject> bought = new ArrayList<>();
            for (String sku : boughtSkus(user)) {
                bought.add(stockOf(sku));
            }
            zones.add("sidebar_communbanner", paymentVariant(bought));
            zones.add("mysettings_upstatus", paymentVariant(bought));
            // the like-or-not banner offers a member the features, sold on the mobile site's payment page
            JsonObject features = new JsonObject();
            features.addProperty("action", "/pay/features");
            features.addProperty("ppType", "mobSite");
            zones.add("like_or_not", features);
        }
        return zones;
    }

    private static JsonObject paymentVariant(List<JsonObject> stocks) {
        JsonArray skus = new JsonArray();
        for (JsonObject stock : stocks) {
            skus.add(stock.get("sku"));
        }
        JsonObject variant = new JsonObject();
        variant.add("action", skus);
        variant.addProperty("ppType", "google");
        return variant;
    }

    /**
     * A purchase order: the Play store's purchase data and signature that the app sends once the store has sold a
     * package. It is approved for a package the service sells, bought by this user (the developer payload names the
     * buyer) and not sent before (code 481: already processed); anything else is declined.
     */
    synchronized JsonObject purchaseOrder(User user, String type, String purchaseData, String signature) {
        JsonObject purchase;
        try {
            purchase = new JsonParser().parse(purchaseData).getAsJsonObject();
        } catch (Exception e) {
            purchase = null;
        }
        String sku = purchase != null && purchase.has("productId") ? purchase.get("productId").getAsString() : null;
        String token = purchase != null && purchase.has("purchaseToken") ? purchase.get("purchaseToken").getAsString() : null;
        JsonObject payload = null;
        try {
            payload = new JsonParser().parse(purchase.get("developerPayload").getAsString()).getAsJsonObject();
        } catch (Exception e) {
            payload = null;
        }
        JsonObject order = new JsonObject();
        order.addProperty("userId", user.id);
        order.addProperty("type", type);
        order.addProperty("data", purchaseData);
        order.addProperty("add_date", formatTime(System.currentTimeMillis()));
        for (JsonObject earlier : orders) {
            if (token != null && "approved".equals(earlier.get("status").getAsString()) && token.equals(earlier.get("token").getAsString())) {
                throw new Refused("general", "This purchase was already processed.", 481);
            }
        }
        boolean valid = "google".equals(type) && token != null && signature != null && !signature.isEmpty()
                && stockOf(sku) != null && payload != null && payload.has("userId") && user.id.equals(payload.get("userId").getAsString());
        order.addProperty("status", valid ? "approved" : "declined");
        if (valid) {
            order.addProperty("sku", sku);
            order.addProperty("token", token);
            // renewed at the end of the package's period, whose days end its sku
            long days = Long.parseLong(sku.substring(sku.lastIndexOf('.') + 1));
            order.addProperty("repeat_at", formatTime(System.currentTimeMillis() + days * 24 * 3600 * 1000));
        }
        orders.add(order);
        if (!valid) {
            throw new Refused("general", "Payment was declined.", 402);
        }
        JsonObject result = new JsonObject();
        result.addProperty("status", "approved");
        return result;
    }

    synchronized JsonObject report(User reporter, JsonObject data) {
        String candidate = data.has("candidateId") && !data.get("candidateId").isJsonNull() ? data.get("candidateId").getAsString() : null;
        requireUser(candidate);
        String action = data.has("action") && !data.get("action").isJsonNull() ? data.get("action").getAsString() : "addUserComplaint";
        String key = reporter.id + ">" + candidate;
        if ("cancelScammerCandidate".equals(action)) {
            reports.remove(key);
        } else {
            if ("changeReasonId".equals(action) && !reports.containsKey(key)) {
                throw new Refused("reasonId", "There is no report to change.");
            }
            reports.put(key, data);
        }
        JsonObject result = reportState(reporter, candidate);
        result.addProperty("cancelSuccess", "cancelScammerCandidate".equals(action));
        return result;
    }

    synchronized JsonObject reportState(User reporter, String candidate) {
        JsonObject stored = reports.get(reporter.id + ">" + candidate);
        JsonObject result = new JsonObject();
        result.addProperty("alreadyReported", stored != null);
        result.addProperty("chosenReasonId", stored != null && stored.has("reasonId") && !stored.get("reasonId").isJsonNull()
                ? intOf(stored.get("reasonId").getAsString()) : 0);
        JsonObject reasons = new JsonObject();
        String[] titles = {"Fake profile / scammer", "Rude or abusive", "Inappropriate photos", "Spam", "Underage"};
        for (int i = 0; i < titles.length; i++) {
            reasons.addProperty(String.valueOf(i + 1), titles[i]);
        }
        // the app asks for a text with the "other" reason, which it knows by this id
        reasons.addProperty("7", "Other");
        result.add("reportReasons", reasons);
        return result;
    }

    static int intOf(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- what a test reads of the stored profiles

    public synchronized String userId(String email) {
        return findByLoginOrEmail(email).id;
    }

    /** A stored profile field: login, description, or a property (marital_status, ...). */
    public synchronized String profileValue(String email, String field) {
        User user = findByLoginOrEmail(email);
        return "login".equals(field) ? user.login : "description".equals(field) ? user.description : user.props.get(field);
    }

    /** The ids of the user's profile photos, the primary one first. */
    public synchronized List<String> photoIds(String email) {
        List<String> ids = new ArrayList<>();
        for (Photo photo : findByLoginOrEmail(email).photos) {
            ids.add(photo.primary ? 0 : ids.size(), photo.id);
        }
        return ids;
    }

    public synchronized int videoCount(String email) {
        return findByLoginOrEmail(email).videos.size();
    }

    /** The account's last request was that many minutes ago (it has been away since). */
    public synchronized void lastActive(String email, int minutesAgo) {
        findByLoginOrEmail(email).lastActivity = System.currentTimeMillis() - minutesAgo * 60 * 1000L;
    }
}
