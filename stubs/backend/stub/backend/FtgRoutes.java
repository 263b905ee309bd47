/*
 * Part of the backend stand-in (BackendServer): the Mobile Food-To-Go (fendemex part) endpoints. The kitchens are
 * the Scan & Go stores of the seed ("scngStores"), the menu comes from the seed's "ftgMenu" (categories and their
 * dishes), the baskets are kept in memory. Every answer is the app's {"meta": {"statusCode", "message"}, "data": ...}
 * envelope (Reply.meta; an error's has no data); the app judges meta.statusCode.
 *   GET  mftg/getstorekey?latitude=..&longitude=..   found_stores (within FendeMexRoutes.FOUND_KM) and all_stores,
 *                                                    nearest first, each with its distance in km
 *   GET  mftg/homepage (header storekey)             the store's home: a CATEGORIES row of the menu's categories, a
 *                                                    DEALS row of the dishes marked "deal" and a PRODUCT_LIST row of uid
 *                                                    PopularItems of the dishes marked "popular"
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
 * Paying a basket (the in-store payment service, for the baskets of productSource MFTG):
 *   POST instore/paymentservice/intentregistration {basketId, productSource, storeKey, intents}
 *                                                    registers a payment of the basket's total: {merchantRefNum,
 *                                                    transactionId}
 *   POST payments/transactions/initiate {transactionId, paymentDetails: {uuid, data}}
 *                                                    data holds the saved card's token, encrypted as the card gateway's
 *                                                    forms are (GatewayRoutes): a card that the caller has saved
 *                                                    (CardsRoutes) authorizes the payment at once: {action: NO_OP}; or a
 *                                                    new card (cardToken: its number, month, year, cvv2, type), which
 *                                                    pays when the gateway would accept it and, with a wallet, is kept
 *                                                    among the caller's saved cards; 400 for an unknown transaction,
 *                                                    a card not saved or a declined one
 *   POST mftg/recordpaymentconfirmation {basketId, merchant_ref_num, transactionId, paymentSource, orderType, ..}
 *                                                    places the order of a basket whose payment is authorized (meta 402
 *                                                    otherwise): the basket is paid and gets its order id and token
 *                                                    number; the order's details
 *   POST mftg/orderstatus {basketId, orderStatus}    the kitchen's new status of a placed order, kept and pushed on the
 *                                                    order socket (SocketIoRoutes) to the basket's customer
 *   GET  mftg/orderdetails?basketId=..               the placed order's details: {basketId, orderTransactionId, tokenNo,
 *                                                    storeKey, storeName, paymentStatus, paymentIdLastFourDigits,
 *                                                    iikoOrderStatus, Item: [{itemBarcode, itemName, itemQty,
 *                                                    perItemPrice}], totalQty, total_trx_sal_amt_wtax, grand_total, ..}
 *   GET  mftg/orders?loyaltyCard=..&fetch=..&offset=..  the caller's placed orders, newest first, a page of them:
 *                                                    {orders: [the order's details, as above]}
 *   GET  mftg/getactiveorder (header storekey)       the caller's placed orders in that store, newest first:
 *                                                    {orders: [{basketId, iikoOrderStatus, tokenNo, orderTransactionId,
 *                                                    storeKey}], isnewcustomer (none placed anywhere), previousordercount}
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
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
    /** The token numbers the kitchen calls the orders by. */
    private final AtomicInteger orderCounter = new AtomicInteger(100);
    /** transactionId -> the payment registered for a basket. */
    final Map<String, Payment> payments = new ConcurrentHashMap<>();
    private final BackendServer backend;

    static final class Payment {
        final String transactionId = UUID.randomUUID().toString();
        final String merchantRefNum;
        final String basketId;
        final BigDecimal amount;
        /** The saved card that authorized it (its last four digits), null until then. */
        String card;

        Payment(String merchantRefNum, String basketId, BigDecimal amount) {
            this.merchantRefNum = merchantRefNum;
            this.basketId = basketId;
            this.amount = amount;
        }
    }

    static final class Basket {
        final String basketId;
        final String storeKey;
        final String customerId;
        /** barcode -> quantity, in the order the dishes were first added. */
        final Map<String, Integer> lines = new LinkedHashMap<>();
        /** Set once the order is placed: the order id, its token number, the payment and the order's details. */
        String orderId;
        String tokenNo;
        Payment payment;
        String orderType = "";
        String cookingInstruction = "";
        String placedAt;
        /** Whose order it is (BackendServer.owner of the caller that placed it). */
        String owner;
        /** The kitchen's status of the placed order. */
        String status = "ORDER_PLACED";

        Basket(String basketId, String storeKey, String customerId) {
            this.basketId = basketId;
            this.storeKey = storeKey;
            this.customerId = customerId;
        }
    }

    FtgRoutes(BackendServer backend) {
        this.seed = backend.seed;
        this.stores = new FendeMexRoutes(backend);
        this.backend = backend;
    }

    @Override
    public Reply route(String method, Request r) {
        String[] s = r.segments;
        if (method.equals("POST") && String.join("/", s).equals("instore/paymentservice/intentregistration")) return register(r.jsonBody());
        if (method.equals("POST") && String.join("/", s).equals("payments/transactions/initiate")) return initiate(r);
        if (s.length != 2 || !s[0].equals("mftg")) return null;
        if (method.equals("GET")) {
            switch (s[1]) {
                case "orderdetails": return orderDetails(baskets.get(String.valueOf(r.query("basketId"))));
                case "orders": return orders(r);
                case "getactiveorder": return activeOrders(r);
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
            case "recordpaymentconfirmation": return placeOrder(body, backend.owner(r.caller()));
            case "orderstatus": return orderStatus(baskets.get(String.valueOf(text(body, "basketId"))), text(body, "orderStatus"));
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
        if (storeKey == null || storeKey.isEmpty()) return Reply.meta(400, "The store key is required", null);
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
        JsonArray popular = new JsonArray();
        for (JsonElement e : dishes()) {
            JsonObject dish = e.getAsJsonObject();
            if (dish.has("popular") && dish.get("popular").getAsBoolean()) {
                JsonObject value = new JsonObject();
                value.addProperty("id", dish.get("barcode").getAsString());
                value.addProperty("name", dish.get("name").getAsString());
                popular.add(value);
            }
        }
        JsonArray components = new JsonArray();
        components.add(component("CATEGORIES", "Categories", "Categories", 1, categories));
        components.add(component("DEALS", "Deals", "Deals", 2, deals));
        // The popular items row comes as a product list: the app knows it by its uid
        components.add(component("PRODUCT_LIST", "PopularItems", "Popular items", 3, popular));
        JsonObject data = new JsonObject();
        data.add("components", components);
        return Reply.meta(200, "OK", data);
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
        if (r.query("storeKey") == null || r.query("storeKey").isEmpty()) return Reply.meta(400, "The store key is required", null);
        JsonArray wanted = null;
        if (ids != null && !ids.isEmpty()) {
            try {
                wanted = JsonParser.parseString(ids).getAsJsonArray();
            } catch (RuntimeException e) {
                return Reply.meta(400, "productIds must be a JSON array", null);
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
        return Reply.meta(200, "OK", data);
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
        if (dish(barcode) == null) return Reply.meta(404, "Item " + barcode + " not found", null);
        int quantity = number(text(body, "itemQty"), 0);
        if (quantity <= 0) return Reply.meta(400, "The quantity must be at least 1", null);
        basket.lines.merge(barcode, quantity, Integer::sum);
        return basket(basket);
    }

    private Reply updateItem(JsonObject body) {
        Basket basket = baskets.get(text(body, "basketId"));
        if (basket == null) return Reply.meta(404, "Basket " + text(body, "basketId") + " not found", null);
        String barcode = text(body, "itemBarcode");
        Integer current = basket.lines.get(barcode);
        if (current == null) return Reply.meta(404, "Item " + barcode + " is not in the basket", null);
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
        return Reply.meta(200, "OK", data);
    }

    // ---------- payment and order ----------

    private Reply register(JsonObject body) {
        if (body == null || !"MFTG".equals(text(body, "productSource"))) return null;
        Basket basket = baskets.get(text(body, "basketId"));
        if (basket == null) return Reply.meta(404, "Basket " + text(body, "basketId") + " not found", null);
        if (basket.lines.isEmpty() || basket.orderId != null) return Reply.meta(400, "The basket can't be paid", null);
        Payment payment = new Payment("MR" + (500000 + basketCounter.incrementAndGet()), basket.basketId, total(basket));
        payments.put(payment.transactionId, payment);
        JsonObject data = new JsonObject();
        data.addProperty("merchantRefNum", payment.merchantRefNum);
        data.addProperty("transactionId", payment.transactionId);
        return Reply.meta(200, "OK", data);
    }

    private Reply initiate(Request r) {
        JsonObject body = r.jsonBody();
        Payment payment = body == null ? null : payments.get(text(body, "transactionId"));
        if (payment == null) return null;
        JsonObject details = body.getAsJsonObject("paymentDetails");
        JsonObject data;
        try {
            data = JsonParser.parseString(GatewayRoutes.decrypt(text(details, "uuid"), payment.merchantRefNum, text(details, "data"))).getAsJsonObject();
        } catch (RuntimeException e) {
            return Reply.status(400, "The payment details can't be read");
        }
        String token = text(data, "token");
        String session = r.header("token");
        String who = session == null ? null : backend.tokens.get(session.substring(session.indexOf(' ') + 1));
        List<JsonObject> cards = who == null ? null : backend.part(CardsRoutes.class).cards.get(who.substring(who.indexOf(':') + 1));
        if (cards != null) {
            for (JsonObject card : cards) {
                if (card.get("id").getAsString().equals(token)) payment.card = text(card, "lastFourDigits");
            }
        }
        if (payment.card == null && data.has("cardToken")) payment.card = newCard(data, who);
        if (payment.card == null) return Reply.status(400, "The card is declined or not one of the customer's saved cards");
        JsonObject answer = new JsonObject();
        answer.addProperty("action", "NO_OP");
        return Reply.ok(answer);
    }

    /**
     * A new card in the payment's details (cardToken: its number, month, year, cvv2, type, fullName): it pays when the card
     * gateway would accept it (GatewayRoutes.check); with a wallet, the payment service tokenizes it and the customer's
     * saved cards keep it (CardsRoutes). Its last four digits, or null when declined.
     */
    private String newCard(JsonObject data, String who) {
        String number = text(data, "cardToken").replaceAll("[^0-9]", "");
        String year = text(data, "year").length() == 2 ? "20" + text(data, "year") : text(data, "year");
        JsonObject card = new JsonObject();
        card.addProperty("card_number", number);
        card.addProperty("card_type", text(data, "type").toUpperCase(Locale.ROOT));
        card.addProperty("card_expiry_date", text(data, "month") + "-" + year);
        card.addProperty("card_cvn", text(data, "cvv2"));
        if (!GatewayRoutes.check(card).equals("100")) return null;
        if (data.has("wallet") && data.get("wallet").isJsonObject() && who != null && who.startsWith("user:")) {
            JsonObject saved = new JsonObject();
            saved.addProperty("token", backend.part(GatewayRoutes.class).tokenize(card, text(data, "fullName")));
            saved.addProperty("bin", number.substring(0, 6));
            saved.addProperty("lastFourDigits", number.substring(number.length() - 4));
            saved.addProperty("accountHolderName", text(data, "fullName"));
            backend.part(CardsRoutes.class).keep(who.substring("user:".length()), saved);
        }
        return number.substring(number.length() - 4);
    }

    private Reply placeOrder(JsonObject body, String owner) {
        Basket basket = baskets.get(text(body, "basketId"));
        if (basket == null) return Reply.meta(404, "Basket " + text(body, "basketId") + " not found", null);
        Payment payment = payments.get(text(body, "transactionId"));
        if (basket.orderId == null) {
            if (payment == null || payment.card == null || !payment.basketId.equals(basket.basketId)
                    || !payment.merchantRefNum.equals(text(body, "merchant_ref_num")) || payment.amount.compareTo(total(basket)) != 0) {
                return Reply.meta(402, "The basket's payment is not authorized", null);
            }
            basket.payment = payment;
            basket.owner = owner;
            basket.orderId = "MFTG" + basket.basketId;
            basket.tokenNo = String.valueOf(orderCounter.incrementAndGet());
            basket.orderType = text(body, "orderType");
            basket.cookingInstruction = text(body, "cookingInstruction");
            basket.placedAt = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
        }
        return orderDetails(basket);
    }

    /** The kitchen moves a placed order on: its status is kept and pushed on the order socket to its customer. */
    private Reply orderStatus(Basket basket, String status) {
        if (basket == null || basket.orderId == null) return Reply.meta(404, "No such order", null);
        if (status == null || status.isEmpty()) return Reply.meta(400, "orderStatus is required", null);
        basket.status = status;
        JsonObject order = new JsonObject();
        order.addProperty("basketId", basket.basketId);
        order.addProperty("storeKey", basket.storeKey);
        order.addProperty("tokenNumber", basket.tokenNo);
        order.addProperty("orderStatus", status);
        order.addProperty("orderTransactionId", basket.orderId);
        // the order socket's message carries the order's status (text) as its meta.statusCode
        JsonObject message = Reply.envelope(status, null, order);
        JsonObject data = new JsonObject();
        data.addProperty("pushed", backend.sockets.push(basket.customerId, "mftgOrderStatus", message));
        return Reply.meta(200, "OK", data);
    }

    private Reply orderDetails(Basket basket) {
        if (basket == null || basket.orderId == null) return Reply.meta(404, "No such order", null);
        JsonArray items = new JsonArray();
        int units = 0;
        for (Map.Entry<String, Integer> line : basket.lines.entrySet()) {
            JsonObject dish = dish(line.getKey());
            JsonObject item = new JsonObject();
            item.addProperty("itemBarcode", line.getKey());
            item.addProperty("itemName", dish.get("name").getAsString());
            item.addProperty("itemQty", String.valueOf(line.getValue()));
            item.addProperty("perItemPrice", new BigDecimal(dish.get("price").getAsString()).multiply(BigDecimal.valueOf(line.getValue())).toPlainString());
            items.add(item);
            units += line.getValue();
        }
        JsonObject data = new JsonObject();
        data.add("Item", items);
        data.addProperty("currency", "AED");
        data.addProperty("iikoOrderStatus", basket.status);
        data.addProperty("storeKey", basket.storeKey);
        JsonObject store = stores.store(basket.storeKey);
        data.addProperty("storeName", store != null ? store.get("store_name").getAsString() : "");
        data.addProperty("updateDate", basket.placedAt);
        data.addProperty("orderTransactionId", basket.orderId);
        data.addProperty("paymentStatus", "PAID");
        data.addProperty("paymentIdLastFourDigits", basket.payment.card);
        data.addProperty("totalQty", String.valueOf(units));
        data.addProperty("basketId", basket.basketId);
        data.addProperty("amount_burned", "0");
        data.addProperty("total_trx_sal_amt_wtax", basket.payment.amount.toPlainString());
        data.addProperty("grand_total", basket.payment.amount.toPlainString());
        data.addProperty("orderType", basket.orderType);
        data.addProperty("cookingInstruction", basket.cookingInstruction);
        data.addProperty("tokenNo", basket.tokenNo);
        data.addProperty("basketStatus", "Mobile_PAID");
        data.addProperty("paymentServiceStatus", "PAID");
        return Reply.meta(200, "OK", data);
    }

    /** The caller's placed orders, newest first. */
    private List<Basket> placed(Request r) {
        String owner = backend.owner(r.caller());
        List<Basket> placed = new ArrayList<>();
        for (Basket basket : baskets.values()) {
            if (basket.orderId != null && owner.equals(basket.owner)) placed.add(basket);
        }
        placed.sort(Comparator.comparing((Basket b) -> b.placedAt).thenComparing(b -> Integer.valueOf(b.tokenNo)).reversed());
        return placed;
    }

    private Reply orders(Request r) {
        List<Basket> placed = placed(r);
        int offset = number(r.query("offset"), 0);
        int fetch = number(r.query("fetch"), placed.size());
        JsonArray orders = new JsonArray();
        for (int i = offset; i < placed.size() && orders.size() < fetch; i++) {
            orders.add(((JsonObject) orderDetails(placed.get(i)).body).get("data"));
        }
        JsonObject data = new JsonObject();
        data.add("orders", orders);
        return Reply.meta(200, "OK", data);
    }

    private Reply activeOrders(Request r) {
        List<Basket> placed = placed(r);
        JsonArray orders = new JsonArray();
        for (Basket basket : placed) {
            if (!basket.storeKey.equals(r.header("storekey"))) continue;
            JsonObject order = new JsonObject();
            order.addProperty("basketId", basket.basketId);
            order.addProperty("iikoOrderStatus", "ORDER_PLACED");
            order.addProperty("tokenNo", basket.tokenNo);
            order.addProperty("orderTransactionId", basket.orderId);
            order.addProperty("storeKey", basket.storeKey);
            orders.add(order);
        }
        JsonObject data = new JsonObject();
        data.add("orders", orders);
        data.addProperty("isnewcustomer", placed.isEmpty());
        data.addProperty("previousordercount", placed.size());
        return Reply.meta(200, "OK", data);
    }

    private BigDecimal total(Basket basket) {
        BigDecimal total = BigDecimal.ZERO;
        for (Map.Entry<String, Integer> line : basket.lines.entrySet()) {
            total = total.add(new BigDecimal(dish(line.getKey()).get("price").getAsString()).multiply(BigDecimal.valueOf(line.getValue())));
        }
        return total;
    }

    // ---------- helpers ----------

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
