/*
 * Part of the backend stand-in (BackendServer): the card payment gateway's pages (Cybersource's Secure
 * Acceptance, a payment gateway that can't be had here: a plain stand-in served on this machine where the
 * app's FlutterConstants point its payment web views). The web view posts the card form to it; the card's
 * fields come encrypted in "data" (AES-CBC with the key and IV that the app's PaymentEncryptionHelper derives
 * from transaction_uuid and reference_number); the gateway checks the card and sends the browser on to the
 * response page, whose hidden fields the web view reads.
 *   POST payments/gateway/cybersource/pay     form: data, reference_number, transaction_uuid, transaction_type,
 *                                             bill_to_forename, bill_to_surname, ..: ACCEPT (reason 100) for a
 *                                             card of a known scheme whose number passes the Luhn check, whose
 *                                             expiry (MM-YYYY) is not past and whose CVV has the scheme's length;
 *                                             REJECT otherwise (reason 231 invalid account, 202 expired, 211 CVV,
 *                                             102 unreadable form); an accepted create_payment_token transaction
 *                                             gets a payment token. 303 to the response page
 *   GET  payments/gateway/response?transaction=<transaction_uuid>
 *                                             the response page: hidden inputs decision (encrypted with the
 *                                             transaction's key, as the app decrypts it), reason_code, message,
 *                                             req_transaction_type, signed_date_time, auth_trans_ref_no,
 *                                             request_token, payment_token, payer_authentication_eci
 * The tokens issued are kept (token -> the card's scheme, bin, last four digits, expiry and holder): the saved
 * cards (CardsRoutes) take only a token that the gateway has issued; an order (CheckoutRoutes) is paid only
 * by a payment the gateway accepted for it, of its amount.
 */
