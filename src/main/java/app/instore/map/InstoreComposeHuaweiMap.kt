/*
 * Draws the same store map with the Huawei map view wrapped in AndroidView: one marker per
 * coordinate, the index reported on marker tap and a LatLng2 reported on map tap. Each update pass
 * asks for the map asynchronously and reapplies the zoom limits and toolbar setting. It places the
 * camera once, then clears and redraws all markers and sets both click listeners again.
 */
package app.instore.map

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.mapsupport.HuaweiMarkerIconFactory
import app.mapsupport.LatLng2
import app.mapsupport.rememberMapView
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.model.CameraPosition
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.MarkerOptions
import java.util.concurrent.atomic.AtomicBoolean

@Composable
fun InstoreComposeHuaweiMap(
    modifier: Modifier,
    latLng: List<LatLng2>,
    context: Context,
    markerIcon: Int,
    onMapMarkerClicked: (Int) -> Unit,
    onMapClick: (LatLng2) -> Unit
) {

    // An empty list centres the camera on 0.0, 0.0.
    val firstStore = if (latLng.isNotEmpty()) {
        LatLng(latLng[0].latitude, latLng[0].longitude)
    } else LatLng(0.0, 0.0)

    // factory hands AndroidView this remembered view instead of building one on each call.
    val mapView = rememberMapView()

    // The camera is placed on the first store once; later updates keep the camera the user left,
    // as the Google map does.
    val cameraPlaced = remember { AtomicBoolean(false) }

    // Keyed on the callback, so a new lambda from the caller is used; returning false leaves the
    // map's default marker-tap handling in place.
    val onMarkerClick =
        remember(onMapMarkerClicked) {
            { marker: Marker ->
                onMapMarkerClicked(marker.tag.toString().toInt())
                false
            }
        }

    Box(modifier = modifier) {
        AndroidView(
            factory = { mapView },
            update = { view ->
                view.getMapAsync { huaweiMap: HuaweiMap ->
                    val mapUiSettings = huaweiMap.uiSettings
                    // These settings are reapplied on every update; they match the limits set on
                    // the Google map.
                    mapUiSettings.isMapToolbarEnabled = false

                    huaweiMap.setMaxZoomPreference(50f)
                    huaweiMap.setMinZoomPreference(5f)
                    // compareAndSet lets only the first callback that gets here move the camera,
                    // even when several getMapAsync callbacks are queued.
                    if (cameraPlaced.compareAndSet(false, true)) {
                        huaweiMap.moveCamera(
                            CameraUpdateFactory.newCameraPosition(
                                CameraPosition.fromLatLngZoom(
                                    firstStore,
                                    11f // zoom level
                                )
                            )
                        )
                    }
                    // The previous update's markers are removed, so each store has one marker.
                    huaweiMap.clear()
                    // The icon is built again on every update, after clear, and shared by all
                    // markers of that pass.
                    val markerBitmap = HuaweiMarkerIconFactory().createIcon(context, markerIcon)
                    for (i in latLng.indices) {
                        val marker = huaweiMap.addMarker(
                            MarkerOptions().icon(markerBitmap)
                                .position(
                                    LatLng(
                                        latLng[i].latitude,
                                        latLng[i].longitude
                                    )
                                )
                                .clickable(true)
                        )
                        // The tag is the list index that the click listener reads back through
                        // toString().toInt().
                        marker.tag = i
                    }

                    // Setting a listener replaces the one from the previous update, so taps reach
                    // the latest remembered callback.
                    huaweiMap.setOnMarkerClickListener { marker ->
                        onMarkerClick(marker)
                    }

                    // The lambda's latLng shadows the list parameter; it is the tapped point,
                    // converted to LatLng2.
                    huaweiMap.setOnMapClickListener() { latLng ->
                        onMapClick(LatLng2(latLng.latitude, latLng.longitude))
                    }
                }
            },
        )
    }
}
