/*
 * Builds the Qatar address form: cascading city, zone and area dropdowns, then street, building
 * and apartment number fields linked by keyboard focus. On first composition it asks
 * CityAreaViewModel for the city list. Whenever uiState.cityList changes, it rebuilds the zone and
 * area lists for a city and zone that are already chosen. Picking a city clears zone and area, and
 * picking a zone clears area. Each accepted change writes to AddressViewModel, updates the field
 * state, passes the rebuilt address line to changeAddressLine and then calls validationCheck.
 */
package address.ui

import app.address.dropdown.AddressDropdownFields
import app.address.dropdown.AreaDropDown
import app.address.dropdown.CityDropDown
import app.address.dropdown.ZoneDropDown
import android.content.Context
import android.text.TextUtils
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import com.cysanex.base.feature.address.viewmodel.AddressFormUIData
import com.cysanex.base.feature.address.viewmodel.AddressViewModel
import com.cysanex.base.feature.cityarea.viewmodel.CityAreaViewModel
import widgets.inputfields.ValidatedFieldBase
import language.LanguageProvider
import theme.spacing
import address.validation.ApartmentValidator
import address.validation.BuildingValidator
import java.util.ArrayList

@Composable
fun QatarAddressUI(context: Context,
    uiState: AddressFormUIData,
    qatarApartmentSate: ValidatedFieldBase,
    qatarBuildingNumberState: ValidatedFieldBase,
    qatarStreetState: ValidatedFieldBase,
    zoneDropDownState: ValidatedFieldBase,
    cityDropDownState: ValidatedFieldBase,
    areaDropDownState: ValidatedFieldBase,
    changeAddressLine: (String) -> Unit,
    validationCheck: () -> Unit,
    cityAreaViewModel: CityAreaViewModel,
    addressViewModel: AddressViewModel) {

    // Three focus handles used to chain street, building and apartment through next and previous.
    val (focusAddress, focusBuildingNo, focusApartment) = remember { FocusRequester.createRefs() }
    // The constant key means this runs once when the form enters composition, not on every
    // recomposition.
    LaunchedEffect(true) { fetchCityAreaList(cityAreaViewModel) }
    // Restore the zone and area lists for an already selected city and zone
    LaunchedEffect(uiState.cityList) {
        uiState.cityList?.let {
            uiState.city?.let { city ->
                val zoneArray = cityAreaViewModel.getZoneArray(city, LanguageProvider.getLanguage(context))
                // Lists are pushed only when both city and zone are non-null; with a city but no
                // zone, setCityAreaZoneList is not called here.
                uiState.zone?.let { zone ->
                    val areaListQatar = cityAreaViewModel.getAreaListQatar(zone, LanguageProvider.getLanguage(context))
                    addressViewModel.setCityAreaZoneList(uiState.cityList, zoneArray, areaListQatar)
                }
            }
        }

    }

    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(top = spacing.large)
    ) {
        CityDropDown(
            uiState.cityList ?: ArrayList(),
            cityDropDownState,
        ) { selectionOption, _ ->
            cityDropDownState.setData(selectionOption)
            // The zone and area belong to the old city, so both are reset to an empty string.
            zoneDropDownState.setData("")
            areaDropDownState.setData("")

            // Only the city is passed here, while the zone and area handlers also pass the
            // remaining parts.
            addressViewModel.setCityAreaZone(cityDropDownState.getValue())
            // Reload the zone list for the new city
            addressViewModel.setCityAreaZoneList(uiState.cityList, cityAreaViewModel.getZoneArray(cityDropDownState.getValue(), LanguageProvider.getLanguage(context)))
            // Validation runs last so it sees the updated states and lists.
            validationCheck.invoke()
        }
    }
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(top = spacing.large)) {
        Column(modifier = Modifier
            .padding(end = spacing.extraSmall)
            .weight(0.40f)
        ) {
            ZoneDropDown(
                uiState.zoneList ?: ArrayList(),
                zoneDropDownState
            ) { selectionOption, _ ->
                zoneDropDownState.setData(selectionOption)
                areaDropDownState.setData("")

                // Reload the area list for the new zone
                addressViewModel.setCityAreaZone(uiState.city, zone = zoneDropDownState.getValue())
                // The existing city and zone lists are kept and only the area list is replaced.
                addressViewModel.setCityAreaZoneList(uiState.cityList, uiState.zoneList, cityAreaViewModel.getAreaListQatar(zoneDropDownState.getValue(),LanguageProvider.getLanguage(context)) )
                validationCheck.invoke()
            }
        }
        Column(modifier = Modifier
            .padding(start = spacing.extraSmall)
            .weight(0.60f)
        ) {
            AreaDropDown(
                uiState.areaList ?: ArrayList(),
                areaDropDownState
            ) { selectionOption, _ ->
                areaDropDownState.setData(selectionOption)
                // Argument order here is city, area, zone.
                addressViewModel.setCityAreaZone(uiState.city, areaDropDownState.getValue(), uiState.zone)
                validationCheck.invoke()
            }
        }
    }

    AddressDropdownFields.StreetField(Modifier
        .focusRequester(focusAddress)
        .focusProperties {
            next = focusBuildingNo
        },
        qatarStreetState
    ) { it ->
        if (TextUtils.isDigitsOnly(it) && it.length <= 255) {
            // The same text is stored as both addressLine and streetName.
            addressViewModel.addressFromData.addressLine = it
            addressViewModel.addressFromData.streetName = it
            // The assignments come before onChangeText so its result can include the new street.
            changeAddressLine(addressViewModel.onChangeText())
            qatarStreetState.setValue(it)
            validationCheck.invoke()
        }
    }

    AddressDropdownFields.BuildingNumberField(Modifier
        .focusRequester(focusBuildingNo)
        .focusProperties {
            next = focusApartment
            previous = focusAddress
        },
        qatarBuildingNumberState
    ) { it ->
        if (TextUtils.isDigitsOnly(it) && it.length <= 255) {
            // Digit-only text must also pass BuildingValidator, otherwise nothing is stored or
            // shown.
            if (BuildingValidator.isTextValid(it)) {
                addressViewModel.addressFromData.buildingName = it
                // orEmpty turns a null line into an empty string before it is passed to
                // changeAddressLine.
                changeAddressLine(addressViewModel.onChangeText().orEmpty())
                qatarBuildingNumberState.setValue(it)
                validationCheck.invoke()
            }
        }
    }

    AddressDropdownFields.ApartmentNumberField(
        Modifier
            .focusRequester(focusApartment)
            .focusProperties {
                previous = focusBuildingNo
            },
        qatarApartmentSate
    ) { it ->
        if (TextUtils.isDigitsOnly(it) && it.length <= 255) {
            // As with the building number, ApartmentValidator can still reject digit-only input,
            // leaving state unchanged.
            if (ApartmentValidator.isTextValid(it)){
                addressViewModel.addressFromData.apartmentNumber = it
                changeAddressLine(addressViewModel.onChangeText().orEmpty())
                qatarApartmentSate.setValue(it)
                validationCheck.invoke()
            }
        }
    }
}

/**
 * Called only from the one-time LaunchedEffect at the top of the form.
 */
private fun fetchCityAreaList(cityAreaViewModel: CityAreaViewModel) {
    cityAreaViewModel.getCityAreaListQatar()
}
