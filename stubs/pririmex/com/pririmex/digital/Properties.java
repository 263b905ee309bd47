// Stand-in for the Pririmex survey SDK's custom properties (see Pririmex.java): kept in memory.
package com.pririmex.digital;

import java.util.HashMap;
import java.util.Map;

public final class Properties {

    private final Map<String, Object> values = new HashMap<>();

    public void setString(String key, String value) {
        values.put(key, value);
    }

    public void setNumber(String key, double value) {
        values.put(key, value);
    }
}
