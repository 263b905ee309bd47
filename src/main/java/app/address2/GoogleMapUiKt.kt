/*
 * Shows a map whose camera starts at the given coordinates and zoom, and lays a caller-supplied
 * marker over its center. After the map loads, each change in coordinates animates the camera
 * there. When a gesture-driven camera move ends, the new zoom and center are reported back through
 * the two callbacks. Touch input can be blocked, and the whole view can be dimmed.
 */
package app.address2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.pointer.pointerInteropFilter

import app.mapsupport.LatLng2

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.rememberCameraPositionState

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun GoogleMapUI(
    allowTouches: Boolean,
    zoomLevel: Float,
    isDimmed: Boolean,
    fetchAddressFromLatLng: (LatLng2) -> Unit,
    latLong: LatLng2,
    changeZoomLevel: (Float) -> Unit,
    markerUi: @Composable () -> Unit
) {
    // Becomes true once the map has finished loading
    var moveMap by remember {
        mutableStateOf(false)
    }
    Box(
        modifier = if (isDimmed) {
            Modifier
                .fillMaxWidth()
                .alpha(0.2f)
        } else {
            Modifier
                .fillMaxWidth()
        },
        contentAlignment = Alignment.Center
    ) {
        // The camera state is created once, so later changes to latLong or zoomLevel do not reset
        // it; they reach the camera only through the animation below.
        val currentPosition = rememberCameraPositionState {
            position = CameraPosition.fromLatLngZoom(
                LatLng(latLong.latitude, latLong.longitude),
                zoomLevel
            )
        }
        // Nothing is animated or reported until onMapLoaded sets this flag.
        if (moveMap) {
            // If either coordinate is exactly 0.0, the animation is skipped, so the camera stays
            // where it is.
            if (latLong.latitude != 0.0 && latLong.longitude != 0.0) {
                // The effect is keyed only on the coordinates, so a new zoomLevel alone does not
                // restart it. Each run moves over 1000 ms with bearing and tilt reset to 0.
                LaunchedEffect(latLong.latitude, latLong.longitude) {
                    currentPosition.animate(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition(
                                LatLng(latLong.latitude, latLong.longitude),
                                zoomLevel,
                                0f,
                                0f
                            )
                        ), 1000
                    )
                }
            }
            LaunchedEffect(key1 = currentPosition.isMoving) {
                if (!currentPosition.isMoving) {
                    // Only a stop after a gesture-started move is reported, so the animation above
                    // does not echo its own target back to fetchAddressFromLatLng.
                    if (currentPosition.cameraMoveStartedReason == CameraMoveStartedReason.GESTURE) {
                        changeZoomLevel(currentPosition.position.zoom)
                        fetchAddressFromLatLng(
                            LatLng2(
                                currentPosition.position.target.latitude,
                                currentPosition.position.target.longitude
                            )
                        )
                    }
                }
            }
        }
        GoogleMap(
            // Consumes all touch events when touches are not allowed
            modifier = if (allowTouches) Modifier
                .fillMaxWidth()
            else Modifier
                .fillMaxWidth().pointerInteropFilter(onTouchEvent = { true }),
            cameraPositionState = currentPosition,
            onMapLoaded = {
                moveMap = true
            },
        )
        // The marker is drawn after the map and centered in the box, so it sits over the camera
        // target.
        markerUi()
    }
}
