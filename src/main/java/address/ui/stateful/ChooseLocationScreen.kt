/*
 * Shows a map screen where the user picks a location for an address by panning the map, searching
 * for places or using the device location, then confirms it. ChooseLocationRoute collects the
 * AddressLocationViewModel state and holds the selected and default coordinates. Its effects turn
 * saved addresses, device fixes, chosen places and geocoder results into coordinate changes and
 * reverse-geocoding calls. It passes plain callbacks to the stateless ChooseLocationRouteImpl for
 * drawing. On confirm, handleProceedClick chooses where to navigate and may call
 * saveSelectedAddress, which publishes an Address on AddressController.selectedAddressEvent.
 */
package address.ui.stateful

import address.viewmodel.AddressLocationViewModel
import app.address.AddressUtils
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import colors.AppColors
import com.jalladex.carrefouruae.address.R
import com.jalladex.persistence.data.address.Address
import com.cysanex.base.feature.address.viewmodel.AddressViewModel
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.helper.core.AddressController
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.NumberUtils
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.viewmodel.PermissionViewModel
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.PlaceTypes
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import app.country.CountryConfigHelper
import dimens.Dimens
import extensions.orZero
import typography.FontSizes
import helper.AddressHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import location.searchbar.LocationConfirmButton
import location.searchbar.LocationMarker
import location.searchbar.LocationSearchBar
import uistate.AddressUiState as LocationSearchBarUiState
import app.address2.MapUI as AddressMap
import app.mapsupport.LatLng2 as LocationLatLng
import localization.getLocalizedString as localizedString
import address.location.StyleSpanHolder
import session.AppSession
import textstyle.TextStyleBuilder

/**
 * A rounded tappable pill with an icon and a label. If the callback is null, tapping does nothing.
 */
@Composable
fun AddCurrentLocationButton(
    onCurrentLocationButtonClick: (() -> Unit)? = null
) {
    Box(
        modifier = Modifier
            .wrapContentWidth()
            .clip(RoundedCornerShape(Dimens.spacingMedium))
            .background(AppColors.palette.surface)
            .clickable { onCurrentLocationButtonClick?.invoke() },
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .padding(horizontal = Dimens.spacingMedium, vertical = Dimens.spacingSmall),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.current_location_icon),
                contentDescription = localizedString(R.string.cd_current_location_icon)
            )

            Text(
                text = localizedString(R.string.label_current_location),
                modifier = Modifier.padding(start = Dimens.spacingMedium),
                style = TextStyleBuilder().fontSize(FontSizes().body().medium())
                    .color(AppColors.textPrimary)
                    .fontWeight(FontWeight.Bold)
                    .build()
            )

        }
    }
}


/**
 * Holds the screen's coordinate state and wires the view models to the UI.
 * onCurrentLocationButtonClick returns a Boolean; ChooseLocationRouteImpl clears the search only
 * when it returns true.
 */
