package com.cysanex.base.utils;

import android.content.Context;

import java.util.HashMap;

/**
 * Where the user shops, as request parameters.
 */
public final class LocationUtils {

    private LocationUtils() {
    }

    /**
     * See {@link StringUtils2#getAreaCodeOrLocation}.
     */
    public static HashMap<String, String> getAreaCodeOrLocation(Context context, String areaCode, String latitude,
                                                                String longitude, boolean includeAreaCode) {
        return StringUtils2.getAreaCodeOrLocation(context, areaCode, latitude, longitude, includeAreaCode);
    }
}
