package address.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The address form's bottom bar: Cancel reports CANCEL; Save, enabled only while the form may be
 * saved, runs the form's check and reports SAVE.
 */
@Composable
fun AddressFormButton(
    buttonListener: (AddressFormAction) -> Unit,
    saveEnabled: Boolean,
    onSaveClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TextButton(
            onClick = { buttonListener(AddressFormAction.CANCEL) },
            content = AddressFormBottomBarSingletons.cancelButtonContent
        )
        // enabled only while the fields are valid: the tap checks them once more and reports SAVE
        TextButton(
            onClick = { onSaveClick(); buttonListener(AddressFormAction.SAVE) },
            enabled = saveEnabled,
            content = AddressFormBottomBarSingletons.saveButtonContent
        )
    }
}

/**
 * The address line picked on the map, above the form, with the button that goes back to change
 * it (CHANGE_ADDRESS).
 */
@Composable
fun AddressLineSection(
    addressLine: String,
    buttonListener: (AddressFormAction) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = addressLine, modifier = Modifier.weight(1f))
        TextButton(
            onClick = { buttonListener(AddressFormAction.CHANGE_ADDRESS) },
            content = AddressFormTopUISingletons.changeButtonContent
        )
    }
}
