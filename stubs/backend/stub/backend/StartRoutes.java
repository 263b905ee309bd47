/*
 * Part of the backend stand-in (BackendServer): the endpoints that the program's start calls.
 *   GET  identity/country-of-operation                 the countries of operation
 *   GET  users/{storeId}/{language}/switchingOfCountry  the store's country configuration (its names in English and Arabic)
 *   GET  frame/stores/{storeId}/splash-screens          the store's splash screen (ETag, 304, 204)
 *   GET  frame/homepages                                the home page's components
 *   GET  frame/deals                                    the deals page's components
 *   GET  frame/page-components?ids=a,b                  components by id, across the store's pages
 *   GET  frame/content-pages/{type}/{id}                a content page's components
 *   GET  frame/page-structures/{pagePath}               a page structure (top navigation tabs)
 *   GET  frame/v2/page-structures/{path}                the same, by path
 *   GET  frame/{pagePath}                               a top navigation tab's page (a page of the store's seed), its components
 *   POST oauth/token                                    a token (guest, or a refresh: a customer's stays theirs), kept in memory
 *   GET  api/features/{clientKey}                       the feature toggles (GrowthBook's features document)
 *   GET  currencies/{storeId}/{language}                the currencies prices can be shown in (the store's first)
 *   GET  stores/{storeId}/{language}/deliveryTime       the store's next standard slot (from the clock) and its express promise
 *   GET  v5/products/finder?q=..                        the shopping assistant: the seed's recipe whose dish the query
 *                                                      names, its steps, and for each ingredient the store's product
 *                                                      whose name holds it (or the ingredient flagged notFound)
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class StartRoutes implements Routes {

    private final BackendServer backend;
    private final JsonObject seed;

    StartRoutes(BackendServer backend) {
        this.backend = backend;
        this.seed = backend.seed;
    }

    @Override
    public Reply route(String method, Request r) {
        String[] s = r.segments;
        if (method.equals("GET")) {
            if (r.path.equals("identity/country-of-operation")) return countries(r);
            if (s.length == 4 && s[0].equals("users") && s[3].equals("switchingOfCountry")) return switchCountry(s[1], s[2]);
            if (s.length == 4 && s[0].equals("frame") && s[1].equals("stores") && s[3].equals("splash-screens")) return splash(r, s[2]);
            if (r.path.equals("frame/homepages")) return page(r, "home");
            if (r.path.equals("frame/deals")) return page(r, "deals");
            if (r.path.equals("frame/page-components")) return componentsById(r);
            if (s.length == 4 && s[0].equals("frame") && s[1].equals("content-pages")) return page(r, s[2] + "/" + s[3]);
            if (s.length >= 3 && s[0].equals("frame") && s[1].equals("page-structures")) return pageStructure(r, Json.join(s, 2));
            if (s.length >= 4 && s[0].equals("frame") && s[1].equals("v2") && s[2].equals("page-structures")) return pageStructure(r, Json.join(s, 3));
            if (s.length == 3 && s[0].equals("api") && s[1].equals("features")) return features(s[2]);
            if (s.length == 3 && s[0].equals("frame") && s[1].equals("coach-marks")) return coachMarks(s[2]);
            if (s.length == 3 && s[0].equals("currencies")) return currencies(s[1]);
            if (r.path.equals("v5/products/finder")) return productFinder(r);
            if (s.length == 4 && s[0].equals("stores") && s[3].equals("deliveryTime")) return deliveryTime(s[1], s[2]);
            if (s.length >= 2 && s[0].equals("frame") && r.country() != null && seed.getAsJsonObject("pages").has(r.storeId())
                    && seed.getAsJsonObject("pages").getAsJsonObject(r.storeId()).has(Json.join(s, 1))) return page(r, Json.join(s, 1));
        } else if (method.equals("POST") && r.path.equals("oauth/token")) {
            return token(r);
        } else if (method.equals("POST") && s.length == 5 && s[0].equals("oauth") && s[3].equals("guest") && s[4].equals("token")) {
            return guestToken(s[1]);
        }
        return null;
    }
    private Reply countries(Request r) {
        JsonArray countries = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("countries")) {
            JsonObject country = c.getAsJsonObject();
            String lang = r.language(country);
            JsonObject out = new JsonObject();
            out.addProperty("code", country.get("code").getAsString());
            out.add("name", Json.localize(country.get("name"), lang, country));
            out.addProperty("storeId", country.get("storeId").getAsString());
            out.addProperty("currency", country.get("currency").getAsString());
            out.add("flag", country.get("flag"));
            JsonArray languages = new JsonArray();
            for (JsonElement l : country.getAsJsonArray("languages")) {
                JsonObject language = new JsonObject();
                language.addProperty("code", l.getAsString());
                language.add("name", Json.localize(seed.getAsJsonObject("languageNames").get(l.getAsString()), lang, country));
                language.addProperty("isDefault", l.getAsString().equals(Json.defaultLanguage(country)));
                languages.add(language);
            }
            out.add("countryLanguages", languages);
            countries.add(out);
        }
        JsonObject data = new JsonObject();
        data.add("countries", countries);
        return Reply.data(data);
    }

    /** The store's own currency first, then the other countries' currencies, each once. */
    private Reply currencies(String storeId) {
        JsonObject store = backend.countryByStore(storeId);
        if (store == null) return Reply.status(404, "unknown store " + storeId);
        java.util.LinkedHashSet<String> codes = new java.util.LinkedHashSet<>();
        codes.add(store.get("currency").getAsString());
        for (JsonElement c : seed.getAsJsonArray("countries")) {
            codes.add(c.getAsJsonObject().get("currency").getAsString());
        }
        JsonArray currencies = new JsonArray();
        for (String code : codes) {
            JsonObject currency = new JsonObject();
            currency.addProperty("isocode", code);
            currencies.add(currency);
        }
        JsonObject body = new JsonObject();
        body.add("currencies", currencies);
        return Reply.ok(body);
    }

    private Reply switchCountry(String storeId, String language) {
        JsonObject country = backend.countryByStore(storeId);
        if (country == null) return Reply.status(404, "unknown store " + storeId);
        if (!Json.contains(country.getAsJsonArray("languages"), language)) {
            return Reply.status(400, "language " + language + " is not served in " + storeId);
        }
        JsonObject config = Json.localize(country.get("configuration"), language, country).getAsJsonObject();
        config.addProperty("storeId", storeId);
        config.addProperty("countryCode", country.get("code").getAsString());
        config.addProperty("defaultCurrency", country.get("currency").getAsString());
        config.add("countryNameEn", Json.localize(country.get("name"), "en", country));
        config.add("countryNameAr", Json.localize(country.get("name"), "ar", country));
        config.addProperty("language", language);
        JsonObject data = new JsonObject();
        data.add("countryConfiguration", config);
        data.addProperty("cardNumber", "");
        return Reply.data(data);
    }

    /** 200 with the splash screen and its ETag; 304 when If-None-Match names that ETag; 204 when the store has none. */
    private Reply splash(Request r, String storeId) {
        JsonObject country = backend.countryByStore(storeId);
        if (country == null) return Reply.status(404, "unknown store " + storeId);
        JsonElement splash = seed.getAsJsonObject("splashScreens").get(storeId);
        if (splash == null || splash.isJsonNull()) return new Reply(204, null, null);
        JsonElement body = Json.localize(splash, r.language(country), country);
        String etag = Json.etag(body);
        String ifNoneMatch = r.header("If-None-Match");
        if (etag.equals(ifNoneMatch)) return new Reply(304, null, etag);
        return new Reply(200, body, etag);
    }

    /** A page's components in the request's language; topUpCount > 0 keeps only that many components. */
    private Reply page(Request r, String pageKey) {
        JsonObject country = r.country();
        if (country == null) return Reply.status(404, "unknown store " + r.storeId());
        JsonObject pages = seed.getAsJsonObject("pages").getAsJsonObject(country.get("storeId").getAsString());
        JsonElement page = pages == null ? null : pages.get(pageKey);
        if (page == null) return Reply.status(404, "no page " + pageKey + " in " + country.get("storeId").getAsString());
        JsonObject p = Json.localize(page, r.language(country), country).getAsJsonObject();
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
        JsonObject body = Json.wrap(data);
        return new Reply(200, body, Json.etag(body));
    }

    private Reply componentsById(Request r) {
        JsonObject country = r.country();
        if (country == null) return Reply.status(404, "unknown store " + r.storeId());
        String ids = r.query("ids");
        if (ids == null || ids.isEmpty()) return Reply.status(400, "ids is required");
        Map<String, JsonElement> found = new LinkedHashMap<>();
        JsonObject pages = seed.getAsJsonObject("pages").getAsJsonObject(country.get("storeId").getAsString());
        for (String id : ids.split(",")) {
            for (Map.Entry<String, JsonElement> page : pages.entrySet()) {
                for (JsonElement c : page.getValue().getAsJsonObject().getAsJsonArray("components")) {
                    if (c.getAsJsonObject().has("id") && c.getAsJsonObject().get("id").getAsString().equals(id.trim())) {
                        found.putIfAbsent(id.trim(), Json.localize(c, r.language(country), country));
                    }
                }
            }
        }
        JsonObject body = new JsonObject();
        JsonArray data = new JsonArray();
        found.values().forEach(data::add);
        body.add("data", data);
        return Reply.ok(body);
    }

    private Reply pageStructure(Request r, String path) {
        JsonObject country = r.country();
        if (country == null) return Reply.status(404, "unknown store " + r.storeId());
        JsonObject structures = seed.getAsJsonObject("pageStructures").getAsJsonObject(country.get("storeId").getAsString());
        JsonElement structure = structures == null ? null : structures.get(path);
        if (structure == null) return Reply.status(404, "no page structure " + path);
        return Reply.ok(Json.localize(structure, r.language(country), country));
    }

    /** The features document of a GrowthBook client key: each feature's default value and targeting rules. */
    private Reply features(String clientKey) {
        JsonElement features = seed.getAsJsonObject("features").get(clientKey);
        if (features == null) return Reply.status(404, "unknown client key " + clientKey);
        JsonObject body = new JsonObject();
        body.add("features", features.deepCopy());
        // the live order socket's server (SocketIoRoutes) is this backend
        JsonObject socketUrl = new JsonObject();
        socketUrl.addProperty("defaultValue", backend.baseUrl());
        // Unlike GrowthBook, whose features document holds only the features set up for the client
        // key, this stub adds mftg.socket_url.config to its deep copy of the seed's features, with
        // the URL backend.baseUrl() returns as that feature's default value.
        body.getAsJsonObject("features").add("mftg.socket_url.config", socketUrl);
        return Reply.ok(body);
    }

    /**
     * Hands out a token: a refresh needs a refresh token this server issued before ("refresh_token" in the
     * body, or the sign-in services' "refreshToken"); a customer's refresh token ("refresh:user:..") gives a
     * new access token of that customer and a new refresh token in place of the used one. A body in the sign-in
     * services' form gets their answer: {"data": {accessToken, refreshToken, tokenType, expiresIn}}.
     */
    private Reply token(Request r) {
        String grant = r.query("grantType");
        JsonObject body = r.jsonBody();
        if (body != null && body.has("grant_type") && body.get("grant_type").getAsString().equals("authorization_code")) {
            return backend.part(IdentityRoutes.class).codeToken(body);
        }
        boolean services = body != null && body.has("refreshToken");
        String kind = "refresh";
        if ("refresh_token".equals(grant)) {
            String key = services ? "refreshToken" : "refresh_token";
            String refresh = body != null && body.has(key) ? body.get(key).getAsString() : null;
            kind = refresh == null ? null : backend.tokens.get(refresh);
            if (kind == null || !kind.startsWith("refresh")) {
                return Reply.status(401, "invalid refresh token");
            }
            if (kind.startsWith("refresh:")) backend.tokens.remove(refresh);
        }
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        backend.tokens.put(access, kind.startsWith("refresh:") ? kind.substring("refresh:".length()) : grant == null ? "guest" : grant);
        backend.tokens.put(refresh, kind);
        JsonObject out = new JsonObject();
        out.addProperty(services ? "accessToken" : "access_token", access);
        out.addProperty(services ? "refreshToken" : "refresh_token", refresh);
        out.addProperty(services ? "tokenType" : "token_type", "bearer");
        out.addProperty(services ? "expiresIn" : "expires_in", 3600);
        return services ? Reply.data(out) : Reply.ok(out);
    }

    /** A guest's access token for the store: kept as a guest token of that store. */
    private Reply guestToken(String storeId) {
        String access = UUID.randomUUID().toString();
        backend.tokens.put(access, "guest:" + storeId);
        JsonObject out = new JsonObject();
        out.addProperty("access_token", access);
        out.addProperty("token_type", "bearer");
        out.addProperty("expires_in", 3600);
        return Reply.ok(out);
    }

    /** The coach marks the seed holds under the id; 404 for an unknown id. */
    private Reply coachMarks(String uuid) {
        JsonObject all = seed.has("coachMarks") ? seed.getAsJsonObject("coachMarks") : null;
        JsonElement marks = all == null ? null : all.get(uuid);
        if (marks == null) return Reply.status(404, "no coach marks " + uuid);
        return Reply.ok(marks);
    }


    /** The assistant's answer to a query: the first seed recipe whose dish the query names. */
    private Reply productFinder(Request r) {
        String query = r.query("q") == null ? "" : r.query("q").toLowerCase(java.util.Locale.ROOT);
        JsonObject body = new JsonObject();
        JsonArray recipes = new JsonArray();
        JsonArray seedRecipes = seed.has("recipes") ? seed.getAsJsonArray("recipes") : new JsonArray();
        for (JsonElement e : seedRecipes) {
            JsonObject recipe = e.getAsJsonObject();
            String dish = recipe.get("dish").getAsString();
            if (!query.contains(dish.toLowerCase(java.util.Locale.ROOT))) continue;
            JsonObject out = new JsonObject();
            out.addProperty("dish", dish);
            out.add("steps", recipe.get("steps"));
            JsonArray products = new JsonArray();
            for (JsonElement ingredient : recipe.getAsJsonArray("ingredients")) {
                products.add(finderProduct(ingredient.getAsString(), r.storeId()));
            }
            out.add("products", products);
            recipes.add(out);
            body.addProperty("message", "Here is what you need for " + dish + ".");
            break;
        }
        if (recipes.size() == 0) body.addProperty("message", "I could not find a recipe for \"" + r.query("q") + "\".");
        body.add("receipes", recipes);
        return Reply.ok(body);
    }

    /** The store's product whose name holds the ingredient, as the product finder lists it; else the ingredient, not found. */
    private JsonObject finderProduct(String ingredient, String storeId) {
        String wanted = ingredient.toLowerCase(java.util.Locale.ROOT);
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.get("name").getAsString().toLowerCase(java.util.Locale.ROOT).contains(wanted)) continue;
            JsonObject storePrice = null;
            for (JsonElement offer : p.getAsJsonArray("offers")) {
                for (JsonElement store : offer.getAsJsonObject().getAsJsonArray("stores")) {
                    JsonObject st = store.getAsJsonObject();
                    if (storePrice == null || st.get("id").getAsString().equals(storeId)) storePrice = st.getAsJsonObject("price");
                }
            }
            if (storePrice == null) continue;
            JsonObject out = new JsonObject();
            out.addProperty("productId", p.get("id").getAsString());
            out.addProperty("code", p.get("id").getAsString());
            out.addProperty("name", p.get("name").getAsString());
            out.addProperty("soldByWeight", p.get("soldByWeight").getAsBoolean());
            out.addProperty("maxToOrder", p.get("maxToOrder").getAsInt());
            JsonObject price = new JsonObject();
            price.addProperty("value", storePrice.get("value").getAsDouble());
            price.addProperty("currencyIso", storePrice.get("currencyISO").getAsString());
            price.addProperty("currencyName", storePrice.get("currencyISO").getAsString());
            out.add("price", price);
            JsonObject stock = new JsonObject();
            JsonObject seedStock = p.getAsJsonObject("stock");
            int value = seedStock.get("value").getAsInt();
            stock.addProperty("stockLevelStatus", value > 0 ? "inStock" : "outOfStock");
            stock.addProperty("value", value);
            out.add("stock", stock);
            return out;
        }
        JsonObject missing = new JsonObject();
        missing.addProperty("name", ingredient);
        missing.addProperty("notFound", true);
        return missing;
    }

    /**
     * The store's delivery times: the first standard slot of the seed's day slots that starts at least two hours
     * from now (else tomorrow's first), and express within the store's minutes; the city delivered to.
     */
    private Reply deliveryTime(String storeId, String language) {
        JsonObject country = backend.countryByStore(storeId);
        JsonObject times = seed.getAsJsonObject("deliveryTimes");
        if (country == null || !times.has(storeId)) return Reply.status(404, "unknown store " + storeId);
        JsonObject store = times.getAsJsonObject(storeId);
        JsonObject texts = Json.localize(times.get("texts"), language, country).getAsJsonObject();
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        java.time.LocalDate day = null;
        JsonArray slot = null;
        for (JsonElement e : store.getAsJsonArray("standardSlots")) {
            java.time.LocalTime begin = java.time.LocalTime.parse(e.getAsJsonArray().get(0).getAsString());
            if (now.toLocalDate().atTime(begin).isAfter(now.plusHours(2))) {
                day = now.toLocalDate();
                slot = e.getAsJsonArray();
                break;
            }
        }
        if (slot == null) {
            day = now.toLocalDate().plusDays(1);
            slot = store.getAsJsonArray("standardSlots").get(0).getAsJsonArray();
        }
        String dayText = texts.get(day.equals(now.toLocalDate()) ? "today" : "tomorrow").getAsString();
        JsonObject standard = new JsonObject();
        standard.addProperty("deliverySlotCode", day + "_" + slot.get(0).getAsString());
        standard.addProperty("dayOfWeek", day.getDayOfWeek().toString());
        standard.addProperty("deliveryDate", day.toString());
        standard.addProperty("beginTime", slot.get(0).getAsString());
        standard.addProperty("endTime", slot.get(1).getAsString());
        standard.addProperty("formattedSlot", dayText + " " + slot.get(0).getAsString() + " - " + slot.get(1).getAsString());
        standard.addProperty("deliveryPromise", standard.get("formattedSlot").getAsString());
        standard.addProperty("isAvailable", true);
        JsonObject body = new JsonObject();
        body.add("standardSlot", standard);
        if (store.has("expressMinutes")) {
            int minutes = store.get("expressMinutes").getAsInt();
            JsonObject express = new JsonObject();
            express.addProperty("formattedSlot", String.format(texts.get("express").getAsString(), minutes));
            express.addProperty("deliveryPromise", express.get("formattedSlot").getAsString());
            express.addProperty("expressTimeDifference", String.valueOf(minutes));
            express.addProperty("isAvailable", true);
            body.add("expressSlot", express);
        }
        JsonArray areas = new JsonArray();
        JsonObject area = new JsonObject();
        area.add("identifier", Json.localize(country.getAsJsonObject("configuration").get("defaultCity"), language, country));
        area.addProperty("supported", true);
        areas.add(area);
        body.add("deliveryAreaInfo", areas);
        return Reply.ok(body);
    }
}
