/*
 * Part of the backend stand-in (BackendServer): the Mobile Food-To-Go (fendemex part) endpoints. The kitchens are
 * the Scan & Go stores of the seed ("scngStores"), the menu comes from the seed's "ftgMenu" (categories and their
 * dishes), the baskets are kept in memory. Every answer is the app's {"meta": {"statusCode", "message"}, "data": ...}
 * envelope; the app judges meta.statusCode.
 *   GET  mftg/getstorekey?latitude=..&longitude=..   found_stores (within FendeMexRoutes.FOUND_KM) and all_stores,
 *                                                    nearest first, each with its distance in km
 *   GET  mftg/homepage (header storekey)             the store's home: a CATEGORIES row of the menu's categories and a
 *                                                    DEALS row of the dishes marked "deal"
 *   GET  mftg/products?storeKey=..&fetch=..&offset=.. (headers searchquery | categoryid | productIds)
 *                                                    the dishes whose name holds the query, of the category, or with
 *                                                    those barcodes (a JSON array), a page of them
 *   POST mftg/createbasket (headers hashedemail, socketid) {basketId, storeKey, customerId, ..}
 *                                                    the basket of that id, or a new empty one in the store
 *   POST mftg/additem {basketId, itemBarcode, itemQty, storeKey, customerId}
 *                                                    adds the quantity of the dish (meta 404 for an unknown barcode)
 *   POST mftg/updateitem {basketId, itemBarcode, itemQty, ..}
 *                                                    adds the signed quantity to the line; a line at 0 or below leaves
 * Each basket answer is {basketId, Item: [{id, itemBarcode, itemCode, itemNameEng, itemPrice (the line's amount),
 * itemQty, images, itemDescEng}], total_trx_sal_amt_wtax, totalQty, amount_burned, grand_total}.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class FtgRoutes implements Routes {

    private final JsonObject seed;
    /** The store lookup is Scan & Go's: the same stores, the same distances. */
    private final FendeMexRoutes stores;
    /** basketId -> the basket. */
    final Map<String, Basket> baskets = new ConcurrentHashMap<>();
    private final AtomicInteger basketCounter = new AtomicInteger();

    static final class Basket {
        final String basketId;
        final String storeKey;
        final String customerId;
        /** barcode -> quantity, in the order the dishes were first added. */
        final Map<String, Integer> lines = new LinkedHashMap<>();

        Basket(String basketId, String storeKey, String customerId) {
            this.basketId = basketId;
            this.storeKey = storeKey;
            this.customerId = customerId;
        }
    }

    FtgRoutes(BackendServer backend) {
        this.seed = backend.seed;
        this.stores = new FendeMexRoutes(backend);
    }

    @Override
    public Reply route(String method, Request r) {
        String[] s = r.segments;
        if (s.length != 2 || !s[0].equals("mftg")) return null;
        if (method.equals("GET")) {
            switch (s[1]) {
                case "getstorekey": return stores.stores(r.query("latitude"), r.query("longitude"));
                case "homepage": return home(r.header("storekey"));
                case "products": return products(r);
                default: return null;
            }
        }
        if (!method.equals("POST")) return null;
        JsonObject body = r.jsonBody();
        if (body == null) body = new JsonObject();
        switch (s[1]) {
            case "createbasket": return basket(open(text(body, "basketId"), text(body, "storeKey"), text(body, "customerId")));
            case "additem": return addItem(body);
            case "updateitem": return updateItem(body);
            default: return null;
        }
    }

    // ---------- menu ----------

    private JsonObject menu() {
        JsonObject menu = seed.getAsJsonObject("ftgMenu");
        return menu != null ? menu : new JsonObject();
    }

    private JsonArray dishes() {
        JsonArray dishes = menu().getAsJsonArray("products");
        return dishes != null ? dishes : new JsonArray();
    }

    private JsonObject dish(String barcode) {
        for (JsonElement e : dishes()) {
            JsonObject dish = e.getAsJsonObject();
            if (dish.get("barcode").getAsString().equals(barcode)) return dish;
        }
        return null;
    }

    private Reply home(String storeKey) {
        if (storeKey == null || storeKey.isEmpty()) return meta(400, "The store key is required", null);
        JsonArray categories = new JsonArray();
        JsonArray categoryRow = menu().getAsJsonArray("categories");
        if (categoryRow != null) {
            for (JsonElement e : categoryRow) {
                JsonObject category = e.getAsJsonObject();
                JsonObject value = new JsonObject();
                value.addProperty("id", category.get("id").getAsString());
                value.addProperty("name", category.get("name").getAsString());
                value.addProperty("imageURL", text(category, "imageURL"));
                value.addProperty("startCategoryTime", "00:00");
                value.addProperty("closeCategoryTime", "23:59");
                value.addProperty("isCategoryActive", true);
                categories.add(value);
            }
        }
        JsonArray deals = new JsonArray();
        for (JsonElement e : dishes()) {
            JsonObject dish = e.getAsJsonObject();
            if (dish.has("deal") && dish.get("deal").getAsBoolean()) {
                JsonObject value = new JsonObject();
                value.addProperty("id", dish.get("barcode").getAsString());
                value.addProperty("name", dish.get("name").getAsString());
                deals.add(value);
            }
        }
        JsonArray components = new JsonArray();
        components.add(component("CATEGORIES", "Categories", "Categories", 1, categories));
        components.add(component("DEALS", "Deals", "Deals", 2, deals));
        JsonObject data = new JsonObject();
        data.add("components", components);
        return meta(200, "OK", data);
    }

    private static JsonObject component(String type, String uid, String name, int position, JsonArray values) {
        JsonObject component = new JsonObject();
        component.addProperty("hideTitle", false);
        component.addProperty("mobileComponentType", type);
        component.addProperty("name", name);
        component.addProperty("uid", uid);
        component.addProperty("visible", true);
        component.addProperty("position", position);
        component.add("values", values);
        return component;
    }

    private Reply products(Request r) {
        String query = r.header("searchquery");
        String categoryId = r.header("categoryid");
        String ids = r.header("productIds");
        if (r.query("storeKey") == null || r.query("storeKey").isEmpty()) return meta(400, "The store key is required", null);
        JsonArray wanted = null;
        if (ids != null && !ids.isEmpty()) {
            try {
                wanted = JsonParser.parseString(ids).getAsJsonArray();
            } catch (RuntimeException e) {
                return meta(400, "productIds must be a JSON array", null);
            }
        }
        JsonArray found = new JsonArray();
        for (JsonElement e : dishes()) {
            JsonObject dish = e.getAsJsonObject();
            boolean match;
            if (query != null && !query.isEmpty()) {
                match = dish.get("name").getAsString().toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
            } else if (wanted != null) {
                match = wanted.contains(dish.get("barcode"));
            } else if (categoryId != null && !categoryId.isEmpty()) {
                match = categoryId.equals(text(dish, "categoryId"));
            } else {
                match = true;
            }
            if (match) found.add(dish.deepCopy());
        }
        int offset = number(r.query("offset"), 0);
        int fetch = number(r.query("fetch"), found.size());
        JsonArray page = new JsonArray();
        for (int i = offset; i < found.size() && page.size() < fetch; i++) page.add(found.get(i));
        JsonObject data = new JsonObject();
        data.add("products", page);
        return meta(200, "OK", data);
    }

    // ---------- baskets ----------

    private Basket open(String basketId, String storeKey, String customerId) {
        if (basketId != null && baskets.containsKey(basketId)) return baskets.get(basketId);
        String id = basketId != null && !basketId.isEmpty() ? basketId : "FTG" + (100000 + basketCounter.incrementAndGet());
        Basket basket = new Basket(id, storeKey, customerId);
        baskets.put(id, basket);
        return basket;
    }

    private Reply addItem(JsonObject body) {
        Basket basket = open(text(body, "basketId"), text(body, "storeKey"), text(body, "customerId"));
        String barcode = text(body, "itemBarcode");
        if (dish(barcode) == null) return meta(404, "Item " + barcode + " not found", null);
        int quantity = number(text(body, "itemQty"), 0);
        if (quantity <= 0) return meta(400, "The quantity must be at least 1", null);
        basket.lines.merge(barcode, quantity, Integer::sum);
        return basket(basket);
    }

    private Reply updateItem(JsonObject body) {
        Basket basket = baskets.get(text(body, "basketId"));
        if (basket == null) return meta(404, "Basket " + text(body, "basketId") + " not found", null);
        String barcode = text(body, "itemBarcode");
        Integer current = basket.lines.get(barcode);
        if (current == null) return meta(404, "Item " + barcode + " is not in the basket", null);
        int quantity = current + number(text(body, "itemQty"), 0);
        if (quantity <= 0) basket.lines.remove(barcode);
        else basket.lines.put(barcode, quantity);
        return basket(basket);
    }

    private Reply basket(Basket basket) {
        JsonArray items = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        int units = 0;
        for (Map.Entry<String, Integer> line : basket.lines.entrySet()) {
            JsonObject dish = dish(line.getKey());
            BigDecimal amount = new BigDecimal(dish.get("price").getAsString()).multiply(BigDecimal.valueOf(line.getValue()));
            JsonObject item = new JsonObject();
            item.addProperty("id", line.getKey());
            item.addProperty("itemBarcode", line.getKey());
            item.addProperty("itemCode", line.getKey());
            item.addProperty("itemNameEng", dish.get("name").getAsString());
            item.addProperty("itemPrice", amount.toPlainString());
            item.addProperty("itemQty", String.valueOf(line.getValue()));
            item.addProperty("itemDescEng", text(dish, "description"));
            JsonObject images = new JsonObject();
            JsonObject dishImages = dish.getAsJsonObject("images");
            String url = dishImages != null ? text(dishImages, "plpUrl") : "";
            images.addProperty("imageUrl", url);
            images.addProperty("plpImageUrl", url);
            images.addProperty("thumbnailImageUrl", dishImages != null ? text(dishImages, "thumbnailUrl") : "");
            item.add("images", images);
            items.add(item);
            total = total.add(amount);
            units += line.getValue();
        }
        JsonObject data = new JsonObject();
        data.addProperty("basketId", basket.basketId);
        data.add("Item", items);
        data.addProperty("total_trx_sal_amt_wtax", total.toPlainString());
        data.addProperty("totalQty", String.valueOf(units));
        data.addProperty("amount_burned", "0");
        data.addProperty("grand_total", total.toPlainString());
        return meta(200, "OK", data);
    }

    // ---------- helpers ----------

    private static Reply meta(int statusCode, String message, JsonElement data) {
        JsonObject meta = new JsonObject();
        meta.addProperty("statusCode", statusCode);
        meta.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("meta", meta);
        body.add("data", data);
        return Reply.ok(body);
    }

    private static String text(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int number(String value, int otherwise) {
        try {
            return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
