/*
 * Part of the backend stand-in (BackendServer): the wishlist endpoints. A signed-in customer's lists are
 * kept in memory, keyed by the session token that the app's interceptor sends ("token" header, a token the
 * sign-in handed out); without one the answer is 401. Prices come from the seed's products (the offer's
 * price in the store asked for). Every answer is the {"meta": {"statusCode", "message"}, "data": ..} envelope.
 *   GET    wishlist/getLists                       the caller's lists: listId, listName, isDefault, products
 *                                                  (productId, productInitialPrice)
 *   GET    wishlist/getList/{listId}               one list; 404 if the caller has none of that id
 *   POST   wishlist/createList {listName, defaultList, products}
 *                                                  a new list ({"listId"}); the first list, or one asked as the
 *                                                  default, becomes the default; 400 without a name, 409 when the
 *                                                  caller already has a list of that name
 *   PUT    wishlist/updateDefaultList {listId}      makes that list the default (the others lose the flag)
 *   PUT    wishlist/updateListName {listId, listName}   renames it; 400 without a name
 *   DELETE wishlist/deleteList/{listId}            deletes the list (the next one becomes the default)
 *   DELETE wishlist/deleteList/{listId}?productId=..   takes that product out of the list instead
 *   POST   wishlist/addProducts {listId, products}  adds the products not yet in the list, priced from the seed;
 *                                                  404 for an unknown list or product
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class WishlistRoutes implements Routes {

    private final BackendServer backend;
    /** session token -> the customer's lists, in creation order. */
    private final Map<String, List<JsonObject>> lists = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    WishlistRoutes(BackendServer backend) {
        this.backend = backend;
    }

    @Override
    public Reply route(String method, Request r) {
        String[] s = r.segments;
        if (s.length < 2 || !s[0].equals("wishlist")) return null;
        String token = r.header("token");
        if (token != null) token = token.substring(token.indexOf(' ') + 1);
        if (token == null || !backend.tokens.containsKey(token)) return meta(401, "Sign in to use wishlists", null);
        List<JsonObject> mine = lists.computeIfAbsent(token, t -> new ArrayList<>());
        synchronized (mine) {
            if (method.equals("GET") && s.length == 2 && s[1].equals("getLists")) {
                JsonArray out = new JsonArray();
                for (JsonObject list : mine) out.add(list.deepCopy());
                return meta(200, "OK", out);
            }
            if (method.equals("GET") && s.length == 3 && s[1].equals("getList")) {
                JsonObject list = find(mine, s[2]);
                return list == null ? meta(404, "No list " + s[2], null) : meta(200, "OK", list.deepCopy());
            }
            if (method.equals("POST") && s.length == 2 && s[1].equals("createList")) return create(r, mine);
            if (method.equals("PUT") && s.length == 2 && s[1].equals("updateDefaultList")) {
                JsonObject list = find(mine, field(r.jsonBody(), "listId"));
                if (list == null) return meta(404, "No such list", null);
                for (JsonObject other : mine) other.addProperty("isDefault", other == list);
                return meta(200, "OK", null);
            }
            if (method.equals("PUT") && s.length == 2 && s[1].equals("updateListName")) {
                JsonObject body = r.jsonBody();
                JsonObject list = find(mine, field(body, "listId"));
                String name = field(body, "listName");
                if (list == null) return meta(404, "No such list", null);
                if (name == null || name.trim().isEmpty()) return meta(400, "A list needs a name", null);
                list.addProperty("listName", name.trim());
                return meta(200, "OK", null);
            }
            if (method.equals("DELETE") && s.length == 3 && s[1].equals("deleteList")) return delete(r, mine, s[2]);
            if (method.equals("POST") && s.length == 2 && s[1].equals("addProducts")) {
                JsonObject body = r.jsonBody();
                JsonObject list = find(mine, field(body, "listId"));
                if (list == null) return meta(404, "No such list", null);
                return add(r, list, body.getAsJsonArray("products"));
            }
        }
        return null;
    }

    private Reply create(Request r, List<JsonObject> mine) {
        JsonObject body = r.jsonBody();
        String name = field(body, "listName");
        if (name == null || name.trim().isEmpty()) return meta(400, "A list needs a name", null);
        for (JsonObject other : mine) {
            if (other.get("listName").getAsString().equalsIgnoreCase(name.trim())) return meta(409, "A list named " + name.trim() + " exists", null);
        }
        boolean isDefault = mine.isEmpty() || (body.has("defaultList") && body.get("defaultList").getAsBoolean());
        if (isDefault) for (JsonObject other : mine) other.addProperty("isDefault", false);
        JsonObject list = new JsonObject();
        list.addProperty("listId", "WL-" + nextId.getAndIncrement());
        list.addProperty("listName", name.trim());
        list.addProperty("isDefault", isDefault);
        list.add("products", new JsonArray());
        mine.add(list);
        if (body.has("products") && body.get("products").isJsonArray() && body.getAsJsonArray("products").size() > 0) {
            Reply added = add(r, list, body.getAsJsonArray("products"));
            if (added.status != 200) {
                mine.remove(list);
                return added;
            }
        }
        JsonObject out = new JsonObject();
        out.add("listId", list.get("listId"));
        return meta(200, "OK", out);
    }

    private Reply delete(Request r, List<JsonObject> mine, String listId) {
        JsonObject list = find(mine, listId);
        if (list == null) return meta(404, "No list " + listId, null);
        String productId = r.query("productId");
        if (productId != null) {
            JsonArray products = list.getAsJsonArray("products");
            for (int i = 0; i < products.size(); i++) {
                if (products.get(i).getAsJsonObject().get("productId").getAsString().equals(productId)) {
                    products.remove(i);
                    return meta(200, "OK", null);
                }
            }
            return meta(404, "Product " + productId + " is not in the list", null);
        }
        mine.remove(list);
        if (list.get("isDefault").getAsBoolean() && !mine.isEmpty()) mine.get(0).addProperty("isDefault", true);
        return meta(200, "OK", null);
    }

    /** Adds the products (by productId) that the list doesn't hold yet, priced at the store's offer. */
    private Reply add(Request r, JsonObject list, JsonArray wanted) {
        JsonArray products = list.getAsJsonArray("products");
        for (JsonElement e : wanted == null ? new JsonArray() : wanted) {
            String id = field(e.getAsJsonObject(), "productId");
            Double price = price(id, r.storeId());
            if (price == null) return meta(404, "No product " + id, null);
            boolean held = false;
            for (JsonElement p : products) held |= p.getAsJsonObject().get("productId").getAsString().equals(id);
            if (held) continue;
            JsonObject product = new JsonObject();
            product.addProperty("productId", id);
            product.addProperty("productInitialPrice", price);
            products.add(product);
        }
        return meta(200, "OK", null);
    }

    /** The seed product's price in that store (its first offer's there, else its first price), or null if unknown. */
    private Double price(String productId, String storeId) {
        for (JsonElement e : backend.seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.get("id").getAsString().equals(productId)) continue;
            Double first = null;
            for (JsonElement o : p.getAsJsonArray("offers")) {
                for (JsonElement st : o.getAsJsonObject().getAsJsonArray("stores")) {
                    JsonObject store = st.getAsJsonObject();
                    double value = store.getAsJsonObject("price").get("value").getAsDouble();
                    if (store.get("id").getAsString().equals(storeId)) return value;
                    if (first == null) first = value;
                }
            }
            return first;
        }
        return null;
    }

    private static JsonObject find(List<JsonObject> mine, String listId) {
        if (listId == null) return null;
        for (JsonObject list : mine) if (list.get("listId").getAsString().equals(listId)) return list;
        return null;
    }

    private static String field(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    /** The app's {"meta": {statusCode, message}, "data": ..} envelope, with the same HTTP status. */
    private static Reply meta(int status, String message, JsonElement data) {
        return new Reply(status, Reply.envelope(status, message, data), null);
    }
}
