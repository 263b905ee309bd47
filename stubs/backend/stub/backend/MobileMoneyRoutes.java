/*
 * Part of the backend stand-in (BackendServer): an order paid by mobile money (M-Pesa, Easypaisa: mobile-wallet
 * services that can't be had here; their side is played by these routes), in a country whose payment options
 * name a walletPaymentType. Wallet transactions are kept in memory.
 *   POST orders/{storeId}/{lang}/{cartId}/createHostedCheckoutOrder?paymentMode=mobilewallet&walletAccountEmailId=..&walletAccountNumber=..
 *                                     places the order of the caller's cart to be paid by the wallet (CheckoutRoutes:
 *                                     it waits for the payment); answers it (orderWsDto) with the wallet's request
 *                                     address (cybersource_request_url: mpesa/initiate or easypaisa/initiate, after the
 *                                     country's walletPaymentType) and its fields (fieldsMap: paymentWallet, the wallet's
 *                                     number; email, orderId, amount); 400 without a wallet number or for another mode
 *   POST payments/{storeId}/{lang}/mpesa/initiate?autoPay=..  {paymentWallet, email, orderId, amount}: for an order of the
 *                                     caller that waits for that amount, a wallet transaction: meta code "000" and its
 *                                     data (responseCode, the transaction's id; orderId, paybill, amount, accountNum)
 *   POST payments/{storeId}/{lang}/wallet/transact?autoPay=..  {paymentWallet, sid}: the transaction of that id and
 *                                     wallet is paid: the order is placed, paid by the wallet; meta code "000" and its
 *                                     data (status PAID, txnCode, msisdnId, orderId, amount)
 *   POST payments/{storeId}/{lang}/easypaisa/initiate  the fields as above: the order is paid at once; meta code "000"
 *   Anything else that fails answers 400 with meta code "400" and its message.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class MobileMoneyRoutes implements Routes {

    private final BackendServer backend;
    /** transaction id -> {caller, order code, wallet number, amount}. */
    private final Map<String, String[]> transactions = new ConcurrentHashMap<>();

    MobileMoneyRoutes(BackendServer backend) {
        this.backend = backend;
    }

    @Override
    public Reply route(String method, Request r) {
        String[] s = r.segments;
        if (!method.equals("POST") || s.length != 5) return null;
        String caller = r.caller();
        CheckoutRoutes checkout = backend.part(CheckoutRoutes.class);
        if (s[0].equals("orders") && s[4].equals("createHostedCheckoutOrder")) {
            if (!CheckoutRoutes.isCart(caller, s[3])) return Reply.status(404, "No cart " + s[3]);
            String wallet = r.query("walletAccountNumber");
            if (!CheckoutRoutes.MOBILE_WALLET.equals(r.query("paymentMode")) || wallet == null || wallet.isBlank()) {
                return failure("A mobile wallet order needs the wallet's number");
            }
            JsonObject body = new JsonObject();
            body.addProperty("paymentMode", CheckoutRoutes.MOBILE_WALLET);
            Reply placed = checkout.createOrder(caller, s[1], body);
            if (placed.status != 200) return placed;
            JsonObject order = placed.body.getAsJsonObject();
            JsonObject options = backend.countryByStore(s[1]).getAsJsonObject("configuration").getAsJsonObject("countryConfigPaymentOptions");
            String service = options.get("walletPaymentType").getAsString().toLowerCase();
            JsonArray entries = new JsonArray();
            HostedDebitRoutes.entry(entries, "paymentWallet", wallet.trim());
            HostedDebitRoutes.entry(entries, "email", r.query("walletAccountEmailId"));
            HostedDebitRoutes.entry(entries, "orderId", order.get("code").getAsString());
            HostedDebitRoutes.entry(entries, "amount", order.get("transactionAmount").getAsString());
            return HostedDebitRoutes.hostedOrder(order, CheckoutRoutes.MOBILE_WALLET,
                    backend.baseUrl() + "payments/" + s[1] + "/" + s[2] + "/" + service + "/initiate",
                    backend.baseUrl() + "payments/" + s[1] + "/" + s[2] + "/wallet/transact", entries);
        }
        if (!s[0].equals("payments")) return null;
        JsonObject body = r.jsonBody();
        String wallet = text(body, "paymentWallet");
        if ((s[3].equals("mpesa") || s[3].equals("easypaisa")) && s[4].equals("initiate")) {
            String orderCode = text(body, "orderId");
            JsonObject order = orderCode == null ? null : checkout.awaitingPayment(caller, orderCode);
            String amount = text(body, "amount");
            if (order == null || wallet == null || amount == null
                    || Math.abs(Double.parseDouble(amount) - order.get("transactionAmount").getAsDouble()) > 0.001) {
                return failure("Order " + orderCode + " does not wait for a wallet payment of " + amount);
            }
            if (s[3].equals("easypaisa")) return answer(paid(caller, orderCode, wallet, amount, "EASYPAISA"));
            String id = "MP" + UUID.randomUUID().toString().replace("-", "").substring(0, 10).toUpperCase();
            transactions.put(id, new String[] {caller, orderCode, wallet, amount});
            JsonObject data = new JsonObject();
            data.addProperty("responseCode", id);
            data.addProperty("responseDesc", "Request accepted for processing");
            data.addProperty("orderId", orderCode);
            data.addProperty("paybill", "SHOPMART-" + s[1].toUpperCase());
            data.addProperty("amount", amount);
            data.addProperty("accountNum", wallet);
            return answer(data);
        }
        if (s[3].equals("wallet") && s[4].equals("transact")) {
            String[] t = transactions.get(String.valueOf(text(body, "sid")));
            if (t == null || !t[0].equals(caller) || !t[2].equals(wallet) || checkout.awaitingPayment(caller, t[1]) == null) {
                return failure("No wallet transaction " + text(body, "sid") + " of this wallet waits for its payment");
            }
            transactions.remove(text(body, "sid"));
            return answer(paid(caller, t[1], wallet, t[3], "MPESA"));
        }
        return null;
    }

    /** The order is placed, paid by the wallet (its service and number); the transaction as the answer's data. */
    private JsonObject paid(String caller, String orderCode, String wallet, String amount, String service) {
        JsonObject info = new JsonObject();
        info.addProperty("cardType", service);
        info.addProperty("cardNumber", wallet);
        backend.part(CheckoutRoutes.class).paidByCard(caller, orderCode, info);
        JsonObject data = new JsonObject();
        data.addProperty("status", "PAID");
        data.addProperty("txnCode", service + "-" + orderCode);
        data.addProperty("msisdnId", wallet);
        data.addProperty("orderId", orderCode);
        data.addProperty("amount", Double.parseDouble(amount));
        return data;
    }

    private static String text(JsonObject body, String name) {
        JsonElement e = body == null ? null : body.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Reply answer(JsonObject data) {
        return Reply.ok(Reply.codeEnvelope("000", "Success", data));
    }

    private static Reply failure(String message) {
        JsonObject out = Reply.error(400, message);
        out.add("meta", Reply.codeEnvelope("400", message, null).get("meta"));
        return new Reply(400, out, null);
    }
}
