// Stand-in for com.huawei.hms.maps.CameraUpdate (Huawei map kit, not served by the registry): the camera position to move to.
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
