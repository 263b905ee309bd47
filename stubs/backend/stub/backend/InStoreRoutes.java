/*
 * Part of the backend stand-in (BackendServer): the instore2 part's endpoints, the signed-in member's MyClub
 * loyalty card, its points, coupons and vouchers. Each member starts with a copy of the seed's "loyalty" entry
 * under the member's e-mail (cardNumber, points, convertedPoints, coupons, vouchers); activating or deactivating
 * a voucher is kept on that copy. A voucher or coupon is activated while its availability is "3", can be
 * activated while it is "1". Answers carry the app's {"meta": {"statusCode", "message"}, "data": ...} envelope.
 * Every endpoint answers 401 without a signed-in customer (the session token the app sends, Authorization, token
 * or authToken header).
 *   GET  loyalty/{storeId}/{lang}/cards       {"data": {"cardNumber": the member's card, null without one}}
 *   GET  loyalty/{storeId}/{lang}/summary     {"data": {"points": {points, converted_points, money, card_number,
 *                                             linkMyClub}}, "couponsCount", "vouchersCount" (the activatable ones)}
 *   GET  loyalty/{storeId}/{lang}/coupons     {"data": {"coupons": [the member's coupons]}}
 *   GET  loyalty/{storeId}/{lang}/generic-offers  {"data": {"coupons": []}} (no generic offers)
 *   GET  loyalty/{storeId}/{lang}/vouchers    {"data": {"vouchers": [the member's vouchers]}}
 *   POST loyalty/{storeId}/{lang}/vouchers/activate    body {"voucherNumber"}: sets the voucher's availability to
 *   POST loyalty/{storeId}/{lang}/vouchers/deactivate  "3" (activate) or "1" (deactivate); replies
 *                                             {"data": [{"vouchers": [the voucher]}]}; meta 404 for an unknown number,
 *                                             meta 409 when the voucher is already in that state
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class InStoreRoutes implements Routes {

    private final BackendServer backend;
    /** member e-mail -> the member's loyalty state. */
    private final Map<String, JsonObject> members = new ConcurrentHashMap<>();

    InStoreRoutes(BackendServer backend) {
        this.backend = backend;
    }

    @Override
    public Reply route(String method, Request r) {
        String[] s = r.segments;
        if (s.length < 4 || !s[0].equals("loyalty")) return null;
        String what = Json.join(s, 3);
        boolean known = method.equals("GET") && (what.equals("cards") || what.equals("summary") || what.equals("coupons")
                || what.equals("generic-offers") || what.equals("vouchers"))
                || method.equals("POST") && (what.equals("vouchers/activate") || what.equals("vouchers/deactivate"));
        if (!known) return null;
        String email = member(r);
        if (email == null) return Reply.status(401, "Sign in to see your MyClub card");
        JsonObject member = members.computeIfAbsent(email, this::seeded);
        switch (what) {
            case "cards": {
                JsonObject card = new JsonObject();
                card.add("cardNumber", member.get("cardNumber"));
                return Reply.meta(200, "OK", card);
            }
            case "summary": return summary(member);
            case "coupons": {
                JsonObject data = new JsonObject();
                data.add("coupons", member.getAsJsonArray("coupons").deepCopy());
                return Reply.meta(200, "OK", data);
            }
            case "generic-offers": {
                JsonObject data = new JsonObject();
                data.add("coupons", new JsonArray());
                return Reply.meta(200, "OK", data);
            }
            case "vouchers": {
                JsonObject data = new JsonObject();
                data.add("vouchers", member.getAsJsonArray("vouchers").deepCopy());
                return Reply.meta(200, "OK", data);
            }
            default: return switchVoucher(member, r, what.endsWith("/activate"));
        }
    }

    Reply summary(JsonObject member) {
        JsonObject points = new JsonObject();
        points.add("points", member.get("points"));
        points.add("converted_points", member.get("convertedPoints"));
        points.add("money", member.get("convertedPoints"));
        points.add("card_number", member.get("cardNumber"));
        points.addProperty("linkMyClub", member.has("cardNumber") && !member.get("cardNumber").isJsonNull());
        JsonObject data = new JsonObject();
        data.add("points", points);
        Reply reply = Reply.meta(200, "OK", data);
        JsonObject body = reply.body.getAsJsonObject();
        body.addProperty("couponsCount", countAvailable(member.getAsJsonArray("coupons")));
        body.addProperty("vouchersCount", countAvailable(member.getAsJsonArray("vouchers")));
        return reply;
    }

    private static int countAvailable(JsonArray items) {
        int n = 0;
        for (JsonElement e : items) if ("1".equals(e.getAsJsonObject().get("availability").getAsString())) n++;
        return n;
    }

    private Reply switchVoucher(JsonObject member, Request r, boolean activate) {
        JsonObject body = r.jsonBody();
        String number = body == null || !body.has("voucherNumber") || body.get("voucherNumber").isJsonNull()
                ? null : body.get("voucherNumber").getAsString();
        if (number == null) return Reply.meta(400, "voucherNumber is required", null);
        for (JsonElement e : member.getAsJsonArray("vouchers")) {
            JsonObject voucher = e.getAsJsonObject();
            if (!number.equals(voucher.get("numvouchers").getAsString())) continue;
            String wanted = activate ? "3" : "1";
            synchronized (voucher) {
                if (wanted.equals(voucher.get("availability").getAsString())) {
                    return Reply.meta(409, activate ? "The voucher is already active" : "The voucher is not active", null);
                }
                voucher.addProperty("availability", wanted);
            }
            JsonArray vouchers = new JsonArray();
            vouchers.add(voucher.deepCopy());
            JsonObject entry = new JsonObject();
            entry.add("vouchers", vouchers);
            JsonArray data = new JsonArray();
            data.add(entry);
            return Reply.meta(200, "OK", data);
        }
        return Reply.meta(404, "No voucher " + number, null);
    }

    /** The signed-in member's loyalty state, for the other loyalty endpoints (LoyaltyRoutes); null without a signed-in customer. */
    JsonObject memberOf(Request r) {
        return memberOf(member(r));
    }

    /** The loyalty state of the customer of that e-mail; null for none. */
    JsonObject memberOf(String email) {
        return email == null ? null : members.computeIfAbsent(email, this::seeded);
    }

    /** The member's state: a copy of the seed's "loyalty" entry of the e-mail, or a member without a card. */
    private JsonObject seeded(String email) {
        JsonObject all = backend.seed.getAsJsonObject("loyalty");
        JsonObject member = all != null && all.has(email) ? all.getAsJsonObject(email).deepCopy() : new JsonObject();
        if (!member.has("cardNumber")) member.add("cardNumber", com.google.gson.JsonNull.INSTANCE);
        if (!member.has("points")) member.addProperty("points", "0");
        if (!member.has("convertedPoints")) member.addProperty("convertedPoints", "0");
        if (!member.has("coupons")) member.add("coupons", new JsonArray());
        if (!member.has("vouchers")) member.add("vouchers", new JsonArray());
        return member;
    }

    /**
     * The signed-in customer's e-mail from the session token (Authorization, token or, as the app sends it on loyalty
     * share URLs, authToken header; "Bearer x" or x).
     */
    private String member(Request r) {
        for (String header : new String[] {"Authorization", "token", "authToken"}) {
            String token = r.header(header);
            if (token == null) continue;
            String who = backend.tokens.get(token.substring(token.indexOf(' ') + 1));
            if (who != null && who.startsWith("user:")) return who.substring("user:".length());
        }
        return null;
    }
}
