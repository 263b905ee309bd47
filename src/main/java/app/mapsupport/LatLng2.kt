package app.mapsupport

/**
 * A map position in degrees, the same for Google and Huawei maps: each map's own LatLng is turned
 * into this one so callers stay provider-neutral.
 */
data class LatLng2(val latitude: Double, val longitude: Double)
