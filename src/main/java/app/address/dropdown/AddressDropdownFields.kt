/*
 * Renders the address-form inputs through one private wrapper around mafDropDownInputField. Each
 * public field only picks a title string resource and a keyboard type, passing the caller's
 * modifier, state and callback through unchanged. Every field is enabled, limited to one line and
 * stretched to the full width, so the only difference a caller sees is the title and the keyboard.
 */
package app.address.dropdown

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import localization.rememberLocalizedString
import com.jalladex.carrefouruae.address.R
import widgets.inputfields.ValidatedFieldBase
import widgets.inputfields.mafDropDownInputField

/**
 * The typed fields of the address form's layouts (apartment, floor, building, street, block,
 * admin area). Each shows its state's text and error; an edit goes to onValueChange, and the field
 * shows it once the caller has checked it and written it back to the state.
 */
@OptIn(ExperimentalMaterialApi::class)
object AddressDropdownFields {

    /**
     * Every field goes through here, so a change to the enabled state, line count or width affects
     * all seven fields at once; the title comes from rememberLocalizedString for the given
     * resource.
     */
    @Composable
    private fun AddressTextField(
        modifier: Modifier,
        titleRes: Int,
        state: ValidatedFieldBase,
        keyboardType: KeyboardType,
        onValueChange: (String) -> Unit
    ) {
        mafDropDownInputField(
            modifier = modifier.fillMaxWidth(),
            enabled = true,
            title = rememberLocalizedString(titleRes),
            textFieldState = state,
            maxLines = 1,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            onValueChange = onValueChange
        )
    }

    @Composable
    fun ApartmentNumberField(modifier: Modifier = Modifier, state: ValidatedFieldBase, onValueChange: (String) -> Unit) =
        AddressTextField(modifier, R.string.address_field_apartment, state, KeyboardType.Text, onValueChange)

    /**
     * The Number keyboard only changes which keys are offered; nothing here filters the text, so
     * onValueChange can still receive non-digits, for example from a paste.
     */
    @Composable
    fun FloorNumberField(modifier: Modifier = Modifier, state: ValidatedFieldBase, onValueChange: (String) -> Unit) =
        AddressTextField(modifier, R.string.address_field_floor, state, KeyboardType.Number, onValueChange)

    @Composable
    fun BuildingField(modifier: Modifier = Modifier, state: ValidatedFieldBase, onValueChange: (String) -> Unit) =
        AddressTextField(modifier, R.string.address_field_building, state, KeyboardType.Text, onValueChange)

    /** Qatar's building number: digits only. */
    @Composable
    fun BuildingNumberField(modifier: Modifier = Modifier, state: ValidatedFieldBase, onValueChange: (String) -> Unit) =
        AddressTextField(modifier, R.string.address_field_building_number, state, KeyboardType.Number, onValueChange)

    @Composable
    fun StreetField(modifier: Modifier = Modifier, state: ValidatedFieldBase, onValueChange: (String) -> Unit) =
        AddressTextField(modifier, R.string.address_field_street, state, KeyboardType.Text, onValueChange)

    /**
     * Uses the Number keyboard like the floor and building-number fields, and the same point about
     * unfiltered text applies.
     */
    @Composable
    fun BlockField(modifier: Modifier = Modifier, state: ValidatedFieldBase, onValueChange: (String) -> Unit) =
        AddressTextField(modifier, R.string.address_field_block, state, KeyboardType.Number, onValueChange)

    /**
     * The state parameter has a different name here than in the other fields, so callers passing
     * it by name must use stateToManageAdminAreaValue.
     */
    @Composable
    fun AdminAreaField(
        modifier: Modifier = Modifier,
        stateToManageAdminAreaValue: ValidatedFieldBase,
        onValueChange: (String) -> Unit
    ) = AddressTextField(modifier, R.string.address_field_admin_area, stateToManageAdminAreaValue, KeyboardType.Text, onValueChange)
}
