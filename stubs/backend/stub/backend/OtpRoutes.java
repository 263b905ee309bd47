/*
 * Part of the backend stand-in (BackendServer): the one-time codes of the phone checks, the e-mail sign-in and the password
 * reset. No SMS, call, WhatsApp message or e-mail can be sent here: the code of each check is kept with it, and the backend's
 * otpCodes() tells the last code sent to an address (a phone's digits or an e-mail: what the customer's message shows).
 * The code screens of the classic sign-in take 4 digits, the e-mail sign-in's code field 6.
 *   POST customers/otp                        {mode, value, action, phoneNumber}: a new check with a code,
 *                                             {"result": true, "data": {uuid, maskedPhoneNumber|maskedEmail, retryInterval}}.
 *                                             EMAIL_LOGIN_VERIFICATION: a code to the customer's e-mail (value);
 *                                             FORGOT_PASSWORD: to the phone of the customer whose e-mail or phone is the value,
 *                                             or with mode reset_link a reset link to their e-mail (no uuid: nothing to type);
 *                                             other actions: a check of the phone (phoneNumber, else value);
 *                                             404 CustomerNotFoundError for an unknown customer, 400 without a phone
 *   POST customers/otp/voice-call|whatsapp   {uuid, ...}: the check's phone gets a new code by that channel; same answer
 *   POST customers/otp/verification/{uuid}   {otp}: the check's code: {"result": true, "data": {uuid}}; a passed phone check
 *                                             verifies the phone of the customer who has it; 404 for an unknown check,
 *                                             400 InvalidOtpError for another code
 *   PATCH customers/restore-password/{uuid}  {password (Base64)} after a passed FORGOT_PASSWORD check: the customer's new
 *                                             password, and a session (as the sign-in's answer); 401 without a passed check
 */
