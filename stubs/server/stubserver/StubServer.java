// Stand-in for the app's server https://api.english-app.example/ (connection/APIWebService): a
// local HTTP server on 127.0.0.1 that answers every endpoint the app calls from its own state
// (users, devices, one-time codes, coupons) and from stubs/server/data/server.json, and serves the
// files under stubs/server/files/ at /files/... . Tests point the app at it through the system
// property "server.url" = url(). Sign-in, billing and ads are plain stand-ins: no SMS or e-mail
// is sent (tests read the codes with lastCode), packages stay "0" and coupons are refused unless
// a test sets them with setPackage / addCoupon.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles every request on one context: handle records it, serves /files/ and /pages/ straight
 * from disk, and hands everything else to answer. Answer and the test calls below are synchronized
 * on this object, so users, coupons, codeSerial and the parsed data change under one lock even
 * though requests run on several executor threads. Data from server.json is read once, and changes
 * live only in memory until the server stops.
 */
public class StubServer {

    /** Oldest requests are dropped beyond this many. */
    private static final int MAX_REQUESTS = 1000;

    /**
     * Captures section id, page and count, e.g. /api/v1/topics/13/page/0/count/10 gives "13", 0
     * and 10; the section id stays a string because it is used as a JSON key.
     */
    private static final Pattern TOPIC_PATH = Pattern.compile("/api/v1/topics/(\\d+)/page/(\\d+)/count/(\\d+)");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One request as received: method, decoded path and its query and form fields. */
    public static final class Request {
        public final String method;
        public final String path;
        /**
         * Query fields are put first and POST body fields after, so a key in both keeps the body's
         * value.
         */
        public final Map<String, String> fields;

        Request(String method, String path, Map<String, String> fields) {
            this.method = method;
            this.path = path;
            this.fields = Collections.unmodifiableMap(fields);
        }

        @Override
        public String toString() {
            return method + " " + path + " " + fields;
        }
    }

    /**
     * Verify is "1" after a right code and back to "0" after resetImei; smsCode and emailCode are
     * cleared once used, while lastCode stays so tests can still read it.
     */
    private static final class User {
        int id;
        String countryCode;
        String mobile;
        String name = "";
        String email = "";
        String verify = "0";
        String device = "";
        /**
         * Index pack - 1 holds package number pack, sent as package1..package6; "1" means owned.
         */
        String[] packages = {"0", "0", "0", "0", "0", "0"};
        String smsCode;
        String emailCode;
        String pendingEmail;
        String lastCode;
        /**
         * Taken from the shared codeSerial, so a larger value always means a later code across all
         * users.
         */
        long lastCodeSerial;
    }

    private static final class Coupon {
        final int percent;
        /**
         * Package numbers 1..6, not array indexes.
         */
        final int[] packs;

        Coupon(int percent, int[] packs) {
            this.percent = percent;
            this.packs = packs;
        }
    }

    private final File dir;
    /**
     * Parsed server.json; setTopicField and each advertisement_details call change it in place,
     * and replies are built from copies made by expand.
     */
    private final JsonObject data;
    private final HttpServer server;
    private final ExecutorService executor;
    private final Random random = new Random();
    /**
     * Keyed by id; nothing removes users, so ids run 1, 2, 3 in creation order.
     */
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Coupon> coupons = new LinkedHashMap<>();
    private final Deque<Request> requests = new ArrayDeque<>();
    /**
     * Shared across users so lastCode can pick the newest code when two users have the same
     * mobile.
     */
    private long codeSerial;

    private StubServer(File dir) throws IOException {
        this.dir = dir;
        // A missing or unreadable server.json makes the constructor, and so start, throw.
        try (Reader reader = new InputStreamReader(new FileInputStream(new File(dir, "data/server.json")), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(reader, JsonObject.class);
        }
        // Port 0 lets the system choose a free port; url() reads the one actually bound, and
        // backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool may run several requests at once, which is why shared state is guarded by
        // synchronized; daemon threads do not keep the JVM alive by themselves.
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        // A context on "/" catches every path, so all routing happens in handle.
        server.createContext("/", this::handle);
    }

    /** Starts a server on a free port with the data of stubs/server (see findDir). */
    public static StubServer start() throws IOException {
        return start(findDir());
    }

    /** Starts a server on a free port with the data and files of the given stubs/server directory. */
    public static StubServer start(File dir) throws IOException {
        StubServer stub = new StubServer(dir);
        // Contexts and executor are set in the constructor, before start, as HttpServer requires.
        stub.server.start();
        return stub;
    }

    /**
     * The system property "stubserver.dir" when set, else the first stubs/server holding
     * data/server.json in the working directory or one of its parents.
     */
    static File findDir() {
        String property = System.getProperty("stubserver.dir");
        if (property != null) {
            return new File(property);
        }
        // Walks from the working directory up to the file system root; run from project/app it
        // finds project/stubs/server.
        for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File candidate = new File(d, "stubs/server");
            if (new File(candidate, "data/server.json").isFile()) {
                return candidate;
            }
        }
        throw new IllegalStateException("stubs/server/data/server.json not found from " + System.getProperty("user.dir"));
    }

