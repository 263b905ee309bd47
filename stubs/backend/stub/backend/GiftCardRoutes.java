/*
 * Part of the backend stand-in (BackendServer): gift cards, seeded from the seed's "giftCards", their
 * balances kept in memory.
 *   POST v1/wallet/{storeId}/{lang}/validate  {"cardNumber"}: the card's number, balance (isoBalance: in minor units)
 *                                             and currency; 404 for an unknown card
 *   POST v1/wallet/{storeId}/{lang}/redeem    {"cardNumber"}: the card's whole balance moves into the caller's wallet
 *                                             (a CREDIT transaction of the wallet, CheckoutRoutes) and the card is left
 *                                             empty; answers success, the amount and its currency; 404 for an unknown
 *                                             card, 400 for an empty card or a caller without a wallet
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class GiftCardRoutes implements Routes {

    private final BackendServer backend;
    /** card number -> {cardNumber, balance, currency}. */
    final Map<String, JsonObject> cards = new ConcurrentHashMap<>();

    GiftCardRoutes(BackendServer backend) {
        this.backend = backend;
        JsonArray seeded = backend.seed.getAsJsonArray("giftCards");
        if (seeded != null) {
            for (JsonElement e : seeded) cards.put(e.getAsJsonObject().get("cardNumber").getAsString(), e.getAsJsonObject().deepCopy());
        }
    }

    @Override
    public Reply route(String method, Request r) {
        String[] s = r.segments;
        if (!method.equals("POST") || s.length != 5 || !s[0].equals("v1") || !s[1].equals("wallet")) return null;
        if (!s[4].equals("validate") && !s[4].equals("redeem")) return null;
        JsonObject body = r.jsonBody();
        JsonObject card = body == null || !body.has("cardNumber") ? null : cards.get(body.get("cardNumber").getAsString().trim());
        if (card == null) return Reply.status(404, "Unknown gift card");
        double balance = card.get("balance").getAsDouble();
        JsonObject out = new JsonObject();
        if (s[4].equals("validate")) {
            out.add("cardNumber", card.get("cardNumber"));
            out.addProperty("balance", balance);
            out.addProperty("isoBalance", Math.round(balance * 100));
            out.add("currency", card.get("currency"));
            return Reply.ok(out);
        }
        CheckoutRoutes wallets = backend.part(CheckoutRoutes.class);
        if (balance <= 0) return Reply.status(400, "The gift card is empty");
        if (!wallets.wallets.containsKey(r.caller())) return Reply.status(400, "No wallet");
        wallets.record(r.caller(), "CREDIT", balance, "GIFT_CARD " + card.get("cardNumber").getAsString());
        card.addProperty("balance", 0.0);
        out.addProperty("success", true);
        out.addProperty("redeemedAmount", balance);
        out.add("currency", card.get("currency"));
        return Reply.ok(out);
    }
}
