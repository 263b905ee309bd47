package uistate

import app.address2.AddressModel
import app.mapsupport.LatLng2
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place

/**
 * What the choose-location screen shows: which panels are up (search, location prompt, no results,
 * map, home), the search text and its placeholder, the map's zoom and picked location, the address
 * resolved for it, the place predictions and the picked place, and the last error. The view model
 * replaces the whole value with a copy on each change.
 */
data class AddressUiState(
    val showSearchSection: Boolean = false,
    val showLocationPrompt: Boolean = false,
    val showNoResults: Boolean = false,
    val showClearButton: Boolean = false,
    val showEmptyState: Boolean = false,
    val mapVisible: Boolean = false,
    val homeUiVisible: Boolean = false,
    val searchVisible: Boolean = true,
    val showPermissionDialog: Boolean = false,
    val savedAddress: Boolean = false,
    val clearText: String = "",
    val showPlaceholder: Boolean = true,
    val addressMapZoom: Float = 15f,
    val predictions: List<AutocompletePrediction>? = null,
    val selectedPlace: Place? = null,
    val location: LatLng2? = null,
    val address: AddressModel? = null,
    val addressQuery: String = "",
    val error: Exception? = null,
    // The choose-location screen's map and search bar: the map stops taking touches (mapState)
    // and is dimmed (mapProperties) while the search bar is in use.
    val mapState: Boolean = false,
    val mapProperties: Boolean = false,
    val useDefaultLocation: Boolean = true,
    val showCurrentLocationButton: Boolean = true,
    val isEnabled: Boolean = true,
    val showWarning: Boolean = false,
    val hasCityZone: Boolean = false,
    val hasArea: Boolean = false,
    val hasBlock: Boolean = false,
    val isAddressValid: Boolean = false,
    val isConfirmLoading: Boolean = false,
    val streetName: String = "",
    var isUserDefinedFloorEnabled: Boolean = false,
    var isBlockAddressFieldEnabled: Boolean = false,
    var isQatarAddressFieldsEnabled: Boolean = false,
) {
    /** The pin's label: the short text resolved for the picked location. */
    val markerLabel: String get() = addressQuery

    /** The store illustration fills the dimmed map while the search has no results to show. */
    val showStoreImage: Boolean get() = mapProperties && predictions.isNullOrEmpty()
}
