package address.viewmodel

import app.address2.AddressModel
import app.address2.AddressResolver
import android.app.Application
import androidx.lifecycle.viewModelScope
import com.cysanex.base.utils.formatAddress
import com.cysanex.base.utils.removeLineBreaks
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.viewmodel.CoroutineBaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import app.mapsupport.LatLng2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import uistate.AddressUiState

class AddressLocationViewModel(
    application: Application,
    private val schedulerProvider: SchedulerProvider,
    private val fetchLatLngAddress: AddressResolver,
) : CoroutineBaseViewModel(application, schedulerProvider) {

    //region Fields
    private lateinit var placesClient: PlacesClient
    private val emptyAddressMessage: String = "Address List Empty "
    //endregion

    //region LiveData
    val loader = SingleLiveEvent<Boolean>()
    //endregion


    private val mutableUiState = MutableStateFlow(AddressUiState())
    /**
     * Read-only view of the state. Every change replaces the whole value with a copy of the
     * current one.
     */
    val uiState: StateFlow<AddressUiState> = mutableUiState

    //region Flow Resolve Address Text
    private fun resolveAddressText(address: AddressModel?): String {
        // A null address gives "". Otherwise subLocality is used first, then locality, then
        // countryName. For example, an empty subLocality and a locality of " Dubai " give "Dubai".
        return address
            ?.let {
                when {
                    !StringUtils.isEmpty(it.subLocality) -> it.subLocality
                    !StringUtils.isEmpty(it.locality) -> it.locality
                    else -> it.countryName
                }
            }
            ?.trim()
            .orEmpty()
    }
    //endregion


    //region Flow Init Places Client
    private fun initPlacesClient() {
        // Creates the client once and reuses it. Places.createClient throws if Places.initialize
        // has not already run.
        if (!::placesClient.isInitialized) {
            placesClient = Places.createClient(getApplication())
        }
    }
    //endregion


    //region Exit Location Search State
    fun showMapPicker() {
        // Matches showLocationPrompt() except that showNoResults is true.
        mutableUiState.value = mutableUiState.value.copy(showSearchSection = false, showLocationPrompt = true, showNoResults = true, showClearButton = false, mapVisible = false, homeUiVisible = false, searchVisible = true, showPermissionDialog = false, savedAddress = false)
    }
    //endregion

    // region Flow Show Search Panel
    fun showSearchPanel() {
        mutableUiState.value = mutableUiState.value.copy(showSearchSection = true, showLocationPrompt = true, showNoResults = false, showClearButton = false, mapVisible = false, homeUiVisible = false, searchVisible = true, showPermissionDialog = false, savedAddress = false)
    }
    //endregion

    //startregion Flow Show Error State
    fun showErrorState() {
        mutableUiState.value = mutableUiState.value.copy(showSearchSection = false, showLocationPrompt = false, showNoResults = true, showClearButton = true, mapVisible = true, homeUiVisible = true, searchVisible = true, showPermissionDialog = true, savedAddress = false)
    }
    //endregion

    //region Flow Clear Search Query
    fun clearSearchQuery() {
        mutableUiState.value = mutableUiState.value.copy(clearText = "", showPlaceholder = true, showClearButton = false, searchVisible = true, showPermissionDialog = false)
    }
    //endregion

    //region Flow Show Loader
    fun showLoader() {
        // postValue lets this be called from any thread. The value is delivered later on the main
        // thread.
        loader.postValue(true)
    }
    //endregion

    //region Flow Show Empty State
    fun showEmptyState() {
        mutableUiState.value = mutableUiState.value.copy(showSearchSection = false, showLocationPrompt = false, showNoResults = false, showClearButton = false, mapVisible = true, homeUiVisible = true, searchVisible = true, showPermissionDialog = true, savedAddress = false)
    }
    //endregion

    //region Flow Map Zoom State
    fun setMapZoom(zoom: Float) {
        mutableUiState.value = mutableUiState.value.copy(addressMapZoom = zoom)
    }
    //endregion

    //region Flow Clear Predictions State
    fun clearPredictions() {
        // This empties the stored list of predictions.
        mutableUiState.value = mutableUiState.value.copy(predictions = arrayListOf())
    }
    //endregion

    //region Flow Hide Permission Dialog
    fun hidePermissionDialog() {
        mutableUiState.value = mutableUiState.value.copy(showPermissionDialog = false)
    }
    //endregion

    //region Flow Show Permission Dialog
    fun showPermissionDialog() {
        mutableUiState.value = mutableUiState.value.copy(showPermissionDialog = true)
    }
    //endregion

    //region Flow Resolve Address From Location
    fun getAddressFromLocation(latLng: LatLng2) {
        // The map state and location are set right away. The address and its query text arrive
        // later through the callbacks.
        mutableUiState.value = mutableUiState.value.copy(showSearchSection = false, showLocationPrompt = false, showClearButton = false, mapVisible = true, homeUiVisible = true, searchVisible = false, showPermissionDialog = false, savedAddress = false, location = latLng)

        viewModelScope.launch {
            try {
                fetchLatLngAddress.resolveAddress(latLng,
                    onSuccess = { addressModel ->
                        mutableUiState.value = mutableUiState.value.copy(address = addressModel,
                            addressQuery = resolveAddressText(addressModel))
                    }, onError = { message ->
                        mutableUiState.value = mutableUiState.value.copy(error = Exception(message))
                    })
            } catch (e: Exception) {
                mutableUiState.value = mutableUiState.value.copy(error = e)
            }
        }
    }
    //endregion

    //region Flow Place By ID
    fun getPlaceById(placeId: String) {
        viewModelScope.launch {
            loader.postValue(true)

            initPlacesClient()

            // Only these fields are requested, so the other fields of selectedPlace come back
            // null.
            val fields = listOf(Place.Field.ID, Place.Field.DISPLAY_NAME, Place.Field.LOCATION, Place.Field.ADDRESS_COMPONENTS)
            val request = FetchPlaceRequest.builder(placeId, fields).build()

            // Play Services tasks call these listeners on the main thread by default. The loader
            // is hidden on both success and failure.
            placesClient.fetchPlace(request).addOnSuccessListener { response: FetchPlaceResponse ->

                loader.postValue(false)

                mutableUiState.value = mutableUiState.value.copy(selectedPlace = response.place)
            }.addOnFailureListener { e: Exception? ->
                loader.postValue(false)

                mutableUiState.value = mutableUiState.value.copy(error = e)
            }
        }
    }
    //endregion

    //region Flow Fetch Place Prediction
    fun getPlacePredictions(requestBuilder: FindAutocompletePredictionsRequest.Builder, firstResultSelected: Boolean) {
        viewModelScope.launch {
            loader.postValue(true)

            initPlacesClient()

            placesClient.findAutocompletePredictions(requestBuilder.build()).addOnSuccessListener { response: FindAutocompletePredictionsResponse ->
                loader.postValue(false)

                // Picks the first prediction of this response and fetches that entry's details.
                // If the response has no prediction, nothing is fetched and the new predictions
                // are not saved.
                if (firstResultSelected) response.autocompletePredictions.getOrNull(0)?.placeId?.let {
                    getPlaceById(it)
                }
                else mutableUiState.value = mutableUiState.value.copy(predictions = response.autocompletePredictions, showEmptyState = response.autocompletePredictions.isEmpty())
            }.addOnFailureListener { e: Exception? ->
                loader.postValue(false)

                mutableUiState.value = mutableUiState.value.copy(error = e)
            }
        }
    }
    //endregion

    //region Flow Update Address Query
    fun updateAddressQuery(addAddressLine2: Boolean, isFull: Boolean, compact: Boolean) {
        // Stays null when there is no address or no addressLine, and is still passed on to
        // removeLineBreaks.
        val rawAddress = mutableUiState.value.address?.addressLine?.let {
            it.formatAddress(
                isFull,
                addAddressLine2,
                mutableUiState.value.address?.countryCode ?: "",
                mutableUiState.value.address?.countryName ?: "")
        }

        val sanitized = rawAddress.removeLineBreaks()

        // In compact mode the placeholder shows only when the text is empty, and the permission
        // dialog flag is set. Otherwise the placeholder is always shown and the dialog flag is
        // cleared.
        mutableUiState.value = if (compact) mutableUiState.value.copy(clearText = sanitized,
            showPlaceholder = sanitized.isEmpty(),
            showClearButton = true,
            searchVisible = true,
            showPermissionDialog = true)
        else mutableUiState.value.copy(clearText = sanitized,
            showPlaceholder = true,
            showClearButton = true,
            searchVisible = true,
            showPermissionDialog = false)
    }
    //endregion

    //region Flow Show Location Prompt
    fun showLocationPrompt() {
        mutableUiState.value = mutableUiState.value.copy(showSearchSection = false, showLocationPrompt = true, showNoResults = false, showClearButton = false, mapVisible = false, homeUiVisible = false, searchVisible = true, showPermissionDialog = false, savedAddress = false)
    }
    //endregion

    //region Flow Show Service Disabled
    fun showServiceDisabled() {
        // Leaves showSearchSection, showNoResults and savedAddress unchanged, unlike the other
        // panel states.
        mutableUiState.value = mutableUiState.value.copy(showLocationPrompt = true, showClearButton = false, mapVisible = false, homeUiVisible = false, searchVisible = true, showPermissionDialog = false)
    }
    //endregion


    //region Choose Location Screen
    /** The search bar took focus: the map is dimmed and stops taking touches while the user types. */
    fun onSearchFocused() {
        mutableUiState.value = mutableUiState.value.copy(mapState = true, mapProperties = true, showCurrentLocationButton = false)
    }

    /** A tap on the search bar opens the search the same way focusing it does. */
    fun onSearchBackClicked() {
        onSearchFocused()
    }

    /** The search text was emptied and the bar left: the map is usable again. */
    fun onSearchCleared() {
        mutableUiState.value = mutableUiState.value.copy(mapState = false, mapProperties = false, showCurrentLocationButton = true, showWarning = false)
    }

    /** The user is typing again, so the warning about the last picked spot is dropped. */
    fun onSearchTextChanged() {
        mutableUiState.value = mutableUiState.value.copy(showWarning = false)
    }

    /** A prediction was picked: the map comes back and follows the picked place, not the default. */
    fun onPredictionSelected() {
        mutableUiState.value = mutableUiState.value.copy(mapState = false, mapProperties = false, showCurrentLocationButton = true, useDefaultLocation = false)
    }

    /** The device location arrived: the loader shown while it was requested goes away. */
    fun onCurrentLocationFetched() {
        loader.postValue(false)
        mutableUiState.value = mutableUiState.value.copy(mapState = false, mapProperties = false, useDefaultLocation = false)
    }

    /** The geocoder error has been handled: it is cleared and the user is asked to search by hand. */
    fun onGeoCoderError() {
        loader.postValue(false)
        mutableUiState.value = mutableUiState.value.copy(error = null, showWarning = true)
    }

    /**
     * After the supported-location check: Qatar addresses name city and zone, block addresses
     * name block and area; an invalid spot shows the warning and keeps confirm disabled. The street
     * is taken from the geocoded address only where the street address is editable.
     */
    fun updateAddressFields(isQatarAddressEnabled: Boolean, isAddressEditable: Boolean, isAddressValid: Boolean) {
        val state = mutableUiState.value
        mutableUiState.value = state.copy(
            hasCityZone = isQatarAddressEnabled,
            hasArea = state.isBlockAddressFieldEnabled,
            hasBlock = state.isBlockAddressFieldEnabled,
            showWarning = !isAddressValid,
            isAddressValid = isAddressValid,
            streetName = if (isAddressEditable) state.address?.thoroughfare.orEmpty() else ""
        )
    }

    fun showConfirmLoader() {
        mutableUiState.value = mutableUiState.value.copy(isConfirmLoading = true)
    }

    fun hideConfirmLoader() {
        mutableUiState.value = mutableUiState.value.copy(isConfirmLoading = false)
    }
    //endregion
}
