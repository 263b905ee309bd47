/*
 * Part of the backend stand-in (BackendServer): what the address screens ask besides the address book itself
 * (CheckoutRoutes keeps that): the store's delivery areas, whether a point on the map is delivered to, and whether
 * a phone number is verified.
 *   GET  stores/{storeId}/{lang}/deliveryAreas        {"meta": {"statusCode": 200}, "data": [the store's cities from the
 *                                                     seed's "deliveryAreas": isocode, name, areas (name, code)]}, in the
 *                                                     request's language
 *   GET  polygon/{storeId}/{lang}/coverageArea/isSupported?longitude=..&latitude=..
 *                                                     {"isSupported": true when the point lies in one of the store's
 *                                                     coverage areas (the seed's "coverageAreas": a centre and a radius
 *                                                     in km each)}; 400 without a point
 *   POST users/{storeId}/{lang}/checkPhoneNumber      {phoneNumber}: {"result": true, "data": {"isPhoneVerified"}}:
 *                                                     verified when it is the signed-in customer's profile phone (the
 *                                                     seed's "users") or the phone of one of the caller's addresses
 *                                                     whose phone is verified (digits compared)
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class AddressRoutes implements Routes {

    private final BackendServer backend;

    AddressRoutes(BackendServer backend) {
        this.backend = backend;
    }

    @Override
    public Reply route(String method, Request r) {
        String[] s = r.segments;
        if (method.equals("GET") && s.length == 4 && s[0].equals("stores") && s[3].equals("deliveryAreas")) return areas(s[1], s[2]);
        if (method.equals("GET") && s.length == 5 && s[0].equals("polygon") && s[3].equals("coverageArea") && s[4].equals("isSupported")) {
            return supported(s[1], r.query("latitude"), r.query("longitude"));
        }
        if (method.equals("POST") && s.length == 4 && s[0].equals("users") && s[3].equals("checkPhoneNumber")) return phoneStatus(r);
        return null;
    }

    private Reply areas(String storeId, String lang) {
        JsonObject country = backend.countryByStore(storeId);
        JsonElement seeded = backend.seed.getAsJsonObject("deliveryAreas").get(storeId);
        if (country == null || seeded == null) return Reply.status(404, "No delivery areas in " + storeId);
        return Reply.meta(200, null, Json.localize(seeded, lang, country));
    }

    private Reply supported(String storeId, String latitude, String longitude) {
        double[] point = FendeMexRoutes.point(latitude, longitude);
        if (point == null) return Reply.status(400, "latitude and longitude are required");
        boolean inside = false;
        JsonElement areas = backend.seed.getAsJsonObject("coverageAreas").get(storeId);
        for (JsonElement e : areas == null ? new JsonArray() : areas.getAsJsonArray()) {
            JsonObject area = e.getAsJsonObject();
            double km = FendeMexRoutes.distanceKm(point[0], point[1], area.get("latitude").getAsDouble(), area.get("longitude").getAsDouble());
            if (km <= area.get("radiusKm").getAsDouble()) inside = true;
        }
        JsonObject body = new JsonObject();
        body.addProperty("isSupported", inside);
        return Reply.ok(body);
    }

    private Reply phoneStatus(Request r) {
        JsonObject form = r.jsonBody();
        String number = form == null || !form.has("phoneNumber") ? "" : digits(form.get("phoneNumber").getAsString());
        if (number.isEmpty()) return Reply.status(400, "phoneNumber is required");
        boolean verified = false;
        String token = r.header("token");
        String who = token == null ? null : backend.tokens.get(token.substring(token.indexOf(' ') + 1));
        for (JsonElement e : backend.seed.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (("user:" + user.get("email").getAsString()).equals(who) && user.has("phone")
                    && digits(user.get("phone").getAsString()).equals(number)) verified = true;
        }
        List<JsonObject> book = backend.part(CheckoutRoutes.class).addresses.get(r.caller());
        if (book != null) {
            for (JsonObject address : book) {
                if (address.has("phone") && digits(address.get("phone").getAsString()).equals(number)
                        && address.has("isPhoneVerified") && address.get("isPhoneVerified").getAsBoolean()) verified = true;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("isPhoneVerified", verified);
        JsonObject body = new JsonObject();
        body.addProperty("result", true);
        body.add("data", data);
        return Reply.ok(body);
    }

    private static String digits(String s) {
        return s.replaceAll("[^0-9]", "");
    }
}
