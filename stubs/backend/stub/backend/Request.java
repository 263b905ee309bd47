/*
 * Part of the backend stand-in (BackendServer): one request, its path segments, query, headers and body,
 * and the store and language it asks for (the storeId and lang headers that the app's interceptors send).
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Request {
    final BackendServer backend;
    final HttpExchange exchange;
    final String path;
    final String[] segments;
    final Map<String, String> query = new LinkedHashMap<>();
    private String body;

    Request(BackendServer backend, HttpExchange exchange, String path) {
        this.backend = backend;
        this.exchange = exchange;
        this.path = path;
        String[] raw = path.isEmpty() ? new String[0] : path.split("/");
        segments = new String[raw.length];
        for (int i = 0; i < raw.length; i++) segments[i] = decode(raw[i]);
        String q = exchange.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) query.put(decode(pair), "");
                else query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
    }

    String header(String name) {
        String v = exchange.getRequestHeaders().getFirst(name);
        return v == null || v.isEmpty() ? null : v;
    }

    /** Whose cart, addresses and orders these are: the Authorization header, else the token header; "guest" without either. */
    String caller() {
        String auth = header("Authorization") != null ? header("Authorization") : header("token");
        return auth != null ? auth : "guest";
    }

    String query(String name) {
        return query.get(name);
    }

    int intQuery(String name, int otherwise) {
        String v = query.get(name);
        if (v == null || v.isEmpty()) return otherwise;
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The storeId header that the app's interceptor sends, else the seed's default store. */
    String storeId() {
        String id = header("storeId");
        return id != null ? id : backend.seed.get("defaultStoreId").getAsString();
    }

    JsonObject country() {
        return backend.countryByStore(storeId());
    }

    /** The lang header, else langCode, if the country serves it; else the country's default language. */
    String language(JsonObject country) {
        for (String name : new String[] {"lang", "langCode"}) {
            String l = header(name);
            if (l != null && (country == null || Json.contains(country.getAsJsonArray("languages"), l))) return l;
        }
        return country == null ? "en" : Json.defaultLanguage(country);
    }

    /** The body as a JSON object; a form body (a=b&c=d) as an object of its fields; null when empty. */
    JsonObject jsonBody() {
        if (body == null) {
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                body = "";
            }
        }
        if (body.isEmpty()) return null;
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            JsonObject form = new JsonObject();
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) form.addProperty(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
            return form;
        }
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
