package storefinder

import android.Manifest
import android.content.Intent
import android.location.Location
import androidx.compose.runtime.mutableStateOf
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.jalladex.carrefour.instore.util.Resource
import com.jalladex.carrefouruae.landeria.R
import com.cysanex.base.viewmodel.PermissionViewModel
import app.ftg.product.FtgHelpers
import app.ftg.product.PermissionEvent
import common.bindPermissionState
import app.mapsupport.DeviceChecker
import app.mapsupport.DeviceType
import ftg.ui.FtgTrackingFragment
import kotlinx.coroutines.launch
import app.ui.util.LocalizedStrings
import ftgcommon.FtgDirections as FtgNavDirections
import network.NetworkUtils
import app.store.Stores

/**
 * Flow: permission events lead to a location fix, which leads to a store request and then the
 * landing state or navigation. Subclasses supply the view model that drives the permission events.
 */
abstract class StoreListFragment<B : ViewDataBinding> : FtgTrackingFragment<B>() {

    abstract val permissionViewModel: PermissionViewModel

    // Data
    private var lastLocation: Location? = null

    /**
     * Set only when stores were found: true when the first store is closed, false otherwise.
     */
    val storeClosed = mutableStateOf(false)
    val closedMessage = mutableStateOf<String?>(null)

    private fun requestLocationPermission() {
        // Request code 1002 must match the check in onActivityResult, or the permission re-check
        // after the result never runs.
        permissionViewModel.launchPermissionRequest(this, 1002)
    }

    private fun requestLocationPermissionRationale() {
        permissionViewModel.launchRationaleRequest(this, 1002)
    }

    protected fun setupDelegates() {
        observeViewModels()
    }