@Composable
fun ChooseLocationRoute(
    addressViewModel: AddressViewModel,
    addressLocationViewModel: AddressLocationViewModel,
    permissionViewModel: PermissionViewModel,
    baseSharedPreferences: BaseSharedPreferences,
    isAddressLoaded: Boolean,
    isEditMode: Boolean,
    isNewAddress: Boolean,
    isFromCart: Boolean,
    onBackPressed: () -> Unit,
    onCurrentLocationButtonClick: () -> Boolean,
    hideKeyboard: () -> Unit,
    showAddressBottomSheetFragment: () -> Unit,
    finish: () -> Unit


) {

    val uiState by addressLocationViewModel.uiState.collectAsStateWithLifecycle()

    // Set once per composition entry from addressViewModel.getSelectedLatLng() and may be null.
    // Later writes come from the effects and callbacks below, and the map centre and search origin
    // are read from it.
    val selectedLatLng = remember {
        mutableStateOf<LocationLatLng?>(null).apply { value = addressViewModel.getSelectedLatLng() }
    }
    val current = permissionViewModel.currentLocation.observeAsState().value
    val tempLatLng = remember {
        mutableStateOf(
            LocationLatLng(
                NumberUtils.toDouble(baseSharedPreferences.getDefaultLatitude()),
                NumberUtils.toDouble(baseSharedPreferences.getDefaultLongitude())
            )
        )
    }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Runs once per entry into composition. In edit mode with a saved address, the map starts on
    // the saved address's own coordinates, or on the default ones when it has none.
    LaunchedEffect(true) {
        if (isEditMode) {
            val addressModel = baseSharedPreferences.getSavedAddress()
            if (addressModel != null) {
                val savedLatLng = if (AddressUtils.hasCoordinates(addressModel)) LocationLatLng(
                    NumberUtils.toDouble(addressModel.latitude),
                    NumberUtils.toDouble(addressModel.longitude)
                ) else tempLatLng.value
                selectedLatLng.value = savedLatLng
                updateMapLocation(addressLocationViewModel, savedLatLng)
            }
        }
    }
    val currentLatLng = current
    if (currentLatLng != null) {
        // Keyed on both coordinates, so a new fix restarts the effect. Setting currentLocation
        // back to null at the end drops this effect on the next recomposition. A later fix at the
        // same coordinates therefore still starts a fresh one.
        LaunchedEffect(currentLatLng.latitude, currentLatLng.longitude) {
            addressLocationViewModel.onCurrentLocationFetched()
            selectedLatLng.value = LocationLatLng(currentLatLng.latitude, currentLatLng.longitude)
            // Zoom is set to 15 before reverse geocoding is requested for the device position.
            addressLocationViewModel.setMapZoom(15f)
            updateMapLocation(
                addressLocationViewModel,
                LocationLatLng(currentLatLng.latitude, currentLatLng.longitude)
            )
            permissionViewModel.currentLocation.value = null
        }
    }

    // Runs whenever the error value changes, but reports only non-null errors. Null strings become
    // whatever StringUtils.getNonNullString yields. The user id is sent only when isAddressLoaded
    // is true; otherwise it is "anonymous".
    LaunchedEffect(uiState.error) {
        uiState.error?.let {
            addressLocationViewModel.onGeoCoderError()
            val currentLanguage = StringUtils.getNonNullString(baseSharedPreferences.getCurrentLanguage())
            val userId =
                if (isAddressLoaded) StringUtils.getNonNullString(baseSharedPreferences.getUserId()) else "anonymous"
            val countryCode = StringUtils.getNonNullString(baseSharedPreferences.getCountryCode())
            val errorMessage = StringUtils.getNonNullString(it.message)
            addressViewModel.addressOnGeoCoderFailToConvert(
                "address_map",
                "address_map",
                isAddressLoaded,
                currentLanguage,
                userId,
                countryCode,
                errorMessage,
            )
        }
    }


    // A place resolved from a search prediction moves the selection and starts reverse geocoding.
    // If the place has no location, nothing changes.
    LaunchedEffect(uiState.selectedPlace) {
        (uiState.selectedPlace)?.let { selectedPlace ->
            selectedPlace.location?.let {
                selectedLatLng.value = LocationLatLng(it.latitude, it.longitude)
                updateMapLocation(
                    addressLocationViewModel,
                    LocationLatLng(
                        it.latitude,
                        it.longitude
                    )
                )
            }
        }
    }

    // Once reverse geocoding yields an address, asks addressViewModel whether the selected
    // coordinate is supported. This is skipped when no coordinate is selected. The address fields
    // update only inside the callback.
    LaunchedEffect(uiState.address) {
        if (uiState.address != null) {
            selectedLatLng.value?.let { latLng ->
                val storeId = baseSharedPreferences.tryToGetStoreID()
                val currentLanguage = baseSharedPreferences.getCurrentLanguage()
                addressViewModel.checkLocationSupported(
                    storeId,
                    currentLanguage,
                    latLng,
                    uiState.addressQuery,
                ) { isAddressValid ->
                    val isAddressEditable =
                        isEditableStreetAddressEnabled(context)
                    val isQatarAddressEnabled =
                        isQatarAddressFieldsEnabled(context)
                    // The third flag is true only when the location is supported and the query is
                    // non-blank; a supported location with a blank query gives false.
                    addressLocationViewModel.updateAddressFields(
                        isQatarAddressEnabled,
                        isAddressEditable,
                        (isAddressValid && uiState.addressQuery.isNotBlank())
                    )
                    // Set only after the support check answers, so the view model keeps the
                    // previous address until then.
                    addressViewModel.selectedAddressOnMap = uiState.address
                }
            }
        }
    }

    // Copies three feature toggles into the uiState object once, on first composition.
    LaunchedEffect(true) {
        uiState.isUserDefinedFloorEnabled = FeatureToggleHelperImp.isFeatureSupported("user_defined_floor")
        uiState.isBlockAddressFieldEnabled = FeatureToggleHelperImp.isFeatureSupported("block_address_field")
        uiState.isQatarAddressFieldsEnabled = FeatureToggleHelperImp.isFeatureSupported("qatar_address_fields")
    }

    // Worked example of the origin choice. With a selection of (0.0, 55.3) and defaults of (25.2,
    // 55.3), the zero latitude rejects the selection and the defaults are used. If the defaults
    // also contain a zero, the selection is used anyway. If both are null or zero, orZero sends
    // (0.0, 0.0).
    val fetchPredictions = { searchTerm: String ->
        // Search origin: the selected location if set, else the configured default, else the selected one
        val lat =
            if (selectedLatLng.value != null && selectedLatLng.value?.longitude != 0.0 &&
                selectedLatLng.value?.latitude != 0.0
            ) {
                selectedLatLng.value
            } else {
                if (tempLatLng.value.longitude == 0.0 || tempLatLng.value.latitude == 0.0) {
                    selectedLatLng.value
                } else {
                    tempLatLng.value
                }
            }

        val countryCode = StringUtils.getNonNullString(CountryConfigHelper.getCachedCountry()?.code)
        val findautocompletePredictionsRequestBuilder =
            FindAutocompletePredictionsRequest.builder()
                .setOrigin(LatLng(lat?.latitude.orZero(), lat?.longitude.orZero()))
                .setTypesFilter(listOf(PlaceTypes.ESTABLISHMENT))
                .setCountries(countryCode)
                .setQuery(searchTerm)
        if (!FeatureToggleHelperImp.isPlacesPerRequestEnabled()) {
            // A new session token is created on every call, and only when the per-request toggle
            // is off.
            findautocompletePredictionsRequestBuilder.setSessionToken(
                AutocompleteSessionToken.newInstance()
            )
        }
        addressLocationViewModel.getPlacePredictions(
            findautocompletePredictionsRequestBuilder,
            false
        )
        addressViewModel.logSearchLocationClicked(
            "address_map",
            "/addressmap",
            isAddressLoaded,
            StringUtils.getNonNullString(addressViewModel.getSelectedCity()),
            StringUtils.getNonNullString(addressViewModel.getTownFromLocationAddress())
        )
    }

    val fetchAddressFromLatLng = { latLng: LocationLatLng ->
        selectedLatLng.value = latLng
        addressLocationViewModel.getAddressFromLocation(latLng)
    }

    // Copies the street name into both view model fields before handleProceedClick runs, because
    // saveSelectedAddress reads model.streetName. The loader coroutine runs on its own for two
    // seconds. handleProceedClick is called right away and does not wait for it.
    val confirmButtonClick = {
        addressViewModel.streetName = uiState.streetName
        addressViewModel.addressFromData.streetName = uiState.streetName
        scope.launch {
            addressLocationViewModel.showConfirmLoader()
            delay(2000)
            addressLocationViewModel.hideConfirmLoader()
        }
        handleProceedClick(
            context,
            addressViewModel,
            uiState,
            uiState.addressMapZoom,
            selectedLatLng.value,
            isAddressLoaded,
            isEditMode,
            isNewAddress,
            baseSharedPreferences,
            onBackPressed,
            showAddressBottomSheetFragment,
            finish
        )

    }
    val address = fun(location: String) {
        val clickedPrediction =
            uiState.predictions?.firstOrNull {
                it.getFullText(
                    StyleSpanHolder.defaultStyleSpan
                ).toString() == location
            }
        clickedPrediction?.let {
            addressViewModel.isUserStartSearchArea = true
            addressLocationViewModel.getPlaceById(clickedPrediction.placeId)
            // Login state comes from the app session's preferences, not from isAddressLoaded.
            val isUserLoggedIn = AppSession.getInstance().baseSharedPreferences.isUserLoggedIn()
            val searchedItem =
                it.getFullText(StyleSpanHolder.defaultStyleSpan).toString()
            addressViewModel.logSelectSearchedLocation(
                "address_location_search",
                "/address_location_search",
                isUserLoggedIn,
                searchedItem
            )
        }
    }


    // Passes selectedLatLng.value, so changing the selection recomposes the map with a new centre.
    ChooseLocationRouteImpl(
        addressLocationViewModel = addressLocationViewModel,
        selectedLatLng = selectedLatLng.value,
        defaultConfigLatLngVlaue = tempLatLng.value,
        uiState = uiState,
        fetchPredictions = fetchPredictions,
        fetchAddressFromLatLng = fetchAddressFromLatLng,
        confirmButtonClick = confirmButtonClick,
        hideKeyboard = hideKeyboard,
        onCurrentLocationButtonClick = onCurrentLocationButtonClick,
        addressSelectedFromDropDown = address,
    )
}

