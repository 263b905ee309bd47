package common

import androidx.lifecycle.LifecycleOwner
import app.ftg.product.PermissionEvent
import com.cysanex.base.viewmodel.PermissionViewModel

/**
 * Observes the permission, rationale, location-service and location results of [viewModel] for
 * as long as [owner] lives and hands each one to [onEvent] as a [PermissionEvent].
 */
fun bindPermissionState(
    owner: LifecycleOwner,
    viewModel: PermissionViewModel,
    onEvent: (PermissionEvent) -> Unit
) {
    viewModel.permissionResult.observe(owner) { granted ->
        onEvent(if (granted) PermissionEvent.PermissionGranted else PermissionEvent.PermissionDenied)
    }
    viewModel.permissionDenied.observe(owner) { permanently ->
        if (permanently) onEvent(PermissionEvent.PermissionRevoked)
    }
    viewModel.showRationale().observe(owner) { shown ->
        if (shown) onEvent(PermissionEvent.RationaleShown)
    }
    // Active is posted true together with a granted result, so only the inactive case is an event.
    viewModel.permissionActive().observe(owner) { active ->
        if (!active) onEvent(PermissionEvent.PermissionUnavailable)
    }
    viewModel.getLocationServiceEnabled().observe(owner) { enabled ->
        onEvent(if (enabled) PermissionEvent.ServiceEnabled else PermissionEvent.ServiceDisabled)
    }
    viewModel.location().observe(owner) { location ->
        onEvent(PermissionEvent.Data(location))
    }
}
