/*
 * Part of the backend stand-in (BackendServer): the jobs2 part's endpoints, the signed-in customer's
 * notification settings. Each customer (the session token that the app's interceptor sends, "token"
 * header) starts with a copy of the seed's "notificationSettings"; a change is kept on that copy.
 *   GET  notification-settings        {"result": true, "data": [the caller's settings: id, name, isEnabled,
 *                                     value, types]}; 401 without a session
 *   PUT  notification-settings/{id}   body {"value": true|false}: sets the setting's value (and its types'
 *                                     values, which follow it) when it is enabled; replies the setting;
 *                                     404 if there is no setting of that id, 409 if it is not enabled
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Jobs2Routes implements Routes {

    private final BackendServer backend;
    /** session token -> the customer's notification settings. */
    private final Map<String, JsonArray> settings = new ConcurrentHashMap<>();

    Jobs2Routes(BackendServer backend) {
        this.backend = backend;
    }

    @Override
    public Reply route(String method, Request r) {
        String[] s = r.segments;
        if (s.length == 0 || !s[0].equals("notification-settings")) return null;
        String token = r.header("token");
        if (token != null) token = token.substring(token.indexOf(' ') + 1);
        if (token == null || !backend.tokens.containsKey(token)) return Reply.status(401, "Sign in to change your notification settings");
        JsonArray mine = settings.computeIfAbsent(token, t -> backend.seed.getAsJsonArray("notificationSettings").deepCopy());
        if (method.equals("GET") && s.length == 1) return matrix(mine);
        if (method.equals("PUT") && s.length == 2) {
            JsonObject body = r.jsonBody();
            if (body == null || !body.has("value")) return Reply.status(400, "value is required");
            boolean value = body.get("value").getAsBoolean();
            for (JsonElement e : mine) {
                JsonObject setting = e.getAsJsonObject();
                if (!setting.get("id").getAsString().equals(s[1])) continue;
                if (!setting.get("isEnabled").getAsBoolean()) return Reply.status(409, "This setting can't be changed");
                synchronized (setting) {
                    setting.addProperty("value", value);
                    for (JsonElement type : setting.getAsJsonArray("types")) type.getAsJsonObject().addProperty("value", value);
                }
                return matrix(setting);
            }
            return Reply.status(404, "No notification setting " + s[1]);
        }
        return null;
    }

    /** The customer services' envelope (MatrixBaseResponse): result and data. */
    private static Reply matrix(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("result", true);
        body.add("data", data);
        return Reply.ok(body);
    }
}