/**
 * Draws the map, the search bar, the optional store image, the current-location button and the
 * confirm button. Its only own state is the search text; everything else comes in through uiState
 * and callbacks.
 */
@Composable
fun ChooseLocationRouteImpl(
    addressLocationViewModel: AddressLocationViewModel,
    selectedLatLng: LocationLatLng?,
    defaultConfigLatLngVlaue: LocationLatLng,
    uiState: LocationSearchBarUiState,
    fetchPredictions: (String) -> Unit,
    fetchAddressFromLatLng: (LocationLatLng) -> Unit,
    confirmButtonClick: () -> Unit,
    hideKeyboard: () -> Unit,
    onCurrentLocationButtonClick: () -> Boolean,
    addressSelectedFromDropDown: (String) -> Unit,
) {
    Scaffold(
        modifier = Modifier,
        content = { innerPadding ->
            val searchText = remember { mutableStateOf<String?>(null) }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = innerPadding.calculateStartPadding(LayoutDirection.Ltr),
                        top = innerPadding.calculateTopPadding(),
                        end = innerPadding.calculateEndPadding(LayoutDirection.Ltr)
                    )
            ) {
                Box(modifier = Modifier) {
                    // Centres on the configured defaults when uiState.useDefaultLocation is set or
                    // nothing is selected; otherwise it centres on the selection. Zoom changes
                    // from the map are written back through setMapZoom.
                    AddressMap(
                        uiState.mapState,
                        uiState.addressMapZoom,
                        uiState.mapProperties,
                        fetchAddressFromLatLng,
                        if (uiState.useDefaultLocation || selectedLatLng == null) defaultConfigLatLngVlaue else selectedLatLng,
                        { zoom -> addressLocationViewModel.setMapZoom(zoom) }
                    ) {
                        LocationMarker(uiState, uiState.markerLabel)
                    }

                    Box(
                        modifier = Modifier
                            .padding(Dimens.spacingLarge)
                            .align(Alignment.TopCenter)
                            .clip(RoundedCornerShape(Dimens.spacingMedium))
                    ) {
                        LocationSearchBar(
                            searchText.value ?: "",
                            { addressLocationViewModel.clearPredictions() },
                            { isPredictionSelected, hasFocus, text ->
                                if (isPredictionSelected) {
                                    addressSelectedFromDropDown(text)
                                    addressLocationViewModel.setMapZoom(15f)
                                    addressLocationViewModel.onPredictionSelected()
                                    hideKeyboard()
                                } else if (text.isEmpty()) {
                                    if (hasFocus) {
                                        addressLocationViewModel.onSearchFocused()
                                    } else {
                                        addressLocationViewModel.clearPredictions()
                                        addressLocationViewModel.onSearchCleared()
                                        hideKeyboard()
                                    }
                                } else {
                                    if (!hasFocus) {
                                        hideKeyboard()
                                    }
                                    addressLocationViewModel.onSearchTextChanged()
                                }
                            },
                            fetchPredictions,
                            { searchText.value = it },
                            { addressLocationViewModel.onSearchBackClicked() },
                            uiState
                        )
                    }
                }
                // Drawn centred over the map whenever uiState.showStoreImage is set.
                if (uiState.showStoreImage) {
                    Image(
                        painter = painterResource(com.cysanex.base.R.drawable.select_a_store_image),
                        contentDescription = "",
                        modifier = Modifier
                            .wrapContentHeight()
                            .wrapContentWidth()
                            .align(Alignment.Center)
                    )
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                ) {
                    if (uiState.showCurrentLocationButton) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = Dimens.spacingLarge),
                            contentAlignment = Alignment.Center
                        ) {
                            // The predictions and search text are cleared only when the host
                            // callback returns true.
                            AddCurrentLocationButton(
                                onCurrentLocationButtonClick = {
                                    if (onCurrentLocationButtonClick()) {
                                        addressLocationViewModel.clearPredictions()
                                        searchText.value = null
                                    }
                                }
                            )
                        }
                    }
                    // Always shown at the bottom, below the optional current-location button.
                    LocationConfirmButton(uiState, confirmButtonClick)
                }
            }
        },
    )
}

