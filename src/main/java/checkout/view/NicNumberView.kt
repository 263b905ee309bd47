/*
 * Renders a labelled NIC number input and offers a separate check that marks it invalid when
 * empty. Both the field and the validator work on the same WalletFieldState holder. The validator
 * sets the error flag, the field shows error text while that flag is set, and typing clears it
 * again. The widget also writes its window y position into a Vector3 the caller passes in.
 */
package checkout.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.geometry2.Vector3
import colors.brandPrimary000
import colors.transparent
import com.cysanex.base.R
import androidx.compose.ui.res.stringResource
import typography.labelTextStyle
import wallet.WalletFieldState

@Composable
fun renderNicNumberWidget(
    dataWrapper: MutableState<WalletFieldState>,
    checkoutPageViewPosition: Vector3
) {
    Column(
        // Records the widget's vertical position in the window so the page can scroll to it.
        modifier = Modifier.fillMaxWidth().onGloballyPositioned {
            // This runs on every layout pass, so the caller's Vector3 always holds the latest y; x
            // and z are left untouched.
            val dialogWindowPosition: Offset = it.positionInWindow()
            checkoutPageViewPosition.y = dialogWindowPosition.y
        }
    ) {
        Text(
            text = stringResource(R.string.nic_number_label),
            style = labelTextStyle(),
            modifier = Modifier.padding(vertical = 14.dp)
        )

        showNicNumberTextField(dataWrapper)
    }
}

@Composable
private fun showNicNumberTextField(dataWrapper: MutableState<WalletFieldState>) {
    val colors = TextFieldDefaults.outlinedTextFieldColors(
        backgroundColor = brandPrimary000(),
        focusedBorderColor = transparent(),
        unfocusedBorderColor = transparent()
    )
    // The displayed text is the WalletFieldState's own value state, so edits here are visible to
    // validateNicNumber without any extra wiring.
    OutlinedTextField(modifier = Modifier
        .fillMaxWidth()
        .padding(top = 4.dp),
        value = dataWrapper.value.value.value,
        onValueChange = { input ->
            dataWrapper.value.value.value = input
            dataWrapper.value.isError.value = false
        },
        placeholder = {
            Text(text = stringResource(R.string.nic_number_label))
        },
        singleLine = true,
        isError = dataWrapper.value.isError.value,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        colors = colors
    )
    if (dataWrapper.value.isError.value) {
        ShowErrorText(stringResource(R.string.invalid_nic_number))
    }
}

/**
 * Only emptiness is checked: "   " trims to "", sets isError and returns false, while "12" returns
 * true. A passing check leaves isError as it was; only typing clears it.
 */
fun validateNicNumber(dataWrapper: MutableState<WalletFieldState>): Boolean {
    if (dataWrapper.value.value.value.trim().isEmpty()) {
        dataWrapper.value.isError.value = true
        return false
    }
    return true
}
