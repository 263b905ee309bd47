/*
 * Part of the backend stand-in (BackendServer): JSON helpers the parts' routes share.
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

final class Json {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private Json() {
    }

    static String defaultLanguage(JsonObject country) {
        return country.getAsJsonArray("languages").get(0).getAsString();
    }

    static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) if (e.getAsString().equals(value)) return true;
        return false;
    }

    /** Resolves every {"@en": .., "@ar": ..} inside e to the text in lang (the country's default language when lang has none). */
    static JsonElement localize(JsonElement e, String lang, JsonObject country) {
        if (e == null || e.isJsonNull()) return JsonNull.INSTANCE;
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) out.add(localize(item, lang, country));
            return out;
        }
        if (!e.isJsonObject()) return e.deepCopy();
        JsonObject o = e.getAsJsonObject();
        boolean localized = !o.entrySet().isEmpty();
        for (String key : o.keySet()) localized &= key.startsWith("@");
        if (localized) {
            JsonElement text = o.get("@" + lang);
            if (text == null && country != null) text = o.get("@" + defaultLanguage(country));
            return text == null ? JsonNull.INSTANCE : text.deepCopy();
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : o.entrySet()) out.add(entry.getKey(), localize(entry.getValue(), lang, country));
        return out;
    }

    static String join(String[] s, int from) {
        StringBuilder b = new StringBuilder();
        for (int i = from; i < s.length; i++) b.append(i > from ? "/" : "").append(s[i]);
        return b.toString();
    }

    static JsonObject wrap(JsonElement data) {
        JsonObject body = new JsonObject();
        body.add("data", data);
        return body;
    }

    static String etag(JsonElement body) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder("\"");
            for (int i = 0; i < 8; i++) b.append(String.format("%02x", hash[i]));
            return b.append('"').toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
