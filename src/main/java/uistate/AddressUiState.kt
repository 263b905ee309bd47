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
    val error: Exception? = null
)
