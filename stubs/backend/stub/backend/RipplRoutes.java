/*
 * Stand-in for the rewards partner's consumer API (Rippl: its host, api-consumer-v2.rippl.club, is a setting,
 * rippl.baseUrl, that tests point at this server). A consumer signs in with the UID the app sends (the hash of
 * the customer's e-mail); the partner registers a UID it does not know yet and hands out an access token for it.
 *   POST api/v2/consumer/loginwithUID   {uid} with the service_api_key header: {"token": the UID's new access token};
 *                                       401 without the key, 400 without a UID
 */
package stub.backend;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class RipplRoutes implements Routes {

    /** The partner's consumers: UID -> their last access token. */
    final Map<String, String> consumers = new ConcurrentHashMap<>();

    RipplRoutes(BackendServer backend) {
    }

    @Override
    public Reply route(String method, Request r) {
        if (!method.equals("POST") || !r.path.equals("api/v2/consumer/loginwithUID")) return null;
        if (r.header("service_api_key") == null) return Reply.status(401, "A service API key is needed");
        JsonObject body = r.jsonBody();
        String uid = body != null && body.has("uid") ? body.get("uid").getAsString() : "";
        if (uid.isEmpty()) return Reply.status(400, "No UID");
        String token = UUID.randomUUID().toString();
        consumers.put(uid, token);
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        return Reply.ok(out);
    }
}
