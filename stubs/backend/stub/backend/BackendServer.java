/*
 * Stand-in for the app's REST backend (the store's "frame" CMS, identity and token services, and the
 * services each part of the app calls), which can't be had here. A small HTTP server on 127.0.0.1 built on
 * the JDK's com.sun.net.httpserver, with its state in memory, seeded from stubs/backend/seed.json. Each
 * answer is computed from the request (path, query, the storeId and language headers that the app's
 * interceptors send, If-None-Match, the body) and from the state.
 * The endpoints: each part's in its own class <Part>Routes (implementing Routes), registered with one
 * line in registerRoutes() below; StartRoutes lists the start's.
 * Texts in the seed may be localized: an object whose keys all start with '@' ({"@en": .., "@ar": ..})
 * stands for the text in the request's language (the store's default language when it has none).
 * Start it in-process with BackendServer.start(port) (0 for a free port), or from the command line:
 *   java -cp <test class path> stub.backend.BackendServer [port] [seed.json]
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** The seed file, relative to the repository root (the working directory of the build and the start). */
    public static final String DEFAULT_SEED = "stubs/backend/seed.json";

    private final HttpServer server;
    /** The seed data, read by every part's routes. */
    final JsonObject seed;
    /** State the parts share. Tokens handed out: token -> kind ("guest", "user:<e-mail>", "refresh" or "refresh:user:<e-mail>"). */
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** The last one-time code sent to each phone (its digits), as the customer's SMS would show it (OtpRoutes). */
    final Map<String, String> otpCodes = new ConcurrentHashMap<>();
    /** Every request served, "METHOD path", in order. */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /** The same requests with their query, "METHOD path?query" (what a listing's filter, sort and page were). */
    private final List<String> requestsWithQuery = new CopyOnWriteArrayList<>();
    /** The parts' endpoints, asked in order. */
    private final List<Routes> routes = new ArrayList<>();
    /** The live order socket's sessions (FtgRoutes pushes an order's new status to its customer's). */
    final SocketIoRoutes sockets = new SocketIoRoutes();
    /** When set, every request is answered with this status and an error body (a backend that fails). */
    private volatile int failureStatus = 0;

    private BackendServer(HttpServer server, JsonObject seed) {
        this.server = server;
        this.seed = seed;
        registerRoutes();
    }

    /** Each part's endpoints, one line a part. */
    private void registerRoutes() {
        routes.add(new StartRoutes(this));
        routes.add(new ContentRoutes(this));
        routes.add(new ProductRoutes(this));
        routes.add(new SplitPaymentRoutes(this));
        routes.add(new CheckoutRoutes(this));
        routes.add(new GiftCardRoutes(this));
        routes.add(new OrdersRoutes(this));
        routes.add(new ListingRoutes(this));
        routes.add(new IdentityRoutes(this));
        routes.add(new FendeMexRoutes(this));
        routes.add(new FtgRoutes(this));
        routes.add(new WishlistRoutes(this));
        routes.add(new ProfileRoutes(this));
        routes.add(new InStoreRoutes(this));
        routes.add(new LoyaltyRoutes(this));
        routes.add(new RipplRoutes(this));
        routes.add(new OtpRoutes(this));
        routes.add(new GatewayRoutes(this));
        routes.add(new HostedDebitRoutes(this));
        routes.add(new MpgsRoutes(this));
        routes.add(new MobileMoneyRoutes(this));
        routes.add(new TrackingRoutes(this));
        routes.add(new CardsRoutes(this));
        routes.add(new AddressRoutes(this));
        routes.add(new ReturnsRoutes(this));
        routes.add(new DeliveryRoutes(this));
        routes.add(sockets);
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

    public List<String> requestsWithQuery() {
        return Collections.unmodifiableList(new ArrayList<>(requestsWithQuery));
    }

    public Map<String, String> tokens() {
        return Collections.unmodifiableMap(tokens);
    }

    /** The rewards partner's access token of that consumer UID (RipplRoutes), or null. */
    public String ripplToken(String uid) {
        return part(RipplRoutes.class).consumers.get(uid);
    }

    /** The adds to cart that the recommendation engine's tracking got (TrackingRoutes): "storeId|productId", oldest first. */
    public List<String> trackedAddsToCart() {
        return Collections.unmodifiableList(new ArrayList<>(part(TrackingRoutes.class).addToCart));
    }

    /** The access token's lifetime (its expiresIn) is over: it is refused from now on. */
    public void expire(String token) {
        tokens.remove(token);
    }

    public Map<String, String> otpCodes() {
        return Collections.unmodifiableMap(otpCodes);
    }

    /** From now on every request is answered with this HTTP status (0 answers normally again). */
    public void failWith(int status) {
        failureStatus = status;
    }

    /** Whose orders, subscriptions and settings a caller's request reaches: the signed-in customer's e-mail, else the caller (a guest's own). */
    String owner(String caller) {
        String who = tokens.get(caller.substring(caller.indexOf(' ') + 1));
        return who != null && who.startsWith("user:") ? who.substring("user:".length()) : caller;
    }

    JsonObject countryByStore(String storeId) {
        for (JsonElement c : seed.getAsJsonArray("countries")) {
            if (c.getAsJsonObject().get("storeId").getAsString().equals(storeId)) return c.getAsJsonObject();
        }
        return null;
    }

    // ---- dispatch

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath().replaceAll("^/+", "").replaceAll("/+$", "");
        requests.add(method + " " + path);
        String query = exchange.getRequestURI().getQuery();
        requestsWithQuery.add(method + " " + path + (query == null ? "" : "?" + query));
        try {
            if (failureStatus != 0) {
                send(exchange, failureStatus, Reply.error(failureStatus, "backend unavailable"), null);
                return;
            }
            Reply reply = route(method, new Request(this, exchange, path));
            if (reply.page != null || reply.location != null) {
                sendPage(exchange, reply);
                return;
            }
            send(exchange, reply.status, reply.body, reply.etag);
        } catch (RuntimeException e) {
            send(exchange, 500, Reply.error(500, String.valueOf(e.getMessage())), null);
        } finally {
            exchange.close();
        }
    }

    private Reply route(String method, Request r) {
        for (Routes part : routes) {
            Reply reply = part.route(method, r);
            if (reply != null) return reply;
        }
        return Reply.status(404, "no such endpoint: " + method + " " + r.path);
    }

    private static void send(HttpExchange exchange, int status, JsonElement body, String etag) throws IOException {
        if (etag != null) exchange.getResponseHeaders().set("ETag", etag);
        if (body == null || status == 204 || status == 304) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = Json.GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void sendPage(HttpExchange exchange, Reply reply) throws IOException {
        if (reply.location != null) {
            exchange.getResponseHeaders().set("Location", reply.location.contains("://") ? reply.location : baseUrl() + reply.location);
            exchange.sendResponseHeaders(reply.status, -1);
            return;
        }
        byte[] bytes = reply.page.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The registered part of that type (a part reaching another's state, e.g. a re-order filling the cart). */
    <T extends Routes> T part(Class<T> type) {
        for (Routes part : routes) {
            if (type.isInstance(part)) return type.cast(part);
        }
        throw new IllegalStateException("no part " + type.getSimpleName());
    }
}
