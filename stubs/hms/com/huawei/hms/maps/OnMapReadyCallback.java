// Stand-in for com.huawei.hms.maps.OnMapReadyCallback (Huawei map kit, not served by the registry).
package com.huawei.hms.maps;

public interface OnMapReadyCallback {
    void onMapReady(HuaweiMap map);
}