    /**
     * Requests fine and coarse location permissions.
     *
     * Passes `Manifest.permission.ACCESS_FINE_LOCATION` and `Manifest.permission.ACCESS_COARSE_LOCATION`
     * together with this fragment to `permissionViewModel.checkPermissions()`.
     */
    protected fun requestLocationPermissions() {
        permissionViewModel.checkPermissions(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
            ), this
        )
    }

    /**
     * Sets up observation of permission events and store data.
     *
     * - **Permission Handling**: Reacts to the events of `permissionViewModel` by requesting permission,
     *   showing the loading state or loading stores for the received location.
     * - **Store Data**: Observes `uiComponent.storeResponse` and updates the UI for the loading,
     *   success and error states.
     *
     * **Error Handling**: If there is an error while fetching data, it displays an error UI and offers a retry option.
     */
    protected open fun observeViewModels() {
        bindPermissionState(viewLifecycleOwner, permissionViewModel) { event ->
            uiComponent.printMessage("Event Received => $event")
            when (event) {
                PermissionEvent.RationaleShown -> {
                    requestLocationPermissionRationale()
                }

                PermissionEvent.PermissionRevoked -> {
                    hideProgress()
                    // Without a context, this falls back to the plain location request. A
                    // recognised device type gets the device permission request instead.
                    context?.let { ctx ->
                        if (DeviceChecker.getDeviceType(ctx) != DeviceType.UnknownDevice) {
                            permissionViewModel.requestDevicePermissions(this)
                        } else {
                            requestLocationPermission()
                        }
                    } ?: requestLocationPermission()
                }

                PermissionEvent.PermissionDenied, PermissionEvent.PermissionUnavailable -> {
                    requestLocationPermission()
                }

                // ServiceDisabled is handled the same as PermissionGranted. Nothing is fetched
                // when the fragment has no context.
                PermissionEvent.PermissionGranted, PermissionEvent.ServiceDisabled -> {
                    showLoadingState()
                    context?.let { permissionViewModel.fetchCurrentLocation(it) }
                }

                PermissionEvent.ServiceEnabled -> {
                    requestLocationPermission()
                }

                is PermissionEvent.Data -> {
                    // Stored before loading, because loadNearbyStores reads lastLocation for the
                    // coordinates.
                    lastLocation = event.location
                    loadNearbyStores()
                }
            }
        }

        // Bound to the view lifecycle, so results that arrive after the view is destroyed are not
        // delivered.
        uiComponent.getStoreResponseState().observe(viewLifecycleOwner) { resource ->
            uiComponent.printMessage("Store Api Event Received => $resource")
            when (resource) {
                is Resource.Loading -> showLoadingState()

                is Resource.Success -> {
                    hideProgress()
                    // ✅ Extract both list types once
                    val foundStores = resource.data.data?.foundStores?.stores
                    val allStores = resource.data.data?.allStores?.stores

                    val isInStore = uiComponent.isInStoreFeatureEnabled
                    val isDelivery = uiComponent.isDeliveryFeatureEnabled

                    // ✅ The state of neither feature being enabled is handled first
                    if (!isInStore && !isDelivery) {
                        // With neither feature enabled, the cart count is reset and the retry
                        // error is shown even if stores were returned.
                        updateLandingState(0)
                        toolbarHelper.handleError { loadNearbyStores() }
                        return@observe
                    }

                    // ✅ When stores were found, prefer the full store list and fall back to the found stores
                    val selectedStores = when {
                        // Found non-empty and all null gives found. Found empty and all non-empty
                        // gives all. Both empty or null gives null.
                        !foundStores.isNullOrEmpty() -> allStores ?: foundStores
                        !allStores.isNullOrEmpty() -> allStores
                        else -> null
                    }

                    when {
                        // Found stores lead to the in-store path, which shows the basket or the
                        // closed state. The full list alone only opens the store list.
                        foundStores != null && foundStores.isNotEmpty() -> {
                            selectedStores?.let {
                                onStoreListLoaded(it, isInStore)
                            }
                        }

                        allStores != null && allStores.isNotEmpty() -> {
                            // The flag handed to setStores here is true when delivery is disabled.
                            onNearbyStoresLoaded(allStores, !isDelivery)
                        }

                        else -> {
                            updateLandingState(0)
                            toolbarHelper.handleError { loadNearbyStores() }
                        }
                    }
                }

                is Resource.Error -> {
                    // An error resets the cart count to 0, and retry repeats the whole store
                    // request.
                    updateLandingState(0)
                    hideProgress()
                    toolbarHelper.handleError(resource.errorEntity) {
                        loadNearbyStores()
                    }
                }
            }
        }
    }

    /**
     * Handles the activity result.
     *
     * Forwards the result to `permissionViewModel.handleActivityResult()` and, when the request code
     * is the location request code (1002), requests the location permissions again.
     *
     * @param requestCode The code that was used to identify the request.
     * @param resultCode The result code returned by the started activity.
     * @param data The intent data (if any) returned with the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        permissionViewModel.handleActivityResult(requestCode, resultCode, data)
        // After the location request returns, permissions are checked again, so the flow resumes
        // through permission events.
        if (requestCode == 1002) {
            requestLocationPermissions()
        }
    }

    /**
     * Called when only the full store list is available; stores it and opens the store list.
     */
    private fun onNearbyStoresLoaded(stores: List<Stores>, isDelivery: Boolean) {
        uiComponent.setStores(stores, isDelivery)
        navigateToStoreList()
    }

    /**
     * Called when stores are successfully loaded.
     *
     * @param stores The list of stores loaded from the API.
     * @param isInStoreMode A flag indicating whether the in-store feature is enabled.
     */
    private fun onStoreListLoaded(stores: List<Stores>, isInStoreMode: Boolean) {
        uiComponent.setStores(stores, isInStoreMode)
        // Only the first store decides between the closed state and the basket. An empty list
        // changes no state and navigates nowhere.
        val firstStore = stores.firstOrNull()
        firstStore?.let {
            uiComponent.setCartUpdated(false)
            // A missing store key is tracked as an empty string.
            trackEvent(firstStore.storeKey.orEmpty(), "menu_loaded_from_instore")
            if (firstStore.isClosed) {
                storeClosed.value = true
                closedMessage.value = FtgHelpers.formatStartingHours(it.startingHours)
                trackEvent(
                    firstStore.storeKey.orEmpty(),
                    "store_not_operational"
                )
            } else {
                storeClosed.value = false
                navigateToBasket()
            }
        }
    }


    private fun loadNearbyStores() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // A test user entry takes precedence over the device location, and only its first
            // entry is used. A missing coordinate, including no location yet, is sent as 0.0.
            val testUsers = uiComponent.filterTestUsers()
            // it is test user
            if (!testUsers.isNullOrEmpty()) {
                // get stores for test user
                uiComponent.getStoreList(
                    latitude = testUsers[0].lat ?: 0.0,
                    longitude = testUsers[0].long ?: 0.0,
                    coroutineScope = viewLifecycleOwner.lifecycleScope
                )
            } else {
                // get stores for current location
                uiComponent.getStoreList(
                    latitude = lastLocation?.latitude ?: 0.0,
                    longitude = lastLocation?.longitude ?: 0.0,
                    coroutineScope = viewLifecycleOwner.lifecycleScope
                )
            }
        } else {
            // Offline, the cart count is reset and a snackbar is shown. The snackbar text is empty
            // if the fragment has no context.
            updateLandingState(0)
            //no internet connection display message
            showSnackbarText(
                context?.let { LocalizedStrings.getLocalizedString(it, R.string.no_internet_msg) }
                    ?: "")
        }
    }

    open fun showLoadingState() {
        showProgress()
    }

    /** The loader while the location and the stores are requested. */
    open fun showLoaderView() {
        showLoading()
    }

    open fun showProgress() {
        showLoaderView()
    }

    open fun hideProgress() {
        hideLoading()
    }

    protected open fun navigateToBasket() {
        uiComponent.navigate(FtgNavDirections.globalActionCreateBasketApiFragment())
    }

    protected open fun navigateToStoreList() {
        val action = FtgNavDirections.globalActionStoreListFragmentClearBackstack(false)
        uiComponent.navigate(action)
    }

    protected fun updateLandingState(count: Int) {
        // This is launched on the fragment's lifecycleScope, not the view's, so the emit is tied
        // to the fragment's lifetime.
        lifecycleScope.launch {
            uiComponent.getCartCountState().emit(count)
        }
    }
}
