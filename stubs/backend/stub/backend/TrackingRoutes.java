/*
 * Part of the backend stand-in (BackendServer): the recommendation engine's tracking (its add-to-cart events, which
 * the app sends to the engine's host, a setting that points here), a service that can't be had. Events are kept in
 * memory.
 *   POST find/v1/track/addtocart/{apiKey}?addToCartParams=..  an add to cart of the products that the params name
 *                                     (their productId entries, as the search answer's addtoCartParams leads the app to
 *                                     build them), for the country whose torvoRiaConfig has that apiKey; 200 with no
 *                                     body; 401 for another key, 400 without a product
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class TrackingRoutes implements Routes {

    private final BackendServer backend;
    /** The tracked adds: "storeId|productId", oldest first. */
    final List<String> addToCart = new CopyOnWriteArrayList<>();

    TrackingRoutes(BackendServer backend) {
        this.backend = backend;
    }

    @Override
    public Reply route(String method, Request r) {
        String[] s = r.segments;
        if (!method.equals("POST") || s.length != 5 || !s[0].equals("find") || !s[3].equals("addtocart")) return null;
        String storeId = null;
        for (JsonElement c : backend.seed.getAsJsonArray("countries")) {
            JsonObject tracker = c.getAsJsonObject().getAsJsonObject("configuration").getAsJsonObject("torvoRiaConfig");
            if (tracker != null && s[4].equals(tracker.get("apiKey").getAsString())) storeId = c.getAsJsonObject().get("storeId").getAsString();
        }
        if (storeId == null) return Reply.status(401, "Unknown api key " + s[4]);
        String params = r.query("addToCartParams");
        List<String> products = new java.util.ArrayList<>();
        for (String pair : (params == null ? "" : params.substring(params.indexOf('?') + 1)).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].equals("productId")) products.add(URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        if (products.isEmpty()) return Reply.status(400, "No product to track");
        for (String product : products) addToCart.add(storeId + "|" + product);
        return new Reply(200, null, null);
    }
}
