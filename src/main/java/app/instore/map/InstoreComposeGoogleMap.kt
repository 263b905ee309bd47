/*
 * Draws a Google map in Compose with one marker per coordinate in latLng and the camera first
 * centred on the first coordinate at zoom 11. Marker taps report the tapped marker's index in
 * latLng, and map taps report the tapped point as LatLng2. The marker icon is built only after the
 * map finishes loading and is held in Compose state, so markers first draw with the default icon
 * and redraw with the custom one.
 */
package app.instore.map

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import app.mapsupport.GoogleMarkerIconFactory
import app.mapsupport.LatLng2
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState

@Composable
fun InstoreComposeGoogleMap(
    modifier: Modifier,
    latLng: List<LatLng2>,
    context: Context,
    markerIcon: Int,
    onMapMarkerClicked: (Int) -> Unit,
    onMapClick: (LatLng2) -> Unit
) {
    // An empty list falls back to 0.0, 0.0 so the camera still has a start position.
    val firstStore = if (latLng.isNotEmpty()) LatLng(latLng[0].latitude, latLng[0].longitude) else LatLng(0.0, 0.0)

    // rememberSaveable keeps the camera where the user left it across recomposition and
    // configuration change; firstStore only seeds it the first time, so a later list does not move
    // the camera.
    val cameraPositionState =
        rememberSaveable(saver = CameraPositionState.Saver) {
            CameraPositionState().apply {
                position = CameraPosition.fromLatLngZoom(
                    firstStore,
                    11f // zoom level
                )
            }
        }

    val mapProperties = remember {
        mutableStateOf(MapProperties(maxZoomPreference = 50f, minZoomPreference = 5f))
    }

    val mapUiSettings = remember {
        mutableStateOf(MapUiSettings(mapToolbarEnabled = false))
    }

    // The tag is the marker's index in latLng, set below, so toString then toInt gives it back,
    // e.g. tag 2 reports 2. Returning false leaves the map's default marker-tap handling in place.
    val onMarkerClick = remember(onMapMarkerClicked) { { marker: com.google.android.gms.maps.model.Marker ->
        onMapMarkerClicked(marker.tag.toString().toInt())
        false
    }}

    // Keyed on the callback, so a new lambda from the caller is picked up; the map's LatLng is
    // converted to LatLng2.
    val onMapClickListener = remember(onMapClick) { { latLng: LatLng ->
        onMapClick(LatLng2(latLng.latitude, latLng.longitude))
    } }
    var iconBitmap by remember { mutableStateOf<BitmapDescriptor?>(null) }

    Box(modifier = modifier) {
        GoogleMap(
            cameraPositionState = cameraPositionState,
            properties = mapProperties.value,
            uiSettings = mapUiSettings.value,
            onMapClick = onMapClickListener,
            onMapLoaded = {
                iconBitmap = GoogleMarkerIconFactory().createIcon(context, markerIcon)
            }
        ) {
            // Markers are redrawn from the current list on each recomposition; the tag ties each
            // one to its index.
            for (i in latLng.indices){
                Marker(
                    state = MarkerState(position = LatLng(latLng[i].latitude, latLng[i].longitude)),
                    icon = iconBitmap,
                    tag = i, onClick = onMarkerClick)
            }
        }
    }
}
