/*
 * Part of the backend stand-in (BackendServer): the checkout's delivery slots and click-and-collect stores.
 * A store's home delivery slots are the seed's "deliveryTimes" <storeId> "standardSlots" on each of the next
 * three days; its pickup stores are the seed's "checkout" "pickupStores" <storeId>, each with its own slots.
 * A slot's code names its day and start (yyyyMMdd-HHmm). What a caller's cart has booked is kept in memory
 * and shown on its cart (CheckoutRoutes): the slot on the cart and on its food shipment, or, collected from a
 * store, the food shipment as a CNC shipment with the store and its slot. An emptied or ordered cart drops it.
 *   GET stores/{storeId}/{lang}/deliveryslots?areaCode=..|latitude=..&longitude=..
 *                                          the home delivery slots by day (key "Fri 18 Dec", value.deliverySlotLevel2)
 *                                          and the next available one; 400 for an area the store doesn't deliver to
 *   GET stores/{storeId}/{lang}/cnc/pickup-stores   the pickup stores (pointOfServices: name, displayName)
 *   GET stores/{storeId}/{lang}/{pickupStore}/deliveryslots   that store's collection slots; 404 for no such store
 *   PUT carts/{storeId}/{lang}/{cartId}/delivery-slots   form slotCode: books the home delivery slot; answers the cart;
 *                                          400 for a code that isn't one of the store's slots
 *   GET carts/{storeId}/{lang}/{cartId}/setSlotsClickAndCollect?cncStore=..&slotCode=..
 *                                          moves the cart's food to collection from that store in that slot;
 *                                          answers the cart; 400 for an unknown store or slot
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class DeliveryRoutes implements Routes {

    private static final DateTimeFormatter CODE = DateTimeFormatter.ofPattern("yyyyMMdd", Locale.ENGLISH);
    private final BackendServer backend;
    /** caller -> the home delivery slot its cart booked. */
    private final Map<String, JsonObject> slots = new ConcurrentHashMap<>();
    /** caller -> {store, slot}: the store its cart is collected from, in which slot. */
    private final Map<String, JsonObject> collections = new ConcurrentHashMap<>();

    DeliveryRoutes(BackendServer backend) {
        this.backend = backend;
    }

    @Override
    public Reply route(String method, Request r) {
        String[] s = r.segments;
        if (method.equals("GET") && s.length >= 4 && s[0].equals("stores")) {
            if (s.length == 4 && s[3].equals("deliveryslots")) return homeSlots(r, s[1]);
            if (s.length == 5 && s[3].equals("cnc") && s[4].equals("pickup-stores")) return pickupStores(s[1]);
            if (s.length == 5 && s[4].equals("deliveryslots")) {
                JsonObject store = pickupStore(s[1], Request.decode(s[3]));
                return store == null ? Reply.status(404, "No pickup store " + s[3]) : Reply.ok(slotsOf(store.getAsJsonArray("slots")));
            }
            return null;
        }
        if (s.length == 5 && s[0].equals("carts")) {
            CheckoutRoutes carts = backend.part(CheckoutRoutes.class);
            String caller = r.caller();
            if (method.equals("PUT") && s[4].equals("delivery-slots")) {
                JsonObject body = r.jsonBody();
                JsonObject slot = find(slotsOf(homeTimes(s[1])), body == null || !body.has("slotCode") ? null : body.get("slotCode").getAsString());
                if (slot == null) return Reply.status(400, "No such delivery slot");
                slots.put(caller, slot);
                collections.remove(caller);
                return Reply.ok(carts.cart(caller, s[1]));
            }
            if (method.equals("GET") && s[4].equals("setSlotsClickAndCollect")) {
                JsonObject store = pickupStore(s[1], r.query("cncStore"));
                JsonObject slot = store == null ? null : find(slotsOf(store.getAsJsonArray("slots")), r.query("slotCode"));
                if (slot == null) return Reply.status(400, "No such pickup store or slot");
                JsonObject collection = new JsonObject();
                JsonObject shown = new JsonObject();
                shown.addProperty("name", store.get("name").getAsString());
                shown.addProperty("displayName", store.get("displayName").getAsString());
                collection.add("store", shown);
                collection.add("slot", slot);
                collections.put(caller, collection);
                slots.remove(caller);
                return Reply.ok(carts.cart(caller, s[1]));
            }
        }
        return null;
    }

    /**
     * Shows what the caller's cart has booked on it: click and collect offered where the store has pickup
     * stores; the booked slot on the cart and its food shipment, or that shipment collected from its store.
     * An empty cart drops the booking.
     */
    void onCart(String caller, String storeId, JsonObject cart) {
        JsonObject clickNCollect = new JsonObject();
        clickNCollect.addProperty("isEnable", pickupStoresOf(storeId).size() > 0);
        cart.add("clickNCollect", clickNCollect);
        if (cart.getAsJsonArray("entries").size() == 0) {
            placed(caller);
            return;
        }
        JsonObject slot = slots.get(caller);
        JsonObject collection = collections.get(caller);
        for (JsonElement e : cart.getAsJsonArray("shipments")) {
            JsonObject shipment = e.getAsJsonObject();
            if (!shipment.get("shipmentType").getAsString().equals("STANDARD_FOOD")) continue;
            if (collection != null) {
                shipment.addProperty("shipmentType", "CNC");
                shipment.add("store", collection.get("store"));
                shipment.add("deliverySlot", collection.get("slot"));
            } else if (slot != null) {
                shipment.add("deliverySlot", slot);
                cart.add("deliverySlot", slot);
            }
        }
    }

    /** The caller's order is placed (or its cart emptied): its booking goes. */
    void placed(String caller) {
        slots.remove(caller);
        collections.remove(caller);
    }

    private Reply homeSlots(Request r, String storeId) {
        String area = r.query("areaCode");
        boolean located = r.query("latitude") != null && r.query("longitude") != null;
        if (!located && !delivers(storeId, area)) return Reply.status(400, "The store doesn't deliver to area " + area);
        return Reply.ok(slotsOf(homeTimes(storeId)));
    }

    private boolean delivers(String storeId, String area) {
        JsonObject areas = backend.seed.getAsJsonObject("deliveryAreas");
        if (area == null || areas == null || !areas.has(storeId)) return false;
        for (JsonElement city : areas.getAsJsonArray(storeId)) {
            for (JsonElement a : city.getAsJsonObject().getAsJsonArray("areas")) {
                if (a.getAsJsonObject().get("code").getAsString().equals(area)) return true;
            }
        }
        return false;
    }

    private JsonArray homeTimes(String storeId) {
        JsonObject times = backend.seed.getAsJsonObject("deliveryTimes");
        JsonObject store = times == null ? null : times.getAsJsonObject(storeId);
        return store == null ? new JsonArray() : store.getAsJsonArray("standardSlots");
    }

    /** The slots of these times ([begin, end] pairs) on each of the next three days, a day a key. */
    private static JsonObject slotsOf(JsonArray times) {
        JsonArray days = new JsonArray();
        JsonObject next = null;
        for (int d = 1; d <= 3; d++) {
            LocalDate date = LocalDate.now().plusDays(d);
            String dayOfWeek = date.getDayOfWeek().getDisplayName(java.time.format.TextStyle.SHORT, Locale.ENGLISH);
            String deliveryDate = date.getDayOfMonth() + " " + date.getMonth().getDisplayName(java.time.format.TextStyle.SHORT, Locale.ENGLISH);
            JsonArray level2 = new JsonArray();
            for (JsonElement t : times) {
                JsonArray time = t.getAsJsonArray();
                JsonObject slot = new JsonObject();
                slot.addProperty("deliverySlotCode", date.format(CODE) + "-" + time.get(0).getAsString().replace(":", ""));
                slot.addProperty("dayOfWeek", dayOfWeek);
                slot.addProperty("deliveryDate", deliveryDate);
                slot.addProperty("beginTime", time.get(0).getAsString());
                slot.addProperty("endTime", time.get(1).getAsString());
                level2.add(slot);
                if (next == null) next = slot;
            }
            JsonObject value = new JsonObject();
            value.add("deliverySlotLevel2", level2);
            JsonObject day = new JsonObject();
            day.addProperty("key", dayOfWeek + " " + deliveryDate);
            day.add("value", value);
            days.add(day);
        }
        JsonObject out = new JsonObject();
        out.addProperty("maxDeliverySlots", times.size());
        out.add("nextAvailableDeliverySlot", next);
        out.add("slots", days);
        return out;
    }

    private static JsonObject find(JsonObject available, String code) {
        if (code == null) return null;
        for (JsonElement day : available.getAsJsonArray("slots")) {
            for (JsonElement slot : day.getAsJsonObject().getAsJsonObject("value").getAsJsonArray("deliverySlotLevel2")) {
                if (slot.getAsJsonObject().get("deliverySlotCode").getAsString().equals(code)) return slot.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray pickupStoresOf(String storeId) {
        JsonObject checkout = backend.seed.getAsJsonObject("checkout");
        JsonObject all = checkout == null ? null : checkout.getAsJsonObject("pickupStores");
        return all == null || !all.has(storeId) ? new JsonArray() : all.getAsJsonArray(storeId);
    }

    private Reply pickupStores(String storeId) {
        JsonArray stores = new JsonArray();
        for (JsonElement e : pickupStoresOf(storeId)) {
            JsonObject store = new JsonObject();
            store.add("name", e.getAsJsonObject().get("name"));
            store.add("displayName", e.getAsJsonObject().get("displayName"));
            stores.add(store);
        }
        JsonObject out = new JsonObject();
        out.add("pointOfServices", stores);
        return Reply.ok(out);
    }

    private JsonObject pickupStore(String storeId, String name) {
        for (JsonElement e : pickupStoresOf(storeId)) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) return e.getAsJsonObject();
        }
        return null;
    }
}
