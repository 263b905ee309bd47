/*
 * The MapView is created once, with onCreate already called, and each lifecycle event is mirrored
 * onto it while it is in composition. When the composable leaves, or the lifecycle or view
 * changes, the observer is removed and the view is stepped down from its current state. For
 * example, leaving while RESUMED calls onPause, onStop and onDestroy in that order.
 */
package app.mapsupport

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.huawei.hms.maps.MapView

/**
 * A Huawei map view kept across recompositions, created once and driven by the screen's lifecycle
 * (start, resume, pause, stop, destroy), as the map kit asks.
 */
@Composable
fun rememberMapView(): MapView {
    val context = LocalContext.current
    // remember has no keys, so a new context does not make a new view. Passing null to onCreate
    // means no saved map state is restored.
    val mapView = remember { MapView(context).apply { onCreate(null) } }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle, mapView) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> mapView.onStart()
                Lifecycle.Event.ON_RESUME -> mapView.onResume()
                Lifecycle.Event.ON_PAUSE -> mapView.onPause()
                Lifecycle.Event.ON_STOP -> mapView.onStop()
                Lifecycle.Event.ON_DESTROY -> mapView.onDestroy()
                else -> Unit
            }
        }
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
            val state = lifecycle.currentState
            if (state.isAtLeast(Lifecycle.State.RESUMED)) mapView.onPause()
            if (state.isAtLeast(Lifecycle.State.STARTED)) mapView.onStop()
            if (state != Lifecycle.State.DESTROYED) mapView.onDestroy()
        }
    }
    return mapView
}
