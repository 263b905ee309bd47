/*
 * Part of the backend stand-in (BackendServer): the signed-in customer's saved cards (payment instruments). Each
 * customer (the session token that the app's interceptor sends, "token" header) starts with a copy of the seed's
 * "savedCards" (keyed by the customer's e-mail); changes are kept on that copy.
 *   GET    {version}/customers/{storeId}/{lang}/cards[?paymentGateway=..]
 *                                     {"result": true, "data": [the caller's cards, of that gateway when one is
 *                                     asked]}; isExpired worked out from the card's expiry month and year
 *   POST   {version}/customers/{storeId}/{lang}/cards   body: the card (token, bin, lastFourDigits, expiry,
 *                                     cardNickName, accountHolderName, isDefault, paymentGateway): saved when the
 *                                     token is one the card gateway (GatewayRoutes) issued for that card, with the
 *                                     gateway's scheme and a masked number; {"result": true}; 400 otherwise
 *   POST   customers/{storeId}/{lang}/cards   the in-store screens' add (their CardsApi, unversioned): the same, as
 *                                     {"meta": {"statusCode": 200}, "data": {"result": true}}; meta 400 otherwise
 *   PATCH  {version}/customers/{storeId}/{lang}/cards/{id}   body {cardNickName, isDefault}: {"result": true}
 *   DELETE {version}/customers/cards/{id}                    removes the card: {"result": true}
 *   GET    {version}/unmannedstore/deletecard?loyaltyCard=..  {"data": {"cardDeletionAllowed"}}: false while a Scan &
 *                                     Go basket of that loyalty card is checked out and not yet paid (the saved
 *                                     card pays it)
 *   The first card is the default; a new default clears the flag on the caller's other cards; when the default is
 *   deleted the next card becomes the default. 401 without a signed-in customer, 404 for a card the caller lacks.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

final class CardsRoutes implements Routes {

    private final BackendServer backend;
    /** customer e-mail -> the saved cards, in the order added. */
    final Map<String, List<JsonObject>> cards = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(100);

    CardsRoutes(BackendServer backend) {
        this.backend = backend;
    }

    @Override
    public Reply route(String method, Request r) {
        String[] s = r.segments;
        if (method.equals("GET") && s.length == 3 && s[1].equals("unmannedstore") && s[2].equals("deletecard")) {
            return deletionAllowed(r.query("loyaltyCard"));
        }
        boolean list = s.length == 5 && s[1].equals("customers") && s[4].equals("cards");
        boolean one = s.length == 6 && s[1].equals("customers") && s[4].equals("cards");
        boolean delete = s.length == 4 && s[1].equals("customers") && s[2].equals("cards") && method.equals("DELETE");
        boolean inStore = s.length == 4 && s[0].equals("customers") && s[3].equals("cards") && method.equals("POST");
        if (!list && !one && !delete && !inStore) return null;
        String who = customer(r);
        if (who == null) return Reply.status(401, "Sign in to see your cards");
        List<JsonObject> mine = cards.computeIfAbsent(who, this::seeded);
        if (list && method.equals("GET")) return listed(mine, r.query("paymentGateway"));
        if (list && method.equals("POST")) return add(mine, r.jsonBody());
        if (inStore) {
            Reply added = add(mine, r.jsonBody());
            return added.status != 200 ? Reply.meta(added.status, "The card gateway issued no such token for this card", null) : Reply.meta(200, null, added.body);
        }
        String id = s[s.length - 1];
        JsonObject card = null;
        for (JsonObject c : mine) if (c.get("id").getAsString().equals(id)) card = c;
        if (card == null) return Reply.status(404, "No card " + id);
        if (delete) {
            mine.remove(card);
            if (card.get("isDefault").getAsBoolean() && !mine.isEmpty()) mine.get(0).addProperty("isDefault", true);
            return result();
        }
        if (!method.equals("PATCH")) return null;
        JsonObject body = r.jsonBody();
        if (body == null) return Reply.status(400, "cardNickName and isDefault are required");
        if (body.has("cardNickName")) card.add("cardNickName", body.get("cardNickName"));
        if (body.has("isDefault") && body.get("isDefault").getAsBoolean()) makeDefault(mine, card);
        return result();
    }

    private Reply listed(List<JsonObject> mine, String gateway) {
        YearMonth now = YearMonth.now();
        JsonArray out = new JsonArray();
        for (JsonObject c : mine) {
            if (gateway != null && !gateway.isEmpty() && c.has("paymentGateway")
                    && !gateway.equalsIgnoreCase(c.get("paymentGateway").getAsString())) continue;
            JsonObject card = c.deepCopy();
            card.addProperty("isExpired", YearMonth.of(card.get("expiryYear").getAsInt(), card.get("expiryMonth").getAsInt()).isBefore(now));
            out.add(card);
        }
        JsonObject body = new JsonObject();
        body.addProperty("result", true);
        body.add("data", out);
        return Reply.ok(body);
    }

    private Reply add(List<JsonObject> mine, JsonObject body) {
        JsonObject issued = body == null || !body.has("token") ? null : backend.part(GatewayRoutes.class).tokens.get(body.get("token").getAsString());
        if (issued == null || !issued.get("bin").equals(body.get("bin")) || !issued.get("lastFourDigits").equals(body.get("lastFourDigits"))) {
            return Reply.status(400, "The card gateway issued no such token for this card");
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", "card-" + nextId.incrementAndGet());
        card.add("cardNickName", body.get("cardNickName"));
        card.add("accountHolderName", body.has("accountHolderName") ? body.get("accountHolderName") : issued.get("accountHolderName"));
        for (String name : new String[] {"bin", "lastFourDigits", "cardType", "expiryMonth", "expiryYear"}) card.add(name, issued.get(name));
        String bin = issued.get("bin").getAsString();
        card.addProperty("maskedNumber", bin.substring(0, 4) + " " + bin.substring(4) + "** **** " + issued.get("lastFourDigits").getAsString());
        card.addProperty("paymentGateway", body.has("paymentGateway") ? body.get("paymentGateway").getAsString() : "CYBERSOURCE");
        card.add("token", body.get("token"));
        card.addProperty("isCVVRequired", true);
        card.addProperty("isDefault", false);
        mine.add(card);
        if (mine.size() == 1 || (body.has("isDefault") && body.get("isDefault").getAsBoolean())) makeDefault(mine, card);
        return result();
    }

    /** Keeps a card that a payment tokenized (the body as a saved card's add takes it) among the customer's cards. */
    Reply keep(String email, JsonObject body) {
        return add(cards.computeIfAbsent(email, this::seeded), body);
    }

    private static void makeDefault(List<JsonObject> mine, JsonObject card) {
        for (JsonObject c : mine) c.addProperty("isDefault", c == card);
    }

    private Reply deletionAllowed(String loyaltyCard) {
        boolean allowed = true;
        for (FendeMexRoutes.Basket basket : backend.part(FendeMexRoutes.class).baskets.values()) {
            if (basket.cardKey != null && basket.cardKey.equals(loyaltyCard) && basket.status.equals("CHECKED_OUT")) allowed = false;
        }
        JsonObject data = new JsonObject();
        data.addProperty("cardDeletionAllowed", allowed);
        return Reply.data(data);
    }

    private List<JsonObject> seeded(String email) {
        List<JsonObject> out = new CopyOnWriteArrayList<>();
        JsonElement seeded = backend.seed.getAsJsonObject("savedCards").get(email);
        if (seeded != null) for (JsonElement e : seeded.getAsJsonArray()) out.add(e.getAsJsonObject().deepCopy());
        return out;
    }

    /** The signed-in customer's e-mail (from the session token), or null. */
    /** The customer's saved card of that id (a subscription pays with it); null if none. */
    JsonObject cardOf(String email, String id) {
        for (JsonObject card : cards.computeIfAbsent(email, this::seeded)) if (id != null && id.equals(card.get("id").getAsString())) return card;
        return null;
    }

    private String customer(Request r) {
        String token = r.header("token");
        if (token != null) token = token.substring(token.indexOf(' ') + 1);
        String who = token == null ? null : backend.tokens.get(token);
        return who == null || !who.startsWith("user:") ? null : who.substring("user:".length());
    }

    private static Reply result() {
        JsonObject body = new JsonObject();
        body.addProperty("result", true);
        return Reply.ok(body);
    }
}
