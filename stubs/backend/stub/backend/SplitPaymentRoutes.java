/*
 * Part of the backend stand-in (BackendServer): the checkout's split payments of a placed order (payments V3), and
 * Tabby, the buy-now-pay-later provider (which can't be had here: its checkout page is a plain stand-in served on
 * this machine, where the payment response URL of the app's web views points too). Sessions are kept in memory.
 *   POST payments/{storeId}/{lang}/split/initiate?requestTime=..&requestId=..  {cartId, orderNumber, paymentMode,
 *                                   paymentType, currencyISO, data}: a BNPL TABBY payment of an order of the caller that
 *                                   waits for its payment (CheckoutRoutes), of its amount (data.amount): a Tabby session;
 *                                   answers {paymentGatewayRequest: true, content: the page that posts the session to
 *                                   Tabby's checkout}; 400 otherwise
 *   POST payments/gateway/tabby/checkout  form: session: Tabby's checkout approves the instalments of a session whose
 *                                   customer gave a mobile number (its pre-scoring declines one without): the order is
 *                                   placed, paid by Tabby; 303 to the payment response page with the decision
 *   GET  payments/gateway/response?session=..  that response page
 *   GET  payments/{storeId}/{lang}/split/check-status?orderId=..  the order's split payment: transactionStatus SUCCESS
 *                                   once approved, PENDING before, FAILURE (code TABBY_DECLINED) when declined; 404 without one
 *   POST payments/bnpl/tenures      {amount, currencyCode}: ValU's instalment plans for the amount (the seed's "checkout"
 *                                   "valu": each tenure's monthly instalment with its monthly rate); 400 with errorCode
 *                                   D_VALU_NOT_ELIGIBLE below its minimum amount
 *   POST orders/{storeId}/{lang}/valu/createOrder?cartId=..&tenure=..  places the caller's cart paid by ValU
 *                                   (CheckoutRoutes' createOrder, mode BNPL_VALU) in one of the tenures its total is
 *                                   offered; 400 for another tenure
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class SplitPaymentRoutes implements Routes {

    private final BackendServer backend;
    /** session id -> {caller, order, mobile, status}. */
    private final Map<String, Map<String, String>> sessions = new ConcurrentHashMap<>();

    SplitPaymentRoutes(BackendServer backend) {
        this.backend = backend;
    }

    @Override
    public Reply route(String method, Request r) {
        String[] s = r.segments;
        if (method.equals("POST") && s.length == 5 && s[0].equals("orders") && s[3].equals("valu") && s[4].equals("createOrder")) {
            return valuOrder(r);
        }
        if (s.length < 3 || !s[0].equals("payments")) return null;
        if (method.equals("POST") && s.length == 3 && s[1].equals("bnpl") && s[2].equals("tenures")) {
            JsonObject body = r.jsonBody();
            String amount = text(body, "amount");
            return tenures(amount.isEmpty() ? 0 : Double.parseDouble(amount), text(body, "currencyCode"));
        }
        if (method.equals("POST") && s.length == 5 && s[3].equals("split") && s[4].equals("initiate")) return initiate(r);
        if (method.equals("GET") && s.length == 5 && s[3].equals("split") && s[4].equals("check-status")) return status(r);
        if (method.equals("POST") && s.length == 4 && s[1].equals("gateway") && s[2].equals("tabby") && s[3].equals("checkout")) {
            return checkout(r.jsonBody());
        }
        if (method.equals("GET") && s.length == 3 && s[1].equals("gateway") && s[2].equals("response") && r.query("session") != null) {
            Map<String, String> session = sessions.get(r.query("session"));
            return session == null ? Reply.status(404, "no such session")
                    : Reply.page("<html><body><p>Tabby: " + session.get("status") + "</p></body></html>");
        }
        return null;
    }

    private Reply initiate(Request r) {
        JsonObject body = r.jsonBody();
        String caller = r.caller();
        JsonObject data = body == null || !body.has("data") ? new JsonObject() : body.getAsJsonObject("data");
        String order = text(body, "orderNumber");
        if (!"BNPL".equals(text(body, "paymentMode")) || !"TABBY".equals(text(body, "paymentType"))) {
            return Reply.status(400, "Only BNPL TABBY split payments are served");
        }
        JsonObject waiting = backend.part(CheckoutRoutes.class).awaitingPayment(caller, order);
        String amount = text(data, "amount");
        if (waiting == null || amount.isEmpty()
                || Math.abs(Double.parseDouble(amount) - waiting.get("transactionAmount").getAsDouble()) > 0.001) {
            return Reply.status(400, "Order " + order + " does not wait for a payment of " + amount);
        }
        String id = "tabby-" + UUID.randomUUID();
        Map<String, String> session = new ConcurrentHashMap<>();
        session.put("caller", caller);
        session.put("order", order);
        session.put("mobile", text(data, "customerMobileNumber"));
        session.put("status", "PENDING");
        sessions.put(id, session);
        JsonObject out = new JsonObject();
        out.addProperty("paymentGatewayRequest", true);
        out.addProperty("content", "<html><body onload='document.forms[0].submit()'><form method='post' action='"
                + backend.baseUrl() + "payments/gateway/tabby/checkout'><input type='hidden' name='session' value='" + id
                + "'/></form></body></html>");
        return Reply.ok(out);
    }

    private Reply checkout(JsonObject form) {
        String id = text(form, "session");
        Map<String, String> session = sessions.get(id);
        if (session == null || !session.get("status").equals("PENDING")) return Reply.status(404, "no such Tabby session");
        boolean approved = !session.get("mobile").isBlank();
        session.put("status", approved ? "SUCCESS" : "FAILURE");
        if (approved) {
            JsonObject info = new JsonObject();
            info.addProperty("paymentType", "TABBY");
            info.addProperty("transactionId", id);
            backend.part(CheckoutRoutes.class).paidByCard(session.get("caller"), session.get("order"), info);
        }
        return Reply.redirect("payments/gateway/response?decision=" + (approved ? "ACCEPT" : "REJECT") + "&session=" + id);
    }

    private Reply status(Request r) {
        String order = r.query("orderId");
        for (Map<String, String> session : sessions.values()) {
            if (session.get("order").equals(order) && session.get("caller").equals(r.caller())) {
                JsonObject out = new JsonObject();
                out.addProperty("transactionStatus", session.get("status"));
                out.addProperty("code", session.get("status").equals("FAILURE") ? "TABBY_DECLINED" : "");
                JsonObject mode = new JsonObject();
                mode.addProperty("paymentType", "TABBY");
                mode.addProperty("status", session.get("status"));
                JsonArray modes = new JsonArray();
                modes.add(mode);
                out.add("paymentModeStatusList", modes);
                return Reply.ok(out);
            }
        }
        return Reply.status(404, "No split payment of order " + order);
    }

    /** ValU's plans for the amount: {amount, currencyCode, tenures: [{tenure, emi}]}, or 400 D_VALU_NOT_ELIGIBLE. */
    private Reply tenures(double amount, String currency) {
        JsonObject valu = backend.seed.getAsJsonObject("checkout").getAsJsonObject("valu");
        if (amount < valu.get("minAmount").getAsDouble()) {
            JsonObject error = Reply.error(400, "The amount is below ValU's minimum");
            error.addProperty("errorCode", "D_VALU_NOT_ELIGIBLE");
            return new Reply(400, error, null);
        }
        JsonArray tenures = new JsonArray();
        for (com.google.gson.JsonElement e : valu.getAsJsonArray("tenures")) {
            int months = e.getAsInt();
            JsonObject tenure = new JsonObject();
            tenure.addProperty("tenure", months);
            tenure.addProperty("emi", Math.round(amount * (1 + valu.get("monthlyRate").getAsDouble() * months) / months * 100) / 100.0);
            tenures.add(tenure);
        }
        JsonObject out = new JsonObject();
        out.addProperty("amount", amount);
        out.addProperty("currencyCode", currency);
        out.add("tenures", tenures);
        return Reply.ok(out);
    }

    private Reply valuOrder(Request r) {
        CheckoutRoutes checkout = backend.part(CheckoutRoutes.class);
        JsonObject cart = checkout.cart(r.caller(), r.segments[1]);
        Reply plans = tenures(cart.getAsJsonObject("totalPrice").get("value").getAsDouble(), "");
        String tenure = r.query("tenure");
        boolean offered = false;
        if (plans.status == 200) {
            for (com.google.gson.JsonElement e : plans.body.getAsJsonObject().getAsJsonArray("tenures")) {
                offered |= e.getAsJsonObject().get("tenure").getAsString().equals(tenure);
            }
        }
        if (!offered) return Reply.status(400, "ValU offers no tenure " + tenure + " for this cart");
        JsonObject body = new JsonObject();
        body.addProperty("paymentMode", "BNPL_VALU");
        body.addProperty("tenure", Integer.parseInt(tenure));
        return checkout.createOrder(r.caller(), r.segments[1], body);
    }

    private static String text(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
