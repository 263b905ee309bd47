/*
 * Part of the backend stand-in (BackendServer): the orders part's endpoints, the order history, an order's
 * details and the cancellation of a shipment. Each signed-in customer (the session token of the Authorization, else
 * the token header) starts with a copy of the seed's orders of that e-mail ("orders"), a guest caller with none; an
 * order's item prices, shipment and order
 * totals and the order's status are worked out from its items, the seed's products (the offer's price in
 * the order's store) and its shipments' states (an order placed at checkout keeps its cart's total, its promo
 * code off, less its cancelled shipments).
 *   GET  orders/{storeId}/{lang}/order-history             a page of the caller's orders of that store; the
 *                                                         headers currentPage (from 0), size (default 7) and
 *                                                         sortOrderDate (DESC, the default, or ASC) page them
 *   GET  orders/{storeId}/{lang}/order-history?orderCode=.. the caller's order of that code as a page of one
 *                                                         (of none when the caller has no such order)
 *                                                         (each shipment with its carrier's "trackingUrl")
 *   GET  orders/{storeId}/{lang}/orderdetails/{orderId}   its code, status and delivery address; 404 if none
 *   GET  orders/{storeId}/{lang}/cancel/cancelreasons     the seed's cancel reasons ("cancelReasons")
 *   POST orders/{storeId}/{lang}/cancelconsignment/{code}/cancel
 *                                                         cancels the caller's shipment of that code while it
 *                                                         is cancellable: {"status": true|false, "message"}; a
 *                                                         shipment paid (not cash on delivery) is refunded into the
 *                                                         caller's wallet while its automatic refunds are on
 *                                                         404 if the caller has no such shipment
 *   GET  orders/expressOrderStatus                        the caller's express shipments (type FEX) as the
 *                                                         home tracker polls them: placed "placedMinutesAgo" and
 *                                                         last changed "statusMinutesAgo" before the caller's
 *                                                         copy of the orders was made, due "deliveryMinutes"
 *                                                         after the order was placed (a cancelled one changed when
 *                                                         it was cancelled), with the carrier's "trackingUrl"
 *   GET  substitution?token=..                            the substitution request of the caller's shipment
 *                                                         whose "substitution" has that token: the items the
 *                                                         picker could not find, each with its replacement
 *                                                         options, and the seconds left to answer (counted
 *                                                         from the caller's copy); errors ALC_029 (missed:
 *                                                         no such request, time out or answered already)
 *   POST substitution?token=..&consignmentCode=..         the caller's answer {"products": [{sku, substitutedSku}]}:
 *                                                         kept on the shipment as its "substituted" items
 *   POST orders/{storeId}/{lang}/buyagain/preview         the items {"items": [{productId, quantity}]} as sold now in
 *                                                         the store: each product with its price, stock and order limits
 *   POST orders/{storeId}/{lang}/buyagain/add-bulk        adds those items to the caller's cart (CheckoutRoutes' carts),
 *                                                         each within its stock and maxToOrder; answers the added entries
 *   POST orders/{storeId}/{lang}/returns/checkreturnability {"code": shipment, "productIds": [..]}: each product
 *                                                         of the caller's shipment (all when none are named):
 *                                                         returnable while the shipment is delivered and its
 *                                                         "returnableUntil" has not passed, in its quantity less what
 *                                                         its returns hold; 404 if the caller has no such shipment
 *   POST orders/{storeId}/{lang}/returns/returnreasons     the seed's return reasons ("returnReasons") in the language
 *   GET  amendOrder/{storeId}/{lang}/orders/amendable      the caller's orders of the store that items may still be added
 *                                                         to (a food shipment "F" still PROCESSING, not yet packed):
 *                                                         {"amendableOrders": [{orderId, deliveryType, storeId, deliverySlot}]};
 *                                                         the product page lists those not holding the product on its offers
 *   POST amendOrder/{storeId}/{lang}                       {orderId, productId, quantity, ..}: adds the product to that order's
 *                                                         shipment: {"isAmmended": true, orderId, productId, quantity}; else
 *                                                         isAmmended false with meta.errorCode 351 (packing started, or no
 *                                                         such order) or 352 (the order holds the product already)
 *   GET  sns/{storeId}/{lang}/subscriptions                the caller's subscribe & save subscriptions of that store (copies
 *                                                         of the seed's "subscriptions" of the customer): id, frequency, delivery day and
 *                                                         the next delivery date (epoch ms as text, the day's start here)
 *   DELETE sns/{storeId}/{lang}/subscriptions/{id}         cancels the caller's subscription of that id: {"isCancelled": true};
 *                                                         404 if the caller has no such subscription
 *   GET  sns/{storeId}/{lang}/subscriptions/{id}           the subscription to manage: its basket priced in the store,
 *                                                         the day until which it can be cancelled, the address of the
 *                                                         caller's latest order
 *   GET  sns/{storeId}/{lang}/subscriptions/{id}/products  its products with their prices and order limits
 *   PUT  sns/{storeId}/{lang}/subscriptions/{id}/products/{productId}  {"quantity"}: within the product's maxToOrder
 *   DELETE sns/{storeId}/{lang}/subscriptions/{id}/products/{productId}  takes the product out of the subscription
 *   GET  sns/{storeId}/{lang}/subscriptions/products/{productId}/status  whether one of the caller's subscriptions of the
 *                                                         store holds the product: {isSubscribed, subscriptionId, frequency}
 *   POST sns/{storeId}/{lang}/subscriptions/preview        {productCode, frequency, addressId (the product page sends it as
 *                                                         sellerId), cardId, quantity, deliveryDay}: the product priced in the
 *                                                         store at that quantity (1 when none, up to its maxToOrder), the address of
 *                                                         the caller's book and the saved card, the delivery day (else the weekday
 *                                                         or day of the month two days from today) and the next delivery date; the
 *                                                         basket of the caller's subscription of that frequency to that address,
 *                                                         which the product would join, and the totals; 400 {"error": {code, detail}}
 *                                                         for an unknown product, address or card, or a quantity out of range
 *   POST sns/{storeId}/{lang}/subscriptions               the same fields: the product joins that subscription, else a new one
 *                                                         starts: {id, frequency, message}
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
import java.util.concurrent.ConcurrentHashMap;

final class OrdersRoutes implements Routes {

    private final BackendServer backend;
    private final JsonObject seed;
    /** customer (or guest caller) -> its orders (copies of the seed's, changed by cancellations), as the seed lists them. */
    final Map<String, List<JsonObject>> orders = new ConcurrentHashMap<>();
    /** caller -> when its copy of the orders was made (the express shipments' times count back from it). */
    private final Map<String, Long> copiedAt = new ConcurrentHashMap<>();

    OrdersRoutes(BackendServer backend) {
        this.backend = backend;
        this.seed = backend.seed;
    }

    @Override
    public Reply route(String method, Request r) {
        String[] s = r.segments;
        if (method.equals("GET") && s.length == 2 && s[0].equals("orders") && s[1].equals("expressOrderStatus")) {
            return expressStatus(r.caller());
        }
        if (s.length == 1 && s[0].equals("substitution")) {
            if (method.equals("GET")) return substitution(r.caller(), r.query("token"));
            if (method.equals("POST")) return answerSubstitution(r.caller(), r.query("token"), r.query("consignmentCode"), r.jsonBody());
        }
        if (s.length >= 5 && s[0].equals("sns") && s[3].equals("subscriptions") && !s[4].equals("products") && (s.length > 5 || method.equals("GET"))) {
            return subscription(method, r, s);
        }
        if (s.length >= 4 && s[0].equals("sns") && s[3].equals("subscriptions") && method.equals("POST")) return subscribe(r, s);
        if (s.length == 7 && s[0].equals("sns") && s[3].equals("subscriptions") && s[4].equals("products") && s[6].equals("status")) {
            return subscriptionStatus(r.caller(), s[1], s[5]);
        }
        if (s.length >= 4 && s[0].equals("sns") && s[3].equals("subscriptions")) return subscriptions(method, r.caller(), s);
        if (s.length >= 3 && s[0].equals("amendOrder")) {
            if (method.equals("GET") && s.length == 5 && s[3].equals("orders") && s[4].equals("amendable")) {
                JsonObject body = new JsonObject();
                body.add("amendableOrders", amendableOrders(r.caller(), s[1], null));
                return Reply.ok(body);
            }
            if (method.equals("POST") && s.length == 3) return amend(ordersOf(r.caller()), r.jsonBody());
        }
        if (s.length < 4 || !s[0].equals("orders")) return null;
        String storeId = s[1];
        String lang = s[2];
        List<JsonObject> mine = ordersOf(r.caller());
        if (method.equals("GET") && s.length == 4 && s[3].equals("order-history")) {
            return history(r, mine, storeId, lang);
        }
        if (method.equals("POST") && s.length == 5 && s[3].equals("buyagain") && (s[4].equals("preview") || s[4].equals("add-bulk"))) {
            return buyAgain(r.caller(), storeId, r.jsonBody(), s[4].equals("add-bulk"));
        }
        if (method.equals("GET") && s.length == 5 && s[3].equals("orderdetails")) {
            JsonObject order = find(mine, s[4]);
            return order == null ? Reply.status(404, "No order " + s[4]) : Reply.ok(details(order));
        }
        if (method.equals("GET") && s.length == 5 && s[3].equals("cancel") && s[4].equals("cancelreasons")) {
            JsonElement reasons = seed.get("cancelReasons");
            return Reply.ok(reasons != null ? reasons.deepCopy() : new JsonObject());
        }
        if (method.equals("POST") && s.length == 5 && s[3].equals("returns") && s[4].equals("checkreturnability")) {
            return returnability(mine, r.jsonBody());
        }
        if (method.equals("POST") && s.length == 5 && s[3].equals("returns") && s[4].equals("returnreasons")) {
            return returnReasons(lang);
        }
        if (method.equals("POST") && s.length == 6 && s[3].equals("cancelconsignment") && s[5].equals("cancel")) {
            return cancel(r.caller(), mine, s[4], storeId, lang);
        }
        return null;
    }

    /** The caller's order history (the seed's orders until the caller's own have changed). */
    List<JsonObject> history(String caller) {
        return ordersOf(caller);
    }

    private List<JsonObject> ordersOf(String caller) {
        return orders.computeIfAbsent(backend.owner(caller), c -> {
            copiedAt.put(c, System.currentTimeMillis());
            List<JsonObject> copy = new ArrayList<>();
            JsonElement seeded = seed.getAsJsonObject("orders").get(c);
            if (seeded != null) {
                for (JsonElement e : seeded.getAsJsonArray()) copy.add(e.getAsJsonObject().deepCopy());
            }
            return copy;
        });
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject find(List<JsonObject> mine, String code) {
        for (JsonObject o : mine) {
            if (code.equals(str(o, "code"))) return o;
        }
        return null;
    }

    // ---- the history

    private Reply history(Request r, List<JsonObject> mine, String storeId, String lang) {
        String orderCode = r.query("orderCode");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : mine) {
            if (!storeId.equals(str(o, "storeId"))) continue;
            if (orderCode != null && !orderCode.equals(str(o, "code"))) continue;
            list.add(o);
        }
        boolean ascending = "ASC".equalsIgnoreCase(r.header("sortOrderDate"));
        Comparator<JsonObject> byDate = Comparator.comparing(o -> str(o, "date"), Comparator.nullsFirst(Comparator.<String>naturalOrder()));
        list.sort(ascending ? byDate : byDate.reversed());

        int size = orderCode != null ? Math.max(1, list.size()) : Math.max(1, intHeader(r, "size", 7));
        int page = orderCode != null ? 0 : Math.max(0, intHeader(r, "currentPage", 0));
        int totalPages = Math.max(1, (list.size() + size - 1) / size);
        JsonArray shown = new JsonArray();
        for (int i = page * size; i < Math.min(list.size(), (page + 1) * size); i++) {
            shown.add(order(list.get(i), storeId, lang));
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("pageSize", size);
        pagination.addProperty("currentPage", page);
        pagination.addProperty("sort", ascending ? "ASC" : "DESC");
        pagination.addProperty("totalPages", totalPages);
        pagination.addProperty("totalResults", list.size());
        JsonObject body = new JsonObject();
        body.add("orders", shown);
        body.add("pagination", pagination);
        return Reply.ok(body);
    }

    private static int intHeader(Request r, String name, int otherwise) {
        String v = r.header(name);
        if (v == null) return otherwise;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** An order as the history sends it: its shipments with their items priced, and the totals. */
    private JsonObject order(JsonObject o, String storeId, String lang) {
        JsonObject out = new JsonObject();
        out.addProperty("code", str(o, "code"));
        out.addProperty("date", str(o, "date"));
        out.addProperty("status", status(o));
        out.addProperty("orderType", "STANDARD");
        JsonObject country = backend.countryByStore(storeId);
        out.addProperty("currencyCode", country != null ? country.get("currency").getAsString() : null);

        JsonArray consignments = new JsonArray();
        double total = 0;
        double cancelled = 0;
        for (JsonElement e : o.getAsJsonArray("consignments")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject shipment = consignment(c, storeId);
            if (!"CANCELLED".equals(str(c, "status"))) total += shipment.get("shipmentTotal").getAsDouble();
            else cancelled += shipment.get("shipmentTotal").getAsDouble();
            consignments.add(shipment);
        }
        out.addProperty("subTotal", total);
        // an order placed at checkout keeps its cart's total (its promo code off), less its cancelled shipments
        if (o.has("totalPrice")) total = Math.max(0, o.get("totalPrice").getAsDouble() - cancelled);
        out.addProperty("totalPrice", total);
        out.add("consignments", consignments);

        JsonArray payments = new JsonArray();
        JsonObject payment = new JsonObject();
        payment.addProperty("method", str(o, "paymentMethod"));
        payment.addProperty("paymentProvider", "COD".equals(str(o, "paymentMethod")) ? "CashOnDelivery" : "CARDONDELIVERY".equals(str(o, "paymentMethod")) ? "CardOnDelivery" : "Cybersource");
        payment.addProperty("plannedAmount", total);
        if (o.has("paymentInfo")) {
            payment.add("cardType", o.getAsJsonObject("paymentInfo").get("cardType"));
            payment.add("cardNumber", o.getAsJsonObject("paymentInfo").get("cardNumber"));
        }
        payments.add(payment);
        out.add("paymentMethods", payments);

        JsonObject location = new JsonObject();
        location.addProperty("address", str(o, "address"));
        location.addProperty("contactNumber", str(o, "contactNumber"));
        out.add("location", location);
        return out;
    }

    private JsonObject consignment(JsonObject c, String storeId) {
        JsonObject out = new JsonObject();
        String state = str(c, "status");
        out.addProperty("code", str(c, "code"));
        out.addProperty("type", str(c, "type"));
        out.addProperty("cancellable", c.has("isCancellable") && c.get("isCancellable").getAsBoolean());
        out.addProperty("trackingUrl", str(c, "trackingUrl"));
        JsonObject delivery = new JsonObject();
        delivery.addProperty("startTime", str(c, "deliveryStart"));
        delivery.addProperty("endTime", str(c, "deliveryEnd"));
        out.add("deliveryInfo", delivery);

        JsonArray items = new JsonArray();
        double total = 0;
        for (JsonElement e : c.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            String productCode = str(item, "productCode");
            double quantity = item.get("quantity").getAsDouble();
            JsonObject product = product(productCode);
            double unitPrice = price(product, storeId);
            JsonObject line = new JsonObject();
            line.addProperty("id", str(c, "code") + "-" + productCode);
            line.addProperty("productCode", productCode);
            String name = product != null ? str(product, "name") : productCode;
            line.addProperty("name", name);
            JsonObject productName = new JsonObject();
            productName.addProperty("en", name);
            productName.addProperty("ar", name);
            line.add("productName", productName);
            line.addProperty("quantity", quantity);
            line.addProperty("qtyOrdered", quantity);
            line.addProperty("unitPrice", unitPrice);
            line.addProperty("totalPrice", unitPrice * quantity);
            line.addProperty("status", state);
            line.addProperty("returnable", "DELIVERED".equals(state));
            items.add(line);
            total += unitPrice * quantity;
        }
        out.add("items", items);
        out.addProperty("shipmentSubTotal", total);
        out.addProperty("shipmentTotal", total);

        JsonObject status = new JsonObject();
        status.addProperty("statusCode", state);
        JsonObject message = new JsonObject();
        message.addProperty("en", statusText(state, "en"));
        message.addProperty("ar", statusText(state, "ar"));
        status.add("statusMessage", message);
        out.add("status", status);
        return out;
    }

    /** CANCELLED when every shipment is, DELIVERED when every shipment not cancelled is; else PROCESSING. */
    private static String status(JsonObject o) {
        boolean allCancelled = true;
        boolean allDone = true;
        for (JsonElement e : o.getAsJsonArray("consignments")) {
            String state = str(e.getAsJsonObject(), "status");
            if (!"CANCELLED".equals(state)) {
                allCancelled = false;
                if (!"DELIVERED".equals(state)) allDone = false;
            }
        }
        if (allCancelled) return "CANCELLED";
        return allDone ? "DELIVERED" : "PROCESSING";
    }

    private static String statusText(String state, String lang) {
        boolean ar = "ar".equals(lang);
        if ("CANCELLED".equals(state)) return ar ? "ملغى" : "Cancelled";
        if ("DELIVERED".equals(state)) return ar ? "تم التوصيل" : "Delivered";
        if ("DISPATCHED".equals(state)) return ar ? "في الطريق" : "On its way";
        return ar ? "قيد التجهيز" : "Being prepared";
    }

    JsonObject product(String productCode) {
        JsonArray products = seed.getAsJsonArray("products");
        if (products == null || productCode == null) return null;
        for (JsonElement e : products) {
            if (productCode.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The price of the product's first offer sold in the store; 0 when none is. */
    static double price(JsonObject product, String storeId) {
        if (product == null || !product.has("offers")) return 0;
        for (JsonElement offer : product.getAsJsonArray("offers")) {
            for (JsonElement store : offer.getAsJsonObject().getAsJsonArray("stores")) {
                JsonObject st = store.getAsJsonObject();
                if (storeId.equals(str(st, "id"))) return st.getAsJsonObject("price").get("value").getAsDouble();
            }
        }
        return 0;
    }

    // ---- details and cancellation

    private static JsonObject details(JsonObject o) {
        JsonObject out = new JsonObject();
        out.addProperty("orderCode", str(o, "code"));
        out.addProperty("status", status(o));
        out.addProperty("formattedDeliveryAddress", str(o, "address"));
        return out;
    }

    private Reply cancel(String caller, List<JsonObject> mine, String code, String storeId, String lang) {
        boolean ar = "ar".equals(lang);
        for (JsonObject o : mine) {
            for (JsonElement e : o.getAsJsonArray("consignments")) {
                JsonObject c = e.getAsJsonObject();
                if (!code.equals(str(c, "code"))) continue;
                JsonObject body = new JsonObject();
                if (c.has("isCancellable") && c.get("isCancellable").getAsBoolean()) {
                    c.addProperty("status", "CANCELLED");
                    c.addProperty("isCancellable", false);
                    c.addProperty("changedAt", System.currentTimeMillis());
                    // what was paid for the shipment goes back, into the wallet while its automatic refunds are on
                    if (!"COD".equals(str(o, "paymentMethod"))) {
                        backend.part(CheckoutRoutes.class).refundToWallet(caller, consignment(c, storeId).get("shipmentTotal").getAsDouble(), code);
                    }
                    body.addProperty("status", true);
                    body.addProperty("message", ar ? "تم إلغاء شحنتك" : "Your shipment was cancelled");
                } else {
                    body.addProperty("status", false);
                    body.addProperty("message", ar ? "لم يعد من الممكن إلغاء هذه الشحنة" : "This shipment can no longer be cancelled");
                }
                return Reply.ok(body);
            }
        }
        return Reply.status(404, "No shipment " + code);
    }

    // ---- the express order tracker

    private Reply expressStatus(String caller) {
        List<JsonObject> mine = ordersOf(caller);
        long base = copiedAt.get(backend.owner(caller));
        JsonArray consignments = new JsonArray();
        for (JsonObject o : mine) {
            for (JsonElement e : o.getAsJsonArray("consignments")) {
                JsonObject c = e.getAsJsonObject();
                if (!"FEX".equals(str(c, "type"))) continue;
                long placed = base - minutes(c, "placedMinutesAgo");
                long changed = c.has("changedAt") ? c.get("changedAt").getAsLong() : base - minutes(c, "statusMinutesAgo");
                String state = str(c, "status");
                String express = expressState(state);
                JsonObject out = new JsonObject();
                out.addProperty("orderCode", str(o, "code"));
                out.addProperty("consignmentCode", str(c, "code"));
                out.addProperty("orderDate", time(placed, "yyyy-MM-dd'T'HH:mm"));
                out.addProperty("status", express);
                out.addProperty("statusUpdateTime", time(changed, "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
                out.addProperty("expectedDeliveryDate", time(placed + minutes(c, "deliveryMinutes"), "yyyy-MM-dd'T'HH:mm"));
                out.addProperty("actualDeliveryDate", "DELIVRED".equals(express) ? time(changed, "yyyy-MM-dd'T'HH:mm") : null);
                out.addProperty("carrierTrackingUrl", str(c, "trackingUrl"));
                out.addProperty("deliveryProposition", str(c, "type"));
                out.addProperty("deliveryType", str(o, "paymentMethod"));
                JsonObject message = new JsonObject();
                JsonObject status = new JsonObject();
                status.addProperty("en", statusText(state, "en"));
                status.addProperty("ar", statusText(state, "ar"));
                message.add("status", status);
                out.add("message", message);
                consignments.add(out);
            }
        }
        JsonObject body = new JsonObject();
        body.add("consignments", consignments);
        return Reply.ok(body);
    }

    /** A shipment's state as the express tracker names it (its own spelling of delivered included). */
    private static String expressState(String state) {
        if ("DELIVERED".equals(state)) return "DELIVRED";
        if ("DISPATCHED".equals(state)) return "DISPATCHED";
        if ("CANCELLED".equals(state)) return "CANCELLED";
        return "PICKING_STARTED";
    }

    private static long minutes(JsonObject c, String key) {
        JsonElement e = c.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong() * 60_000L;
    }

    /** The app reads these times in the device's zone, which in-process is this JVM's. */
    private static String time(long millis, String pattern) {
        return new java.text.SimpleDateFormat(pattern, java.util.Locale.ENGLISH).format(new java.util.Date(millis));
    }

    // ---- the substitution request of a shipment being picked

    /** The caller's shipment whose substitution request has the token, with its order: {order, shipment}; null if none. */
    private JsonObject[] substitutionOf(String caller, String token) {
        if (token == null) return null;
        for (JsonObject o : ordersOf(caller)) {
            for (JsonElement e : o.getAsJsonArray("consignments")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject request = c.getAsJsonObject("substitution");
                if (request != null && token.equals(str(request, "token"))) return new JsonObject[]{o, c};
            }
        }
        return null;
    }

    private long secondsLeft(String caller, JsonObject request) {
        long elapsed = (System.currentTimeMillis() - copiedAt.get(backend.owner(caller))) / 1000;
        return request.get("answerSeconds").getAsLong() - elapsed;
    }

    private Reply substitution(String caller, String token) {
        JsonObject[] found = substitutionOf(caller, token);
        if (found == null) return substitutionError("ALC_029", "This substitution request does not exist");
        JsonObject order = found[0];
        JsonObject shipment = found[1];
        JsonObject request = shipment.getAsJsonObject("substitution");
        long left = secondsLeft(caller, request);
        if (shipment.has("substituted") || left <= 0) {
            return substitutionError("ALC_029", "The time to choose replacements is over");
        }
        String storeId = str(order, "storeId");
        JsonObject data = new JsonObject();
        data.addProperty("orderCode", str(order, "code"));
        data.addProperty("consignmentCode", str(shipment, "code"));
        JsonObject country = backend.countryByStore(storeId);
        JsonObject currency = new JsonObject();
        String code = country != null ? country.get("currency").getAsString() : null;
        currency.addProperty("en", code);
        currency.addProperty("ar", code);
        data.add("currency", currency);
        data.addProperty("remainingTimeInSec", left);
        data.addProperty("pickerName", str(request, "pickerName"));
        data.addProperty("deliveryDate", str(shipment, "deliveryStart"));
        JsonArray products = new JsonArray();
        for (JsonElement e : request.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            String sku = str(item, "productCode");
            JsonObject product = product(sku);
            double quantity = quantityOf(shipment, sku);
            JsonObject line = substitutable(sku, product != null ? str(product, "name") : sku, price(product, storeId), quantity);
            JsonArray options = new JsonArray();
            for (JsonElement o : item.getAsJsonArray("options")) {
                JsonObject option = o.getAsJsonObject();
                options.add(substitutable(str(option, "sku"), str(option, "name"), option.get("price").getAsDouble(), quantity));
            }
            line.add("substituteOptions", options);
            products.add(line);
        }
        data.add("products", products);
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.add("data", data);
        return Reply.ok(body);
    }

    private static double quantityOf(JsonObject shipment, String sku) {
        for (JsonElement e : shipment.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (sku.equals(str(item, "productCode"))) return item.get("quantity").getAsDouble();
        }
        return 1;
    }

    private static JsonObject substitutable(String sku, String name, double unitPrice, double quantity) {
        JsonObject out = new JsonObject();
        out.addProperty("sku", sku);
        JsonObject names = new JsonObject();
        names.addProperty("en", name);
        names.addProperty("ar", name);
        out.add("name", names);
        out.addProperty("quantity", amount(quantity));
        out.addProperty("unitPrice", amount(unitPrice));
        out.addProperty("totalPrice", amount(unitPrice * quantity));
        out.addProperty("imgUrl", "");
        return out;
    }

    private static String amount(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(java.util.Locale.ENGLISH, "%.2f", value);
    }

    private Reply answerSubstitution(String caller, String token, String consignmentCode, JsonObject answer) {
        JsonObject[] found = substitutionOf(caller, token);
        if (found == null || !found[1].get("code").getAsString().equals(consignmentCode)) {
            return substitutionError("ALC_029", "This substitution request does not exist");
        }
        JsonObject shipment = found[1];
        if (shipment.has("substituted") || secondsLeft(caller, shipment.getAsJsonObject("substitution")) <= 0) {
            return substitutionError("ALC_029", "The time to choose replacements is over");
        }
        JsonArray chosen = answer != null && answer.has("products") ? answer.getAsJsonArray("products") : new JsonArray();
        shipment.add("substituted", chosen.deepCopy());
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("data", chosen.size() + " replacement choices saved for " + consignmentCode);
        return Reply.ok(body);
    }

    // ---- buy again

    /** The preview of the items as sold now; with add, they also go into the caller's cart (the ones that can). */
    Reply buyAgain(String caller, String storeId, JsonObject request, boolean add) {
        JsonArray items = request != null && request.has("items") && request.get("items").isJsonArray() ? request.getAsJsonArray("items") : new JsonArray();
        if (items.size() == 0) return Reply.status(400, "No items to buy again");
        JsonArray entries = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            String productId = str(item, "productId");
            JsonObject product = product(productId);
            double unitPrice = price(product, storeId);
            if (product == null || unitPrice == 0) continue;
            double quantity = item.has("quantity") && !item.get("quantity").isJsonNull() ? item.get("quantity").getAsDouble() : 1;
            JsonObject stock = product.getAsJsonObject("stock");
            boolean inStock = stock == null || !"outOfStock".equals(str(stock, "status"));
            int max = product.has("maxToOrder") ? product.get("maxToOrder").getAsInt() : Integer.MAX_VALUE;
            if (add) {
                if (!inStock) continue;
                Map<String, Integer> cart = backend.part(CheckoutRoutes.class).carts.computeIfAbsent(caller, k -> new LinkedHashMap<>());
                synchronized (cart) {
                    int next = Math.min(max, cart.getOrDefault(productId, 0) + (int) Math.ceil(quantity));
                    cart.put(productId, next);
                }
            }
            JsonObject p = new JsonObject();
            p.addProperty("id", productId);
            p.addProperty("name", str(product, "name"));
            p.addProperty("onlineName", str(product, "name"));
            p.addProperty("brandName", str(product, "brandName"));
            p.addProperty("productType", str(product, "productType"));
            p.addProperty("minToOrder", 1);
            p.addProperty("maxToOrder", max);
            p.addProperty("oosProduct", !inStock);
            p.addProperty("isSoldByWeight", product.has("soldByWeight") && product.get("soldByWeight").getAsBoolean());
            JsonObject productStock = new JsonObject();
            productStock.addProperty("isAvailable", inStock);
            productStock.addProperty("stockLevelStatus", stock != null ? str(stock, "status") : "inStock");
            if (stock != null && stock.has("value")) productStock.add("value", stock.get("value"));
            productStock.addProperty("maxQuantity", max);
            p.add("stock", productStock);
            p.add("price", buyAgainPrice(unitPrice));
            JsonObject entry = new JsonObject();
            entry.add("product", p);
            entry.addProperty("quantity", quantity);
            entry.addProperty("currentQuantity", quantity);
            entry.add("basePrice", buyAgainPrice(unitPrice));
            entry.add("totalPrice", buyAgainPrice(unitPrice * quantity));
            entries.add(entry);
        }
        JsonObject products = new JsonObject();
        products.add("entries", entries);
        JsonObject body = new JsonObject();
        body.add("products", products);
        return Reply.ok(body);
    }

    private static JsonObject buyAgainPrice(double value) {
        JsonObject price = new JsonObject();
        price.addProperty("price", value);
        return price;
    }

    private static Reply substitutionError(String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("errorCode", code);
        error.addProperty("errorMessage", message);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject body = new JsonObject();
        body.addProperty("success", false);
        body.add("errors", errors);
        return Reply.ok(body);
    }

    // ---- returns

    Reply returnability(List<JsonObject> mine, JsonObject request) {
        String code = request != null ? str(request, "code") : null;
        JsonObject shipment = null;
        for (JsonObject o : mine) {
            for (JsonElement e : o.getAsJsonArray("consignments")) {
                if (code != null && code.equals(str(e.getAsJsonObject(), "code"))) shipment = e.getAsJsonObject();
            }
        }
        if (shipment == null) return Reply.status(404, "No shipment " + code);
        List<String> asked = new ArrayList<>();
        if (request.has("productIds") && request.get("productIds").isJsonArray()) {
            for (JsonElement e : request.getAsJsonArray("productIds")) asked.add(e.getAsString());
        }
        String until = str(shipment, "returnableUntil");
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm", java.util.Locale.ENGLISH).format(new java.util.Date());
        boolean open = "DELIVERED".equals(str(shipment, "status")) && until != null && now.compareTo(until) <= 0;
        JsonArray eligibility = new JsonArray();
        for (JsonElement e : shipment.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            String productCode = str(item, "productCode");
            if (!asked.isEmpty() && !asked.contains(productCode)) continue;
            double left = item.get("quantity").getAsDouble() - (item.has("returned") ? item.get("returned").getAsDouble() : 0);
            JsonObject out = new JsonObject();
            out.addProperty("productCode", productCode);
            out.addProperty("returnable", open && left > 0);
            out.addProperty("serialReturner", false);
            out.addProperty("maxReturnableQTY", open ? Math.max(0, left) : 0);
            out.addProperty("returnableQuantity", open ? Math.max(0, left) : 0);
            out.addProperty("returnableBy", until);
            eligibility.add(out);
        }
        JsonObject body = new JsonObject();
        body.add("returnItemsEligibility", eligibility);
        return Reply.ok(body);
    }

    private Reply returnReasons(String lang) {
        JsonArray reasons = new JsonArray();
        JsonArray seeded = seed.getAsJsonArray("returnReasons");
        if (seeded != null) {
            for (JsonElement e : seeded) {
                JsonObject reason = e.getAsJsonObject();
                JsonObject out = new JsonObject();
                out.addProperty("id", str(reason, "code"));
                out.addProperty("name", str(reason, "ar".equals(lang) ? "ar" : "en"));
                reasons.add(out);
            }
        }
        JsonObject body = new JsonObject();
        body.add("returnReasons", reasons);
        return Reply.ok(body);
    }

    // ---- adding items to a placed order

    /** The caller's orders of the store with a FOOD shipment still PROCESSING (not yet packed) and not holding the product (null: any). */
    JsonArray amendableOrders(String caller, String storeId, String productId) {
        JsonArray list = new JsonArray();
        for (JsonObject o : ordersOf(caller)) {
            JsonObject shipment = amendableShipment(o);
            if (!storeId.equals(str(o, "storeId")) || shipment == null || (productId != null && holds(shipment, productId))) continue;
            JsonObject a = new JsonObject();
            a.addProperty("orderId", str(o, "code"));
            a.addProperty("deliveryType", "SCHEDULED");
            a.addProperty("storeId", storeId);
            a.addProperty("deliverySlot", str(shipment, "deliveryStart").replace('T', ' ') + " - " + str(shipment, "deliveryEnd").substring(11));
            list.add(a);
        }
        return list;
    }

    private static JsonObject amendableShipment(JsonObject order) {
        for (JsonElement e : order.getAsJsonArray("consignments")) {
            JsonObject c = e.getAsJsonObject();
            if ("F".equals(str(c, "type")) && "PROCESSING".equals(str(c, "status"))) return c;
        }
        return null;
    }

    private static boolean holds(JsonObject shipment, String productId) {
        for (JsonElement i : shipment.getAsJsonArray("items")) {
            if (productId.equals(str(i.getAsJsonObject(), "productCode"))) return true;
        }
        return false;
    }

    /** Adds the body's product in its quantity to the order's shipment that is not yet packed: 351 once packing started (or no such order), 352 if it holds the product. */
    private Reply amend(List<JsonObject> mine, JsonObject body) {
        String orderId = body == null ? null : str(body, "orderId");
        String productId = body == null ? null : str(body, "productId");
        JsonObject order = orderId == null ? null : find(mine, orderId);
        JsonObject shipment = order == null ? null : amendableShipment(order);
        JsonObject out = new JsonObject();
        out.addProperty("orderId", orderId);
        out.addProperty("productId", productId);
        String error = shipment == null || productId == null ? "351" : holds(shipment, productId) ? "352" : null;
        out.addProperty("isAmmended", error == null);
        if (error != null) {
            JsonObject meta = new JsonObject();
            meta.addProperty("errorCode", error);
            out.add("meta", meta);
            return Reply.ok(out);
        }
        double quantity = body.has("quantity") && !body.get("quantity").isJsonNull() ? body.get("quantity").getAsDouble() : 1;
        JsonObject item = new JsonObject();
        item.addProperty("productCode", productId);
        item.addProperty("quantity", (int) Math.max(1, quantity));
        shipment.getAsJsonArray("items").add(item);
        out.addProperty("quantity", quantity);
        return Reply.ok(out);
    }

    // ---- subscribe & save

    /** customer (or guest caller) -> its subscriptions (copies of the seed's; a cancelled one leaves the list). */
    private final Map<String, List<JsonObject>> subscriptions = new ConcurrentHashMap<>();

    private List<JsonObject> subscriptionsOf(String caller) {
        return subscriptions.computeIfAbsent(backend.owner(caller), c -> {
            List<JsonObject> copy = java.util.Collections.synchronizedList(new ArrayList<>());
            JsonElement seeded = seed.getAsJsonObject("subscriptions").get(c);
            if (seeded != null) {
                for (JsonElement e : seeded.getAsJsonArray()) copy.add(e.getAsJsonObject().deepCopy());
            }
            return copy;
        });
    }

    private Reply subscriptions(String method, String caller, String[] s) {
        List<JsonObject> mine = subscriptionsOf(caller);
        String storeId = s[1];
        if (method.equals("GET") && s.length == 4) {
            JsonArray list = new JsonArray();
            for (JsonObject sub : new ArrayList<>(mine)) {
                if (!storeId.equals(str(sub, "storeId"))) continue;
                JsonObject out = new JsonObject();
                out.addProperty("id", str(sub, "id"));
                out.addProperty("frequency", str(sub, "frequency"));
                out.addProperty("deliveryDay", sub.get("deliveryDay").getAsInt());
                long next = java.time.LocalDate.parse(str(sub, "nextDelivery")).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
                out.addProperty("nextDeliveryDate", String.valueOf(next));
                list.add(out);
            }
            JsonObject body = new JsonObject();
            body.add("subscriptions", list);
            return Reply.ok(body);
        }
        if (method.equals("DELETE") && s.length == 5) {
            boolean removed = mine.removeIf(sub -> s[4].equals(str(sub, "id")) && storeId.equals(str(sub, "storeId")));
            if (!removed) return Reply.status(404, "No subscription " + s[4]);
            JsonObject body = new JsonObject();
            body.addProperty("isCancelled", true);
            return Reply.ok(body);
        }
        return null;
    }

    /** An order placed at checkout (CheckoutRoutes) joins the caller's orders. */
    void placed(String caller, JsonObject order) {
        ordersOf(caller).add(order);
    }

    /** The caller's orders, as its returns (ReturnsRoutes) find and change them. */
    List<JsonObject> ordersOfCaller(String caller) {
        return ordersOf(caller);
    }

    // ---- one subscription: its details, its products and their quantities

    /** The caller's subscription of that id in the store; null if none. */
    private JsonObject subscriptionOf(String caller, String storeId, String id) {
        for (JsonObject sub : new ArrayList<>(subscriptionsOf(caller))) {
            if (id.equals(str(sub, "id")) && storeId.equals(str(sub, "storeId"))) return sub;
        }
        return null;
    }

    private static long epochMillis(String day) {
        return java.time.LocalDate.parse(day).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** A product of the subscription as the edit screen reads it, priced in the store. */
    private JsonObject subscribed(JsonObject line, String storeId) {
        JsonObject product = product(str(line, "productCode"));
        double unit = price(product, storeId);
        double quantity = line.get("quantity").getAsDouble();
        JsonObject out = new JsonObject();
        out.addProperty("productId", str(line, "productCode"));
        out.addProperty("onlineName", product != null ? str(product, "name") : str(line, "productCode"));
        out.addProperty("thumbnail", "");
        out.addProperty("size", product != null ? str(product, "size") : null);
        out.addProperty("quantity", quantity);
        JsonObject price = new JsonObject();
        price.addProperty("originalPrice", unit);
        price.addProperty("discountedPrice", unit);
        out.add("price", price);
        JsonObject total = new JsonObject();
        total.addProperty("originalPrice", unit * quantity);
        total.addProperty("discountedPrice", unit * quantity);
        out.add("itemTotalPrice", total);
        out.addProperty("minToOrder", 1);
        out.addProperty("maxToOrder", product != null && product.has("maxToOrder") ? product.get("maxToOrder").getAsDouble() : 1);
        out.addProperty("incrementValue", 1);
        return out;
    }

    /** A subscribed product as a line of the subscription's basket: its id, name and quantity. */
    private static JsonObject basketProduct(JsonObject item) {
        JsonObject p = new JsonObject();
        p.addProperty("id", str(item, "productId"));
        p.addProperty("name", str(item, "onlineName"));
        p.addProperty("thumbnail", "");
        p.add("quantity", item.get("quantity"));
        return p;
    }

    private Reply subscription(String method, Request r, String[] s) {
        String storeId = s[1];
        JsonObject sub = subscriptionOf(r.caller(), storeId, s[4]);
        if (sub == null) return Reply.status(404, "No subscription " + s[4]);
        JsonObject country = backend.countryByStore(storeId);
        String currency = country != null ? str(country, "currency") : null;
        JsonArray lines = sub.getAsJsonArray("products");
        if (method.equals("GET") && s.length == 5) {
            JsonArray basket = new JsonArray();
            double subTotal = 0;
            for (JsonElement e : lines) {
                JsonObject item = subscribed(e.getAsJsonObject(), storeId);
                basket.add(basketProduct(item));
                subTotal += item.getAsJsonObject("itemTotalPrice").get("discountedPrice").getAsDouble();
            }
            JsonObject out = new JsonObject();
            out.addProperty("id", str(sub, "id"));
            out.addProperty("frequency", str(sub, "frequency"));
            out.addProperty("deliveryDay", sub.get("deliveryDay").getAsInt());
            long next = epochMillis(str(sub, "nextDelivery"));
            out.addProperty("nextDeliveryDate", String.valueOf(next));
            // it can be cancelled until the day before its next delivery
            out.addProperty("cancelDeliveryDate", String.valueOf(next - 86_400_000L));
            List<JsonObject> mine = ordersOf(r.caller());
            JsonObject address = new JsonObject();
            address.addProperty("visibleAddress", mine.isEmpty() ? null : str(mine.get(mine.size() - 1), "address"));
            out.add("deliveryAddress", address);
            JsonObject basketOut = new JsonObject();
            basketOut.add("products", basket);
            basketOut.addProperty("price", subTotal);
            out.add("basket", basketOut);
            out.addProperty("currency", currency);
            JsonObject price = new JsonObject();
            price.addProperty("subTotal", subTotal);
            price.addProperty("discount", 0);
            price.addProperty("deliveryFee", 0);
            price.addProperty("grandTotal", subTotal);
            out.add("price", price);
            return Reply.ok(out);
        }
        if (method.equals("GET") && s.length == 6 && s[5].equals("products")) {
            JsonArray products = new JsonArray();
            for (JsonElement e : lines) products.add(subscribed(e.getAsJsonObject(), storeId));
            JsonObject out = new JsonObject();
            out.add("products", products);
            out.addProperty("currency", currency);
            out.addProperty("nextDeliveryDate", String.valueOf(epochMillis(str(sub, "nextDelivery"))));
            return Reply.ok(out);
        }
        if (s.length != 7 || !s[5].equals("products")) return null;
        JsonObject line = null;
        for (JsonElement e : lines) if (s[6].equals(str(e.getAsJsonObject(), "productCode"))) line = e.getAsJsonObject();
        if (line == null) return Reply.status(404, "No product " + s[6] + " in subscription " + s[4]);
        JsonObject out = new JsonObject();
        if (method.equals("PUT")) {
            JsonObject request = r.jsonBody();
            JsonObject product = product(s[6]);
            double max = product != null && product.has("maxToOrder") ? product.get("maxToOrder").getAsDouble() : 1;
            double quantity = request != null && request.has("quantity") ? request.get("quantity").getAsDouble() : 0;
            if (quantity < 1 || quantity > max) return Reply.status(400, "A quantity from 1 to " + (long) max + " is expected");
            line.addProperty("quantity", quantity);
            out.add("product", subscribed(line, storeId));
            return Reply.ok(out);
        }
        if (method.equals("DELETE")) {
            lines.remove(line);
            return Reply.ok(out);
        }
        return null;
    }

    // ---- subscribing to a product (the product page's preview, then the subscription created)

    private final java.util.concurrent.atomic.AtomicInteger nextSubscription = new java.util.concurrent.atomic.AtomicInteger(3100);

    private Reply subscriptionStatus(String caller, String storeId, String productCode) {
        JsonObject out = new JsonObject();
        out.addProperty("isSubscribed", false);
        for (JsonObject sub : new ArrayList<>(subscriptionsOf(caller))) {
            if (!storeId.equals(str(sub, "storeId"))) continue;
            for (JsonElement e : sub.getAsJsonArray("products")) {
                if (!productCode.equals(str(e.getAsJsonObject(), "productCode"))) continue;
                out.addProperty("isSubscribed", true);
                out.addProperty("subscriptionId", str(sub, "id"));
                out.addProperty("frequency", str(sub, "frequency"));
                return Reply.ok(out);
            }
        }
        return Reply.ok(out);
    }

    private static Reply snsError(String code, String detail) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("detail", detail);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return new Reply(400, body, null);
    }

    /** The caller's address of that id in its address book (CheckoutRoutes' addresses, under any of its sessions); null if none. */
    private JsonObject addressOf(String caller, String id) {
        String owner = backend.owner(caller);
        for (Map.Entry<String, List<JsonObject>> book : backend.part(CheckoutRoutes.class).addresses.entrySet()) {
            if (!owner.equals(backend.owner(book.getKey()))) continue;
            for (JsonObject a : book.getValue()) if (id != null && id.equals(str(a, "id"))) return a;
        }
        return null;
    }

    /** The subscription of the caller in the store that delivers at that frequency to that address; null if none. */
    private JsonObject subscriptionTo(String caller, String storeId, String frequency, String addressId) {
        for (JsonObject sub : new ArrayList<>(subscriptionsOf(caller))) {
            if (storeId.equals(str(sub, "storeId")) && frequency.equals(str(sub, "frequency")) && addressId.equals(str(sub, "addressId"))) return sub;
        }
        return null;
    }

    /** The preview (POST .../preview) or the subscription created from the same fields (POST .../subscriptions). */
    private Reply subscribe(Request r, String[] s) {
        boolean preview = s.length == 5 && s[4].equals("preview");
        if (!preview && s.length != 4) return null;
        String storeId = s[1];
        JsonObject q = r.jsonBody() != null ? r.jsonBody() : new JsonObject();
        JsonObject product = product(str(q, "productCode"));
        if (product == null) return snsError("PRODUCT_NOT_FOUND", "No product " + str(q, "productCode"));
        String addressId = str(q, "addressId") != null && !str(q, "addressId").isEmpty() ? str(q, "addressId") : str(q, "sellerId");
        JsonObject address = addressOf(r.caller(), addressId);
        if (address == null) return snsError("ADDRESS_NOT_FOUND", "Choose a delivery address of your address book");
        String cardId = str(q, "cardId");
        JsonObject card = backend.part(CardsRoutes.class).cardOf(backend.owner(r.caller()), cardId);
        if (card == null) return snsError("CARD_NOT_FOUND", "Choose one of your saved cards");
        String frequency = "MONTHLY".equals(str(q, "frequency")) ? "MONTHLY" : "WEEKLY";
        double quantity = q.has("quantity") && !q.get("quantity").isJsonNull() ? q.get("quantity").getAsDouble() : 1;
        double max = product.has("maxToOrder") ? product.get("maxToOrder").getAsDouble() : 1;
        if (quantity < 1 || quantity > max) return snsError("INVALID_QUANTITY", "A quantity from 1 to " + (long) max + " is expected");
        JsonObject joined = subscriptionTo(r.caller(), storeId, frequency, addressId);
        // the first delivery comes two days from today at the soonest, on the subscription's day
        java.time.LocalDate first = java.time.LocalDate.now().plusDays(2);
        int day = q.has("deliveryDay") && !q.get("deliveryDay").isJsonNull() && q.get("deliveryDay").getAsInt() > 0 ? q.get("deliveryDay").getAsInt()
                : joined != null ? joined.get("deliveryDay").getAsInt()
                : frequency.equals("WEEKLY") ? first.getDayOfWeek().getValue() : Math.min(first.getDayOfMonth(), 28);
        java.time.LocalDate next = first;
        while (frequency.equals("WEEKLY") ? next.getDayOfWeek().getValue() != day : next.getDayOfMonth() != day) next = next.plusDays(1);
        if (!preview) {
            JsonObject line = new JsonObject();
            line.addProperty("productCode", str(product, "id"));
            line.addProperty("quantity", quantity);
            boolean started = joined == null;
            if (started) {
                joined = new JsonObject();
                joined.addProperty("id", "SNS-" + nextSubscription.getAndIncrement());
                joined.addProperty("storeId", storeId);
                joined.addProperty("frequency", frequency);
                joined.addProperty("addressId", addressId);
                joined.add("products", new JsonArray());
                subscriptionsOf(r.caller()).add(joined);
            }
            joined.addProperty("deliveryDay", day);
            joined.addProperty("nextDelivery", next.toString());
            joined.addProperty("cardId", cardId);
            JsonArray lines = joined.getAsJsonArray("products");
            for (JsonElement e : lines) if (str(line, "productCode").equals(str(e.getAsJsonObject(), "productCode"))) { lines.remove(e); break; }
            lines.add(line);
            JsonObject out = new JsonObject();
            out.addProperty("id", str(joined, "id"));
            out.addProperty("frequency", frequency);
            out.addProperty("message", started ? "Your subscription has started" : "The product was added to your subscription");
            return Reply.ok(out);
        }
        JsonObject line = new JsonObject();
        line.addProperty("productCode", str(product, "id"));
        line.addProperty("quantity", quantity);
        JsonObject item = subscribed(line, storeId);
        double subTotal = item.getAsJsonObject("itemTotalPrice").get("discountedPrice").getAsDouble();
        int units = (int) quantity;
        JsonArray basket = new JsonArray();
        double basketPrice = 0;
        if (joined != null) {
            for (JsonElement e : joined.getAsJsonArray("products")) {
                if (str(line, "productCode").equals(str(e.getAsJsonObject(), "productCode"))) continue;
                JsonObject other = subscribed(e.getAsJsonObject(), storeId);
                basket.add(basketProduct(other));
                basketPrice += other.getAsJsonObject("itemTotalPrice").get("discountedPrice").getAsDouble();
                units += other.get("quantity").getAsInt();
            }
        }
        JsonObject out = new JsonObject();
        out.add("subscriptionProduct", item);
        out.addProperty("frequency", frequency);
        out.addProperty("deliveryDay", day);
        out.addProperty("nextDeliveryDate", String.valueOf(epochMillis(next.toString())));
        JsonObject addressOut = new JsonObject();
        addressOut.addProperty("id", addressId);
        addressOut.addProperty("visibleAddress", String.join(", ", java.util.stream.Stream.of(str(address, "line1"), str(address, "streetName"),
                address.has("deliveryArea") ? str(address.getAsJsonObject("deliveryArea"), "name") : null).filter(v -> v != null && !v.isEmpty()).toList()));
        out.add("address", addressOut);
        JsonObject type = new JsonObject();
        type.addProperty("code", str(card, "cardType"));
        JsonObject cardOut = new JsonObject();
        cardOut.addProperty("id", cardId);
        cardOut.add("type", type);
        cardOut.addProperty("maskedCardDetails", str(card, "maskedNumber"));
        JsonObject method = new JsonObject();
        method.add("card", cardOut);
        out.add("paymentMethod", method);
        JsonObject basketOut = new JsonObject();
        basketOut.add("products", basket);
        basketOut.addProperty("price", basketPrice);
        out.add("basket", basketOut);
        JsonObject country = backend.countryByStore(storeId);
        out.addProperty("currency", country != null ? str(country, "currency") : null);
        JsonObject price = new JsonObject();
        price.addProperty("subTotal", subTotal + basketPrice);
        price.addProperty("deliveryFee", 0);
        price.addProperty("grandTotal", subTotal + basketPrice);
        out.add("price", price);
        out.addProperty("totalUnits", units);
        return Reply.ok(out);
    }
}
