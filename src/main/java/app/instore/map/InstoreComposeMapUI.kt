/*
 * Renders an in-store map by picking, per device, a Google-services map or a Huawei-services map,
 * and passes both the same coordinates, the same marker drawable and the same callbacks.
 */
package app.instore.map

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.mapsupport.DeviceChecker
import app.mapsupport.DeviceType
import app.mapsupport.LatLng2
import com.cysanex.base.R

@Composable
fun InstoreComposeMapUI(onMapClick: (LatLng2) -> Unit,
                        modifier: Modifier,
                        latLng: List<LatLng2>,
                        zoomLevel:Int,
                        onMapMarkerClicked: (Int) -> Unit) {
    val context = LocalContext.current

    // The device type is read from the current composition's context, so the choice is made again
    // on each recomposition.
    when (DeviceChecker.getDeviceType(context)) {
        DeviceType.GmsDevice -> {
            InstoreComposeGoogleMap(
                modifier = modifier,
                latLng = latLng,
                markerIcon = R.drawable.ic_map_marker,
                context = context,
                onMapMarkerClicked = onMapMarkerClicked,
                onMapClick = onMapClick

            )
        }

        DeviceType.HmsDevice -> {
            InstoreComposeHuaweiMap(modifier = modifier,
                latLng = latLng,
                markerIcon = R.drawable.ic_map_marker,
                context = context,
                onMapMarkerClicked = onMapMarkerClicked,
                onMapClick = onMapClick)
        }

        // On an unknown device, or any other type, nothing is emitted, so the caller's modifier
        // area stays blank.
        DeviceType.UnknownDevice -> {
        }

        else -> {
        }
    }


}
