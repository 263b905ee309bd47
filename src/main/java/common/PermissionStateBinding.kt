package common

import androidx.lifecycle.LifecycleOwner
import app.ftg.product.PermissionEvent
import app.ftg.product.bindPermissionState as bindFtgPermissionState
import com.cysanex.base.viewmodel.PermissionViewModel

/**
 * The store list's name for the Food-To-Go permission events ([app.ftg.product.bindPermissionState]):
 * the permission, rationale, location settings and location results of [viewModel], handed to
 * [onEvent] for as long as [owner] lives.
 */
fun bindPermissionState(
    owner: LifecycleOwner,
    viewModel: PermissionViewModel,
    onEvent: (PermissionEvent) -> Unit
) = owner.bindFtgPermissionState(viewModel, onEvent)
