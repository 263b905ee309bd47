/*
 * Builds the shared lower half of the address form from state that the caller owns. Each field
 * accepts an edit only when it passes its length or character check. An accepted edit writes the
 * value into its field state, copies most values into addressViewModel.addressFromData, and then
 * calls validationCheck. A rejected edit changes nothing, so the field keeps its previous text.
 * The phone field also scrolls itself into view when focused and validates when it loses focus.
 * The default-address checkbox appears only when isDefaultState allows it.
 */
package address.ui

import address.validation.AddressFormFieldState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.material.ExperimentalMaterialApi
import app.address.dropdown.MafDropDown
import com.cysanex.base.feature.address.viewmodel.AddressViewModel
import com.jalladex.carrefouruae.address.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import localization.rememberLocalizedString
import model.CountryCodeItem
import widgets.inputfields.ValidatedFieldBase
import widgets.inputfields.mafDropDownInputField

/**
 * The lower part of the address form, the same in every country's layout: the address type
 * (home, office, or other with its own name), landmark, delivery instructions, the receiver's name
 * and phone (with its calling code and whether it is verified), and the default-address flag.
 * Every edit runs validationCheck, which enables the save button when the form is valid.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AddressFormBottomUI(
    areaTypeState: MutableState<String>,
    landmarkState: ValidatedFieldBase,
    deliveryInstructionState: ValidatedFieldBase,
    phoneNumberState: AddressFormFieldState,
    nickNameState: ValidatedFieldBase,
    countryCodeState: ValidatedFieldBase,
    receiverNameState: ValidatedFieldBase,
    onCountrySelected: (CountryCodeItem, Int) -> Unit,
    countryCodeList: List<CountryCodeItem?>,
    selectedCountryState: MutableState<CountryCodeItem>,
    defaultAddressState: MutableState<Boolean>,
    isDefaultState: MutableState<Boolean>,
    countryDropDownEnabledState: MutableState<Boolean>,
    addressViewModel: AddressViewModel,
    onPhoneNumberChange: (String) -> Unit,
    phoneVerificationMsgState: MutableState<String>,
    phoneVerificationStatusState: MutableState<Boolean>,
    bringIntoViewRequester: BringIntoViewRequester,
    coroutineScope: CoroutineScope,
    validationCheck: () -> Unit
) {
    // The address type is stored as the displayed title, so areaTypeState is compared with these
    // localized strings rather than with fixed keys.
    val home = rememberLocalizedString(R.string.radio_title_home)
    val office = rememberLocalizedString(R.string.radio_title_office)
    val other = rememberLocalizedString(R.string.radio_title_other)
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            listOf(home, office, other).forEach { title ->
                // A custom label loaded from the address counts as "other".
                val selected = areaTypeState.value == title ||
                    (title == other && areaTypeState.value != home && areaTypeState.value != office)
                // Choosing a radio stores its title as the type. Choosing other therefore makes
                // the nickname field below appear.
                RadioButton(selected = selected, onClick = {
                    areaTypeState.value = title
                    validationCheck()
                })
                Text(text = title, modifier = Modifier.padding(end = 16.dp))
            }
        }
        // Any value other than home or office shows the nickname field, including a custom label
        // loaded from a saved address; for example, a type of "Gym" selects other and shows this
        // field.
        if (areaTypeState.value != home && areaTypeState.value != office) {
            FormTextField(R.string.address_field_nickname, nickNameState) {
                // An edit longer than 50 characters is dropped whole, not cut down. The nickname
                // is kept only in nickNameState and is not copied into addressFromData here.
                if (it.length <= 50) {
                    nickNameState.setValue(it)
                    validationCheck()
                }
            }
        }
        FormTextField(R.string.address_field_landmark, landmarkState) {
            // A paste of 300 characters is rejected whole, so the field keeps its earlier text
            // rather than showing the first 255 characters.
            if (it.length <= 255) {
                landmarkState.setValue(it)
                addressViewModel.addressFromData.landmark = it
                validationCheck()
            }
        }
        FormTextField(R.string.address_field_delivery_instructions, deliveryInstructionState) {
            if (it.length <= 255) {
                deliveryInstructionState.setValue(it)
                addressViewModel.addressFromData.deliveryInstruction = it
                validationCheck()
            }
        }
        FormTextField(R.string.address_field_receiver_name, receiverNameState) {
            if (it.length <= AddressInputField.RECEIVER_NAME.maxLength) {
                receiverNameState.setValue(it)
                addressViewModel.addressFromData.receiverName = it
                validationCheck()
            }
        }
        // Null entries are removed first. The dropdown's index therefore counts positions in
        // countries: with [A, null, B], picking B gives index 1, and that index is what getOrNull
        // and onCountrySelected receive.
        val countries = countryCodeList.filterNotNull()
        MafDropDown(
            textFieldState = countryCodeState,
            title = rememberLocalizedString(R.string.title_country),
            optionList = countries.map { it.callingCode },
            onItemClick = { callingCode, index ->
                countries.getOrNull(index)?.let { country ->
                    selectedCountryState.value = country
                    // The field shows the calling code and also records the country's own code.
                    // addressFromData.code receives the calling code, not the country code.
                    countryCodeState.setData(callingCode)
                    countryCodeState.setCountryCode(country.code)
                    addressViewModel.addressFromData.code = country.callingCode
                    onCountrySelected(country, index)
                    validationCheck()
                }
            },
            enabled = countryDropDownEnabledState.value
        )
        // Accepts only digits up to the maximum length, so "050-1" or a leading "+" is refused. An
        // empty string passes the digit check, so the field can still be cleared.
        OutlinedTextField(
            value = phoneNumberState.getValue(),
            onValueChange = {
                if (it.length <= AddressInputField.PHONE_NUMBER.maxLength && it.all { c -> c.isDigit() }) {
                    phoneNumberState.setValue(it)
                    onPhoneNumberChange(it)
                    validationCheck()
                }
            },
            label = { Text(rememberLocalizedString(R.string.address_field_phone_number)) },
            isError = phoneNumberState.shouldShowError(),
            supportingText = {
                val error = phoneNumberState.getErrorMessage()
                Text(text = error ?: phoneVerificationMsgState.value)
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            modifier = Modifier
                .fillMaxWidth()
                .bringIntoViewRequester(bringIntoViewRequester)
                .onFocusChanged { focus ->
                    phoneNumberState.onFocusChanged(focus.isFocused)
                    // bringIntoView suspends, so it runs in the caller's scope. Validation waits
                    // until focus is lost, so no error appears while the user is still typing.
                    if (focus.isFocused) {
                        coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
                    } else {
                        phoneNumberState.validateIfTouched()
                    }
                }
        )
        if (phoneVerificationStatusState.value) {
            Text(text = rememberLocalizedString(R.string.address_phone_verified))
        }
        // Toggling the checkbox updates addressFromData but does not call validationCheck, so it
        // does not affect whether the save button is enabled.
        if (isDefaultState.value) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = defaultAddressState.value, onCheckedChange = {
                    defaultAddressState.value = it
                    addressViewModel.addressFromData.defaultAddress = it
                })
                Text(text = rememberLocalizedString(R.string.address_make_default))
            }
        }
    }
}

/** A typed field of the form with its title; the caller checks each edit and writes it back. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun FormTextField(titleRes: Int, state: ValidatedFieldBase, onValueChange: (String) -> Unit) {
    // Passes every keystroke to onValueChange without storing it. Text appears only if the
    // caller's handler accepts the edit and writes it back into state.
    mafDropDownInputField(
        modifier = Modifier.fillMaxWidth(),
        enabled = true,
        title = rememberLocalizedString(titleRes),
        textFieldState = state,
        onValueChange = onValueChange
    )
}
