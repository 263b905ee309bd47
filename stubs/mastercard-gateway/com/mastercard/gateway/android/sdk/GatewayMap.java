// Stand-in for com.mastercard.gateway.android.sdk.GatewayMap (the Mastercard Gateway Android SDK, not served by the
// registry): a map of the gateway's JSON whose set() takes dotted paths ("sourceOfFunds.provided.card.number") and
// builds the nested maps on the way.
package com.mastercard.gateway.android.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class GatewayMap extends LinkedHashMap<String, Object> {

    public GatewayMap() {
        super();
    }

    public GatewayMap(Map<String, Object> map) {
        super(map);
    }

    /** Puts the value under the dotted path, creating the maps of the path's leading keys. */
    @SuppressWarnings("unchecked")
    public GatewayMap set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> map = this;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = map.get(keys[i]);
            if (!(next instanceof Map)) {
                next = new GatewayMap();
                map.put(keys[i], next);
            }
            map = (Map<String, Object>) next;
        }
        map.put(keys[keys.length - 1], value);
        return this;
    }
}
