package service

import com.jalladex.persistence.data.service.Component

/**
 * The services list's state: loading, failed, or loaded with the store's services.
 */
sealed class ServiceViewState {
    object Loading : ServiceViewState()

    object Error : ServiceViewState()

    data class Success(val services: List<Component>) : ServiceViewState()
}