    /** "http://127.0.0.1:<port>/", the value for the system property "server.url". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        // Stops at once without waiting for open exchanges, then interrupts any handler threads
        // still running.
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- Calls for tests: nothing in an HTTP request reaches these. ----

    /** The last one-time code (SMS or e-mail) made for this mobile, or null. Leading zeros are ignored. */
    public synchronized String lastCode(String mobile) {
        // Matches on the mobile only, not the country code; "0912345" and "912345" count as the
        // same, and among matches the largest lastCodeSerial wins.
        User latest = null;
        for (User user : users.values()) {
            if (normalMobile(user.mobile).equals(normalMobile(mobile)) && user.lastCode != null
                    && (latest == null || user.lastCodeSerial > latest.lastCodeSerial)) {
                latest = user;
            }
        }
        return latest == null ? null : latest.lastCode;
    }

    /** The id of the user with this mobile (leading zeros ignored), or 0 when there is none. */
    public synchronized int userId(String mobile) {
        // Returns the first user in creation order whose mobile matches, whatever its country
        // code.
        for (User user : users.values()) {
            if (normalMobile(user.mobile).equals(normalMobile(mobile))) {
                return user.id;
            }
        }
        return 0;
    }

    /** Sets package 1..6 of a user, e.g. setPackage(id, 5, "1") to own everything. */
    public synchronized void setPackage(int userId, int pack, String value) {
        User user = users.get(userId);
        if (user == null) {
            throw new IllegalArgumentException("no user " + userId);
        }
        // pack must be 1..6; 0 or 7 throws ArrayIndexOutOfBoundsException.
        user.packages[pack - 1] = value;
    }

    /**
     * Makes a coupon that getCopounPercent accepts with this percent. At 100 percent it is also
     * an activation code for activeByCopon, which sets the given packages (all six when none).
     */
    public synchronized void addCoupon(String code, int percent, int... packs) {
        // Adding the same code again replaces the old coupon; with no packs the coupon covers
        // packages 1 to 6.
        coupons.put(code, new Coupon(percent, packs.length == 0 ? new int[]{1, 2, 3, 4, 5, 6} : packs));
    }

    /** Sets field `field` of the first topic of a topic section, e.g. (13, 2, "20") for an update notice. */
    public void setTopicField(int topic, int field, String value) {
        setTopicField(topic, 0, field, value);
    }

    /** Sets field `field` of topic `index` of a topic section; missing fields are added empty. */
    public synchronized void setTopicField(int topic, int index, int field, String value) {
        // The section key is the topic number as text, as in the topics endpoint path.
        JsonObject section = data.getAsJsonObject("topics").getAsJsonObject(String.valueOf(topic));
        if (section == null) {
            throw new IllegalArgumentException("no topic " + topic);
        }
        // An index past the end of the section's topics throws.
        JsonObject item = section.getAsJsonArray("topics").get(index).getAsJsonObject();
        if (!item.has("fields")) {
            item.add("fields", new JsonArray());
        }
        JsonArray fields = item.getAsJsonArray("fields");
        // Pads with empty entries up to the wanted index: with one field and field 2, entries 1
        // and 2 are added and then 2 is set.
        while (fields.size() <= field) {
            JsonObject empty = new JsonObject();
            empty.addProperty("value", "");
            fields.add(empty);
        }
        // Changes data itself, so every later topics reply shows the new value until the server
        // stops.
        fields.get(field).getAsJsonObject().addProperty("value", value);
    }

