/*
 * Stand-in for the app's REST backend (the store's "frame" CMS, identity and token services), which
 * can't be had here. A small HTTP server on 127.0.0.1 built on the JDK's com.sun.net.httpserver, with its
 * state in memory, seeded from stubs/backend/seed.json. It serves the endpoints that the program's start
 * calls, and computes each answer from the request (path, query, the storeId and language headers that
 * the app's interceptors send, If-None-Match) and from its state:
 *   GET  identity/country-of-operation                 the countries of operation
 *   GET  users/{storeId}/{language}/switchingOfCountry  the store's country configuration
 *   GET  frame/stores/{storeId}/splash-screens          the store's splash screen (ETag, 304, 204)
 *   GET  frame/homepages                                the home page's components
 *   GET  frame/deals                                    the deals page's components
 *   GET  frame/page-components?ids=a,b                  components by id, across the store's pages
 *   GET  frame/content-pages/{type}/{id}                a content page's components
 *   GET  frame/page-structures/{pagePath}               a page structure (top navigation tabs)
 *   GET  frame/v2/page-structures/{path}                the same, by path
 *   POST oauth/token                                    a token (guest or refresh), kept in memory
 *   GET  api/features/{clientKey}                       the feature toggles (GrowthBook's features document)
 * Texts in the seed may be localized: an object whose keys all start with '@' ({"@en": .., "@ar": ..})
 * stands for the text in the request's language (the store's default language when it has none).
 * Start it in-process with BackendServer.start(port) (0 for a free port), or from the command line:
 *   java -cp <test class path> stub.backend.BackendServer [port] [seed.json]
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** The seed file, relative to the repository root (the working directory of the build and the start). */
    public static final String DEFAULT_SEED = "stubs/backend/seed.json";

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final JsonObject seed;
    /** Tokens handed out: token -> kind ("guest" or "refresh"). */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Every request served, "METHOD path", in order. */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /** When set, every request is answered with this status and an error body (a backend that fails). */
    private volatile int failureStatus = 0;

    private BackendServer(HttpServer server, JsonObject seed) {
        this.server = server;
        this.seed = seed;
    }

    /** Starts the stand-in on 127.0.0.1:port (0 picks a free port) with the default seed file. */
    public static BackendServer start(int port) throws IOException {
        return start(port, Paths.get(DEFAULT_SEED));
    }

    public static BackendServer start(int port, Path seedFile) throws IOException {
        JsonObject seed;
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer backend = new BackendServer(http, seed);
        http.createContext("/", backend::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return backend;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path seedFile = Paths.get(args.length > 1 ? args[1] : DEFAULT_SEED);
        BackendServer backend = start(port, seedFile);
        System.out.println("backend stand-in on " + backend.baseUrl());
        Thread.currentThread().join();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's Retrofit clients are pointed at, ending in '/'. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public List<String> requests() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    public Map<String, String> tokens() {
        return Collections.unmodifiableMap(tokens);
    }

    /** From now on every request is answered with this HTTP status (0 answers normally again). */
    public void failWith(int status) {
        failureStatus = status;
    }

    // ---- dispatch

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath().replaceAll("^/+", "").replaceAll("/+$", "");
        requests.add(method + " " + path);
        try {
            if (failureStatus != 0) {
                send(exchange, failureStatus, error(failureStatus, "backend unavailable"), null);
                return;
            }
            Request request = new Request(exchange, path);
            Reply reply = route(method, request);
            send(exchange, reply.status, reply.body, reply.etag);
        } catch (RuntimeException e) {
            send(exchange, 500, error(500, String.valueOf(e.getMessage())), null);
        } finally {
            exchange.close();
        }
    }

    private Reply route(String method, Request r) {
        String[] s = r.segments;
        if (method.equals("GET")) {
            if (r.path.equals("identity/country-of-operation")) return countries(r);
            if (s.length == 4 && s[0].equals("users") && s[3].equals("switchingOfCountry")) return switchCountry(s[1], s[2]);
            if (s.length == 4 && s[0].equals("frame") && s[1].equals("stores") && s[3].equals("splash-screens")) return splash(r, s[2]);
            if (r.path.equals("frame/homepages")) return page(r, "home");
            if (r.path.equals("frame/deals")) return page(r, "deals");
            if (r.path.equals("frame/page-components")) return componentsById(r);
            if (s.length == 4 && s[0].equals("frame") && s[1].equals("content-pages")) return page(r, s[2] + "/" + s[3]);
            if (s.length >= 3 && s[0].equals("frame") && s[1].equals("page-structures")) return pageStructure(r, join(s, 2));
            if (s.length >= 4 && s[0].equals("frame") && s[1].equals("v2") && s[2].equals("page-structures")) return pageStructure(r, join(s, 3));
            if (s.length == 3 && s[0].equals("api") && s[1].equals("features")) return features(s[2]);
        } else if (method.equals("POST") && r.path.equals("oauth/token")) {
            return token(r);
        }
        return new Reply(404, error(404, "no such endpoint: " + method + " " + r.path), null);
    }

    // ---- endpoints

    private Reply countries(Request r) {
        JsonArray countries = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("countries")) {
            JsonObject country = c.getAsJsonObject();
            String lang = r.language(country);
            JsonObject out = new JsonObject();
            out.addProperty("code", country.get("code").getAsString());
            out.add("name", localize(country.get("name"), lang, country));
            out.addProperty("storeId", country.get("storeId").getAsString());
            out.addProperty("currency", country.get("currency").getAsString());
            out.add("flag", country.get("flag"));
            JsonArray languages = new JsonArray();
            for (JsonElement l : country.getAsJsonArray("languages")) {
                JsonObject language = new JsonObject();
                language.addProperty("code", l.getAsString());
                language.add("name", localize(seed.getAsJsonObject("languageNames").get(l.getAsString()), lang, country));
                language.addProperty("isDefault", l.getAsString().equals(defaultLanguage(country)));
                languages.add(language);
            }
            out.add("countryLanguages", languages);
            countries.add(out);
        }
        JsonObject data = new JsonObject();
        data.add("countries", countries);
        return ok(wrap(data));
    }

    private Reply switchCountry(String storeId, String language) {
        JsonObject country = countryByStore(storeId);
        if (country == null) return new Reply(404, error(404, "unknown store " + storeId), null);
        if (!contains(country.getAsJsonArray("languages"), language)) {
            return new Reply(400, error(400, "language " + language + " is not served in " + storeId), null);
        }
        JsonObject config = localize(country.get("configuration"), language, country).getAsJsonObject();
        config.addProperty("storeId", storeId);
        config.addProperty("countryCode", country.get("code").getAsString());
        config.addProperty("defaultCurrency", country.get("currency").getAsString());
        config.addProperty("language", language);
        JsonObject data = new JsonObject();
        data.add("countryConfiguration", config);
        data.addProperty("cardNumber", "");
        return ok(wrap(data));
    }

    /** 200 with the splash screen and its ETag; 304 when If-None-Match names that ETag; 204 when the store has none. */
    private Reply splash(Request r, String storeId) {
        JsonObject country = countryByStore(storeId);
        if (country == null) return new Reply(404, error(404, "unknown store " + storeId), null);
        JsonElement splash = seed.getAsJsonObject("splashScreens").get(storeId);
        if (splash == null || splash.isJsonNull()) return new Reply(204, null, null);
        JsonElement body = localize(splash, r.language(country), country);
        String etag = etag(body);
        String ifNoneMatch = r.header("If-None-Match");
        if (etag.equals(ifNoneMatch)) return new Reply(304, null, etag);
        return new Reply(200, body, etag);
    }

    /** A page's components in the request's language; topUpCount > 0 keeps only that many components. */
    private Reply page(Request r, String pageKey) {
        JsonObject country = r.country();
        if (country == null) return new Reply(404, error(404, "unknown store " + r.storeId()), null);
        JsonObject pages = seed.getAsJsonObject("pages").getAsJsonObject(country.get("storeId").getAsString());
        JsonElement page = pages == null ? null : pages.get(pageKey);
        if (page == null) return new Reply(404, error(404, "no page " + pageKey + " in " + country.get("storeId").getAsString()), null);
        JsonObject p = localize(page, r.language(country), country).getAsJsonObject();
        JsonArray components = p.getAsJsonArray("components");
        int topUp = r.intQuery("topUpCount", 0);
        if (topUp > 0 && components.size() > topUp) {
            JsonArray cut = new JsonArray();
            for (int i = 0; i < topUp; i++) cut.add(components.get(i));
            components = cut;
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", p.get("id").getAsInt());
        data.add("name", p.get("name"));
        data.add("uid", p.get("uid"));
        data.add("page_components", components);
        data.add("errors", new JsonArray());
        data.add("meta_data", new JsonArray());
        JsonObject body = wrap(data);
        return new Reply(200, body, etag(body));
    }

    private Reply componentsById(Request r) {
        JsonObject country = r.country();
        if (country == null) return new Reply(404, error(404, "unknown store " + r.storeId()), null);
        String ids = r.query("ids");
        if (ids == null || ids.isEmpty()) return new Reply(400, error(400, "ids is required"), null);
        Map<String, JsonElement> found = new LinkedHashMap<>();
        JsonObject pages = seed.getAsJsonObject("pages").getAsJsonObject(country.get("storeId").getAsString());
        for (String id : ids.split(",")) {
            for (Map.Entry<String, JsonElement> page : pages.entrySet()) {
                for (JsonElement c : page.getValue().getAsJsonObject().getAsJsonArray("components")) {
                    if (c.getAsJsonObject().has("id") && c.getAsJsonObject().get("id").getAsString().equals(id.trim())) {
                        found.putIfAbsent(id.trim(), localize(c, r.language(country), country));
                    }
                }
            }
        }
        JsonObject body = new JsonObject();
        JsonArray data = new JsonArray();
        found.values().forEach(data::add);
        body.add("data", data);
        return ok(body);
    }

    private Reply pageStructure(Request r, String path) {
        JsonObject country = r.country();
        if (country == null) return new Reply(404, error(404, "unknown store " + r.storeId()), null);
        JsonObject structures = seed.getAsJsonObject("pageStructures").getAsJsonObject(country.get("storeId").getAsString());
        JsonElement structure = structures == null ? null : structures.get(path);
        if (structure == null) return new Reply(404, error(404, "no page structure " + path), null);
        return ok(localize(structure, r.language(country), country));
    }

    /** The features document of a GrowthBook client key: each feature's default value and targeting rules. */
    private Reply features(String clientKey) {
        JsonElement features = seed.getAsJsonObject("features").get(clientKey);
        if (features == null) return new Reply(404, error(404, "unknown client key " + clientKey), null);
        JsonObject body = new JsonObject();
        body.add("features", features.deepCopy());
        return ok(body);
    }

    /** Hands out a token: a refresh needs a refresh token this server issued before. */
    private Reply token(Request r) {
        String grant = r.query("grantType");
        JsonObject body = r.jsonBody();
        if ("refresh_token".equals(grant)) {
            String refresh = body != null && body.has("refresh_token") ? body.get("refresh_token").getAsString() : null;
            if (refresh == null || !"refresh".equals(tokens.get(refresh))) {
                return new Reply(401, error(401, "invalid refresh token"), null);
            }
        }
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        tokens.put(access, grant == null ? "guest" : grant);
        tokens.put(refresh, "refresh");
        JsonObject out = new JsonObject();
        out.addProperty("access_token", access);
        out.addProperty("refresh_token", refresh);
        out.addProperty("token_type", "bearer");
        out.addProperty("expires_in", 3600);
        return ok(out);
    }

    // ---- helpers

    private JsonObject countryByStore(String storeId) {
        for (JsonElement c : seed.getAsJsonArray("countries")) {
            if (c.getAsJsonObject().get("storeId").getAsString().equals(storeId)) return c.getAsJsonObject();
        }
        return null;
    }

    private static String defaultLanguage(JsonObject country) {
        return country.getAsJsonArray("languages").get(0).getAsString();
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) if (e.getAsString().equals(value)) return true;
        return false;
    }

    /** Resolves every {"@en": .., "@ar": ..} inside e to the text in lang (the country's default language when lang has none). */
    static JsonElement localize(JsonElement e, String lang, JsonObject country) {
        if (e == null || e.isJsonNull()) return JsonNull.INSTANCE;
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) out.add(localize(item, lang, country));
            return out;
        }
        if (!e.isJsonObject()) return e.deepCopy();
        JsonObject o = e.getAsJsonObject();
        boolean localized = !o.entrySet().isEmpty();
        for (String key : o.keySet()) localized &= key.startsWith("@");
        if (localized) {
            JsonElement text = o.get("@" + lang);
            if (text == null && country != null) text = o.get("@" + defaultLanguage(country));
            return text == null ? JsonNull.INSTANCE : text.deepCopy();
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : o.entrySet()) out.add(entry.getKey(), localize(entry.getValue(), lang, country));
        return out;
    }

    private static String join(String[] s, int from) {
        StringBuilder b = new StringBuilder();
        for (int i = from; i < s.length; i++) b.append(i > from ? "/" : "").append(s[i]);
        return b.toString();
    }

    private static JsonObject wrap(JsonObject data) {
        JsonObject body = new JsonObject();
        body.add("data", data);
        return body;
    }

    private static JsonObject error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("message", message);
        JsonArray errors = new JsonArray();
        JsonObject err = new JsonObject();
        err.addProperty("message", message);
        errors.add(err);
        body.add("errors", errors);
        return body;
    }

    private static String etag(JsonElement body) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder("\"");
            for (int i = 0; i < 8; i++) b.append(String.format("%02x", hash[i]));
            return b.append('"').toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Reply ok(JsonElement body) {
        return new Reply(200, body, null);
    }

    private static void send(HttpExchange exchange, int status, JsonElement body, String etag) throws IOException {
        if (etag != null) exchange.getResponseHeaders().set("ETag", etag);
        if (body == null || status == 204 || status == 304) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final class Reply {
        final int status;
        final JsonElement body;
        final String etag;

        Reply(int status, JsonElement body, String etag) {
            this.status = status;
            this.body = body;
            this.etag = etag;
        }
    }

    /** One request: its path segments, query and headers. */
    private final class Request {
        final HttpExchange exchange;
        final String path;
        final String[] segments;
        final Map<String, String> query = new LinkedHashMap<>();
        private String body;

        Request(HttpExchange exchange, String path) {
            this.exchange = exchange;
            this.path = path;
            String[] raw = path.isEmpty() ? new String[0] : path.split("/");
            segments = new String[raw.length];
            for (int i = 0; i < raw.length; i++) segments[i] = decode(raw[i]);
            String q = exchange.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq < 0) query.put(decode(pair), "");
                    else query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }

        String header(String name) {
            String v = exchange.getRequestHeaders().getFirst(name);
            return v == null || v.isEmpty() ? null : v;
        }

        String query(String name) {
            return query.get(name);
        }

        int intQuery(String name, int otherwise) {
            String v = query.get(name);
            if (v == null || v.isEmpty()) return otherwise;
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        /** The storeId header that the app's interceptor sends, else the seed's default store. */
        String storeId() {
            String id = header("storeId");
            return id != null ? id : seed.get("defaultStoreId").getAsString();
        }

        JsonObject country() {
            return countryByStore(storeId());
        }

        /** The lang header, else langCode, if the country serves it; else the country's default language. */
        String language(JsonObject country) {
            for (String name : new String[] {"lang", "langCode"}) {
                String l = header(name);
                if (l != null && (country == null || contains(country.getAsJsonArray("languages"), l))) return l;
            }
            return country == null ? "en" : defaultLanguage(country);
        }

        JsonObject jsonBody() {
            if (body == null) {
                try (InputStream in = exchange.getRequestBody()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    body = "";
                }
            }
            if (body.isEmpty()) return null;
            try {
                JsonElement e = JsonParser.parseString(body);
                return e.isJsonObject() ? e.getAsJsonObject() : null;
            } catch (RuntimeException e) {
                JsonObject form = new JsonObject();
                for (String pair : body.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) form.addProperty(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
                return form;
            }
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