/**
 * Reads the toggle by its key alone.
 */
private fun isQatarAddressFieldsEnabled(context: Context): Boolean {
    return FeatureToggleHelperImp.isFeatureSupported("qatar_address_fields")
}

/**
 * Reads the editable street address toggle by its key alone.
 */
private fun isEditableStreetAddressEnabled(context: Context): Boolean {
    return FeatureToggleHelperImp.isFeatureSupported("editable_street_address")
}

/**
 * Branches on isNewAddress, the new-address flow toggle, isAddressLoaded and isEditMode. Each
 * new-address branch logs the proceed event after navigating. The existing-address branch saves,
 * finishes, then logs a confirm event.
 */
private fun handleProceedClick(
    context: Context,
    model: AddressViewModel,
    uiState: LocationSearchBarUiState,
    mapZoomLevel: Float,
    latLng: LocationLatLng?,
    isAddressLoaded: Boolean,
    isEditMode: Boolean,
    isNewAddress: Boolean,
    baseSharedPreferences: BaseSharedPreferences,
    onBackPressed: () -> Unit,
    showAddressBottomSheetFragment: () -> Unit,
    finish: () -> Unit
) {
    // When there is no selection, a temporary selection is used if present; otherwise the stored
    // one is left as it was.
    if (latLng != null) {
        model.setSelectedLatLng(latLng)
    } else {
        model.getTempSelectedLatLng()?.let {
            model.setSelectedLatLng(it)
        }
    }
    if (isNewAddress && AddressHelper.isNewAddressFlowEnabled(context)) {
        if (isAddressLoaded) {
            // Saves and goes back when nothing is saved or selected yet, or when the user is
            // neither adding a new address nor has several. Otherwise it opens the bottom sheet.
            if ((baseSharedPreferences.getSavedAddress() == null && !baseSharedPreferences.isAddressSelected()) || (!model.isUserAddNewAddress && !model.isUserHasMultipleAddress)) {
                saveSelectedAddress(baseSharedPreferences, model, latLng, uiState)
                onBackPressed()
            } else {
                showAddressBottomSheetFragment()
            }
        } else {
            if (isEditMode) {
                // In edit mode it always goes back, but saves first only when no address is
                // selected or saved.
                if (!baseSharedPreferences.isAddressSelected() && baseSharedPreferences.getSavedAddress() == null) {
                    saveSelectedAddress(baseSharedPreferences, model, latLng, uiState)
                }
                onBackPressed()
            } else {
                // The edit-address flag is set before navigating, in both new-address branches.
                model.setIsEditAddressFragment(true)
                model.navigateToEditAddress()
            }
        }
        model.logProceedToAddressInformationClicked(
            "address_map",
            "/addressmap",
            StringUtils.getNonNullString(model.getSelectedCity()),
            model.getTownFromLocationAddress()
        )
    } else if (isNewAddress) {
        if (isAddressLoaded) {
            showAddressBottomSheetFragment()
        } else {
            if (isEditMode) {
                onBackPressed()
            } else {
                model.setIsEditAddressFragment(true)
                model.navigateToEditAddress()
            }
        }
        model.logProceedToAddressInformationClicked(
            "address_map",
            "/addressmap",
            StringUtils.getNonNullString(model.getSelectedCity()),
            model.getTownFromLocationAddress()
        )
    } else {
        // Not a new address: it always saves, then finishes.
        saveSelectedAddress(baseSharedPreferences, model, latLng, uiState)
        finish()
        model.logConfirmLocationClicked(
            "address_map",
            "/addressmap",
            StringUtils.getNonNullString(model.getSelectedCity()),
            StringUtils.getNonNullString(model.getTownFromLocationAddress())
        )

    }
}

