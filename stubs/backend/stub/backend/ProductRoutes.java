/*
 * Part of the backend stand-in (BackendServer): the product part's endpoints (the product page). The
 * products, their rich-media flag and the promotion banners come from the seed; reviews and
 * back-in-stock requests are kept in memory.
 *   GET  products/{storeId}/{lang}/{productId}                 the product as {"products": [product]}, its reviews
 *                                                              including those posted since the start, its offers with the
 *                                                              caller's orders it can be added to ("amendableOrders"); 404 if unknown
 *   GET  products/{storeId}/{lang}?productIds=[id, ..]         the listed products that the seed knows, as listing cards
 *                                                              ({"meta", "data": {"products": [..]}}), in the order asked
 *   POST products/{storeId}/{lang}/{productId}/reviews         adds a review (alias, type, rating, comment) to the product
 *   GET  flexflix/{distributor}/{lang}/matchhit?ean=..         {"event": "matchhit"} when a product with that barcode has
 *                                                              rich media, else {"event": "nomatch"}
 *   GET  frame/pdp/promotion-banners?productCode=..&categoryCode=..
 *                                                              the banners that name the product or its category
 *   POST notify-me/{storeId}/{lang}/products/{productId}?userId=..
 *                                                              files a back-in-stock request for an out-of-stock product
 *   GET  notify-me/{storeId}/{lang}/products?userId=..         the products the user waits for ({productId, status})
 *   DELETE notify-me/{storeId}/{lang}/products/{productId}?userId=..
 *                                                              withdraws the user's request for that product; 404 if none
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class ProductRoutes implements Routes {

    private final BackendServer backend;
    private final JsonObject seed;
    /** productId -> the reviews posted since the start, in order. */
    final Map<String, List<JsonObject>> reviews = new ConcurrentHashMap<>();
    /** The back-in-stock requests, as "productId|userId", in order. */
    final List<String> notifyRequests = new CopyOnWriteArrayList<>();

    ProductRoutes(BackendServer backend) {
        this.backend = backend;
        this.seed = backend.seed;
    }

    @Override
    public Reply route(String method, Request r) {
        String[] s = r.segments;
        if (method.equals("GET")) {
            if (s.length == 4 && s[0].equals("products")) return product(s[3], s[1], r.caller());
            if (s.length == 3 && s[0].equals("products") && r.query("productIds") != null) return products(s[1], r.query("productIds"));
            if (s.length == 4 && s[0].equals("flexflix") && s[3].equals("matchhit")) return flexMedia(r.query("ean"));
            if (s.length == 3 && s[0].equals("frame") && s[1].equals("pdp") && s[2].equals("promotion-banners")) {
                return banners(r.query("productCode"), r.query("categoryCode"));
            }
            if (s.length == 4 && s[0].equals("notify-me") && s[3].equals("products")) return notifyRequestsOf(r.query("userId"));
        } else if (method.equals("DELETE")) {
            if (s.length == 5 && s[0].equals("notify-me") && s[3].equals("products")) return cancelNotifyMe(s[4], r.query("userId"));
        } else if (method.equals("POST")) {
            if (s.length == 5 && s[0].equals("products") && s[4].equals("reviews")) return review(s[3], r.jsonBody());
            if (s.length == 5 && s[0].equals("notify-me") && s[3].equals("products")) return notifyMe(s[4], r.query("userId"));
        }
        return null;
    }

    private JsonObject find(String productId) {
        JsonArray products = seed.getAsJsonArray("products");
        if (products == null) return null;
        for (JsonElement e : products) {
            JsonObject p = e.getAsJsonObject();
            if (p.has("id") && p.get("id").getAsString().equals(productId)) return p;
        }
        return null;
    }

    private Reply product(String productId, String storeId, String caller) {
        JsonObject seeded = find(productId);
        if (seeded == null) return Reply.status(404, "Product " + productId + " not found");
        JsonObject product = seeded.deepCopy();
        JsonArray amendable = backend.part(OrdersRoutes.class).amendableOrders(caller, storeId, productId);
        if (amendable.size() > 0 && product.has("offers")) {
            for (JsonElement offer : product.getAsJsonArray("offers")) offer.getAsJsonObject().add("amendableOrders", amendable);
        }
        List<JsonObject> posted = reviews.get(productId);
        if (posted != null && !posted.isEmpty()) {
            JsonArray all = product.has("reviews") ? product.getAsJsonArray("reviews") : new JsonArray();
            for (JsonObject review : posted) all.add(review);
            product.add("reviews", all);
            product.addProperty("reviewCount", all.size());
        }
        JsonArray list = new JsonArray();
        list.add(product);
        JsonObject body = new JsonObject();
        body.add("products", list);
        return Reply.ok(body);
    }

    /** The products of the ids listed as "[a, b]" (or "a,b"), priced in the store; unknown ids are left out. */
    private Reply products(String storeId, String productIds) {
        JsonArray list = new JsonArray();
        for (String id : productIds.replace("[", "").replace("]", "").split(",")) {
            JsonObject seeded = find(id.trim());
            if (seeded != null) list.add(ListingRoutes.listed(seeded, storeId));
        }
        JsonObject data = new JsonObject();
        data.add("products", list);
        return Reply.meta(200, "OK", data);
    }

    private Reply review(String productId, JsonObject body) {
        if (find(productId) == null) return Reply.status(404, "Product " + productId + " not found");
        if (body == null || !body.has("rating") || !body.has("comment")) return Reply.status(400, "A review needs a rating and a comment");
        JsonObject review = new JsonObject();
        List<JsonObject> list = reviews.computeIfAbsent(productId, k -> new CopyOnWriteArrayList<>());
        review.addProperty("id", productId + "-" + (list.size() + 1));
        review.add("alias", body.get("alias"));
        review.addProperty("headline", body.has("type") ? body.get("type").getAsString() : "Review");
        review.addProperty("comment", body.get("comment").getAsString());
        review.addProperty("rating", Double.parseDouble(body.get("rating").getAsString()));
        list.add(review);
        return new Reply(201, review, null);
    }

    private Reply flexMedia(String ean) {
        JsonObject body = new JsonObject();
        boolean match = false;
        JsonArray products = seed.getAsJsonArray("products");
        if (ean != null && products != null) {
            for (JsonElement e : products) {
                JsonObject p = e.getAsJsonObject();
                if (p.has("barCode") && ean.equals(p.get("barCode").getAsString())
                        && p.has("flexMedia") && p.get("flexMedia").getAsBoolean()) {
                    match = true;
                }
            }
        }
        body.addProperty("event", match ? "matchhit" : "nomatch");
        return Reply.ok(body);
    }

    private Reply banners(String productCode, String categoryCode) {
        JsonArray out = new JsonArray();
        JsonArray all = seed.getAsJsonArray("promotionBanners");
        if (all != null) {
            for (JsonElement e : all) {
                JsonObject b = e.getAsJsonObject();
                boolean forProduct = productCode != null && b.has("productCodes") && Json.contains(b.getAsJsonArray("productCodes"), productCode);
                boolean forCategory = categoryCode != null && b.has("categoryCodes") && Json.contains(b.getAsJsonArray("categoryCodes"), categoryCode);
                if (forProduct || forCategory) {
                    JsonObject banner = b.deepCopy();
                    banner.remove("productCodes");
                    banner.remove("categoryCodes");
                    out.add(banner);
                }
            }
        }
        JsonObject body = new JsonObject();
        body.add("promotionBanners", out);
        return Reply.ok(body);
    }

    private Reply notifyMe(String productId, String userId) {
        JsonObject product = find(productId);
        if (product == null) return Reply.status(404, "Product " + productId + " not found");
        JsonObject stock = product.getAsJsonObject("stock");
        String status = stock != null && stock.has("status") ? stock.get("status").getAsString() : "inStock";
        if (!status.equalsIgnoreCase("outofstock")) return Reply.meta(409, "Product " + productId + " is in stock", null);
        notifyRequests.add(productId + "|" + (userId == null ? "" : userId));
        JsonObject data = new JsonObject();
        data.addProperty("productId", productId);
        data.addProperty("userId", userId);
        return Reply.meta(200, "OK", data);
    }

    private Reply notifyRequestsOf(String userId) {
        String suffix = "|" + (userId == null ? "" : userId);
        JsonArray list = new JsonArray();
        for (String request : notifyRequests) {
            if (!request.endsWith(suffix)) continue;
            JsonObject entry = new JsonObject();
            entry.addProperty("productId", request.substring(0, request.length() - suffix.length()));
            entry.addProperty("status", "ACTIVE");
            list.add(entry);
        }
        return Reply.data(list);
    }

    private Reply cancelNotifyMe(String productId, String userId) {
        String request = productId + "|" + (userId == null ? "" : userId);
        if (!notifyRequests.remove(request)) {
            return Reply.status(404, "No back-in-stock request for product " + productId);
        }
        JsonObject data = new JsonObject();
        data.addProperty("productId", productId);
        data.addProperty("userId", userId);
        return Reply.data(data);
    }
}
