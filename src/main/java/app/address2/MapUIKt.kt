/*
 * Picks the map implementation from the type that DeviceChecker reports for the current context:
 * GoogleMapUI for GMS devices, HuaweiMapUI for HMS devices. Both receive the same parameters.
 */
package app.address2

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.mapsupport.DeviceChecker
import app.mapsupport.DeviceType
import app.mapsupport.LatLng2

@Composable
fun MapUI(
    touchBlocked: Boolean,
    zoomLevel: Float,
    showOverlay: Boolean,
    fetchAddressFromLatLng: (LatLng2) -> Unit,
    latLong: LatLng2,
    changeZoomLevel: (zoom: Float) -> Unit,
    markerUi: @Composable () -> Unit,  // to Add Marker on Map
) {
    val context = LocalContext.current
    val deviceType = DeviceChecker.getDeviceType(context)

    if (deviceType == DeviceType.GmsDevice) {
        // The first argument to GoogleMapUI is the negation of touchBlocked, while HuaweiMapUI
        // receives touchBlocked unchanged.
        GoogleMapUI(!touchBlocked,zoomLevel,showOverlay,fetchAddressFromLatLng,latLong,changeZoomLevel,markerUi)
    } else if (deviceType == DeviceType.HmsDevice) {
        HuaweiMapUI(touchBlocked,zoomLevel,showOverlay,fetchAddressFromLatLng,latLong,changeZoomLevel,markerUi)
    } else if (deviceType == DeviceType.UnknownDevice) {

    }
}