package stub.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class OtpRoutes implements Routes {

    private final BackendServer backend;
    /** uuid -> {code, address (phone digits or e-mail), action} of the checks not yet passed. */
    private final Map<String, String[]> checks = new ConcurrentHashMap<>();
    /** uuid -> e-mail of the customer whose password reset check passed (or whose reset link was sent). */
    private final Map<String, String> resets = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    OtpRoutes(BackendServer backend) {
        this.backend = backend;
    }

    @Override
    public Reply route(String method, Request r) {
        String[] s = r.segments;
        if (method.equals("PATCH") && s.length == 3 && s[0].equals("customers") && s[1].equals("restore-password")) {
            return restorePassword(s[2], r.jsonBody());
        }
        if (!method.equals("POST") || s.length < 2 || !s[0].equals("customers") || !s[1].equals("otp")) return null;
        if (s.length == 2) return send(r.jsonBody());
        if (s.length == 3 && (s[2].equals("voice-call") || s[2].equals("whatsapp"))) return resend(r.jsonBody());
        if (s.length == 4 && s[2].equals("verification")) return verify(s[3], r.jsonBody());
        return null;
    }

    private static String text(JsonObject body, String name) {
        return body != null && body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    private Reply send(JsonObject body) {
        String action = String.valueOf(text(body, "action"));
        String value = text(body, "value");
        if (action.equals("EMAIL_LOGIN_VERIFICATION") || action.equals("FORGOT_PASSWORD")) {
            JsonObject user = backend.part(IdentityRoutes.class).find(value);
            if (user == null) return error(404, "CustomerNotFoundError", "No customer has " + value);
            String email = user.get("email").getAsString();
            if (action.equals("EMAIL_LOGIN_VERIFICATION")) return newCheck(email, action, 6);
            if (String.valueOf(text(body, "mode")).contains("reset_link")) {
                String link = UUID.randomUUID().toString();
                resets.put(link, email);
                backend.otpCodes.put(email, link);
                return answer(new JsonObject());
            }
            if (!user.has("phone")) return Reply.status(400, "The customer has no phone for a code");
            return newCheck(user.get("phone").getAsString(), action, 4);
        }
        String phone = text(body, "phoneNumber") != null ? text(body, "phoneNumber") : value;
        if (phone == null || phone.replaceAll("[^0-9]", "").isEmpty()) return Reply.status(400, "A code needs a phone number");
        return newCheck(phone.replaceAll("[^0-9]", ""), action, 4);
    }

    /** A new check of the address with a code of that length, the code "sent" to it. */
    private Reply newCheck(String address, String action, int digits) {
        String uuid = UUID.randomUUID().toString();
        checks.put(uuid, new String[] {code(address, digits), address, action});
        return sent(uuid, address);
    }

    private String code(String address, int digits) {
        String code = String.format("%0" + digits + "d", random.nextInt((int) Math.pow(10, digits)));
        backend.otpCodes.put(address, code);
        return code;
    }

    private Reply sent(String uuid, String address) {
        JsonObject data = new JsonObject();
        data.addProperty("uuid", uuid);
        if (address.contains("@")) data.addProperty("maskedEmail", address.charAt(0) + "****" + address.substring(address.indexOf('@')));
        else data.addProperty("maskedPhoneNumber", "*****" + address.substring(Math.max(0, address.length() - 4)));
        data.addProperty("retryInterval", "30");
        return answer(data);
    }

    private static Reply answer(JsonObject data) {
        JsonObject out = new JsonObject();
        out.addProperty("result", true);
        out.add("data", data);
        return Reply.ok(out);
    }

    /** A call or a WhatsApp message with a new code for the check the uuid names. */
    private Reply resend(JsonObject body) {
        String uuid = text(body, "uuid");
        String[] check = uuid == null ? null : checks.get(uuid);
        if (check == null) return error(404, "OtpExpiredError", "No such code was sent");
        check[0] = code(check[1], check[0].length());
        return sent(uuid, check[1]);
    }

    private Reply verify(String uuid, JsonObject body) {
        String[] check = checks.get(uuid);
        if (check == null) return error(404, "OtpExpiredError", "No such code was sent");
        if (body == null || !body.has("otp") || !check[0].equals(body.get("otp").getAsString())) return error(400, "InvalidOtpError", "That code is not right");
        checks.remove(uuid);
        if (check[2].equals("FORGOT_PASSWORD")) {
            JsonObject user = backend.part(IdentityRoutes.class).find(check[1]);
            if (user != null) resets.put(uuid, user.get("email").getAsString());
        } else if (!check[1].contains("@")) {
            JsonObject user = backend.part(IdentityRoutes.class).find(check[1]);
            if (user != null) user.addProperty("phoneVerified", true);
        }
        JsonObject data = new JsonObject();
        data.addProperty("uuid", uuid);
        return answer(data);
    }

    /** The e-mail sign-in's code: true (and used up) when it is the last code sent to that e-mail for the sign-in. */
    boolean signInCode(String email, String otp) {
        for (Map.Entry<String, String[]> e : checks.entrySet()) {
            String[] check = e.getValue();
            if (check[2].equals("EMAIL_LOGIN_VERIFICATION") && check[1].equalsIgnoreCase(email) && check[0].equals(otp)) {
                checks.remove(e.getKey());
                return true;
            }
        }
        return false;
    }

    private Reply restorePassword(String uuid, JsonObject body) {
        String email = resets.get(uuid);
        if (email == null) return Reply.status(401, "No passed password reset check");
        String password;
        try {
            password = new String(Base64.getDecoder().decode(String.valueOf(text(body, "password"))), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return Reply.status(400, "The password is not Base64");
        }
        if (password.isEmpty() || password.equals("null")) return Reply.status(400, "No new password");
        resets.remove(uuid);
        IdentityRoutes identity = backend.part(IdentityRoutes.class);
        JsonObject user = identity.find(email);
        user.addProperty("password", password);
        return Reply.data(identity.session(user));
    }

    /** An error body whose meta carries the code the code screens read. */
    private static Reply error(int status, String code, String message) {
        JsonObject body = Reply.error(status, message);
        body.getAsJsonObject("meta").addProperty("errorCode", code);
        body.addProperty("code", code);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        body.add("error", error);
        return new Reply(status, body, null);
    }
}
