/*
 * Renders the Kuwait address form inputs for apartment, floor, building, street, block and admin
 * area. Each field except admin area filters typed text, writes accepted text into the view
 * model's address data, updates its field state, then runs the caller's validation check.
 * Apartment, building and street edits also rebuild the address line through changeAddressLine.
 * Focus moves from apartment to floor, building, street and block through shared FocusRequester
 * refs. Floor and block fields appear only when the UI state says they are supported.
 */
package address.ui

import address.validation.ApartmentValidator
import address.validation.BlockNumberValidator
import address.validation.BuildingTextValidator
import address.validation.matchesLatinTextPattern
import android.text.TextUtils
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import app.address.dropdown.AddressDropdownFields
import com.cysanex.base.feature.address.viewmodel.AddressFormUIData
import com.cysanex.base.feature.address.viewmodel.AddressViewModel
import widgets.inputfields.ValidatedFieldBase

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun KuwaitAddressUI(
    uiState: AddressFormUIData,
    apartmentNumberState: ValidatedFieldBase,
    floorNumberState: ValidatedFieldBase,
    buildingState: ValidatedFieldBase,
    streetState: ValidatedFieldBase,
    blockState: ValidatedFieldBase,
    adminAreaState: ValidatedFieldBase,
    addressViewModel: AddressViewModel,
    changeAddressLine: (String) -> Unit,
    validationCheck: () -> Unit
) {
    // The five refs are created once and kept across recompositions by remember, and the
    // destructuring order fixes which ref belongs to which field.
    val (apartmentFocus, floorFocus, blockFocus, streetFocus, buildingFocus) =
        remember { FocusRequester.createRefs() }

    AddressDropdownFields.ApartmentNumberField(
        Modifier.focusRequester(apartmentFocus).focusProperties { next = floorFocus },
        apartmentNumberState
    ) {
        // Rejected input is dropped with no state update, so the field keeps its previous text; a
        // 256-character paste, for example, leaves the field unchanged.
        if (it.length <= 255 && ApartmentValidator.isTextValid(it)) {
            addressViewModel.addressFromData.apartmentNumber = it
            // A null result from onChangeText is passed on as an empty string.
            changeAddressLine(addressViewModel.onChangeText() ?: "")
            apartmentNumberState.updateText(it)
            validationCheck()
        }
    }

    if (uiState.isFloorSupported) {
        AddressDropdownFields.FloorNumberField(
            Modifier.focusRequester(floorFocus).focusProperties { next = buildingFocus },
            floorNumberState
        ) {
            // TextUtils.isDigitsOnly returns true for an empty string, so clearing the floor field
            // is accepted.
            if (TextUtils.isDigitsOnly(it) && it.length <= 255 && matchesLatinTextPattern(it)) {
                addressViewModel.addressFromData.floor = it
                floorNumberState.updateText(it)
                validationCheck()
            }
        }
    }

    AddressDropdownFields.BuildingField(
        Modifier.focusRequester(buildingFocus).focusProperties { next = streetFocus },
        buildingState
    ) {
        if (it.length <= 255 && BuildingTextValidator.isTextValid(it)) {
            addressViewModel.addressFromData.buildingName = it
            changeAddressLine(addressViewModel.onChangeText() ?: "")
            buildingState.updateText(it)
            validationCheck()
        }
    }

    AddressDropdownFields.StreetField(
        Modifier.focusRequester(streetFocus).focusProperties { next = blockFocus },
        streetState
    ) {
        // Street text is checked only for length, and the same value fills both addressLine and
        // streetName.
        if (it.length <= 255) {
            addressViewModel.addressFromData.addressLine = it
            addressViewModel.addressFromData.streetName = it
            changeAddressLine(addressViewModel.onChangeText())
            streetState.updateText(it)
            validationCheck()
        }
    }

    if (uiState.isBlockSupported) {
        AddressDropdownFields.BlockField(
            Modifier.focusRequester(blockFocus),
            blockState
        ) {
            if (TextUtils.isDigitsOnly(it) && it.length <= 255 && BlockNumberValidator.isTextValid(it)) {
                // The block number is stored in the buildingNumber property.
                addressViewModel.addressFromData.buildingNumber = it
                blockState.updateText(it)
                validationCheck()
            }
        }
    }

    // Admin area text updates only its field state and triggers no view model write or validation
    // check.
    AddressDropdownFields.AdminAreaField(Modifier, adminAreaState) {
        adminAreaState.updateText(it)
    }
}
