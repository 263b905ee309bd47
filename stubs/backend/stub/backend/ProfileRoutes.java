/*
 * Part of the backend stand-in (BackendServer): the signed-in customer's
 * profile and notification settings (the saved cards: CardsRoutes), the promotions page and the mall's shops. Each customer (the session token that the app's interceptor sends, "token"
 * header) starts with a copy of the seed's "notificationSettings" of the customer's e-mail (a guest with none); a change is kept on that copy.
 *   GET  notification-settings        {"result": true, "data": [the caller's settings: id, name, isEnabled,
 *                                     value, types]}; 401 without a session
 *   PUT  notification-settings/{id}   body {"value": true|false}: sets the setting's value (and its types'
 *                                     values, which follow it) when it is enabled; replies the setting;
 *                                     404 if there is no setting of that id, 409 if it is not enabled
 *   GET  users/{storeId}/{lang}       {"data": {"profileDataDetails": the caller's profile from the seed's
 *                                     "users": username (the e-mail), names, title, birthday, nationality, country, the phone as
 *                                     its verified mobile number, with its "+"}}; 401 without a signed-in customer
 *   PUT  customers                    body: the changed profile (firstName, lastName, title, birthday (a day, kept as
 *                                     its midnight timestamp), nationality, newMobileNumber):
 *                                     kept on the caller's user; a new number only with the uuid of its
 *                                     phone check; {"data": {"isPointsCredited": false}}
 *   GET  stores/{storeId}/{lang}/homepage?pageId=mafpromotionleafletpage
 *                                     {"componentList": the store's promotions from the seed's "promotions"}
 *   GET  shops/{storeId}/{lang}/getMallShopCategories
 *                                     the mall landing page (seed "malls"): header, description, banner, and
 *                                     its shop categories as components
 *   GET  shops/{storeId}/{lang}/getAllShopsByType?shopType=A,B[&categoryId=..][&shopId=..]
 *                                     {"banner", "shops"}: the mall's shops of those types, of that category or shop
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ProfileRoutes implements Routes {

    private final BackendServer backend;
    /** customer (or guest session token) -> the customer's notification settings. */
    private final Map<String, JsonArray> settings = new ConcurrentHashMap<>();

    ProfileRoutes(BackendServer backend) {
        this.backend = backend;
    }

    @Override
    public Reply route(String method, Request r) {
        String[] s = r.segments;
        if (method.equals("GET") && s.length == 3 && s[0].equals("users")) return profile(r);
        if (method.equals("PUT") && s.length == 1 && s[0].equals("customers")) return updateProfile(r);
        if (method.equals("GET") && s.length == 4 && s[0].equals("shops") && s[3].equals("getMallShopCategories")) return mallCategories(s[1], s[2]);
        if (method.equals("GET") && s.length == 4 && s[0].equals("shops") && s[3].equals("getAllShopsByType")) return mallShops(r, s[1], s[2]);
        if (method.equals("GET") && s.length == 4 && s[0].equals("stores") && s[3].equals("homepage")
                && "mafpromotionleafletpage".equals(r.query("pageId"))) return promotions(s[1], s[2]);
        if (s.length == 0 || !s[0].equals("notification-settings")) return null;
        String token = r.header("token");
        if (token != null) token = token.substring(token.indexOf(' ') + 1);
        if (token == null || !backend.tokens.containsKey(token)) return Reply.status(401, "Sign in to change your notification settings");
        JsonArray mine = settings.computeIfAbsent(backend.owner(token), c -> {
            JsonElement seeded = backend.seed.getAsJsonObject("notificationSettings").get(c);
            return seeded != null ? seeded.getAsJsonArray().deepCopy() : new JsonArray();
        });
        if (method.equals("GET") && s.length == 1) return matrix(mine);
        if (method.equals("PUT") && s.length == 2) {
            JsonObject body = r.jsonBody();
            if (body == null || !body.has("value")) return Reply.status(400, "value is required");
            boolean value = body.get("value").getAsBoolean();
            for (JsonElement e : mine) {
                JsonObject setting = e.getAsJsonObject();
                if (!setting.get("id").getAsString().equals(s[1])) continue;
                if (!setting.get("isEnabled").getAsBoolean()) return Reply.status(409, "This setting can't be changed");
                synchronized (setting) {
                    setting.addProperty("value", value);
                    for (JsonElement type : setting.getAsJsonArray("types")) type.getAsJsonObject().addProperty("value", value);
                }
                return matrix(setting);
            }
            return Reply.status(404, "No notification setting " + s[1]);
        }
        return null;
    }

    private Reply profile(Request r) {
        // a request retried after a token refresh carries the new token as its Authorization
        String token = r.header("Authorization") != null ? r.header("Authorization") : r.header("token");
        if (token != null) token = token.substring(token.indexOf(' ') + 1);
        String who = token == null ? null : backend.tokens.get(token);
        if (who == null || !who.startsWith("user:")) return Reply.status(401, "Sign in to see your profile");
        for (JsonElement e : backend.seed.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (!("user:" + user.get("email").getAsString()).equals(who)) continue;
            JsonObject details = new JsonObject();
            details.addProperty("username", user.get("email").getAsString());
            for (String name : new String[] {"firstName", "lastName", "title", "birthday", "nationality"}) details.add(name, user.get(name));
            details.add("countryOfOperation", user.get("country"));
            boolean hasPhone = user.has("phone");
            details.addProperty("isPhoneVerified", hasPhone);
            JsonArray numbers = new JsonArray();
            if (hasPhone) {
                JsonObject number = new JsonObject();
                number.addProperty("number", "+" + user.get("phone").getAsString());
                number.addProperty("type", "MOBILE");
                number.addProperty("isVerified", true);
                numbers.add(number);
            }
            details.add("userContactNumberList", numbers);
            details.addProperty("newUser", false);
            JsonObject data = new JsonObject();
            data.add("profileDataDetails", details);
            return Reply.data(data);
        }
        return Reply.status(404, "No such customer");
    }

    private Reply updateProfile(Request r) {
        String token = r.header("Authorization") != null ? r.header("Authorization") : r.header("token");
        String who = token == null ? null : backend.tokens.get(token.substring(token.indexOf(' ') + 1));
        if (who == null || !who.startsWith("user:")) return Reply.status(401, "Sign in to change your profile");
        JsonObject body = r.jsonBody();
        if (body == null) return Reply.status(400, "a profile is required");
        for (JsonElement e : backend.seed.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (!("user:" + user.get("email").getAsString()).equals(who)) continue;
            String phone = body.has("newMobileNumber") ? body.get("newMobileNumber").getAsString().replace("+", "") : null;
            boolean newPhone = phone != null && !phone.isEmpty() && !phone.equals(user.has("phone") ? user.get("phone").getAsString() : null);
            if (newPhone && !body.has("uuid")) return Reply.status(400, "Verify the new number first");
            synchronized (user) {
                for (String name : new String[] {"firstName", "lastName", "title", "birthday", "nationality"}) {
                    if (body.has(name) && !body.get(name).getAsString().trim().isEmpty()) user.add(name, body.get(name));
                }
                // a birthday sent as a day is kept as the timestamp the profile's answer gives (and its readers parse)
                if (user.has("birthday") && user.get("birthday").getAsString().matches("\\d{4}-\\d{2}-\\d{2}")) {
                    user.addProperty("birthday", user.get("birthday").getAsString() + "T00:00:00.000Z");
                }
                if (newPhone) user.addProperty("phone", phone);
            }
            JsonObject data = new JsonObject();
            data.addProperty("isPointsCredited", false);
            return Reply.data(data);
        }
        return Reply.status(404, "No such customer");
    }

    /**
     * The promotions page: a component a promotion, as the CMS sends them: nameLoc and subtitle are JSON
     * texts (its label, validity and group title; its leaflet's links), mediaData its cover.
     */
    private Reply promotions(String storeId, String lang) {
        JsonObject country = backend.countryByStore(storeId);
        if (country == null) return Reply.status(404, "unknown store " + storeId);
        JsonElement seeded = backend.seed.getAsJsonObject("promotions").get(storeId);
        JsonArray components = new JsonArray();
        int n = 0;
        for (JsonElement e : seeded == null ? new JsonArray() : Json.localize(seeded, lang, country).getAsJsonArray()) {
            JsonObject promotion = e.getAsJsonObject();
            JsonObject name = new JsonObject();
            name.add("label", promotion.get("label"));
            name.add("validity", promotion.get("validity"));
            name.add("Title", promotion.get("title"));
            JsonObject links = new JsonObject();
            links.add("ipaperUrl", promotion.get("ipaperUrl"));
            links.add("totalPageCount", promotion.get("totalPageCount"));
            links.add("pdfUrl", promotion.get("pdfUrl"));
            JsonObject media = new JsonObject();
            media.add("url", promotion.get("imageUrl"));
            JsonObject component = new JsonObject();
            component.addProperty("uid", "promotion-" + storeId + "-" + (++n));
            component.addProperty("pageId", "mafpromotionleafletpage");
            component.add("position", promotion.get("position"));
            component.addProperty("nameLoc", Json.GSON.toJson(name));
            component.addProperty("subtitle", Json.GSON.toJson(links));
            component.add("mediaData", media);
            components.add(component);
        }
        JsonObject body = new JsonObject();
        body.add("componentList", components);
        return Reply.ok(body);
    }

    /** The store's mall from the seed's "malls", localized; null if the store has none. */
    private JsonObject mall(String storeId, String lang) {
        JsonObject country = backend.countryByStore(storeId);
        JsonElement seeded = backend.seed.getAsJsonObject("malls").get(storeId);
        return country == null || seeded == null ? null : Json.localize(seeded, lang, country).getAsJsonObject();
    }

    /** The mall landing page: its header, description and banner, a component a shop category. */
    private Reply mallCategories(String storeId, String lang) {
        JsonObject mall = mall(storeId, lang);
        if (mall == null) return Reply.status(404, "No mall in " + storeId);
        JsonObject body = new JsonObject();
        for (String key : new String[] {"header", "description", "banner"}) body.add(key, mall.get(key));
        body.add("components", mall.get("categories"));
        return Reply.ok(body);
    }

    /**
     * The mall's shops of the asked types (shopType, comma-separated), of one category (categoryId, whose
     * banner then heads them) or one shop (shopId); the mall's banner otherwise.
     */
    private Reply mallShops(Request r, String storeId, String lang) {
        JsonObject mall = mall(storeId, lang);
        if (mall == null) return Reply.status(404, "No mall in " + storeId);
        String types = r.query("shopType");
        java.util.List<String> wanted = types == null || types.isEmpty() ? null : java.util.Arrays.asList(types.split(","));
        String category = r.query("categoryId");
        String shopId = r.query("shopId");
        JsonElement banner = mall.get("banner");
        if (category != null) {
            boolean known = false;
            for (JsonElement e : mall.getAsJsonArray("categories")) {
                if (!category.equals(e.getAsJsonObject().get("categoryId").getAsString())) continue;
                banner = e.getAsJsonObject().get("banner");
                known = true;
            }
            if (!known) return Reply.status(404, "No shop category " + category);
        }
        JsonArray shops = new JsonArray();
        for (JsonElement e : mall.getAsJsonArray("shops")) {
            JsonObject shop = e.getAsJsonObject();
            if (wanted != null && !wanted.contains(shop.get("shopType").getAsString())) continue;
            if (category != null && !category.equals(shop.get("categoryId").getAsString())) continue;
            if (shopId != null && !shopId.isEmpty() && !shopId.equals(shop.get("shopId").getAsString())) continue;
            JsonObject out = shop.deepCopy();
            out.remove("categoryId");
            shops.add(out);
        }
        JsonObject body = new JsonObject();
        body.add("banner", banner);
        body.add("shops", shops);
        return Reply.ok(body);
    }

    /** The customer services' envelope (MatrixBaseResponse): result and data. */
    private static Reply matrix(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("result", true);
        body.add("data", data);
        return Reply.ok(body);
    }
}
