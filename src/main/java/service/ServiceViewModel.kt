package service

import android.app.Application
import androidx.lifecycle.MutableLiveData
import api.ServicesApi
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.viewmodel.BaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.jalladex.persistence.data.service.Component
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject
import network.NetworkUtils

/**
 * The store's services: loads the services page (visible services in their order), hands the
 * list to the screen, and the service the user picks to the detail screen.
 */
class ServiceViewModel @Inject constructor(
    application: Application,
    private val servicesApi: ServicesApi,
    private val preferences: BaseSharedPreferences
) : BaseViewModel(application) {

    private val state = BehaviorSubject.create<ServiceViewState>()

    /** Loading, then the loaded services or the failure. */
    val viewState: Observable<ServiceViewState> = state

    /** The services shown in the list. */
    val items = MutableLiveData<List<Component>>()

    /** The service picked in the list. */
    val components = SingleLiveEvent<Component>()

    /** Raised when there is no connection to load the services with. */
    val connectionState = SingleLiveEvent<Boolean>()

    fun loadServices() {
        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
            connectionState.value = false
            return
        }
        state.onNext(ServiceViewState.Loading)
        servicesApi.getServicesPage(preferences.getStoreId(), preferences.getCurrentLanguage(), SERVICES_PAGE_ID, FIELDS)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { page -> state.onNext(ServiceViewState.Success(page.componentList.filter { it.visible }.sortedBy { it.position })) },
                { state.onNext(ServiceViewState.Error) }
            )
            .disposeOnCleared()
    }

    fun updateServices(services: List<Component>) {
        items.value = services
    }

    /**
     * Picks the listed service at this position (or, failing that, the one with this image).
     */
    fun onItemSelected(position: Int, url: String) {
        val services = items.value ?: return
        val selected = services.firstOrNull { it.position == position }
            ?: services.firstOrNull { it.mediaData?.url == url }
        selected?.let { components.value = it }
    }

    companion object {
        const val SERVICES_PAGE_ID = "mafServicesPage"
        const val FIELDS = "FULL"
    }
}
