/*
 * Bridges the permission view model's separate LiveData streams into one stream of PermissionEvent
 * values delivered to a single callback. Each source is observed with the caller as lifecycle
 * owner. Its values are translated into events and posted to a SingleLiveEvent, and the block
 * observes that SingleLiveEvent.
 */
package app.ftg.product

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.location.settings.SettingsResult
import com.cysanex.base.viewmodel.PermissionViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent

fun LifecycleOwner.bindPermissionState(
        permissionVM: PermissionViewModel, block: (PermissionEvent) -> Unit
) {
    // The relay is created and observed before any source is hooked up, so events posted by the
    // observers below reach the block.
    val events = SingleLiveEvent<PermissionEvent>().apply {
        observe(this@bindPermissionState, Observer {
            block(it)
        })
    }

    permissionVM.permissionGranted.observe(this, Observer {
        if (it) {
            events.postValue(PermissionEvent.PermissionGranted)
        } else {
            events.postValue(PermissionEvent.PermissionDenied)
        }

    })

    // Only a true value produces an event; false is ignored.
    permissionVM.showRationale().observe(this, Observer {
        if (it) {
            events.postValue(PermissionEvent.RationaleShown)
        }
    })

    // Only a false value produces an event; an active permission posts nothing.
    permissionVM.permissionActive().observe(this, Observer {
        if (!it) {
            events.postValue(PermissionEvent.PermissionRevoked)
        }
    })


    // Settings results other than these three post nothing.
    permissionVM.settingsResult().observe(this, Observer {
        if (it == SettingsResult.Error) {
            events.postValue(PermissionEvent.ServiceEnabled)
        } else if (it == SettingsResult.LocationAllowed) {
            events.postValue(PermissionEvent.ServiceDisabled)
        } else if (it == SettingsResult.LocationDenied) {
            events.postValue(PermissionEvent.PermissionUnavailable)
        }
    })

    // Every location update, null included, is forwarded unchanged inside Data.
    permissionVM.location().observe(this, Observer {
        events.postValue(PermissionEvent.Data(it))
    })
}