/**
 * Marks an address as selected, builds an incomplete Address from the view model and coordinates,
 * and publishes it. The view model is reset last, after its town, emirate and street name have
 * been read.
 */
private fun saveSelectedAddress(
    baseSharedPreferences: BaseSharedPreferences,
    model: AddressViewModel,
    latLng: LocationLatLng?,
    to: LocationSearchBarUiState
) {
    baseSharedPreferences.setAddressSelected(true)
    val address = Address()
    address.isAddressCompleted = false
    address.town = StringUtils.getNonNullString(model.getTownFromLocationAddress())
    val isQatarEnabledBrand =
        CountryConfigHelper.isQatar(AppSession.getInstance().applicationContext)
    // The emirate is filled only when the session context reports Qatar.
    if (isQatarEnabledBrand) {
        address.emirate = StringUtils.getNonNullString(model.getEmirateValue())
    }
    // Coordinates are stored as decimal strings, and only when a coordinate is given.
    latLng?.let {
        address.latitude = it.latitude.toString()
        address.longitude = it.longitude.toString()
    }
    address.streetName = StringUtils.getNonNullString(model.streetName.toString())
    // Published on the shared address event stream before the view model is reset.
    AddressController.selectedAddressEvent.onNext(address)
    model.resetValueAfterAddressAction()
    model.reset()
}

/**
 * Only requests reverse geocoding. Moving the map centre depends on callers also writing
 * selectedLatLng, which feeds AddressMap's location argument.
 */
private fun updateMapLocation(
    addressLocationViewModel: AddressLocationViewModel,
    latLng: LocationLatLng
) {
    addressLocationViewModel.getAddressFromLocation(latLng)
}
