/*
 * Part of the backend stand-in (BackendServer): returning items of a delivered shipment, from what a return
 * for a reason needs to the return (RMA) created, and the caller's returns afterwards. The shipments are the
 * caller's orders (OrdersRoutes); a created return counts its quantity on the shipment's item ("returned"),
 * so the shipment's returnability shrinks by it. The seed's "returns" holds what each reason needs, the
 * return methods with their cost and the refund modes with the payment methods they serve.
 *   POST orders/{storeId}/{lang}/returns/eligibleFlags      {code, returnReason, products}: for each product of the
 *                                                          caller's shipment, what its return for the reason needs
 *                                                          (photos, their count, an editable quantity while more
 *                                                          than one is left, a return method); 404 without such a
 *                                                          shipment, 400 for an unknown reason
 *   POST orders/{storeId}/{lang}/returns/returnmethods      {code}: the return methods in the language, cashflag when
 *                                                          the order was paid cash on delivery, and the pick-up day
 *   POST orders/{storeId}/{lang}/returns/returnpaymenttypes {orderCode, code, returnMethod}: the refund modes that serve
 *                                                          the order's payment method and the return method
 *   POST orders/{storeId}/{lang}/returns/calculaterefund    {code, returnMethod, returnItems}: the items' amount (the
 *                                                          product's price in the store times the quantity), the
 *                                                          method's cost and what is left to refund
 *   POST orders/{storeId}/{lang}/returns/upload-return-image  multipart: the "files" parts are kept for the shipment
 *                                                          that the imageUploadRequest part names: {"imagesUrls"}
 *   POST orders/{storeId}/{lang}/returns/createrma          creates the return (RMA-<n>) while each item is still
 *                                                          returnable in that quantity, with a reason, a method and
 *                                                          a refund mode; 400 otherwise
 *   GET  orders/{storeId}/{lang}/returns/find               the caller's returns, newest first, filtered by orderCode,
 *                                                          consignmentCode and productId, paged by the headers
 *                                                          currentPage and size; returnsExist; 204 when the caller
 *                                                          has made none
 *   GET  orders/{storeId}/{lang}/returns/return-details/{id}  {"returnOrder"}; 404 if the caller has no such return
 *   POST orders/{storeId}/{lang}/multi-returns/checkreturnability  the shipment's returnability, with returnEligible
 *                                                          when an item of it is returnable
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class ReturnsRoutes implements Routes {

    private final BackendServer backend;
    private final JsonObject settings;
    /** caller -> its returns, oldest first. */
    private final Map<String, List<JsonObject>> returns = new ConcurrentHashMap<>();
    /** caller -> the URLs of the photos it uploaded. */
    private final Map<String, List<String>> photos = new ConcurrentHashMap<>();
    private final AtomicInteger numbers = new AtomicInteger(5000);

    ReturnsRoutes(BackendServer backend) {
        this.backend = backend;
        this.settings = backend.seed.getAsJsonObject("returns");
    }

    @Override
    public Reply route(String method, Request r) {
        String[] s = r.segments;
        if (s.length < 5 || !s[0].equals("orders")) return null;
        String storeId = s[1];
        String lang = s[2];
        String caller = r.caller();
        if (method.equals("POST") && s.length == 5 && s[3].equals("multi-returns") && s[4].equals("checkreturnability")) {
            return multiReturnability(caller, r.jsonBody());
        }
        if (!s[3].equals("returns")) return null;
        if (method.equals("GET") && s.length == 5 && s[4].equals("find")) return find(r, caller);
        if (method.equals("GET") && s.length == 6 && s[4].equals("return-details")) {
            JsonObject found = null;
            for (JsonObject rma : returnsOf(caller)) if (s[5].equals(str(rma, "returnID"))) found = rma;
            if (found == null) return Reply.status(404, "No return " + s[5]);
            JsonObject body = new JsonObject();
            body.add("returnOrder", found.deepCopy());
            return Reply.ok(body);
        }
        if (!method.equals("POST") || s.length != 5) return null;
        if (s[4].equals("upload-return-image")) return upload(r, caller);
        JsonObject request = r.jsonBody();
        if (request == null) return null;
        switch (s[4]) {
            case "eligibleFlags": return eligibleFlags(caller, request);
            case "returnmethods": return returnMethods(caller, request, lang);
            case "returnpaymenttypes": return refundModes(caller, request, lang);
            case "calculaterefund": return calculate(caller, request, storeId);
            case "createrma": return create(caller, request, storeId);
            default: return null;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private List<JsonObject> returnsOf(String caller) {
        return returns.computeIfAbsent(caller, c -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** The caller's shipment of that code with its order: {order, shipment}; null if none. */
    private JsonObject[] shipment(String caller, String code) {
        if (code == null) return null;
        for (JsonObject o : backend.part(OrdersRoutes.class).ordersOfCaller(caller)) {
            for (JsonElement e : o.getAsJsonArray("consignments")) {
                if (code.equals(str(e.getAsJsonObject(), "code"))) return new JsonObject[]{o, e.getAsJsonObject()};
            }
        }
        return null;
    }

    private static JsonObject item(JsonObject shipment, String productCode) {
        for (JsonElement e : shipment.getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("productCode").getAsString().equals(productCode)) return e.getAsJsonObject();
        }
        return null;
    }

    private static double left(JsonObject item) {
        return item.get("quantity").getAsDouble() - (item.has("returned") ? item.get("returned").getAsDouble() : 0);
    }

    private static String text(JsonObject localized, String lang) {
        if (localized == null) return null;
        return str(localized, localized.has(lang) ? lang : "en");
    }

    // ---- the steps of a return

    private Reply eligibleFlags(String caller, JsonObject request) {
        JsonObject[] found = shipment(caller, str(request, "code"));
        if (found == null) return Reply.status(404, "No shipment " + str(request, "code"));
        JsonObject needs = settings.getAsJsonObject("reasons").getAsJsonObject(String.valueOf(str(request, "returnReason")));
        if (needs == null) return Reply.status(400, "Unknown return reason " + str(request, "returnReason"));
        JsonArray list = new JsonArray();
        JsonArray products = request.has("products") ? request.getAsJsonArray("products") : new JsonArray();
        for (JsonElement e : products) {
            String productCode = str(e.getAsJsonObject(), "productCode");
            JsonObject item = item(found[1], productCode);
            if (item == null) continue;
            JsonObject flags = new JsonObject();
            flags.addProperty("productCode", productCode);
            int maxImages = needs.get("maxImages").getAsInt();
            flags.addProperty("imageUploadEnabled", maxImages > 0);
            flags.addProperty("imageMandatory", needs.get("imageMandatory").getAsBoolean());
            flags.addProperty("maxImages", maxImages);
            flags.addProperty("quantityEditable", left(item) > 1);
            flags.addProperty("returnMethodEnabled", needs.get("returnMethod").getAsBoolean());
            list.add(flags);
        }
        JsonObject body = new JsonObject();
        body.add("list", list);
        return Reply.ok(body);
    }

    private Reply returnMethods(String caller, JsonObject request, String lang) {
        JsonObject[] found = shipment(caller, str(request, "code"));
        if (found == null) return Reply.status(404, "No shipment " + str(request, "code"));
        JsonArray methods = new JsonArray();
        for (JsonElement e : settings.getAsJsonArray("methods")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.addProperty("id", str(m, "id"));
            out.addProperty("name", text(m.getAsJsonObject("name"), lang));
            out.addProperty("description", text(m.getAsJsonObject("description"), lang));
            out.addProperty("displayStores", m.get("displayStores").getAsBoolean());
            methods.add(out);
        }
        long pickup = System.currentTimeMillis() + settings.get("pickupHours").getAsLong() * 3_600_000L;
        JsonObject body = new JsonObject();
        body.add("returnMethods", methods);
        body.addProperty("cashflag", "COD".equals(str(found[0], "paymentMethod")));
        body.addProperty("pickupThreshhold", new java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.ENGLISH).format(new java.util.Date(pickup)));
        return Reply.ok(body);
    }

    /** The refund modes of the seed that serve the order's payment method and the return method. */
    private List<JsonObject> modes(JsonObject order, String returnMethod) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : settings.getAsJsonArray("refundModes")) {
            JsonObject mode = e.getAsJsonObject();
            boolean paidSo = Json.contains(mode.getAsJsonArray("paidWith"), String.valueOf(str(order, "paymentMethod")));
            boolean methodSo = !mode.has("methods") || Json.contains(mode.getAsJsonArray("methods"), String.valueOf(returnMethod));
            if (paidSo && methodSo) out.add(mode);
        }
        return out;
    }

    private Reply refundModes(String caller, JsonObject request, String lang) {
        JsonObject[] found = shipment(caller, str(request, "code"));
        if (found == null) return Reply.status(404, "No shipment " + str(request, "code"));
        JsonArray list = new JsonArray();
        for (JsonObject mode : modes(found[0], str(request, "returnMethod"))) {
            JsonObject out = new JsonObject();
            out.addProperty("id", str(mode, "id"));
            out.addProperty("name", text(mode.getAsJsonObject("name"), lang));
            out.addProperty("description", text(mode.getAsJsonObject("description"), lang));
            list.add(out);
        }
        JsonObject body = new JsonObject();
        body.add("returnPaymentTypes", list);
        body.addProperty("displayCashFlag", "COD".equals(str(found[0], "paymentMethod")));
        return Reply.ok(body);
    }

    /** The quantity of a return item: its actual quantity (by weight), else its count. */
    private static double quantity(JsonObject returnItem) {
        String actual = str(returnItem, "actualReturnQty");
        if (actual != null) return Double.parseDouble(actual);
        String count = str(returnItem, "returnQty");
        return count != null ? Double.parseDouble(count) : 0;
    }

    /** The seed's return method of that id; null if none. */
    private JsonObject method(String id) {
        for (JsonElement e : settings.getAsJsonArray("methods")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** {refundAmount, pickUpCost, totalRefundAmount} of the request's items; null when an item is not of the shipment. */
    private JsonObject refund(JsonObject shipment, JsonObject request, String storeId) {
        OrdersRoutes orders = backend.part(OrdersRoutes.class);
        double amount = 0;
        JsonArray items = request.has("returnItems") ? request.getAsJsonArray("returnItems") : new JsonArray();
        for (JsonElement e : items) {
            String productCode = str(e.getAsJsonObject(), "productCode");
            if (item(shipment, productCode) == null) return null;
            amount += OrdersRoutes.price(orders.product(productCode), storeId) * quantity(e.getAsJsonObject());
        }
        JsonObject method = method(str(request, "returnMethod"));
        double pickUp = Math.min(amount, method != null ? method.get("cost").getAsDouble() : 0);
        JsonObject out = new JsonObject();
        out.addProperty("refundAmount", amount);
        out.addProperty("pickUpCost", pickUp);
        // to the currency's cents: 34.20 less 10.00 is 24.200000000000003 as doubles
        out.addProperty("totalRefundAmount", Math.round((amount - pickUp) * 100) / 100.0);
        return out;
    }

    private Reply calculate(String caller, JsonObject request, String storeId) {
        JsonObject[] found = shipment(caller, str(request, "code"));
        if (found == null) return Reply.status(404, "No shipment " + str(request, "code"));
        JsonObject refund = refund(found[1], request, storeId);
        return refund == null ? Reply.status(400, "An item is not of shipment " + str(request, "code")) : Reply.ok(refund);
    }

    // ---- photos

    private Reply upload(Request r, String caller) {
        String type = r.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return Reply.status(400, "A multipart body is expected");
        byte[] raw;
        try (InputStream in = r.exchange.getRequestBody()) {
            raw = in.readAllBytes();
        } catch (IOException e) {
            return Reply.status(400, "Unreadable body");
        }
        // ISO-8859-1 keeps one char a byte, so the parts' bytes stay as sent
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "");
        JsonObject about = null;
        int files = 0;
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) continue;
            String headers = part.substring(0, headersEnd);
            String content = part.substring(headersEnd + 4, Math.max(headersEnd + 4, part.length() - 2));
            if (headers.contains("name=\"files\"") && !content.isEmpty()) files++;
            if (headers.contains("name=\"imageUploadRequest\"")) {
                about = JsonParser.parseString(new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }
        if (about == null || shipment(caller, str(about, "consignmentCode")) == null) {
            return Reply.status(404, "No shipment for these photos");
        }
        if (files == 0) return Reply.status(400, "No photos");
        List<String> mine = photos.computeIfAbsent(caller, c -> Collections.synchronizedList(new ArrayList<>()));
        JsonArray urls = new JsonArray();
        for (int i = 0; i < files; i++) {
            String url = backend.baseUrl() + "returns/photos/" + str(about, "consignmentCode") + "-" + (mine.size() + 1) + ".png";
            mine.add(url);
            urls.add(url);
        }
        JsonObject reply = new JsonObject();
        reply.add("imagesUrls", urls);
        return Reply.ok(reply);
    }

    // ---- the return itself

    private Reply create(String caller, JsonObject request, String storeId) {
        JsonObject[] found = shipment(caller, str(request, "code"));
        if (found == null) return Reply.status(404, "No shipment " + str(request, "code"));
        JsonObject order = found[0];
        JsonObject shipment = found[1];
        String method = str(request, "returnMethod");
        String mode = str(request, "refundPaymentType");
        boolean modeServes = false;
        for (JsonObject m : modes(order, method)) modeServes |= str(m, "id").equals(mode);
        if (method(method) == null || !modeServes) return Reply.status(400, "No such return method or refund mode");
        JsonArray items = request.has("returnItems") ? request.getAsJsonArray("returnItems") : new JsonArray();
        if (items.size() == 0) return Reply.status(400, "No items to return");
        List<String> mine = photos.getOrDefault(caller, Collections.emptyList());
        for (JsonElement e : items) {
            JsonObject wanted = e.getAsJsonObject();
            JsonObject item = item(shipment, str(wanted, "productCode"));
            double quantity = quantity(wanted);
            if (item == null || !"DELIVERED".equals(str(shipment, "status")) || quantity <= 0 || quantity > left(item)) {
                return Reply.status(400, "Item " + str(wanted, "productCode") + " can't be returned in that quantity");
            }
            if (str(wanted, "returnReason") == null || !settings.getAsJsonObject("reasons").has(str(wanted, "returnReason"))) {
                return Reply.status(400, "Item " + str(wanted, "productCode") + " has no return reason");
            }
            if (wanted.has("images") && wanted.get("images").isJsonArray()) {
                for (JsonElement url : wanted.getAsJsonArray("images")) {
                    if (!mine.contains(url.getAsString())) return Reply.status(400, "Photo " + url.getAsString() + " was not uploaded");
                }
            }
        }
        JsonObject refund = refund(shipment, request, storeId);
        OrdersRoutes orders = backend.part(OrdersRoutes.class);
        JsonArray products = new JsonArray();
        JsonArray returnItems = new JsonArray();
        for (JsonElement e : items) {
            JsonObject wanted = e.getAsJsonObject();
            String productCode = str(wanted, "productCode");
            JsonObject item = item(shipment, productCode);
            double quantity = quantity(wanted);
            item.addProperty("returned", item.get("quantity").getAsDouble() - left(item) + quantity);
            JsonObject product = orders.product(productCode);
            double amount = OrdersRoutes.price(product, storeId) * quantity;
            JsonObject p = new JsonObject();
            p.addProperty("productCode", productCode);
            p.addProperty("name", product != null ? str(product, "name") : productCode);
            p.addProperty("imageUrl", "");
            p.addProperty("quantity", quantity);
            p.addProperty("refundAmount", amount);
            products.add(p);
            JsonObject returned = wanted.deepCopy();
            returned.addProperty("productName", product != null ? str(product, "name") : productCode);
            returned.addProperty("refundAmount", amount);
            returnItems.add(returned);
        }
        JsonObject country = backend.countryByStore(storeId);
        JsonObject status = new JsonObject();
        status.addProperty("statusState", "REQUESTED");
        status.add("statusMessage", settings.getAsJsonObject("requested").deepCopy());
        status.addProperty("statusProgress", 25);
        JsonObject rma = new JsonObject();
        rma.addProperty("returnID", "RMA-" + numbers.incrementAndGet());
        rma.addProperty("orderCode", str(order, "code"));
        rma.addProperty("consignmentCode", str(shipment, "code"));
        rma.addProperty("creationDate", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm", java.util.Locale.ENGLISH).format(new java.util.Date()));
        rma.addProperty("totalRefundAmount", refund.get("totalRefundAmount").getAsDouble());
        rma.addProperty("currency", country != null ? str(country, "currency") : null);
        rma.addProperty("refundPaymentType", mode);
        rma.addProperty("returnMethod", method);
        rma.add("status", status);
        rma.add("products", products);
        rma.addProperty("returnReason", str(items.get(0).getAsJsonObject(), "returnReason"));
        rma.addProperty("additionalNotes", str(request, "additionalNotes"));
        rma.add("returnItems", returnItems);
        returnsOf(caller).add(rma);

        JsonObject body = new JsonObject();
        body.addProperty("code", str(rma, "returnID"));
        body.add("totalRefundAmount", rma.get("totalRefundAmount"));
        body.addProperty("refundPaymentType", mode);
        body.addProperty("returnReason", str(rma, "returnReason"));
        body.add("returnItems", returnItems.deepCopy());
        return Reply.ok(body);
    }

    private Reply find(Request r, String caller) {
        List<JsonObject> matching = new ArrayList<>();
        synchronized (returnsOf(caller)) {
            for (JsonObject rma : returnsOf(caller)) {
                if (r.query("orderCode") != null && !r.query("orderCode").equals(str(rma, "orderCode"))) continue;
                if (r.query("consignmentCode") != null && !r.query("consignmentCode").equals(str(rma, "consignmentCode"))) continue;
                boolean hasProduct = r.query("productId") == null;
                for (JsonElement p : rma.getAsJsonArray("products")) hasProduct = hasProduct || r.query("productId").equals(str(p.getAsJsonObject(), "productCode"));
                if (hasProduct) matching.add(0, rma);
            }
        }
        if (returnsOf(caller).isEmpty() && r.query("checkReturnsExist") == null) return new Reply(204, null, null);
        int size = Math.max(1, headerInt(r, "size", 7));
        int page = Math.max(0, headerInt(r, "currentPage", 0));
        JsonArray shown = new JsonArray();
        for (int i = page * size; i < Math.min(matching.size(), (page + 1) * size); i++) shown.add(matching.get(i).deepCopy());
        JsonObject pagination = new JsonObject();
        pagination.addProperty("pageSize", size);
        pagination.addProperty("currentPage", page);
        pagination.addProperty("totalPages", Math.max(1, (matching.size() + size - 1) / size));
        pagination.addProperty("totalResults", matching.size());
        JsonObject body = new JsonObject();
        body.addProperty("returnsExist", !matching.isEmpty());
        body.add("returns", shown);
        body.add("pagination", pagination);
        return Reply.ok(body);
    }

    private static int headerInt(Request r, String name, int otherwise) {
        try {
            return r.header(name) == null ? otherwise : Integer.parseInt(r.header(name).trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private Reply multiReturnability(String caller, JsonObject request) {
        if (request == null) return Reply.status(400, "No shipment named");
        Reply single = backend.part(OrdersRoutes.class).returnability(backend.part(OrdersRoutes.class).ordersOfCaller(caller), request);
        if (single.status != 200) return single;
        JsonObject body = single.body.getAsJsonObject();
        boolean eligible = false;
        for (JsonElement e : body.getAsJsonArray("returnItemsEligibility")) eligible |= e.getAsJsonObject().get("returnable").getAsBoolean();
        body.addProperty("returnEligible", eligible);
        return Reply.ok(body);
    }
}