package stub.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.YearMonth;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class GatewayRoutes implements Routes {

    /** transaction_uuid -> the response page's fields (decision in clear) and its key material. */
    private final Map<String, Map<String, String>> responses = new ConcurrentHashMap<>();
    /** payment token -> the tokenized card. */
    final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();

    GatewayRoutes(BackendServer backend) {
    }

    @Override
    public Reply route(String method, Request r) {
        String[] s = r.segments;
        if (s.length < 3 || !s[0].equals("payments") || !s[1].equals("gateway")) return null;
        if (method.equals("POST") && s.length == 4 && s[2].equals("cybersource") && s[3].equals("pay")) return pay(r.jsonBody());
        if (method.equals("GET") && s.length == 3 && s[2].equals("response")) return response(r.query("transaction"));
        return null;
    }

    private Reply pay(JsonObject form) {
        String uuid = text(form, "transaction_uuid");
        String order = text(form, "reference_number");
        if (uuid.isEmpty() || order.isEmpty()) return Reply.status(400, "transaction_uuid and reference_number are required");
        Map<String, String> out = new ConcurrentHashMap<>();
        out.put("uuid", uuid);
        out.put("order", order);
        out.put("req_transaction_type", text(form, "transaction_type"));
        out.put("signed_date_time", Instant.now().toString());
        JsonObject card;
        try {
            card = JsonParser.parseString(cipher(Cipher.DECRYPT_MODE, uuid, order, hex(text(form, "data")))).getAsJsonObject();
        } catch (RuntimeException e) {
            card = null;
        }
        String reason = card == null ? "102" : check(card);
        out.put("reason_code", reason);
        out.put("decision", reason.equals("100") ? "ACCEPT" : "REJECT");
        out.put("message", reason.equals("100") ? "Request was processed successfully." : "Request was declined: reason " + reason);
        if (reason.equals("100")) {
            out.put("amount", text(card, "amount"));
            out.put("auth_trans_ref_no", "A" + Math.abs(uuid.hashCode()));
            out.put("request_token", UUID.randomUUID().toString());
            out.put("payer_authentication_eci", "05");
            if (out.get("req_transaction_type").contains("create_payment_token")) {
                out.put("payment_token", tokenize(card, (text(form, "bill_to_forename") + " " + text(form, "bill_to_surname")).trim()));
            }
        }
        responses.put(uuid, out);
        return Reply.redirect("payments/gateway/response?transaction=" + uuid);
    }

    /**
     * Keeps an accepted card (its form's card_number, card_type, card_expiry_date as MM-YYYY, bill_to_email) under a new
     * payment token, with its holder's name: the token.
     */
    String tokenize(JsonObject card, String holder) {
        String number = digits(text(card, "card_number"));
        String[] expiry = text(card, "card_expiry_date").split("-");
        JsonObject tokenized = new JsonObject();
        tokenized.addProperty("cardType", text(card, "card_type"));
        tokenized.addProperty("bin", number.substring(0, 6));
        tokenized.addProperty("lastFourDigits", number.substring(number.length() - 4));
        tokenized.addProperty("expiryMonth", Integer.parseInt(expiry[0]));
        tokenized.addProperty("expiryYear", Integer.parseInt(expiry[1]));
        tokenized.addProperty("accountHolderName", holder);
        tokenized.addProperty("email", text(card, "bill_to_email"));
        String token = "tok-" + UUID.randomUUID();
        tokens.put(token, tokenized);
        return token;
    }

    /** Whether the gateway accepted a payment of that amount for that order (its reference number) under that authorization. */
    boolean authorized(String order, String authTransRefNo, double amount) {
        for (Map<String, String> r : responses.values()) {
            if (order.equals(r.get("order")) && "ACCEPT".equals(r.get("decision")) && r.get("auth_trans_ref_no").equals(authTransRefNo)) {
                try {
                    return Math.abs(Double.parseDouble(r.get("amount")) - amount) < 0.005;
                } catch (RuntimeException e) {
                    return false;
                }
            }
        }
        return false;
    }

    /** The reason code the gateway gives the card: 100 when it is accepted. */
    static String check(JsonObject card) {
        String number = digits(text(card, "card_number"));
        String scheme = text(card, "card_type").toUpperCase();
        int length = scheme.equals("AMEX") ? 15 : 16;
        if (number.length() != length || !luhn(number) || !(scheme.equals("VISA") || scheme.equals("MASTERCARD") || scheme.equals("AMEX"))) {
            return "231";
        }
        try {
            String[] expiry = text(card, "card_expiry_date").split("-");
            if (YearMonth.of(Integer.parseInt(expiry[1]), Integer.parseInt(expiry[0])).isBefore(YearMonth.now())) return "202";
        } catch (RuntimeException e) {
            return "202";
        }
        String cvn = text(card, "card_cvn");
        if (cvn.length() != (scheme.equals("AMEX") ? 4 : 3) || !cvn.equals(digits(cvn))) return "211";
        return "100";
    }

    private Reply response(String uuid) {
        Map<String, String> fields = uuid == null ? null : responses.get(uuid);
        if (fields == null) return Reply.status(404, "no such transaction");
        StringBuilder html = new StringBuilder("<html><head></head><body><form id='response'>");
        for (String name : new String[] {"decision", "reason_code", "message", "req_transaction_type", "signed_date_time",
                "auth_trans_ref_no", "request_token", "payment_token", "payer_authentication_eci"}) {
            String value = fields.get(name);
            if (value == null) continue;
            if (name.equals("decision")) {
                value = cipher(Cipher.ENCRYPT_MODE, fields.get("uuid"), fields.get("order"), value.getBytes(StandardCharsets.UTF_8));
            }
            html.append("<input type='hidden' name='").append(name).append("' value='")
                    .append(value.replace("&", "&amp;").replace("'", "&#39;").replace("<", "&lt;")).append("'/>");
        }
        return Reply.page(html.append("</form></body></html>").toString());
    }

    /** The data of a payment's details (hex), encrypted as the card forms are. */
    static String decrypt(String uuid, String order, String data) {
        return cipher(Cipher.DECRYPT_MODE, uuid, order, hex(data));
    }

    /** AES-CBC with the key and IV that the app derives from the transaction's uuid and order number. */
    private static String cipher(int mode, String uuid, String order, byte[] data) {
        try {
            byte[] iv = hmac(order, order).substring(0, 16).getBytes(StandardCharsets.UTF_8);
            byte[] key = hmac(uuid + order, order).substring(0, 32).getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] result = cipher.doFinal(data);
            return mode == Cipher.DECRYPT_MODE ? new String(result, StandardCharsets.UTF_8) : hex(result);
        } catch (Exception e) {
            throw new IllegalArgumentException("the card data can't be read", e);
        }
    }

    private static String hmac(String message, String secret) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return Base64.getEncoder().encodeToString(mac.doFinal(message.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder b = new StringBuilder();
        for (byte x : bytes) b.append(String.format("%02X", x));
        return b.toString();
    }

    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        return bytes;
    }

    static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static String digits(String s) {
        return s.replaceAll("[^0-9]", "");
    }

    private static String text(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
