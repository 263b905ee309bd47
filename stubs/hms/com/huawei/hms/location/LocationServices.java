// Stand-in for com.huawei.hms.location.LocationServices (Huawei location kit, not served by the
// registry): hands out the settings client.
package com.huawei.hms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
