/*
 * Shows the apartment, building, street and admin-area address inputs, chaining keyboard focus
 * across the first three and scrolling each into view when it gains focus. Each of the first three
 * change callbacks filters the input, writes it into the view model's address data, passes the
 * result of onChangeText to changeAddressLine, updates the field state and then calls
 * validationCheck. The admin-area field only updates its own state.
 */
package address.ui

import widgets.inputfields.ValidatedFieldBase
import address.validation.ApartmentValidator
import address.validation.BuildingTextValidator
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import app.address.dropdown.AddressDropdownFields
import com.cysanex.base.feature.address.viewmodel.AddressViewModel
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
fun UaeAddressUI(
    apartmentNumberState: ValidatedFieldBase,
    buildingState: ValidatedFieldBase,
    streetState: ValidatedFieldBase,
    adminAreaState: ValidatedFieldBase,
    addressViewModel: AddressViewModel,
    changeAddressLine: (String) -> Unit,
    validationCheck: () -> Unit
) {
    // Focus order: apartment -> building -> street
    val (apartmentFocusRequester, streetFocusRequester, buildingFocusRequester) =
        remember { FocusRequester.createRefs() }
    // Each focusable field gets its own requester, so focusing one scrolls only that field into
    // view.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val buildingBringIntoViewRequester = remember { BringIntoViewRequester() }
    val streetBringIntoViewRequester = remember { BringIntoViewRequester() }
    // bringIntoView is a suspending call, so it runs in a coroutine scope tied to this
    // composition.
    val scope = rememberCoroutineScope()

    AddressDropdownFields.ApartmentNumberField(
        modifier = Modifier
            .bringIntoViewRequester(bringIntoViewRequester)
            .onFocusChanged {
                // This lambda also runs when focus is lost, so the scroll is limited to gaining
                // focus.
                if (it.isFocused) {
                    scope.launch { bringIntoViewRequester.bringIntoView() }
                }
            }
            .focusRequester(apartmentFocusRequester)
            .focusProperties { next = buildingFocusRequester },
        apartmentNumberState
    ) {

        // Rejected input is dropped completely and setValue is never reached, so the field keeps
        // its old text. For example, pasting 256 characters changes nothing.
        if (it.length <= 255 && ApartmentValidator.isTextValid(it)) {
            // The view model is written before onChangeText is called, so the value passed to
            // changeAddressLine already includes this edit.
            addressViewModel.addressFromData.apartmentNumber = it
            changeAddressLine(addressViewModel.onChangeText())
            apartmentNumberState.setValue(it)
            validationCheck()
        }
    }

    AddressDropdownFields.BuildingField(
        modifier = Modifier
            .bringIntoViewRequester(buildingBringIntoViewRequester)
            .onFocusChanged {
                if (it.isFocused) {
                    scope.launch { buildingBringIntoViewRequester.bringIntoView() }
                }
            }
            .focusRequester(buildingFocusRequester)
            .focusProperties { next = streetFocusRequester },
        buildingState
    ) {
        // The same rule as the apartment field applies, but with the building validator.
        if (it.length <= 255 && BuildingTextValidator.isTextValid(it)) {
            addressViewModel.addressFromData.buildingName = it
            changeAddressLine(addressViewModel.onChangeText())
            buildingState.setValue(it)
            validationCheck()
        }
    }

    AddressDropdownFields.StreetField(
        modifier = Modifier
            .bringIntoViewRequester(streetBringIntoViewRequester)
            .onFocusChanged {
                if (it.isFocused) {
                    scope.launch { streetBringIntoViewRequester.bringIntoView() }
                }
            }
            .focusRequester(streetFocusRequester),
        streetState
    ) {

        // The street field has only the length limit and no content validator.
        if (it.length <= 255) {
            // Street text is stored as both addressLine and streetName.
            addressViewModel.addressFromData.addressLine = it
            addressViewModel.addressFromData.streetName = it
            changeAddressLine(addressViewModel.onChangeText())
            streetState.setValue(it)
            validationCheck()
        }
    }

    // This field is outside the focus chain and has no scroll requester. Its edits never reach the
    // view model or validationCheck.
    AddressDropdownFields.AdminAreaField(
        stateToManageAdminAreaValue = adminAreaState
    ) {
        if (it.length <= 255) {
            adminAreaState.setValue(it)
        }
    }

}