    /** The requests received so far, oldest first (at most the last MAX_REQUESTS). */
    public synchronized List<Request> requests() {
        // A copy, so callers can iterate without holding the lock while requests keep arriving.
        return new ArrayList<>(requests);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            // getPath is already decoded; the raw query is decoded pair by pair in parseForm.
            String path = exchange.getRequestURI().getPath();
            Map<String, String> fields = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), fields);
            if ("POST".equals(method)) {
                // The body is parsed as form fields whatever its content type, after the query, so
                // body values win.
                parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), fields);
            }
            // Recorded before routing, so file requests, unknown paths and failing requests all
            // show in requests().
            record(new Request(method, path, fields));

            // File paths are checked before answer, so they never take the server lock and any
            // method reaches serveFile, which answers only GET and HEAD.
            if (path.startsWith("/files/")) {
                serveFile(exchange, new File(dir, "files"), path.substring("/files/".length()));
                return;
            }
            if (path.startsWith("/pages/")) {
                serveFile(exchange, new File(dir, "data/pages"), path.substring("/pages/".length()));
                return;
            }
            JsonObject answer = answer(method, path, fields);
            // Null from answer means no route matched this method and path.
            if (answer == null) {
                JsonObject error = new JsonObject();
                error.addProperty("success", "0");
                error.addProperty("msg", "not found");
                sendJson(exchange, 404, error);
            } else {
                sendJson(exchange, 200, answer);
            }
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("success", "0");
            error.addProperty("msg", String.valueOf(e));
            sendJson(exchange, 500, error);
        } finally {
            exchange.close();
        }
    }

    private synchronized void record(Request request) {
        requests.addLast(request);
        // Keeps at most MAX_REQUESTS: the 1001st request drops the oldest one.
        while (requests.size() > MAX_REQUESTS) {
            requests.removeFirst();
        }
    }

    private static void parseForm(String form, Map<String, String> fields) {
        if (form == null || form.isEmpty()) {
            return;
        }
        // Empty pairs from "a=1&&b=2" are skipped, and a key without "=" gets "".
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // A repeated key keeps its last value.
            fields.put(decode(key), decode(value));
        }
    }

    private static String decode(String text) {
        try {
            // Turns + into a space and %xx sequences into UTF-8 text; a malformed escape such as
            // "%zz" throws IllegalArgumentException and the raw text is kept.
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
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

    private static void sendJson(HttpExchange exchange, int status, JsonObject body) throws IOException {
        // The length sent is the UTF-8 byte count, not the character count, so non-ASCII messages
        // are not cut short.
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** GET or HEAD of a file under root; "Range: bytes=N-" (a resumed download) gets a 206. */
    private static void serveFile(HttpExchange exchange, File root, String relative) throws IOException {
        File file = new File(root, relative);
        // Compares canonical paths with a separator added, so "../" segments and a sibling such as
        // files2 fail the check, and so does root itself.
        boolean inside = file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        // Paths outside root, directories, missing files and methods other than GET or HEAD all
        // get a plain-text 404.
        if (!inside || !file.isFile() || !(head || "GET".equals(exchange.getRequestMethod()))) {
            byte[] bytes = "not found".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            return;
        }
        long length = file.length();
        long start = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        // Only the open-ended "bytes=N-" form is honoured; "bytes=0-99" or several ranges are
        // ignored and the whole file is sent with 200.
        if (range != null && range.matches("bytes=\\d+-")) {
            // Strips "bytes=" and the trailing "-": "bytes=100-" on a 1000-byte file gives start
            // 100, Content-Range "bytes 100-999/1000", 900 bytes and status 206.
            start = Long.parseLong(range.substring("bytes=".length(), range.length() - 1));
            if (start >= length) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                // A start at or past the end gets 416 with no body (length -1).
                exchange.sendResponseHeaders(416, -1);
                return;
            }
        }
        String name = file.getName().toLowerCase();
        String type = name.endsWith(".zip") ? "application/zip"
                : name.endsWith(".mp4") ? "video/mp4"
                : name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (start > 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (length - 1) + "/" + length);
        }
        // "bytes=0-" leaves start at 0, so it is answered like a request without Range: 200 and no
        // Content-Range.
        int status = start > 0 ? 206 : 200;
        if (head) {
            // With length -1 no body is sent, so Content-Length is set by hand to what a GET would
            // send.
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(length - start));
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, length - start);
        try (InputStream in = new FileInputStream(file); OutputStream out = exchange.getResponseBody()) {
            // Moves the stream to the first requested byte so the body matches the Content-Range
            // above.
            in.skip(start);
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    // ---- Endpoints ----

    private synchronized JsonObject answer(String method, String path, Map<String, String> fields) {
        Matcher topic = TOPIC_PATH.matcher(path);
        // Topic paths answer GET only; any other method on them gets the 404 reply.
        if (topic.matches()) {
            return "GET".equals(method)
                    ? topics(topic.group(1), Integer.parseInt(topic.group(2)), Integer.parseInt(topic.group(3)))
                    : null;
        }
        // Every other endpoint is POST only, so a GET on them is a 404.
        if (!"POST".equals(method)) {
            return null;
        }
        switch (path) {
            case "/api/v1/login":
                return login(fields);
            case "/api/v1/verify":
                return verify(fields);
            case "/api/v1/verifyEmail":
                return verifyEmail(fields);
            case "/api/v1/SendVerifyEmail":
                return sendVerifyEmail(fields);
            case "/api/v1/user":
                return user(fields);
            case "/api/v1/profile":
                return profile(fields);
            case "/api/v1/getCopounPercent":
                return couponPercent(fields);
            case "/api/v1/activeByCopon":
                return activeByCoupon(fields);
            case "/api/v1/resetIMEI":
                // resetImei sends user_id; getAgentList posts here too but sends id.
                return fields.containsKey("user_id") ? resetImei(fields) : agentList();
            case "/api/v1/getroot_link":
                return rootLink();
            case "/api/v1/getaway_list":
                // Payments have no empty message, so an empty list still says "ok".
                return list("data", "payments", null);
            case "/api/v1/getUsualQuestions":
                return list("data", "questions", "questions_empty");
            case "/api/v1/advertisement":
                return advertisements();
            case "/api/v1/advertisement_details":
                return advertisementDetails(fields);
            default:
                return null;
        }
    }

    /** countryCode, mobile, imei: makes the user on first login and a new one-time code each time. */
    private JsonObject login(Map<String, String> fields) {
        String countryCode = field(fields, "countryCode");
        String mobile = field(fields, "mobile").trim();
        // After trimming, the mobile must be 6 to 15 digits, e.g. "0912345678", and the country
        // code must not be empty.
        if (!mobile.matches("\\d{6,15}") || countryCode.isEmpty()) {
            return userAnswer(false, message("bad_mobile"), null);
        }
        // Country codes "+98", "0098" and "98" match each other, as do mobiles that differ only in
        // leading zeros.
        User user = findUser(countryCode, mobile);
        if (user == null) {
            user = new User();
            // Safe from clashes only because users are never removed, so size + 1 is always a new
            // id.
            user.id = users.size() + 1;
            user.countryCode = countryCode;
            user.mobile = mobile;
            users.put(user.id, user);
        }
        // Each login replaces the previous SMS code, so only the latest one verifies.
        user.smsCode = newCode(user);
        return userAnswer(true, message("login_sent"), user);
    }

    /** mobile, countryCode, verify, imei: a right SMS code signs the device in (once). */
    private JsonObject verify(Map<String, String> fields) {
        User user = findUser(field(fields, "countryCode"), field(fields, "mobile"));
        if (user == null) {
            return userAnswer(false, message("no_user"), null);
        }
        // The code is compared after trimming; a used code was set to null, so sending it again
        // fails.
        if (user.smsCode == null || !user.smsCode.equals(field(fields, "verify").trim())) {
            return userAnswer(false, message("wrong_code"), null);
        }
        user.smsCode = null;
        user.verify = "1";
        // A missing imei stores "" as the device.
        user.device = field(fields, "imei");
        return userAnswer(true, message("verified"), user);
    }

    /** id, email, imei: makes a one-time code for that e-mail. */
    private JsonObject sendVerifyEmail(Map<String, String> fields) {
        JsonObject answer = new JsonObject();
        // A missing or non-numeric id becomes -1, which no user has, so the reply is no_user.
        User user = users.get(intField(fields, "id"));
        String email = field(fields, "email").trim();
        if (user == null) {
            answer.addProperty("success", "0");
            answer.addProperty("msg", message("no_user"));
        } else if (!EMAIL.matcher(email).matches()) {
            answer.addProperty("success", "0");
            answer.addProperty("msg", message("bad_email"));
        } else {
            // A new request replaces both the address and the code; the earlier code stops
            // working.
            user.pendingEmail = email;
            user.emailCode = newCode(user);
            answer.addProperty("success", "1");
            answer.addProperty("msg", message("email_sent"));
        }
        return answer;
    }

    /** mobile, email, verify, imei, countryCode: a right e-mail code stores the e-mail and signs in. */
    private JsonObject verifyEmail(Map<String, String> fields) {
        User user = findUser(field(fields, "countryCode"), field(fields, "mobile"));
        if (user == null) {
            return userAnswer(false, message("no_user"), null);
        }
        // The e-mail must match the pending one ignoring case and the code exactly; any mismatch
        // leaves both pending so the user can retry.
        if (user.emailCode == null || user.pendingEmail == null
                || !user.pendingEmail.equalsIgnoreCase(field(fields, "email").trim())
                || !user.emailCode.equals(field(fields, "verify").trim())) {
            return userAnswer(false, message("wrong_code"), null);
        }
        // The stored address is the one given to SendVerifyEmail, not its spelling at verify.
        user.email = user.pendingEmail;
        user.emailCode = null;
        user.pendingEmail = null;
        user.verify = "1";
        user.device = field(fields, "imei");
        return userAnswer(true, message("verified"), user);
    }

    /** id (getUser and updateShopping): the stored user and its account flags. */
    private JsonObject user(Map<String, String> fields) {
        User user = users.get(intField(fields, "id"));
        if (user == null) {
            return userAnswer(false, message("no_user"), null);
        }
        return userAnswer(true, message("user_ok"), user);
    }

    /** id, name, email. UpdateProfileActivity reads data[0] before success, so a refusal sends [null]. */
    private JsonObject profile(Map<String, String> fields) {
        User user = users.get(intField(fields, "id"));
        String name = field(fields, "name").trim();
        String email = field(fields, "email").trim();
        // Checks run in order: user, then a name of at least 3 characters after trimming, then the
        // e-mail; "Al" with a bad e-mail reports bad_name.
        String refusal = user == null ? message("no_user")
                : name.length() < 3 ? message("bad_name")
                : !EMAIL.matcher(email).matches() ? message("bad_email")
                : null;
        if (refusal != null) {
            JsonObject answer = userAnswer(false, refusal, null);
            JsonArray data = new JsonArray();
            data.add(JsonNull.INSTANCE);
            answer.add("data", data);
            return answer;
        }
        // Name and e-mail are saved together only after every check passed.
        user.name = name;
        user.email = email;
        return userAnswer(true, message("profile_saved"), user);
    }

    /** user_id: signs the user's device out. */
    private JsonObject resetImei(Map<String, String> fields) {
        JsonObject answer = new JsonObject();
        User user = users.get(intField(fields, "user_id"));
        if (user == null) {
            // This endpoint reports with "code" rather than "success".
            answer.addProperty("code", "0");
            answer.addProperty("msg", message("no_user"));
        } else {
            user.device = "";
            user.verify = "0";
            answer.addProperty("code", "1");
            answer.addProperty("msg", message("signed_out"));
        }
        return answer;
    }

    /** coupon_code: only coupons a test added are known. */
    private JsonObject couponPercent(Map<String, String> fields) {
        JsonObject answer = new JsonObject();
        // Coupon codes are trimmed but compared with their case.
        Coupon coupon = coupons.get(field(fields, "coupon_code").trim());
        if (coupon == null) {
            answer.addProperty("success", "0");
            answer.addProperty("msg", message("coupon_invalid"));
        } else {
            answer.addProperty("success", "1");
            answer.addProperty("msg", message("coupon_ok"));
            JsonObject data = new JsonObject();
            // Percent is sent as a string, e.g. "25".
            data.addProperty("percent", String.valueOf(coupon.percent));
            answer.add("data", data);
        }
        return answer;
    }

    /** coupon_code, user_id: a 100 percent coupon sets its packages; data is the one updated user. */
    private JsonObject activeByCoupon(Map<String, String> fields) {
        JsonObject answer = new JsonObject();
        Coupon coupon = coupons.get(field(fields, "coupon_code").trim());
        User user = users.get(intField(fields, "user_id"));
        // The user is checked first, so an unknown user gets no_user even with a bad coupon.
        if (user == null) {
            answer.addProperty("success", "0");
            answer.addProperty("msg", message("no_user"));
        } else if (coupon == null || coupon.percent != 100) {
            answer.addProperty("success", "0");
            answer.addProperty("msg", message("activation_invalid"));
        } else {
            // The coupon is not used up; applying it again sets the same packages again.
            for (int pack : coupon.packs) {
                user.packages[pack - 1] = "1";
            }
            answer.addProperty("success", "1");
            answer.addProperty("msg", message("activated"));
            answer.add("data", userJson(user));
        }
        return answer;
    }

    private JsonObject agentList() {
        JsonObject answer = list("data", "agents", "agents_empty");
        answer.addProperty("success", "1");
        return answer;
    }

    private JsonObject rootLink() {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "1");
        answer.addProperty("msg", message("link_ok"));
        // Expanded copy, so "{server}" in stored links becomes url().
        answer.add("data", expand(data.get("links")));
        return answer;
    }

    private JsonObject advertisements() {
        JsonObject answer = list("data", "advertisements", "ads_empty");
        answer.addProperty("success", "1");
        return answer;
    }

    /** adv_id: one advert; each look counts as a visit. */
    private JsonObject advertisementDetails(Map<String, String> fields) {
        JsonObject answer = new JsonObject();
        int id = intField(fields, "adv_id");
        for (JsonElement element : data.getAsJsonArray("advertisements")) {
            JsonObject ad = element.getAsJsonObject();
            if (ad.get("id").getAsInt() == id) {
                // Counts into data itself, so the count grows on every call; the count is not
                // sent, since only the four keys below are copied.
                ad.addProperty("visit", ad.get("visit").getAsInt() + 1);
                JsonObject detail = new JsonObject();
                for (String key : new String[]{"id", "name", "text", "image"}) {
                    if (ad.has(key)) {
                        detail.add(key, expand(ad.get(key)));
                    }
                }
                answer.addProperty("success", "1");
                answer.addProperty("msg", message("ok"));
                answer.add("data", detail);
                return answer;
            }
        }
        answer.addProperty("success", "0");
        answer.addProperty("msg", message("ad_missing"));
        return answer;
    }

    /** A topic section: page `page` of `count` topics, each with title, details, photo_file and fields. */
    private JsonObject topics(String id, int page, int count) {
        // An unknown section id gives null, which handle sends as 404.
        JsonObject section = data.getAsJsonObject("topics").getAsJsonObject(id);
        if (section == null) {
            return null;
        }
        JsonArray all = section.getAsJsonArray("topics");
        JsonArray topics = new JsonArray();
        // Pages start at 0: with 25 topics and count 10, page 1 gives items 10..19, page 2 gives
        // 20..24 and page 3 an empty list.
        for (int i = page * count; i < all.size() && i < (page + 1) * count; i++) {
            // Works on an expanded copy, so the defaults added below never change data.
            JsonObject item = expand(all.get(i)).getAsJsonObject();
            for (String key : new String[]{"title", "details", "photo_file"}) {
                if (!item.has(key)) {
                    item.addProperty(key, "");
                }
            }
            if (!item.has("fields")) {
                item.add("fields", new JsonArray());
            }
            for (JsonElement field : item.getAsJsonArray("fields")) {
                if (!field.getAsJsonObject().has("type")) {
                    field.getAsJsonObject().addProperty("type", 0);
                }
            }
            // The id is the 1-based place in the whole section, so item 10 gets id 11 on every
            // page.
            item.addProperty("id", i + 1);
            topics.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("msg", message("ok"));
        answer.addProperty("section_id", id);
        answer.addProperty("section_title", section.has("section_title") ? section.get("section_title").getAsString() : "");
        answer.addProperty("type", 0);
        // The total size of the section, not of this page.
        answer.addProperty("topics_count", all.size());
        answer.add("topics", topics);
        return answer;
    }

    // ---- Helpers ----

    /** {key: data[listName]} plus msg (the empty message when the list is empty). */
    private JsonObject list(String key, String listName, String emptyMessage) {
        // A list missing from data expands to JsonNull, whose getAsJsonArray throws, giving the
        // 500 reply in handle.
        JsonArray items = expand(data.get(listName)).getAsJsonArray();
        JsonObject answer = new JsonObject();
        // With emptyMessage null, an empty list still says "ok".
        answer.addProperty("msg", items.size() == 0 && emptyMessage != null ? message(emptyMessage) : message("ok"));
        answer.add(key, items);
        return answer;
    }

    /** The UserCallBack form: success, msg, data (the user, or empty), agent_list and the account flags. */
    private JsonObject userAnswer(boolean success, String msg, User user) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success ? "1" : "0");
        answer.addProperty("msg", msg);
        // Data is always an array: one user, or empty on refusal.
        JsonArray list = new JsonArray();
        if (user != null) {
            list.add(userJson(user));
        }
        answer.add("data", list);
        answer.add("agent_list", new JsonArray());
        if (user != null) {
            // Flags come from account under the normalized country ("+98" looks up "98"), falling
            // back to "default"; deepCopy keeps the reply from sharing objects with data.
            JsonObject accounts = data.getAsJsonObject("account");
            String country = normalCountry(user.countryCode);
            JsonObject flags = accounts.has(country) ? accounts.getAsJsonObject(country) : accounts.getAsJsonObject("default");
            for (Map.Entry<String, JsonElement> flag : flags.entrySet()) {
                answer.add(flag.getKey(), flag.getValue().deepCopy());
            }
        }
        return answer;
    }

    private static JsonObject userJson(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("name", user.name);
        json.addProperty("email", user.email);
        json.addProperty("mobile", user.mobile);
        for (int i = 0; i < user.packages.length; i++) {
            json.addProperty("package" + (i + 1), user.packages[i]);
        }
        json.addProperty("country_code", user.countryCode);
        json.addProperty("verify", user.verify);
        json.addProperty("email_star", starEmail(user.email));
        return json;
    }

    /** "someone@example.com" becomes "so***@example.com"; no e-mail gives "". */
    private static String starEmail(String email) {
        int at = email.indexOf('@');
        if (at < 0) {
            return "";
        }
        return email.substring(0, Math.min(2, at)) + "***" + email.substring(at);
    }

    private User findUser(String countryCode, String mobile) {
        for (User user : users.values()) {
            if (normalCountry(user.countryCode).equals(normalCountry(countryCode))
                    && normalMobile(user.mobile).equals(normalMobile(mobile))) {
                return user;
            }
        }
        return null;
    }

    /** A 4-digit code, the length of the app's pin view. */
    private String newCode(User user) {
        // 1000 plus 0..8999 gives 1000..9999, so a code never starts with 0.
        String code = String.valueOf(1000 + random.nextInt(9000));
        user.lastCode = code;
        // Pre-increment: the first code gets serial 1, above the 0 of a user without codes.
        user.lastCodeSerial = ++codeSerial;
        return code;
    }

    private static String normalMobile(String mobile) {
        // "00912" gives "912"; null gives "", which matches no stored mobile of digits.
        return mobile == null ? "" : mobile.trim().replaceFirst("^0+", "");
    }

    private static String normalCountry(String countryCode) {
        // Strips one leading "+" or "00": "+98" and "0098" both give "98".
        return countryCode == null ? "" : countryCode.trim().replaceFirst("^(\\+|00)", "");
    }

    private static String field(Map<String, String> fields, String key) {
        String value = fields.get(key);
        // A missing field reads as "", so callers can trim and compare without null checks.
        return value == null ? "" : value;
    }

    private static int intField(Map<String, String> fields, String key) {
        try {
            return Integer.parseInt(field(fields, key).trim());
        } catch (NumberFormatException e) {
            // Ids start at 1, so -1 never finds a user.
            return -1;
        }
    }

    private String message(String key) {
        JsonElement text = data.getAsJsonObject("messages").get(key);
        // A key missing from messages is sent as the key itself, e.g. "bad_mobile".
        return text == null ? key : text.getAsString();
    }

    /** A copy with "{server}" in every string replaced by url(). */
    private JsonElement expand(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return JsonNull.INSTANCE;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                copy.add(expand(item));
            }
            return copy;
        }
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), expand(entry.getValue()));
            }
            return copy;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        // Numbers and booleans are returned as they are; a string "{server}files/a.zip" becomes
        // url() followed by "files/a.zip".
        return primitive.isString() ? new JsonPrimitive(primitive.getAsString().replace("{server}", url())) : primitive;
    }

    /** Starts a server and prints its url; runs until the process is stopped. */
    public static void main(String[] args) throws IOException, InterruptedException {
        StubServer stub = start();
        System.out.println(stub.url());
        // Joining the current thread never returns, keeping the JVM alive while the daemon handler
        // threads serve requests.
        Thread.currentThread().join();
    }
}
