/*
 * Renders a Huawei map inside Compose, animates the camera to the given coordinates and reports
 * the camera's zoom and centre through callbacks after a camera move ends. The map object arrives
 * asynchronously through getMapAsync and is kept in state, and no camera effect runs until it is
 * set. Two camera listeners write into remembered state: the last move reason and a gesture-end
 * flag. A LaunchedEffect keyed on that flag turns the flag into calls to changeZoomLevel and
 * fetchAddressFromLatLng. moveCamera performs the animation for coordinate changes.
 */
package app.address2

import logging.Logger
import app.mapsupport.LatLng2
import app.mapsupport.rememberMapView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.input.pointer.pointerInteropFilter
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.model.CameraPosition
import com.huawei.hms.maps.model.LatLng

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun HuaweiMapUI(
    touchBlocked: Boolean,
    zoomLevel: Float,
    showOverlay: Boolean,
    fetchAddressFromLatLng: (LatLng2) -> Unit,
    latLong: LatLng2,
    changeZoomLevel: (zoom: Float) -> Unit,
    markerUi: @Composable () -> Unit,  // to Add Marker on Map
) {
    val view = rememberMapView()
    // Holds the map once getMapAsync delivers it; it is null on first composition, so the effects
    // below are skipped until then.
    val map = remember {
        mutableStateOf<HuaweiMap?>(null)
    }
    // Last reason passed to the move-started listener; it is reset to 0 after an idle that
    // followed reason 1.
    val isMapMoveReason = remember { mutableStateOf(0) }
    // Set to true by the idle listener and cleared by the effect below, which turns it into
    // callback calls.
    val isMapGestureMovementEnd = remember { mutableStateOf(false) }

    map.value?.let { safeMap ->

        if (latLong.latitude != 0.0 && latLong.longitude != 0.0) {
            // Keyed only on the coordinates, so a change to zoomLevel alone does not re-animate;
            // the current zoomLevel is used when the coordinates change.
            LaunchedEffect(key1 = latLong.latitude, key2 = latLong.longitude) {
                Logger.log("HuaweiMap ${latLong.latitude}, ${latLong.longitude}")
                moveCamera(latLong, zoomLevel, safeMap)
            }
        }

        LaunchedEffect(isMapGestureMovementEnd.value) {
            if (isMapGestureMovementEnd.value) {
                // Clearing the flag first means the next gesture end flips it from false to true
                // and relaunches this effect; the relaunch caused by clearing sees false and does
                // nothing.
                isMapGestureMovementEnd.value = false
                changeZoomLevel(safeMap.cameraPosition.zoom)
                fetchAddressFromLatLng(
                    LatLng2(safeMap.cameraPosition.target.latitude, safeMap.cameraPosition.target.longitude)
                )
            }
        }
    }

    val modifier = if (!touchBlocked) {
        Modifier.fillMaxSize()
    } else {
        // Consumes every touch, so the map receives no gestures while touch is blocked.
        Modifier.fillMaxSize().pointerInteropFilter(onTouchEvent = TouchAlwaysConsumed)
    }

    AndroidView(
        factory = { view },
        modifier = modifier,
        update = { huaweiMap ->
            huaweiMap.getMapAsync { hMap ->
                hMap.uiSettings.setZoomControlsEnabled(false)
                map.value = hMap

                hMap.setOnCameraMoveStartedListener { reason ->
                    Logger.log("HuaweiMap Move started through = $reason")
                    isMapMoveReason.value = reason
                }

                hMap.setOnCameraIdleListener {
                    Logger.log("HuaweiMap Move ideal ")
                    // Only a move that started with reason 1 raises the gesture-end flag.
                    if (isMapMoveReason.value == 1) {
                        isMapGestureMovementEnd.value = true
                        isMapMoveReason.value = 0
                    }
                }

            }
        }
    )
    markerUi()

    // Drawn after the map and marker, so the 50% black layer covers both.
    if (showOverlay) {
        val overlaycolor = Color.Black.copy(alpha = 0.5f)
        Surface(modifier = Modifier.fillMaxSize(), color = overlaycolor) {
        }
    }
}


/**
 * Animates over 1000 ms to the target at the given zoom, with bearing and tilt reset to 0;
 * finishing is only logged and cancelling is ignored.
 */
fun moveCamera(latLong: LatLng2, zoom: Float, huaweiMap: HuaweiMap) {
    huaweiMap.animateCamera(
        CameraUpdateFactory.newCameraPosition(
            CameraPosition.Builder()
                .target(LatLng(latLong.latitude, latLong.longitude))
                .zoom(zoom)
                .bearing(0f)
                .tilt(0f)
                .build()
        )
        ,1000,
        object : HuaweiMap.CancelableCallback {
            override fun onFinish() {
                Logger.log("HuaweiMap CancelableCallback onFinish")
            }
            override fun onCancel() {
            }
        }
    )
}
