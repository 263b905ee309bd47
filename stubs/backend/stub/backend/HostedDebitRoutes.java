/*
 * Part of the backend stand-in (BackendServer): an order paid by debit card on the bank's hosted page, in a country
 * whose payment options name a debitcardPaymentType (debitCardHosted). The bank's page (NAPS, KNET, BenefitPay: a
 * payment gateway that can't be had here) is a plain stand-in served on this machine; it sends the browser back to
 * the backend's response page, the app's redirect, whose fields the app's web view reads.
 *   POST orders/{storeId}/{lang}/{cartId}/createHostedCheckoutOrder?paymentMode=debitcard
 *                                     places the order of the caller's cart to be paid on the bank's page (CheckoutRoutes:
 *                                     it waits for the payment); answers it (orderWsDto) with the bank's page
 *                                     (cybersource_request_url), the response page (cybersource_response_url) and the
 *                                     fields posted to the bank (fieldsMap: orderId, amount, currency, returnUrl)
 *   POST payments/gateway/debit/pay   form: orderId, amount, currency, returnUrl: the bank's page for the payment, where the
 *                                     cardholder pays (a form of those fields, its button Pay) or cancels (a link Cancel)
 *   POST payments/gateway/debit/confirm  the same form, paid: the bank approves a payment of an order that waits for exactly
 *                                     that amount (status 0000), declines it otherwise (status 51); 303 to
 *                                     returnUrl?transactionId=..
 *   GET  payments/gateway/debit/paymentcancel.htm?orderId=..  the bank's page of a payment the cardholder cancelled: no
 *                                     payment is taken, the order goes on waiting for it
 *   GET  orders/{storeId}/{lang}/debitcard/response?transactionId=..
 *                                     the response page: an approved payment places the order, paid by debit card; hidden
 *                                     inputs decision, transactionId, errorMessage, Response.Status, Response.StatusMessage,
 *                                     Response.PUN, Response.Amount
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class HostedDebitRoutes implements Routes {

    static final String DEBIT_CARD = "debitcard";

    private final BackendServer backend;
    /** order code -> the customer who placed it. */
    private final Map<String, String> callers = new ConcurrentHashMap<>();
    /** transaction id -> {order code, amount, status}. */
    private final Map<String, String[]> transactions = new ConcurrentHashMap<>();
    private final AtomicInteger nextTransaction = new AtomicInteger(7001);

    HostedDebitRoutes(BackendServer backend) {
        this.backend = backend;
    }

    @Override
    public Reply route(String method, Request r) {
        String[] s = r.segments;
        if (method.equals("POST") && s.length == 5 && s[0].equals("orders") && s[4].equals("createHostedCheckoutOrder")
                && DEBIT_CARD.equals(r.query("paymentMode"))) {
            return order(r.caller(), s[1], s[2], s[3]);
        }
        if (s.length == 4 && s[0].equals("payments") && s[1].equals("gateway") && s[2].equals("debit")) {
            if (method.equals("POST") && s[3].equals("pay")) return bankPage(r.jsonBody());
            if (method.equals("POST") && s[3].equals("confirm")) return pay(r.jsonBody());
            if (method.equals("GET") && s[3].equals("paymentcancel.htm")) {
                return Reply.page("<html><head></head><body><p>The payment of " + escape(r.query("orderId")) + " was cancelled.</p></body></html>");
            }
        }
        if (method.equals("GET") && s.length == 5 && s[0].equals("orders") && s[3].equals(DEBIT_CARD) && s[4].equals("response")) {
            return response(r.query("transactionId"));
        }
        return null;
    }

    private Reply order(String caller, String storeId, String lang, String cartId) {
        if (!CheckoutRoutes.isCart(caller, cartId)) return Reply.status(404, "No cart " + cartId);
        JsonObject country = backend.countryByStore(storeId);
        JsonObject options = country.getAsJsonObject("configuration").getAsJsonObject("countryConfigPaymentOptions");
        if (options == null || !options.has("debitcardPaymentType")) return Reply.status(400, "No hosted debit card payment in this country");
        JsonObject body = new JsonObject();
        body.addProperty("paymentMode", DEBIT_CARD);
        Reply placed = backend.part(CheckoutRoutes.class).createOrder(caller, storeId, body);
        if (placed.status != 200) return placed;
        JsonObject order = placed.body.getAsJsonObject();
        String code = order.get("code").getAsString();
        callers.put(code, caller);
        String returnUrl = backend.baseUrl() + "orders/" + storeId + "/" + lang + "/" + DEBIT_CARD + "/response";
        JsonArray entries = new JsonArray();
        entry(entries, "orderId", code);
        entry(entries, "amount", order.get("transactionAmount").getAsString());
        entry(entries, "currency", country.get("currency").getAsString());
        entry(entries, "returnUrl", returnUrl);
        return hostedOrder(order, DEBIT_CARD, backend.baseUrl() + "payments/gateway/debit/pay", returnUrl, entries);
    }

    /**
     * The createHostedCheckoutOrder answer (also MobileMoneyRoutes'): the order, its payment mode, the page its fields
     * are posted to (cybersource_request_url), the response page and the fields (fieldsMap's entries).
     */
    static Reply hostedOrder(JsonObject order, String mode, String requestUrl, String responseUrl, JsonArray entries) {
        JsonObject fields = new JsonObject();
        fields.add("entry", entries);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("paymentModeSelected", mode);
        out.add("orderWsDto", order);
        out.addProperty("cybersource_request_url", requestUrl);
        out.addProperty("cybersource_response_url", responseUrl);
        out.add("fieldsMap", fields);
        return Reply.ok(out);
    }

    /** The bank's page: the order's payment, which the cardholder pays or cancels. */
    private Reply bankPage(JsonObject form) {
        String code = text(form, "orderId");
        if (code.isEmpty() || text(form, "returnUrl").isEmpty()) return Reply.status(400, "orderId and returnUrl are required");
        String base = backend.baseUrl() + "payments/gateway/debit/";
        StringBuilder html = new StringBuilder("<html><head></head><body><p>").append(escape(text(form, "currency"))).append(' ')
                .append(escape(text(form, "amount"))).append(" to ").append(escape(code)).append("</p><form id='pay' action='")
                .append(base).append("confirm' method='post'>");
        for (String name : new String[] {"orderId", "amount", "currency", "returnUrl"}) hidden(html, name, text(form, name));
        return Reply.page(html.append("<input type='submit' value='Pay'/></form><a href='").append(base)
                .append("paymentcancel.htm?orderId=").append(escape(code)).append("'>Cancel</a></body></html>").toString());
    }

    /** The payment the cardholder confirmed on the bank's page: that of an order that waits for that amount is approved. */
    private Reply pay(JsonObject form) {
        String code = text(form, "orderId");
        String amount = text(form, "amount");
        String caller = callers.get(code);
        JsonObject waiting = caller == null ? null : backend.part(CheckoutRoutes.class).awaitingPayment(caller, code);
        boolean approved;
        try {
            approved = waiting != null && Math.abs(Double.parseDouble(amount) - waiting.get("transactionAmount").getAsDouble()) < 0.005;
        } catch (RuntimeException e) {
            approved = false;
        }
        String id = "DB" + nextTransaction.getAndIncrement();
        transactions.put(id, new String[] {code, amount, approved ? "0000" : "51"});
        String returnUrl = text(form, "returnUrl");
        if (returnUrl.isEmpty()) return Reply.status(400, "returnUrl is required");
        return Reply.redirect(returnUrl + "?transactionId=" + id);
    }

    /** The response page: an approved payment places its order, paid by debit card. */
    private Reply response(String id) {
        String[] t = id == null ? null : transactions.get(id);
        if (t == null) return Reply.status(404, "no such transaction");
        String caller = callers.get(t[0]);
        boolean approved = t[2].equals("0000") && backend.part(CheckoutRoutes.class).awaitingPayment(caller, t[0]) != null;
        if (approved) {
            JsonObject card = new JsonObject();
            card.addProperty("cardType", "DEBIT CARD");
            card.addProperty("transactionId", id);
            backend.part(CheckoutRoutes.class).paidByCard(caller, t[0], card);
        }
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("decision", approved ? "ACCEPT" : "DECLINE");
        fields.put("transactionId", id);
        fields.put("errorMessage", approved ? "" : "The bank declined the payment");
        fields.put("Response.Status", t[2]);
        fields.put("Response.StatusMessage", approved ? "Approved" : "The bank declined the payment");
        fields.put("Response.PUN", t[0]);
        fields.put("Response.Amount", t[1]);
        StringBuilder html = new StringBuilder("<html><head></head><body><form id='response'>");
        for (Map.Entry<String, String> f : fields.entrySet()) hidden(html, f.getKey(), f.getValue());
        return Reply.page(html.append("</form></body></html>").toString());
    }

    private static void hidden(StringBuilder html, String name, String value) {
        html.append("<input type='hidden' name='").append(name).append("' value='").append(escape(value)).append("'/>");
    }

    private static String escape(String value) {
        return value == null ? "" : value.replace("&", "&amp;").replace("'", "&#39;").replace("<", "&lt;");
    }

    static void entry(JsonArray entries, String key, String value) {
        JsonObject e = new JsonObject();
        e.addProperty("key", key);
        e.addProperty("value", value == null ? "" : value);
        entries.add(e);
    }

    private static String text(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
