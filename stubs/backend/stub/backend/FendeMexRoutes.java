/*
 * Part of the backend stand-in (BackendServer): the Scan & Go (fendemex) part's endpoints. The stores come
 * from the seed ("scngStores"), the scanned products from the seed's products (found by barCode, priced
 * at the store's offer or the first one); the baskets are kept in memory. Every answer is the app's
 * {"meta": {"statusCode", "message"}, "data": ...} envelope; the app judges meta.statusCode.
 *   GET  fendemex/getstorekey?latitude=..&longitude=..     found_stores: the stores within FOUND_KM of the point, nearest
 *                                                          first; all_stores: every store, each with its distance in km
 *   GET  fendemex/buskey?qrcode=..                         found_stores: the store whose entry QR code (its store key) was
 *                                                          scanned; meta 404 when no store has that code
 *   POST fendemex/creatbasket {username, store_key, card_key}
 *                                                          opens an empty basket in that store
 *   POST fendemex/additemtobasket {basket_id, username, store_key, card_key, item_barcode, item_sal_unit_qty}
 *                                                          adds the quantity of the scanned product (meta 404 when the
 *                                                          barcode is unknown); an unknown basket id is opened first
 *   POST fendemex/updateiteminbasket {basket_id, .., item_barcode, update_unit_qty}
 *                                                          adds the signed difference to the line; a line at 0 or
 *                                                          below leaves the basket
 *   POST fendemex/removeitemfrombasket {basket_id, .., item_barcode}
 *                                                          takes the line out of the basket
 *   POST fendemex/checkoutbasket {basket_id, username, store_key, card_key, terminal_id}
 *                                                          closes the basket at that till: its order transaction id
 *   GET  fendemex/ruleengine/forcescan (headers basket_id, cardKey)
 *                                                          Force_Scan true when the basket holds more than
 *                                                          FORCE_SCAN_UNITS units or is worth more than FORCE_SCAN_TOTAL
 *   POST instore/paymentservice/intentregistration {basketId, productSource SCAN_AND_GO, storeKey, intents}
 *                                                          registers a payment of the basket's total with the in-store
 *                                                          payment service (FtgRoutes' payments, which a saved card pays)
 *   POST fendemex/recordpaymentconfirmation {basket_id, card_key, merchant_ref_num, paidby, payment_source, transactionId, ..}
 *                                                          records the basket as paid, once its payment of the amount due
 *                                                          is authorized or the burned points cover it all (meta 402
 *                                                          otherwise): Status and paymentServiceStatus SUCCESS, its
 *                                                          earned points (one per EARN_PER currency units) and order
 *                                                          transaction id
 *   GET  fendemex/member?shareid=..&store_code=.. (header basket_id)
 *                                                          the basket owner's points (InStoreRoutes' member): balance,
 *                                                          their value in currency (convertedPoints)
 *   POST fendemex/jaltetia {basket_id, store_key, card_key, username, burn_amount}
 *                                                          burns points worth burn_amount (at most the amount due and the
 *                                                          member's balance) against the open basket: the member's points
 *                                                          go down, the basket's amount_burned up, its grand_total is what
 *                                                          is left to pay (meta 400 when nothing can be burned)
 *   POST fendemex/cancelburnpoints {basket_id, ..}        gives the basket's burned points back to the member
 *   GET  fendemex/order?card_key=..&offset=..&fetch=..     the card's closed baskets, newest first, as {"basket": [..]}
 *   GET  fendemex/ereceipt?basket_id=..                    the paid basket's e-receipt (StoreReceipt): its store, date, units,
 *                                                          total and currency, how it was paid (CARD when a saved card
 *                                                          authorized its payment, else POS: at the till), earned points
 *                                                          and order id; meta 404 for an unknown basket, 409 until it is paid
 *   GET  fendemex/discoverpage                            the seed's discover page ("scngDiscover"): its visible
 *                                                          components, in the order of their position
 * Each basket answer is the basket: basketId, orderId, items (item_brcode, item_name_eng, sal_amt_wtax as the unit
 * price, sal_unit_qty, ..), total_trx_sal_amt_wtax, grand_total (less the burned points), totalQty, amount_burned, storeName, storeKey,
 * updateDate and isForceScan.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class FendeMexRoutes implements Routes {

    /** Stores this close to the shopper (in km) count as the store the shopper is in. */
    static final double FOUND_KM = 1.0;
    /** A basket with more units than this, or worth more than FORCE_SCAN_TOTAL, is picked for a staff scan. */
    static final int FORCE_SCAN_UNITS = 20;
    static final BigDecimal FORCE_SCAN_TOTAL = new BigDecimal("1000");
    /** One loyalty point is earned per this many currency units paid. */
    static final int EARN_PER = 10;

    private final JsonObject seed;
    private final BackendServer backend;
    /** basketId -> the open or closed basket. */
    final Map<String, Basket> baskets = new ConcurrentHashMap<>();
    private final AtomicInteger basketCounter = new AtomicInteger();

    static final class Basket {
        final String basketId;
        final String storeKey;
        final String username;
        final String cardKey;
        /** barcode -> quantity, in the order the products were first scanned. */
        final Map<String, Integer> lines = new LinkedHashMap<>();
        String orderId;
        String updateDate;
        String status = "OPEN";
        /** The value of the loyalty points burned against this basket. */
        BigDecimal burned = BigDecimal.ZERO;

        Basket(String basketId, String storeKey, String username, String cardKey) {
            this.basketId = basketId;
            this.storeKey = storeKey;
            this.username = username;
            this.cardKey = cardKey;
        }
    }

    FendeMexRoutes(BackendServer backend) {
        this.seed = backend.seed;
        this.backend = backend;
    }

    @Override
    public Reply route(String method, Request r) {
        String[] s = r.segments;
        if (s.length == 3 && s[0].equals("fendemex") && s[1].equals("ruleengine") && s[2].equals("forcescan")
                && method.equals("GET")) {
            return forceScan(r.header("basket_id"));
        }
        if (method.equals("POST") && String.join("/", s).equals("instore/paymentservice/intentregistration")) return register(r.jsonBody());
        if (s.length != 2 || !s[0].equals("fendemex")) return null;
        if (method.equals("GET") && s[1].equals("getstorekey")) return stores(r.query("latitude"), r.query("longitude"));
        if (method.equals("GET") && s[1].equals("buskey")) return entry(r.query("qrcode"));
        if (method.equals("GET") && s[1].equals("order")) return orders(r.query("card_key"), r.query("offset"), r.query("fetch"));
        if (method.equals("GET") && s[1].equals("discoverpage")) return discoverPage();
        if (method.equals("GET") && s[1].equals("ereceipt")) return receipt(r.query("basket_id"));
        if (method.equals("GET") && s[1].equals("member")) return member(baskets.get(String.valueOf(r.header("basket_id"))));
        if (!method.equals("POST")) return null;
        JsonObject body = r.jsonBody();
        if (body == null) body = new JsonObject();
        switch (s[1]) {
            case "creatbasket": return created(open(null, text(body, "store_key"), text(body, "username"), text(body, "card_key")));
            case "additemtobasket": return addItem(body);
            case "updateiteminbasket": return updateItem(body);
            case "removeitemfrombasket": return removeItem(body);
            case "checkoutbasket": return checkout(body);
            case "recordpaymentconfirmation": return recordPayment(body);
            case "jaltetia": return burn(body, true);
            case "cancelburnpoints": return burn(body, false);
            default: return null;
        }
    }

    // ---------- stores ----------

    private JsonArray seededStores() {
        JsonArray stores = seed.getAsJsonArray("scngStores");
        return stores != null ? stores : new JsonArray();
    }

    JsonObject store(String storeKey) {
        for (JsonElement e : seededStores()) {
            JsonObject store = e.getAsJsonObject();
            if (store.get("store_key").getAsString().equals(storeKey)) return store;
        }
        return null;
    }

    Reply stores(String latitude, String longitude) {
        double[] point = point(latitude, longitude);
        if (point == null) return Reply.meta(400, "latitude and longitude are required", null);
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : seededStores()) {
            JsonObject store = e.getAsJsonObject().deepCopy();
            double km = distanceKm(point[0], point[1], store.get("store_lattitude").getAsDouble(), store.get("store_longitude").getAsDouble());
            store.addProperty("distance_from_store", BigDecimal.valueOf(km).setScale(2, RoundingMode.HALF_UP).toPlainString());
            all.add(store);
        }
        all.sort((a, b) -> Double.compare(a.get("distance_from_store").getAsDouble(), b.get("distance_from_store").getAsDouble()));
        JsonArray found = new JsonArray();
        JsonArray every = new JsonArray();
        for (JsonObject store : all) {
            if (store.get("distance_from_store").getAsDouble() <= FOUND_KM) found.add(store);
            every.add(store);
        }
        JsonObject data = new JsonObject();
        data.add("found_stores", group(found));
        data.add("all_stores", group(every));
        return Reply.meta(200, "OK", data);
    }

    private Reply entry(String qrCode) {
        JsonObject store = qrCode == null ? null : store(qrCode);
        if (store == null) return Reply.meta(404, "no store has this QR code", null);
        JsonArray found = new JsonArray();
        found.add(store);
        JsonObject data = new JsonObject();
        data.add("found_stores", group(found));
        return Reply.meta(200, "OK", data);
    }

    private static JsonObject group(JsonArray stores) {
        JsonObject group = new JsonObject();
        group.add("stores", stores);
        return group;
    }

    /** A request's latitude and longitude as numbers (also AddressRoutes'); null when either is missing or no number. */
    static double[] point(String latitude, String longitude) {
        try {
            return new double[] {Double.parseDouble(latitude), Double.parseDouble(longitude)};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Great-circle distance on a sphere of the earth's mean radius (also AddressRoutes' coverage areas). */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---------- baskets ----------

    private Basket open(String basketId, String storeKey, String username, String cardKey) {
        String id = basketId != null && !basketId.isEmpty() ? basketId : "SG" + (100000 + basketCounter.incrementAndGet());
        Basket basket = new Basket(id, storeKey, username, cardKey);
        basket.updateDate = now();
        baskets.put(id, basket);
        return basket;
    }

    private Basket basketFor(JsonObject body) {
        String id = text(body, "basket_id");
        Basket basket = id == null ? null : baskets.get(id);
        return basket != null ? basket : open(id, text(body, "store_key"), text(body, "username"), text(body, "card_key"));
    }

    private Reply addItem(JsonObject body) {
        Basket basket = basketFor(body);
        if (!basket.status.equals("OPEN")) return Reply.meta(409, "Basket " + basket.basketId + " is already checked out", null);
        String barcode = text(body, "item_barcode");
        if (product(barcode) == null) return Reply.meta(404, "Item " + barcode + " not found", null);
        int quantity = number(body, "item_sal_unit_qty", 1);
        if (quantity <= 0) return Reply.meta(400, "The quantity must be at least 1", null);
        basket.lines.merge(barcode, quantity, Integer::sum);
        basket.updateDate = now();
        return Reply.meta(200, "OK", basketJson(basket));
    }

    private Reply updateItem(JsonObject body) {
        Basket basket = baskets.get(String.valueOf(text(body, "basket_id")));
        if (basket == null) return Reply.meta(404, "Basket " + text(body, "basket_id") + " not found", null);
        if (!basket.status.equals("OPEN")) return Reply.meta(409, "Basket " + basket.basketId + " is already checked out", null);
        String barcode = text(body, "item_barcode");
        Integer current = basket.lines.get(barcode);
        if (current == null) return Reply.meta(404, "Item " + barcode + " is not in the basket", null);
        int next = current + number(body, "update_unit_qty", 0);
        if (next <= 0) basket.lines.remove(barcode);
        else basket.lines.put(barcode, next);
        basket.updateDate = now();
        return Reply.meta(200, "OK", basketJson(basket));
    }

    private Reply removeItem(JsonObject body) {
        Basket basket = baskets.get(String.valueOf(text(body, "basket_id")));
        if (basket == null) return Reply.meta(404, "Basket " + text(body, "basket_id") + " not found", null);
        if (basket.lines.remove(text(body, "item_barcode")) == null) {
            return Reply.meta(404, "Item " + text(body, "item_barcode") + " is not in the basket", null);
        }
        basket.updateDate = now();
        return Reply.meta(200, "OK", basketJson(basket));
    }

    private Reply checkout(JsonObject body) {
        Basket basket = baskets.get(String.valueOf(text(body, "basket_id")));
        if (basket == null) return Reply.meta(404, "Basket " + text(body, "basket_id") + " not found", null);
        if (basket.lines.isEmpty()) return Reply.meta(400, "The basket is empty", null);
        if (basket.status.equals("OPEN")) {
            basket.status = "CHECKED_OUT";
            basket.orderId = "O" + basket.basketId;
            basket.updateDate = now();
        }
        JsonObject data = new JsonObject();
        data.addProperty("basket_status", basket.status);
        data.addProperty("update_date", basket.updateDate);
        data.addProperty("force_scan", "false");
        data.addProperty("order_transaction_id", basket.orderId);
        return Reply.meta(200, "OK", data);
    }

    private Reply forceScan(String basketId) {
        Basket basket = basketId == null ? null : baskets.get(basketId);
        if (basket == null) return Reply.meta(404, "Basket " + basketId + " not found", null);
        int units = 0;
        for (int quantity : basket.lines.values()) units += quantity;
        JsonObject data = new JsonObject();
        data.addProperty("Force_Scan", units > FORCE_SCAN_UNITS || total(basket).compareTo(FORCE_SCAN_TOTAL) > 0);
        return Reply.meta(200, "OK", data);
    }

    private Reply register(JsonObject body) {
        if (body == null || !"SCAN_AND_GO".equals(text(body, "productSource"))) return null;
        Basket basket = baskets.get(String.valueOf(text(body, "basketId")));
        if (basket == null) return Reply.meta(404, "Basket " + text(body, "basketId") + " not found", null);
        if (basket.lines.isEmpty() || basket.status.equals("PAID")) return Reply.meta(400, "The basket can't be paid", null);
        FtgRoutes.Payment payment = new FtgRoutes.Payment("MR" + (700000 + basketCounter.incrementAndGet()), basket.basketId, due(basket));
        backend.part(FtgRoutes.class).payments.put(payment.transactionId, payment);
        JsonObject data = new JsonObject();
        data.addProperty("merchantRefNum", payment.merchantRefNum);
        data.addProperty("transactionId", payment.transactionId);
        return Reply.meta(200, "OK", data);
    }

    private Reply recordPayment(JsonObject body) {
        Basket basket = baskets.get(String.valueOf(text(body, "basket_id")));
        if (basket == null) return Reply.meta(404, "Basket " + text(body, "basket_id") + " not found", null);
        if (basket.lines.isEmpty()) return Reply.meta(400, "The basket is empty", null);
        FtgRoutes.Payment payment = backend.part(FtgRoutes.class).payments.get(String.valueOf(text(body, "transactionId")));
        if (!basket.status.equals("PAID") && due(basket).signum() > 0 && (payment == null || payment.card == null || !payment.basketId.equals(basket.basketId)
                || !payment.merchantRefNum.equals(text(body, "merchant_ref_num")) || payment.amount.compareTo(due(basket)) != 0)) {
            return Reply.meta(402, "The basket's payment is not authorized", null);
        }
        if (!basket.status.equals("PAID")) {
            basket.status = "PAID";
            if (basket.orderId == null) basket.orderId = "O" + basket.basketId;
            basket.updateDate = now();
        }
        JsonObject data = new JsonObject();
        data.addProperty("Status", "SUCCESS");
        data.addProperty("paymentServiceStatus", "SUCCESS");
        data.addProperty("update_date", basket.updateDate);
        data.addProperty("earn_points", String.valueOf(total(basket).intValue() / EARN_PER));
        data.addProperty("force_scan", "false");
        data.addProperty("amount_burned", basket.burned.toPlainString());
        data.addProperty("order_transaction_id", basket.orderId);
        return Reply.meta(200, "OK", data);
    }

    /** Points of the basket owner: what they are worth is the balance the payment screen offers to burn. */
    private Reply member(Basket basket) {
        if (basket == null) return Reply.meta(404, "Basket not found", null);
        JsonObject member = backend.part(InStoreRoutes.class).memberOf(basket.username);
        JsonObject data = new JsonObject();
        data.addProperty("status", "ACTIVE");
        data.add("member_id", member.get("cardNumber"));
        data.add("balance", member.get("convertedPoints"));
        return Reply.meta(200, "OK", data);
    }

    /** Burns points worth burn_amount against the basket, or gives its burned points back. */
    private Reply burn(JsonObject body, boolean burn) {
        Basket basket = baskets.get(String.valueOf(text(body, "basket_id")));
        if (basket == null) return Reply.meta(404, "Basket " + text(body, "basket_id") + " not found", null);
        if (!basket.status.equals("OPEN")) return Reply.meta(409, "Basket " + basket.basketId + " is already checked out", null);
        JsonObject member = backend.part(InStoreRoutes.class).memberOf(basket.username);
        BigDecimal worth = new BigDecimal(member.get("convertedPoints").getAsString());
        BigDecimal points = new BigDecimal(member.get("points").getAsString());
        // Points keep the member's own rate of points to their currency value.
        BigDecimal rate = worth.signum() > 0 ? points.divide(worth, 6, RoundingMode.HALF_UP) : BigDecimal.valueOf(100);
        BigDecimal amount;
        try {
            amount = burn ? new BigDecimal(String.valueOf(text(body, "burn_amount"))).setScale(2, RoundingMode.HALF_UP).min(due(basket)).min(worth)
                    : basket.burned.negate();
        } catch (NumberFormatException e) {
            return Reply.meta(400, "burn_amount must be an amount", null);
        }
        if (burn && amount.signum() <= 0) return Reply.meta(400, "No points can be burned for this basket", null);
        synchronized (member) {
            member.addProperty("convertedPoints", worth.subtract(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
            member.addProperty("points", points.subtract(amount.multiply(rate)).setScale(0, RoundingMode.HALF_UP).toPlainString());
        }
        basket.burned = basket.burned.add(amount);
        basket.updateDate = now();
        JsonObject data = basketJson(basket);
        data.addProperty("basket_id", basket.basketId);
        data.addProperty("basket_status", basket.status);
        data.addProperty("amount_burned", amount.abs().setScale(2, RoundingMode.HALF_UP).toPlainString());
        return Reply.meta(200, "OK", data);
    }

    private Reply orders(String cardKey, String offset, String fetch) {
        if (cardKey == null) return Reply.meta(400, "card_key is required", null);
        List<Basket> closed = new ArrayList<>();
        for (Basket basket : baskets.values()) {
            if (cardKey.equals(basket.cardKey) && !basket.status.equals("OPEN")) closed.add(basket);
        }
        // Newest first: basket ids grow with each new basket.
        closed.sort((a, b) -> b.basketId.compareTo(a.basketId));
        int from = offset == null ? 0 : Math.max(0, Integer.parseInt(offset));
        int count = fetch == null ? closed.size() : Math.max(0, Integer.parseInt(fetch));
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(closed.size(), from + count); i++) page.add(basketJson(closed.get(i)));
        JsonObject data = new JsonObject();
        data.add("basket", page);
        return Reply.meta(200, "OK", data);
    }

    private Reply receipt(String basketId) {
        Basket basket = basketId == null ? null : baskets.get(basketId);
        if (basket == null) return Reply.meta(404, "Basket " + basketId + " not found", null);
        if (!basket.status.equals("PAID")) return Reply.meta(409, "Basket " + basketId + " is not paid yet", null);
        int units = 0;
        for (int quantity : basket.lines.values()) units += quantity;
        String card = null;
        for (FtgRoutes.Payment payment : backend.part(FtgRoutes.class).payments.values()) {
            if (payment.basketId.equals(basketId) && payment.card != null) card = payment.card;
        }
        JsonObject store = store(basket.storeKey);
        JsonObject receipt = new JsonObject();
        receipt.addProperty("receiptId", basket.orderId);
        receipt.addProperty("storeName", store != null ? store.get("store_name").getAsString() : null);
        receipt.addProperty("transactionDate", basket.updateDate);
        receipt.addProperty("totalItems", units);
        receipt.addProperty("totalAmount", total(basket).setScale(2, RoundingMode.HALF_UP).toPlainString());
        receipt.addProperty("currency", currency(product(basket.lines.keySet().iterator().next()), basket.storeKey));
        receipt.addProperty("paymentMethod", card != null ? "CARD" : "POS");
        receipt.addProperty("pointsEarned", String.valueOf(total(basket).intValue() / EARN_PER));
        receipt.addProperty("barcode", basket.orderId);
        return Reply.meta(200, "OK", receipt);
    }

    /** The currency of the product's price in the store's offer (currencyISO), else in its first offer's first store. */
    private static String currency(JsonObject product, String storeKey) {
        String first = null;
        for (JsonElement o : product.getAsJsonArray("offers")) {
            for (JsonElement st : o.getAsJsonObject().getAsJsonArray("stores")) {
                JsonObject offerStore = st.getAsJsonObject();
                String iso = offerStore.getAsJsonObject("price").get("currencyISO").getAsString();
                if (first == null) first = iso;
                if (offerStore.get("id").getAsString().equals(storeKey)) return iso;
            }
        }
        return first;
    }

    private Reply discoverPage() {
        JsonObject page = seed.has("scngDiscover") ? seed.getAsJsonObject("scngDiscover").deepCopy() : new JsonObject();
        List<JsonObject> shown = new ArrayList<>();
        if (page.has("componentList")) {
            for (JsonElement e : page.getAsJsonArray("componentList")) {
                JsonObject component = e.getAsJsonObject();
                if (component.has("visible") && component.get("visible").getAsBoolean()) shown.add(component);
            }
        }
        shown.sort((a, b) -> Integer.compare(a.get("position").getAsInt(), b.get("position").getAsInt()));
        JsonArray components = new JsonArray();
        shown.forEach(components::add);
        page.add("componentList", components);
        return Reply.meta(200, "OK", page);
    }

    private BigDecimal total(Basket basket) {
        BigDecimal total = BigDecimal.ZERO;
        for (Map.Entry<String, Integer> e : basket.lines.entrySet()) {
            total = total.add(price(product(e.getKey()), basket.storeKey).multiply(BigDecimal.valueOf(e.getValue())));
        }
        return total;
    }

    /** What is left to pay for the basket once its burned points are taken off. */
    private BigDecimal due(Basket basket) {
        return total(basket).subtract(basket.burned).max(BigDecimal.ZERO);
    }

    private Reply created(Basket basket) {
        return Reply.meta(200, "OK", basketJson(basket));
    }

    private JsonObject basketJson(Basket basket) {
        JsonObject store = store(basket.storeKey);
        JsonArray items = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        int totalQty = 0;
        int line = 0;
        for (Map.Entry<String, Integer> e : basket.lines.entrySet()) {
            JsonObject product = product(e.getKey());
            BigDecimal price = price(product, basket.storeKey);
            JsonObject item = new JsonObject();
            item.addProperty("trx_line_num", String.valueOf(++line));
            item.addProperty("item_brcode", e.getKey());
            item.addProperty("item_code", product.get("id").getAsString());
            item.addProperty("item_name_eng", product.get("name").getAsString());
            item.addProperty("category", categoryOf(product));
            item.addProperty("sal_amt_wtax", price.toPlainString());
            item.addProperty("sal_unit_qty", e.getValue());
            item.addProperty("quantityUpdateAllowed", true);
            if (product.has("brandName")) item.add("brandName", product.get("brandName"));
            if (product.has("countryOrigin")) item.add("countryOrigin", product.get("countryOrigin"));
            items.add(item);
            total = total.add(price.multiply(BigDecimal.valueOf(e.getValue())));
            totalQty += e.getValue();
        }
        String amount = total.setScale(2, RoundingMode.HALF_UP).toPlainString();
        JsonObject data = new JsonObject();
        data.addProperty("basketId", basket.basketId);
        data.addProperty("orderId", basket.orderId);
        data.add("items", items);
        data.addProperty("total_trx_sal_amt_wtax", amount);
        data.addProperty("grand_total", due(basket).setScale(2, RoundingMode.HALF_UP).toPlainString());
        data.addProperty("amount_burned", basket.burned.setScale(2, RoundingMode.HALF_UP).toPlainString());
        data.addProperty("totalQty", totalQty);
        data.addProperty("storeName", store != null ? store.get("store_name").getAsString() : null);
        data.addProperty("storeKey", basket.storeKey);
        data.addProperty("updateDate", basket.updateDate);
        data.addProperty("isForceScan", false);
        return data;
    }

    // ---------- products ----------

    private JsonObject product(String barcode) {
        JsonArray products = seed.getAsJsonArray("products");
        if (barcode == null || products == null) return null;
        for (JsonElement e : products) {
            JsonObject p = e.getAsJsonObject();
            if (p.has("barCode") && barcode.equals(p.get("barCode").getAsString())) return p;
        }
        return null;
    }

    /** The product's price in the store's offer, else in its first offer's first store. */
    private static BigDecimal price(JsonObject product, String storeKey) {
        JsonObject first = null;
        for (JsonElement o : product.getAsJsonArray("offers")) {
            for (JsonElement st : o.getAsJsonObject().getAsJsonArray("stores")) {
                JsonObject offerStore = st.getAsJsonObject();
                if (first == null) first = offerStore;
                if (offerStore.get("id").getAsString().equals(storeKey)) return priceOf(offerStore);
            }
        }
        return first != null ? priceOf(first) : BigDecimal.ZERO;
    }

    private static BigDecimal priceOf(JsonObject offerStore) {
        return offerStore.getAsJsonObject("price").get("value").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP);
    }

    private static String categoryOf(JsonObject product) {
        JsonArray categories = product.getAsJsonArray("categories");
        return categories == null || categories.isEmpty() ? "" : categories.get(0).getAsJsonObject().get("name").getAsString();
    }

    // ---------- fields ----------

    private static String text(JsonObject body, String name) {
        JsonElement e = body.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int number(JsonObject body, String name, int fallback) {
        String value = text(body, name);
        if (value == null || value.isEmpty()) return fallback;
        return (int) Math.round(Double.parseDouble(value));
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd MMMM yyyy - hh:mm a", java.util.Locale.ENGLISH));
    }
}
