/*
 * Part of the backend stand-in (BackendServer): the one-time codes of the phone checks. No SMS can be sent here: the code of
 * each check is kept with it, and the backend's otpCodes() tells the last code sent to a phone (what the customer's SMS shows).
 *   POST customers/otp                        {mode, value, action, phoneNumber}: a new check of that phone with a 6-digit code,
 *                                             {"result": true, "data": {uuid, maskedPhoneNumber, retryInterval}}; 400 without a phone
 *   POST customers/otp/verification/{uuid}   {otp}: the check's code: {"result": true, "data": {uuid}}; 404 for an unknown check,
 *                                             400 for another code
 */
package stub.backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class OtpRoutes implements Routes {

    private final BackendServer backend;
    /** uuid -> {code, phone} of the checks not yet passed. */
    private final Map<String, String[]> checks = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    OtpRoutes(BackendServer backend) {
        this.backend = backend;
    }

    @Override
    public Reply route(String method, Request r) {
        String[] s = r.segments;
        if (!method.equals("POST") || s.length < 2 || !s[0].equals("customers") || !s[1].equals("otp")) return null;
        if (s.length == 2) return send(r.jsonBody());
        if (s.length == 4 && s[2].equals("verification")) return verify(s[3], r.jsonBody());
        return null;
    }

    private Reply send(JsonObject body) {
        String phone = body == null ? null : body.has("phoneNumber") && !body.get("phoneNumber").isJsonNull() ? body.get("phoneNumber").getAsString()
                : body.has("value") && !body.get("value").isJsonNull() ? body.get("value").getAsString() : null;
        if (phone == null || phone.replaceAll("[^0-9]", "").isEmpty()) return Reply.status(400, "A code needs a phone number");
        String digits = phone.replaceAll("[^0-9]", "");
        String code = String.format("%06d", random.nextInt(1_000_000));
        String uuid = UUID.randomUUID().toString();
        checks.put(uuid, new String[] {code, digits});
        backend.otpCodes.put(digits, code);
        JsonObject data = new JsonObject();
        data.addProperty("uuid", uuid);
        data.addProperty("maskedPhoneNumber", "*****" + digits.substring(Math.max(0, digits.length() - 4)));
        data.addProperty("retryInterval", "30");
        JsonObject out = new JsonObject();
        out.addProperty("result", true);
        out.add("data", data);
        return Reply.ok(out);
    }

    private Reply verify(String uuid, JsonObject body) {
        String[] check = checks.get(uuid);
        if (check == null) return Reply.status(404, "No such code was sent");
        if (body == null || !body.has("otp") || !check[0].equals(body.get("otp").getAsString())) return Reply.status(400, "That code is not right");
        checks.remove(uuid);
        JsonObject data = new JsonObject();
        data.addProperty("uuid", uuid);
        JsonObject out = new JsonObject();
        out.addProperty("result", true);
        out.add("data", data);
        return Reply.ok(out);
    }
}
