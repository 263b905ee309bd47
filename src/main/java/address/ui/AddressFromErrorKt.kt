/*
 * Renders address-form error states: the public variants choose localized message and action
 * strings, then delegate to ShowError, which pads a Column around ErrorMessageView with error and
 * interactive colors and a warning icon.
 */
package address.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import colors.TextColor
import com.jalladex.carrefouruae.address.R
import dimens.Dimens
import localization.rememberLocalizedString

@Composable
fun ShowAddEditAddressError(
    buttonListener: () -> Unit
) {
    // Uses the base module's generic error and retry strings, unlike the other variants.
    ShowError(
        msg = rememberLocalizedString(com.cysanex.base.R.string.generic_error_message_text),
        actionTitle = rememberLocalizedString(com.cysanex.base.R.string.retry_text),
        actionListener = buttonListener
    )
}

@Composable
fun ShowConflictAddressError(
    buttonListener: () -> Unit
) {
    ShowError(
        msg = rememberLocalizedString(R.string.address_already_exists),
        actionTitle = rememberLocalizedString(com.jalladex.carrefouruae.landeria.R.string.ok),
        actionListener = buttonListener
    )
}

@Composable
fun ShowError(
    msg: String,
    actionTitle: String,
    actionListener: () -> Unit
) {
    Column(modifier = Modifier.padding(Dimens.contentPadding)) {
        // Arguments are positional: message, action title, message color, action color, listener,
        // icon.
        ErrorMessageView(
            msg,
            actionTitle,
            TextColor.errorText,
            TextColor.interactivePrimary,
            actionListener,
            R.drawable.ic_warning_octa_thick
        )
    }
}

@Composable
fun ShowPhoneVerificationError(
    isAdd: Boolean,
    buttonListener: () -> Unit
) {
    // True selects the add-address message and false the update-address message; the action title
    // is always the closed string.
    val msg = if (isAdd) {
        rememberLocalizedString(com.jalladex.carrefouruae.landeria.R.string.error_add_address)
    } else {
        rememberLocalizedString(com.jalladex.carrefouruae.landeria.R.string.error_update_address)
    }
    ShowError(
        msg,
        rememberLocalizedString(com.jalladex.carrefouruae.landeria.R.string.closed),
        buttonListener
    )
}
