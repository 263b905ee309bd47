// Stand-in for com.huawei.hms.maps.model.Marker (Huawei map kit, not served by the registry): a marker
// placed on the map, with the caller's tag.
package com.huawei.hms.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private Object tag;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public boolean isClickable() {
        return options.isClickable();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
