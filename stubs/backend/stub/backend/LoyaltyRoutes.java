/*
 * Part of the backend stand-in (BackendServer): the loyalty part's endpoints beside InStoreRoutes' card, summary
 * and vouchers, on the same member state (InStoreRoutes.memberOf: a copy of the seed's "loyalty" entry of the
 * signed-in customer's e-mail). Answers carry the app's {"meta": {"statusCode", "message"}, "data": ...} envelope;
 * every endpoint answers 401 without a signed-in customer.
 *   POST loyalty/{storeId}/{lang}/cards            a Card body: links a new club card to the member (its number from
 *                                                  the customer's phone), no points yet; {"data": {cardNumber,
 *                                                  cardType, status}}; meta 409 when the member holds a card already
 *   PUT  loyalty/{storeId}/{lang}/activate-vouchers    {"vouchers": [{uid, uidAction, numServer}]}: the member's
 *   PUT  loyalty/{storeId}/{lang}/deactivate-vouchers  coupons (offers) of those uids become active (availability
 *                                                  "3") or activatable ("1"); {"data": [the entries]}; meta 404 when
 *                                                  a uid is none of the member's
 *   GET  customers/loyalty-transactions            {"data": [the member's transactions, newest first], "result": true}
 *   POST loyalty/{storeId}/{lang}/coupons/activate     {"couponNumber"}: the member's coupon of that number becomes
 *   POST loyalty/{storeId}/{lang}/coupons/deactivate   active ("3") or activatable ("1"); {"data": [{"coupons":
 *                                                  [the coupon]}]}; meta 404 for an unknown number
 *   GET  loyalty/{storeId}/{lang}/share/listalloffers  {"offers": [the member's SHARE offers]}
 *   POST loyalty/{storeId}/{lang}/share/acceptoffer    {"accept", "offer_id"}: the offer's action.accepted is set;
 *                                                  {"accepted": its new state}; 404 for an unknown offer
 *   GET  customers/referral                        the customer's referral code and the discount a friend gets:
 *                                                  {"data": {code, discount: {type, value, maxAmount}}}; 404 without one
 *   GET  customers/referral/coupons                {"data": [the coupons the customer's invitations earned]}
 *   POST loyalty/{card}/{memberId}/points/reserve  {"reserved_points"}: that many of the member's points are reserved
 *                                                  for a bill (taken off the points, added to the reservation);
 *                                                  {"data": {"balance": the points left}}; meta 400 for more than
 *                                                  the member holds or none
 *   GET  loyalty/{card}/{memberId}/points/reserve  {"data": {"balance": the points reserved}}
 *   DELETE loyalty/{card}/{memberId}/points/reserve  {"reserved_points"}: the reservation given back to the points
 *   POST loyalty/{card}/{memberId}/share/transferpoints  {"points_to_transfer"}: that many of the card's points move to
 *                                                  the member's SHARE points; {"data": {"points": those left}}; meta 400
 *                                                  for more than the card holds or none
 *   GET  customers/loyalty-info                    the SHARE card's summary: {"data": {"points": {points, converted_points,
 *                                                  money, card_number, isEsaadCardLinked}}}
 *   GET  customers/loyalty/{card}/milestones/spending  this month's spending: {"data": {totalSpent (the member's
 *                                                  transactions), timestamp (now), basePoints, bonusPoints}}
 *   POST customers/loyalty-membership              {"type"}: a member without a card gets a new one (as POST cards);
 *                                                  "myclub" ends there, else the member joins SHARE;
 *                                                  {"data": {cardNumber, cardType, status}}
 *   GET  loyalty/esaad/link?token=..&share_id=..&lang=..  the Esaad link page the app opens in a web view (the token is
 *                                                  the customer's, "bearer " as kept): with the member's card as share_id, the Esaad card
 *                                                  is linked and the page goes on to loyalty/esaad/verify/success
 *                                                  ({"data": {"next": that path}}); meta 404 for another card
 *   POST loyalty/{storeId}/{lang}/cards/receipts   {"myClubId"}: the member's store receipts when it is the member's
 *                                                  card, newest first: {"receipts": [...]}; none for another card
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class LoyaltyRoutes implements Routes {

    private final BackendServer backend;

    LoyaltyRoutes(BackendServer backend) {
        this.backend = backend;
    }

    /** The endpoints answered here (loyalty/{storeId}/{lang}/... ones by what follows the language). */
    private static final java.util.Set<String> KNOWN = java.util.Set.of("POST cards", "PUT activate-vouchers",
            "PUT deactivate-vouchers", "GET customers/loyalty-transactions", "POST coupons/activate", "POST coupons/deactivate",
            "GET share/listalloffers", "POST share/acceptoffer", "GET customers/referral", "GET customers/referral/coupons",
            "POST cards/receipts", "POST points/reserve", "GET points/reserve", "DELETE points/reserve",
            "POST share/transferpoints", "GET customers/loyalty-info", "POST customers/loyalty-membership");

    @Override
    public Reply route(String method, Request r) {
        String[] s = r.segments;
        String what = s.length >= 4 && s[0].equals("loyalty") ? method + " " + Json.join(s, 3) : method + " " + r.path;
        if (what.equals("GET loyalty/esaad/link")) return esaadLink(r);
        if (what.startsWith("GET customers/loyalty/") && what.endsWith("/milestones/spending")) what = "GET milestones";
        else if (!KNOWN.contains(what)) return null;
        JsonObject member = backend.part(InStoreRoutes.class).memberOf(r);
        if (member == null) return Reply.status(401, "Sign in to see your MyClub card");
        switch (what) {
            case "POST cards": return linkCard(member, r);
            case "GET customers/loyalty-transactions": {
                JsonObject body = new JsonObject();
                body.add("data", list(member, "transactions"));
                body.addProperty("result", true);
                return Reply.ok(body);
            }
            case "POST coupons/activate":
            case "POST coupons/deactivate": return switchCoupon(member, r.jsonBody(), what.endsWith("/activate"));
            case "GET share/listalloffers": {
                JsonObject body = new JsonObject();
                body.add("offers", list(member, "shareOffers").deepCopy());
                return Reply.ok(body);
            }
            case "POST share/acceptoffer": return acceptShareOffer(member, r.jsonBody());
            case "POST points/reserve":
            case "GET points/reserve":
            case "DELETE points/reserve": return reserve(member, what, r.jsonBody());
            case "POST cards/receipts": {
                JsonObject body = r.jsonBody();
                boolean own = body != null && body.has("myClubId") && body.get("myClubId").equals(member.get("cardNumber"));
                JsonObject receipts = new JsonObject();
                receipts.add("receipts", own ? list(member, "receipts").deepCopy() : new JsonArray());
                return Reply.ok(receipts);
            }
            case "GET customers/referral":
            case "GET customers/referral/coupons": {
                if (!member.has("referral")) return Reply.status(404, "No referral programme for this customer");
                JsonObject referral = member.getAsJsonObject("referral");
                if (what.endsWith("/coupons")) return Reply.data(list(referral, "coupons").deepCopy());
                JsonObject details = new JsonObject();
                details.add("code", referral.get("code"));
                details.add("discount", referral.get("discount"));
                return Reply.data(details);
            }
            case "POST share/transferpoints": return transferPoints(member, r.jsonBody());
            case "GET customers/loyalty-info": {
                Reply summary = backend.part(InStoreRoutes.class).summary(member);
                summary.body.getAsJsonObject().getAsJsonObject("data").getAsJsonObject("points")
                        .add("isEsaadCardLinked", member.has("isEsaadCardLinked") ? member.get("isEsaadCardLinked") : new com.google.gson.JsonPrimitive(true));
                return summary;
            }
            case "GET milestones": {
                double spent = 0;
                for (JsonElement t : list(member, "transactions")) spent += t.getAsJsonObject().get("amountSpent").getAsDouble();
                JsonObject month = new JsonObject();
                month.addProperty("totalSpent", spent);
                month.addProperty("timestamp", System.currentTimeMillis());
                month.addProperty("basePoints", member.get("points").getAsString());
                month.addProperty("bonusPoints", "0");
                return Reply.data(month);
            }
            case "POST customers/loyalty-membership": {
                JsonObject asked = r.jsonBody();
                boolean share = asked == null || !asked.has("type") || !"myclub".equals(asked.get("type").getAsString());
                if (member.get("cardNumber").isJsonNull()) {
                    Reply linked = linkCard(member, r);
                    if (!share) return linked;
                }
                member.addProperty("shareMember", true);
                JsonObject card = new JsonObject();
                card.add("cardNumber", member.get("cardNumber"));
                card.addProperty("cardType", "SHARE");
                card.addProperty("status", "ACTIVE");
                return Reply.meta(200, "OK", card);
            }
            default: return switchCoupons(member, r.jsonBody(), what.startsWith("PUT activate"));
        }
    }

    /** A new card for the member: "9710" and the last nine digits of the customer's phone. */
    private Reply linkCard(JsonObject member, Request r) {
        synchronized (member) {
            if (!member.get("cardNumber").isJsonNull()) return Reply.meta(409, "A card is linked to this account already", null);
            String phone = customer(r).get("phone").getAsString();
            String number = "9710" + phone.substring(Math.max(0, phone.length() - 9));
            member.addProperty("cardNumber", number);
            member.addProperty("points", "0");
            member.addProperty("convertedPoints", "0.00");
            JsonObject card = new JsonObject();
            card.addProperty("cardNumber", number);
            card.addProperty("cardType", "MYCLUB");
            card.addProperty("status", "ACTIVE");
            return Reply.meta(200, "OK", card);
        }
    }

    private Reply switchCoupons(JsonObject member, JsonObject body, boolean activate) {
        JsonArray asked = body == null || !body.has("vouchers") ? new JsonArray() : body.getAsJsonArray("vouchers");
        if (asked.size() == 0) return Reply.meta(400, "vouchers are required", null);
        JsonArray coupons = list(member, "coupons");
        for (JsonElement e : asked) {
            if (find(coupons, "uid", e.getAsJsonObject().get("uid").getAsString()) == null) {
                return Reply.meta(404, "No offer " + e.getAsJsonObject().get("uid").getAsString(), null);
            }
        }
        for (JsonElement e : asked) {
            find(coupons, "uid", e.getAsJsonObject().get("uid").getAsString()).addProperty("availability", activate ? "3" : "1");
        }
        return Reply.meta(200, "OK", asked.deepCopy());
    }

    private Reply switchCoupon(JsonObject member, JsonObject body, boolean activate) {
        String number = body == null || !body.has("couponNumber") ? "" : body.get("couponNumber").getAsString();
        JsonObject coupon = find(list(member, "coupons"), "numvouchers", number);
        if (coupon == null) return Reply.meta(404, "No coupon " + number, null);
        coupon.addProperty("availability", activate ? "3" : "1");
        JsonArray coupons = new JsonArray();
        coupons.add(coupon.deepCopy());
        JsonObject entry = new JsonObject();
        entry.add("coupons", coupons);
        JsonArray data = new JsonArray();
        data.add(entry);
        return Reply.meta(200, "OK", data);
    }

    private Reply acceptShareOffer(JsonObject member, JsonObject body) {
        String id = body == null || !body.has("offer_id") ? "" : body.get("offer_id").getAsString();
        JsonObject offer = find(list(member, "shareOffers"), "id", id);
        if (offer == null) return Reply.status(404, "No offer " + id);
        boolean accept = body.has("accept") && body.get("accept").getAsBoolean();
        offer.getAsJsonObject("action").addProperty("accepted", accept);
        JsonObject answer = new JsonObject();
        answer.addProperty("accepted", accept);
        return Reply.ok(answer);
    }

    /** Points reserved for a bill move from the member's points to the reservation (and back when given back). */
    private Reply reserve(JsonObject member, String what, JsonObject body) {
        synchronized (member) {
            double points = Double.parseDouble(member.get("points").getAsString());
            double reserved = member.has("reservedPoints") ? member.get("reservedPoints").getAsDouble() : 0;
            JsonObject balance = new JsonObject();
            if (what.startsWith("GET")) {
                balance.addProperty("balance", number(reserved));
                return Reply.meta(200, "OK", balance);
            }
            double asked = body == null || !body.has("reserved_points") ? 0 : body.get("reserved_points").getAsDouble();
            boolean giveBack = what.startsWith("DELETE");
            if (asked <= 0 || asked > (giveBack ? reserved : points)) {
                return Reply.meta(400, giveBack ? "Not that many points reserved" : "Not enough points", null);
            }
            points += giveBack ? asked : -asked;
            member.addProperty("points", number(points));
            member.addProperty("reservedPoints", reserved + (giveBack ? -asked : asked));
            balance.addProperty("balance", number(points));
            return Reply.meta(200, "OK", balance);
        }
    }

    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    /** Points moved from the card to the member's SHARE points. */
    private Reply transferPoints(JsonObject member, JsonObject body) {
        synchronized (member) {
            double points = Double.parseDouble(member.get("points").getAsString());
            double asked = body == null || !body.has("points_to_transfer") ? 0 : body.get("points_to_transfer").getAsDouble();
            if (asked <= 0 || asked > points) return Reply.meta(400, "Not enough points", null);
            member.addProperty("points", number(points - asked));
            double share = member.has("sharePoints") ? member.get("sharePoints").getAsDouble() : 0;
            member.addProperty("sharePoints", number(share + asked));
            JsonObject left = new JsonObject();
            left.addProperty("points", number(points - asked));
            return Reply.meta(200, "OK", left);
        }
    }

    /** The Esaad link page: the customer of the page's token links the Esaad card to the SHARE card it names. */
    private Reply esaadLink(Request r) {
        String token = r.query("token");
        String who = token == null ? null : backend.tokens.get(token.substring(token.indexOf(' ') + 1));
        JsonObject member = who != null && who.startsWith("user:") ? backend.part(InStoreRoutes.class).memberOf(who.substring(5)) : null;
        if (member == null) return Reply.status(401, "Sign in to link your Esaad card");
        if (member.get("cardNumber").isJsonNull() || !member.get("cardNumber").getAsString().equals(r.query("share_id"))) {
            return Reply.meta(404, "No SHARE card " + r.query("share_id"), null);
        }
        member.addProperty("isEsaadCardLinked", true);
        JsonObject next = new JsonObject();
        next.addProperty("next", "loyalty/esaad/verify/success");
        return Reply.meta(200, "OK", next);
    }

    /** The member's list of that name (empty for a member whose seed has none). */
    static JsonArray list(JsonObject member, String name) {
        if (!member.has(name)) member.add(name, new JsonArray());
        return member.getAsJsonArray(name);
    }

    static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (item.has(key) && value.equals(item.get(key).getAsString())) return item;
        }
        return null;
    }

    /** The seed's user of the signed-in customer. */
    private JsonObject customer(Request r) {
        String email = backend.owner(r.caller());
        return find(backend.seed.getAsJsonArray("users"), "email", email);
    }
}
