/*
 * Part of the backend stand-in (BackendServer): the listing part's endpoints (the category tree, a category's
 * products and sub-categories, the product search and its suggestions). The products and their categories
 * come from the seed's "products"; a product is listed in a store when one of its offers is priced there.
 *   GET categories/{storeId}/{lang}/categories/{categoryId}?filter=..&sortBy=..&currentPage=..&pageSize=..
 *       &minPrice=..&maxPrice=..     one page of the category's products as {"meta", "data": {"products",
 *                                    "facets", "sorts", "pagination", "nextOffset"}}. filter is
 *                                    ":<sort>:<facet>:<value>..." or "<facet>:<value>&<facet>:<value>" as the
 *                                    filter sheet builds it (facets brand and productType; a facet named
 *                                    twice matches either value); sortBy relevance, price-asc, price-desc or
 *                                    name-asc; the facets count the products left by the price range; 404 when
 *                                    no product of the store is in the category
 *   GET categories/{storeId}/{lang}/facets?category=..   the category with its sub-categories (those that
 *                                    follow it in a product's category path) as {"facets": [category]}
 *   GET search/{storeId}/{lang}/search?keyword=..&(the listing's filter, sort and paging)
 *                                    the store's products whose name, brand, description or barcode holds every word of
 *                                    the keyword, paged as above, with the search's fields (freeTextSearch, type,
 *                                    is_food_category, no quick or suggested filters, the add-to-cart tracking's
 *                                    addtoCartParams); no match gives no products
 *   GET v1/auto-suggest?query=..     the categories whose name holds the typed text, then the products whose name
 *                                    or brand holds it, best rated first, as {"data": [suggestion]}
 *   GET v1/trending-searches         the terms searched most (the seed's "trendingSearches" counts plus the
 *                                    searches served since the start), most searched first, as
 *                                    {"trendingSearchResults": [{"searchTerm", "rank"}]}
 *   POST recommendations/{storeId}/{lang}/placements[/store]?productStoreId=..   the recommendation placements
 *                                    the body names ({"placements": [{"placement"}]}) for the product of
 *                                    productStoreId, as {"data": {"placements": [{"placement", "strategyMessage",
 *                                    "singleSourceProducts"}]}}: "*.echo_seed" the product itself; "*.similar_items",
 *                                    "*alternatives", "*recommended*" the other in-stock products of its category;
 *                                    "*frequently_bought*" the products ordered with it in the seed's orders (of every customer);
 *                                    "*upsell*" the dearer ones of its category; a placement with no product is
 *                                    left out. A product the signed-in caller waits for (notify me) is marked
 *                                    notifiedForOos.
 *   GET categories/{storeId}/{lang}  the category tree of the store's products as {"categoryList": [...]}
 *   GET categories/{storeId}/{lang}?parentCategory=..   that category of the tree with its sub-categories (also as its categoryList)
 *   GET stores/{storeId}/{lang}/cms/component?componentId=..   the same tree as the categories page's
 *                                    aggregators, {"id": componentId, "aggregatorList": [...]}
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ListingRoutes implements Routes {

    private static final String[] SORTS = {"relevance", "price-asc", "price-desc", "name-asc"};
    private static final String[] SORT_NAMES = {"Relevance", "Price (low to high)", "Price (high to low)", "Name (A to Z)"};
    private static final String[][] FACETS = {{"brand", "Brand", "brandName"}, {"productType", "Type", "productType"}};

    private final BackendServer backend;
    private final JsonObject seed;
    /** How often each term was searched (lower-cased): the seed's counts, then every search served. */
    private final Map<String, Integer> searchCounts = new java.util.concurrent.ConcurrentHashMap<>();

    ListingRoutes(BackendServer backend) {
        this.backend = backend;
        this.seed = backend.seed;
        if (seed.has("trendingSearches")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("trendingSearches").entrySet()) {
                searchCounts.put(e.getKey(), e.getValue().getAsInt());
            }
        }
    }

    @Override
    public Reply route(String method, Request r) {
        String[] s = r.segments;
        if (method.equals("GET") && s.length == 4 && s[0].equals("search") && s[3].equals("search")) return search(r, s[1], r.query("keyword"));
        if (method.equals("GET") && s.length == 2 && s[0].equals("v1") && s[1].equals("auto-suggest")) return suggestions(r.query("query"));
        if (method.equals("GET") && s.length == 2 && s[0].equals("v1") && s[1].equals("trending-searches")) return trending();
        if (method.equals("POST") && s.length >= 4 && s[0].equals("recommendations") && s[3].equals("placements")) {
            return placements(r, s[1], r.query("productStoreId"));
        }
        if (method.equals("GET") && s.length == 5 && s[0].equals("stores") && s[3].equals("cms") && s[4].equals("component")) {
            JsonObject body = new JsonObject();
            body.addProperty("id", r.query("componentId"));
            body.add("aggregatorList", tree(s[1]));
            return Reply.ok(body);
        }
        if (method.equals("GET") && s.length == 3 && s[0].equals("categories") && r.query("parentCategory") != null
                && !r.query("parentCategory").isEmpty()) {
            JsonObject parent = node(tree(s[1]), r.query("parentCategory"));
            if (parent == null) return Reply.status(404, "no category " + r.query("parentCategory"));
            parent.add("categoryList", parent.getAsJsonArray("subCategories").deepCopy());
            return Reply.ok(parent);
        }
        if (method.equals("GET") && s.length == 3 && s[0].equals("categories")) {
            JsonObject body = new JsonObject();
            body.addProperty("id", "categories");
            body.add("categoryList", tree(s[1]));
            return Reply.ok(body);
        }
        if (!method.equals("GET") || s.length < 4 || !s[0].equals("categories")) return null;
        if (s.length == 5 && s[3].equals("categories")) return products(r, s[1], s[4]);
        if (s.length == 4 && s[3].equals("facets")) return subCategories(s[1], s[2], r.query("category"));
        return null;
    }

    /**
     * The category tree of the store's products: each category path of a product adds its levels, a level's
     * sub-categories in the order they are first met (id, name, position, ctaUrl "/c/{id}", subCategories).
     */
    private JsonArray tree(String storeId) {
        JsonArray roots = new JsonArray();
        Map<String, JsonObject> byId = new LinkedHashMap<>();
        JsonArray products = seed.getAsJsonArray("products");
        if (products == null) return roots;
        for (JsonElement e : products) {
            JsonObject p = e.getAsJsonObject();
            if (priceIn(p, storeId) == null) continue;
            JsonArray level = roots;
            for (JsonElement c : categoryPath(p)) {
                String id = c.getAsJsonObject().get("id").getAsString();
                JsonObject node = byId.get(id);
                if (node == null) {
                    node = new JsonObject();
                    node.addProperty("id", id);
                    node.addProperty("name", c.getAsJsonObject().get("name").getAsString());
                    node.addProperty("position", String.valueOf(level.size() + 1));
                    node.addProperty("ctaUrl", "/c/" + id);
                    node.addProperty("linkUrl", "/c/" + id);
                    node.add("subCategories", new JsonArray());
                    byId.put(id, node);
                    level.add(node);
                }
                level = node.getAsJsonArray("subCategories");
            }
        }
        return roots;
    }

    /** The category of the tree (at any level) with this id, or null. */
    private static JsonObject node(JsonArray level, String id) {
        for (JsonElement e : level) {
            JsonObject c = e.getAsJsonObject();
            if (id.equals(c.get("id").getAsString())) return c;
            JsonObject found = node(c.getAsJsonArray("subCategories"), id);
            if (found != null) return found;
        }
        return null;
    }

    /** The seeded products of the category that the store sells, in seed order. */
    private List<JsonObject> inCategory(String storeId, String categoryId) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray products = seed.getAsJsonArray("products");
        if (products == null || categoryId == null) return out;
        for (JsonElement e : products) {
            JsonObject p = e.getAsJsonObject();
            if (priceIn(p, storeId) == null) continue;
            for (JsonElement c : categoryPath(p)) {
                if (categoryId.equals(c.getAsJsonObject().get("id").getAsString())) {
                    out.add(p);
                    break;
                }
            }
        }
        return out;
    }

    private static JsonArray categoryPath(JsonObject p) {
        return p.has("categories") ? p.getAsJsonArray("categories") : new JsonArray();
    }

    /** The product's price in the store ({currencyISO, value}), or null when no offer is priced there. */
    private static JsonObject priceIn(JsonObject p, String storeId) {
        if (!p.has("offers")) return null;
        for (JsonElement o : p.getAsJsonArray("offers")) {
            JsonObject offer = o.getAsJsonObject();
            if (!offer.has("stores")) continue;
            for (JsonElement st : offer.getAsJsonArray("stores")) {
                JsonObject store = st.getAsJsonObject();
                if (storeId.equals(store.get("id").getAsString()) && store.has("price")) return store.getAsJsonObject("price");
            }
        }
        return null;
    }

    private static double value(JsonObject p, String storeId) {
        return priceIn(p, storeId).get("value").getAsDouble();
    }

    private static String field(JsonObject p, String name) {
        return p.has(name) && !p.get(name).isJsonNull() ? p.get(name).getAsString() : "";
    }

    private Reply products(Request r, String storeId, String categoryId) {
        List<JsonObject> all = inCategory(storeId, categoryId);
        if (all.isEmpty()) return Reply.status(404, "Category " + categoryId + " has no products in store " + storeId);
        return Reply.meta(200, "OK", page(r, storeId, all));
    }

    /** The store's products whose name, brand, description or barcode holds every word of the keyword. */
    private Reply search(Request r, String storeId, String keyword) {
        if (keyword != null && !keyword.trim().isEmpty() && r.intQuery("currentPage", 0) == 0) {
            searchCounts.merge(keyword.trim().toLowerCase(java.util.Locale.ROOT), 1, Integer::sum);
        }
        String[] words = keyword == null ? new String[0] : keyword.trim().toLowerCase(java.util.Locale.ROOT).split("\\s+");
        List<JsonObject> found = new ArrayList<>();
        JsonArray products = seed.getAsJsonArray("products");
        if (products != null && keyword != null && !keyword.trim().isEmpty()) {
            for (JsonElement e : products) {
                JsonObject p = e.getAsJsonObject();
                if (priceIn(p, storeId) == null) continue;
                String text = (field(p, "name") + " " + field(p, "brandName") + " " + field(p, "description") + " " + field(p, "barCode")).toLowerCase(java.util.Locale.ROOT);
                boolean all = true;
                for (String w : words) if (!text.contains(w)) all = false;
                if (all) found.add(p);
            }
        }
        JsonObject data = page(r, storeId, found);
        boolean food = false;
        for (JsonObject p : found) if ("FOOD".equals(field(p, "productType"))) food = true;
        data.add("filters", new JsonArray());
        data.add("suggestedFilters", new JsonArray());
        data.addProperty("freeTextSearch", keyword == null ? "" : keyword);
        data.addProperty("type", "search");
        data.addProperty("spellCorrection", "");
        data.addProperty("is_food_category", food);
        // the search engine's parameters of an add to cart from these results (the app adds each product's id)
        data.addProperty("addtoCartParams", "index=products_" + storeId + "&query="
                + java.net.URLEncoder.encode(keyword == null ? "" : keyword.trim(), java.nio.charset.StandardCharsets.UTF_8));
        return Reply.meta(200, "OK", data);
    }

    /**
     * The suggestions for what is typed: the categories whose name holds it, then the products whose name or
     * brand holds it (best rated first), as {"data": [suggestion]}.
     */
    private Reply suggestions(String typed) {
        JsonArray out = new JsonArray();
        JsonArray products = seed.getAsJsonArray("products");
        String q = typed == null ? "" : typed.trim().toLowerCase(java.util.Locale.ROOT);
        if (products != null && !q.isEmpty()) {
            Map<String, String> categories = new LinkedHashMap<>();
            List<JsonObject> matched = new ArrayList<>();
            for (JsonElement e : products) {
                JsonObject p = e.getAsJsonObject();
                for (JsonElement c : categoryPath(p)) {
                    String name = c.getAsJsonObject().get("name").getAsString();
                    if (name.toLowerCase(java.util.Locale.ROOT).contains(q)) categories.put(c.getAsJsonObject().get("id").getAsString(), name);
                }
                if ((field(p, "name") + " " + field(p, "brandName")).toLowerCase(java.util.Locale.ROOT).contains(q)) matched.add(p);
            }
            for (Map.Entry<String, String> c : categories.entrySet()) {
                out.add(suggestion(c.getKey(), c.getValue(), "/c/" + c.getKey(), c.getValue(), c.getKey(), "", "category", 0));
            }
            matched.sort(Comparator.comparingDouble((JsonObject p) -> p.has("rating") ? p.get("rating").getAsDouble() : 0).reversed());
            for (JsonObject p : matched) {
                JsonArray path = categoryPath(p);
                JsonObject last = path.size() > 0 ? path.get(path.size() - 1).getAsJsonObject() : new JsonObject();
                out.add(suggestion(field(p, "id"), field(p, "name"), "/p/" + field(p, "id"), field(last, "name"), field(last, "id"),
                        field(p, "brandName"), "product", p.has("rating") ? p.get("rating").getAsDouble() : 0));
            }
        }
        JsonObject body = new JsonObject();
        body.add("data", out);
        return Reply.ok(body);
    }

    private Reply trending() {
        List<Map.Entry<String, Integer>> terms = new ArrayList<>(searchCounts.entrySet());
        terms.sort(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()));
        JsonArray results = new JsonArray();
        for (Map.Entry<String, Integer> e : terms) {
            JsonObject t = new JsonObject();
            t.addProperty("searchTerm", e.getKey());
            t.addProperty("rank", results.size() + 1);
            results.add(t);
        }
        JsonObject body = new JsonObject();
        body.add("trendingSearchResults", results);
        return Reply.ok(body);
    }

    private Reply placements(Request r, String storeId, String productId) {
        JsonObject product = null;
        JsonArray products = seed.getAsJsonArray("products");
        for (JsonElement e : products) if (field(e.getAsJsonObject(), "id").equals(productId)) product = e.getAsJsonObject();
        String user = null;
        for (String header : new String[] {"Authorization", "token"}) {
            String token = r.header(header);
            String who = token == null ? null : backend.tokens.get(token.substring(token.indexOf(' ') + 1));
            if (who != null && who.startsWith("user:")) user = who.substring("user:".length());
        }
        JsonObject body = r.jsonBody();
        JsonArray out = new JsonArray();
        if (product != null && body != null && body.has("placements")) {
            JsonArray path = categoryPath(product);
            String category = path.size() > 0 ? path.get(path.size() - 1).getAsJsonObject().get("id").getAsString() : null;
            for (JsonElement e : body.getAsJsonArray("placements")) {
                String name = field(e.getAsJsonObject(), "placement");
                List<JsonObject> picked = new ArrayList<>();
                if (name.endsWith("echo_seed")) {
                    picked.add(product);
                } else if (name.contains("frequently_bought")) {
                    picked.addAll(boughtWith(productId, storeId));
                } else if (name.contains("upsell") || name.contains("similar") || name.contains("alternatives") || name.contains("recommended")) {
                    for (JsonObject p : inCategory(storeId, category)) {
                        if (p == product || p.has("stock") && !"inStock".equalsIgnoreCase(field(p.getAsJsonObject("stock"), "status"))) continue;
                        if (name.contains("upsell") && value(p, storeId) <= (priceIn(product, storeId) == null ? 0 : value(product, storeId))) continue;
                        picked.add(p);
                    }
                    picked.sort(Comparator.comparingDouble((JsonObject p) -> p.has("rating") ? p.get("rating").getAsDouble() : 0).reversed());
                }
                JsonArray listed = new JsonArray();
                for (JsonObject p : picked) {
                    if (priceIn(p, storeId) == null) continue;
                    JsonObject card = listed(p, storeId);
                    card.addProperty("notifiedForOos", user != null && backend.part(ProductRoutes.class).notifyRequests.contains(field(p, "id") + "|" + user));
                    listed.add(card);
                }
                if (listed.size() == 0) continue;
                JsonObject placement = new JsonObject();
                placement.addProperty("placement", name);
                placement.addProperty("strategyMessage", name.substring(name.indexOf('.') + 1));
                placement.add("singleSourceProducts", listed);
                out.add(placement);
            }
        }
        JsonObject data = new JsonObject();
        data.add("placements", out);
        return Reply.meta(200, "OK", data);
    }

    /** The other products of the seed's orders that hold the product, most often ordered with it first. */
    private List<JsonObject> boughtWith(String productId, String storeId) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        JsonArray orders = new JsonArray();
        if (seed.has("orders")) for (Map.Entry<String, JsonElement> u : seed.getAsJsonObject("orders").entrySet()) orders.addAll(u.getValue().getAsJsonArray());
        for (JsonElement o : orders) {
            List<String> codes = new ArrayList<>();
            for (JsonElement c : o.getAsJsonObject().getAsJsonArray("consignments")) {
                for (JsonElement i : c.getAsJsonObject().getAsJsonArray("items")) codes.add(field(i.getAsJsonObject(), "productCode"));
            }
            if (!codes.contains(productId)) continue;
            for (String code : codes) if (!code.equals(productId)) counts.merge(code, 1, Integer::sum);
        }
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(counts.entrySet());
        ranked.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : ranked) {
            for (JsonElement p : seed.getAsJsonArray("products")) {
                if (field(p.getAsJsonObject(), "id").equals(e.getKey()) && priceIn(p.getAsJsonObject(), storeId) != null) out.add(p.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject suggestion(String id, String text, String url, String category, String categoryId, String brand,
                                         String type, double weight) {
        JsonObject s = new JsonObject();
        s.addProperty("asg_docId", id);
        s.addProperty("asg_image_url", "");
        s.addProperty("asg_text", text);
        s.addProperty("asg_url", url);
        s.addProperty("plp_txt", text);
        s.addProperty("asg_text_category", category);
        s.addProperty("asg_text_category_id", categoryId);
        s.addProperty("asg_brand_id", brand);
        s.addProperty("asg_text_type", type);
        s.addProperty("asg_weight", weight);
        s.addProperty("is_category_visible_ui", true);
        return s;
    }

    /** One page of the products: the filter, price range, sort and paging of the request applied. */
    private JsonObject page(Request r, String storeId, List<JsonObject> all) {
        // ":<sort>:<facet>:<value>:..." -> the sort and the chosen values per facet
        String sort = r.query("sortBy");
        Map<String, List<String>> chosen = new LinkedHashMap<>();
        String filter = r.query("filter");
        if (filter != null && !filter.isEmpty()) {
            List<String> tokens = new ArrayList<>();
            for (String t : filter.split("[:&]")) if (!t.isEmpty()) tokens.add(t);
            int i = 0;
            if (tokens.size() % 2 == 1) {
                if (sort == null || sort.isEmpty()) sort = tokens.get(0);
                i = 1;
            }
            for (; i + 1 < tokens.size(); i += 2) chosen.computeIfAbsent(tokens.get(i), k -> new ArrayList<>()).add(tokens.get(i + 1));
        }
        if (sort == null || sort.isEmpty()) sort = SORTS[0];

        Double min = parse(r.query("minPrice"));
        Double max = parse(r.query("maxPrice"));
        List<JsonObject> inRange = new ArrayList<>();
        for (JsonObject p : all) {
            double v = value(p, storeId);
            if ((min == null || v >= min) && (max == null || v <= max)) inRange.add(p);
        }
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject p : inRange) if (matches(p, chosen)) matched.add(p);

        switch (sort) {
            case "price-asc": matched.sort(Comparator.comparingDouble(p -> value(p, storeId))); break;
            case "price-desc": matched.sort(Comparator.comparingDouble((JsonObject p) -> value(p, storeId)).reversed()); break;
            case "name-asc": matched.sort(Comparator.comparing((JsonObject p) -> field(p, "name"))); break;
            default: break;
        }

        int pageSize = Math.max(1, r.intQuery("pageSize", 20));
        int page = Math.max(0, r.intQuery("currentPage", 0));
        int total = matched.size();
        int totalPages = (total + pageSize - 1) / pageSize;
        JsonArray products = new JsonArray();
        for (int i = page * pageSize; i < Math.min(total, (page + 1) * pageSize); i++) products.add(listed(matched.get(i), storeId));

        JsonObject pagination = new JsonObject();
        pagination.addProperty("currentPage", page);
        pagination.addProperty("pageSize", pageSize);
        pagination.addProperty("totalPages", totalPages);
        pagination.addProperty("totalResults", total);

        JsonObject data = new JsonObject();
        data.add("products", products);
        data.add("facets", facets(inRange, chosen, sort));
        data.add("sorts", sorts(sort));
        data.add("pagination", pagination);
        data.addProperty("nextOffset", page + 1 < totalPages ? (page + 1) * pageSize : 0);
        return data;
    }

    private static Double parse(String s) {
        if (s == null || s.isEmpty()) return null;
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Every facet named in the filter holds one of its chosen values. */
    private static boolean matches(JsonObject p, Map<String, List<String>> chosen) {
        for (String[] facet : FACETS) {
            List<String> values = chosen.get(facet[0]);
            if (values != null && !values.contains(field(p, facet[2]))) return false;
        }
        return true;
    }

    /** The product as a listing card reads it (the app's product model). */
    static JsonObject listed(JsonObject p, String storeId) {
        JsonObject out = new JsonObject();
        String id = field(p, "id");
        out.addProperty("code", id);
        out.addProperty("productId", id);
        for (String name : new String[]{"name", "description", "brandName", "productType", "size", "countryOrigin"}) {
            if (p.has(name)) out.add(name, p.get(name));
        }
        out.addProperty("ean", field(p, "barCode"));
        out.addProperty("soldByWeight", p.has("soldByWeight") && p.get("soldByWeight").getAsBoolean());
        if (p.has("maxToOrder")) out.add("maxToOrder", p.get("maxToOrder"));
        JsonObject seeded = priceIn(p, storeId);
        JsonObject price = new JsonObject();
        String currency = seeded.get("currencyISO").getAsString();
        double v = seeded.get("value").getAsDouble();
        price.addProperty("currencyIso", currency);
        price.addProperty("currencyName", currency);
        price.addProperty("value", v);
        price.addProperty("formattedValue", String.format(java.util.Locale.ENGLISH, "%s %.2f", currency, v));
        out.add("price", price);
        JsonObject stock = new JsonObject();
        JsonObject seededStock = p.has("stock") ? p.getAsJsonObject("stock") : new JsonObject();
        stock.addProperty("stockLevelStatus", field(seededStock, "status"));
        stock.addProperty("stockLevel", seededStock.has("value") ? seededStock.get("value").getAsInt() : 0);
        out.add("stock", stock);
        JsonArray categories = new JsonArray();
        int level = 1;
        for (JsonElement c : categoryPath(p)) {
            JsonObject cat = new JsonObject();
            cat.addProperty("code", c.getAsJsonObject().get("id").getAsString());
            cat.addProperty("id", c.getAsJsonObject().get("id").getAsString());
            cat.addProperty("name", c.getAsJsonObject().get("name").getAsString());
            cat.addProperty("level", level++);
            categories.add(cat);
        }
        out.add("categories", categories);
        if (p.has("rating")) out.add("averageRating", p.get("rating"));
        if (p.has("reviewCount")) out.add("numberOfReviews", p.get("reviewCount"));
        return out;
    }

    /** Each facet's values among the products in the price range, with their counts and the query that picks them. */
    private static JsonArray facets(List<JsonObject> products, Map<String, List<String>> chosen, String sort) {
        JsonArray out = new JsonArray();
        int priority = 1;
        for (String[] facet : FACETS) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject p : products) {
                String v = field(p, facet[2]);
                if (!v.isEmpty()) counts.merge(v, 1, Integer::sum);
            }
            if (counts.isEmpty()) continue;
            JsonArray values = new JsonArray();
            List<String> picked = chosen.getOrDefault(facet[0], new ArrayList<>());
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                JsonObject value = new JsonObject();
                value.addProperty("name", e.getKey());
                value.addProperty("code", e.getKey());
                value.addProperty("count", e.getValue());
                value.addProperty("selected", picked.contains(e.getKey()));
                value.addProperty("facetName", facet[0]);
                value.add("query", query(toggled(chosen, facet[0], e.getKey(), sort)));
                values.add(value);
            }
            JsonObject f = new JsonObject();
            f.addProperty("name", facet[1]);
            f.addProperty("code", facet[0]);
            f.addProperty("priority", priority++);
            f.addProperty("category", false);
            f.addProperty("multiSelect", true);
            f.addProperty("visible", true);
            f.add("values", values);
            out.add(f);
        }
        return out;
    }

    /** The filter with the value added to the facet, or taken out when it is already chosen. */
    private static String toggled(Map<String, List<String>> chosen, String facet, String value, String sort) {
        StringBuilder q = new StringBuilder(":").append(sort);
        boolean found = false;
        for (Map.Entry<String, List<String>> e : chosen.entrySet()) {
            for (String v : e.getValue()) {
                if (e.getKey().equals(facet) && v.equals(value)) {
                    found = true;
                    continue;
                }
                q.append(':').append(e.getKey()).append(':').append(v);
            }
        }
        if (!found) q.append(':').append(facet).append(':').append(value);
        return q.toString();
    }

    /** The nested query object of a facet value (query.query.query.value), each level carrying the filter. */
    private static JsonObject query(String filter) {
        JsonObject three = new JsonObject();
        three.addProperty("value", filter);
        JsonObject two = new JsonObject();
        two.add("query", three);
        two.addProperty("url", "?filter=" + filter);
        JsonObject one = new JsonObject();
        one.add("query", two);
        one.addProperty("value", filter);
        JsonObject q = new JsonObject();
        q.add("query", one);
        q.addProperty("url", "?filter=" + filter);
        return q;
    }

    private static JsonArray sorts(String selected) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < SORTS.length; i++) {
            String code = SORTS[i];
            JsonObject s = new JsonObject();
            s.addProperty("code", code);
            s.addProperty("name", SORT_NAMES[i]);
            s.addProperty("selected", code.equals(selected));
            out.add(s);
        }
        return out;
    }

    /** The category and the categories that follow it in the store's products' category paths. */
    private Reply subCategories(String storeId, String lang, String categoryId) {
        List<JsonObject> products = inCategory(storeId, categoryId);
        if (products.isEmpty()) return Reply.status(404, "Category " + categoryId + " has no products in store " + storeId);
        String name = categoryId;
        int level = 1;
        Map<String, String> children = new LinkedHashMap<>();
        for (JsonObject p : products) {
            JsonArray path = categoryPath(p);
            for (int i = 0; i < path.size(); i++) {
                JsonObject c = path.get(i).getAsJsonObject();
                if (!c.get("id").getAsString().equals(categoryId)) continue;
                name = c.get("name").getAsString();
                level = i + 1;
                if (i + 1 < path.size()) {
                    JsonObject next = path.get(i + 1).getAsJsonObject();
                    children.put(next.get("id").getAsString(), next.get("name").getAsString());
                }
            }
        }
        JsonArray subs = new JsonArray();
        for (Map.Entry<String, String> e : children.entrySet()) {
            JsonObject sub = new JsonObject();
            sub.addProperty("_id", e.getKey());
            sub.add("name", names(lang, e.getValue()));
            sub.addProperty("level", level + 1);
            sub.addProperty("has_children", false);
            sub.addProperty("cta_url", "/c/" + e.getKey());
            sub.addProperty("country", storeId);
            for (String media : new String[]{"thumbnail", "image", "media_mobile", "media_web", "bg_color"}) sub.addProperty(media, "");
            subs.add(sub);
        }
        JsonObject category = new JsonObject();
        category.addProperty("_id", categoryId);
        category.add("name", names(lang, name));
        category.addProperty("level", level);
        category.addProperty("has_children", subs.size() > 0);
        category.add("sub_categories", subs);
        JsonArray facets = new JsonArray();
        facets.add(category);
        JsonObject body = new JsonObject();
        body.add("facets", facets);
        return Reply.ok(body);
    }

    private static JsonArray names(String lang, String value) {
        JsonArray out = new JsonArray();
        JsonObject n = new JsonObject();
        n.addProperty("language", lang);
        n.addProperty("value", value);
        out.add(n);
        return out;
    }
}
