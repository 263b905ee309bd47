/*
 * Renders the wallet account label with email and phone inputs, and checks them before a wallet
 * payment. Both inputs read from and write to the state holders inside the shared
 * WalletDetailsState, so text typed in the views is what isWalletDetailsValid later reads. Typing
 * in a field clears that field's error flag. Validation sets the flag and a localized message,
 * which the views then show under the field. Checks run in a fixed order: email empty, email
 * format, phone empty, phone format. Only the first failure is flagged.
 */
package checkout.view

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.cysanex.base.utils.PhoneNumberFormatter
import com.cysanex.base.utils.StringUtils
import com.teldatec.features.payment.R
import colors.ColorsRedesign
import app.country.CountryConfigHelper
import dimens.Dimens
import app.ui.util.LocalizedStrings
import typography.TypographyRedesign
import wallet.WalletDetailsState
import wallet.WalletFieldState

/**
 * Top-level composable that renders the additional info fields (email and phone)
 * required for wallet transactions.
 */
@Composable
fun WalletAdditionalInfoView(walletDetailsWrapper: MutableState<WalletDetailsState>) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
    ) {
        // The label resource comes from accountLabelResId, so its wording follows the configured
        // wallet payment type.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = LocalizedStrings.rememberLocalizedString(accountLabelResId()),
            maxLines = 1,
            style = TypographyRedesign().withColor(ColorsRedesign().palette.textPrimary).body02
        )

        // The field holders themselves are passed, not their text, so edits inside the child views
        // land in the same state that validation reads.
        EmailTextFieldView(walletDetailsWrapper.value.emailField)
        Spacer(Modifier.height(Dimens.fieldSpacing))
        PhoneNumberTextFieldView(walletDetailsWrapper.value.phoneField)
    }
}

/**
 * Shows the E-Mail input field with validation error handling.
 */
@Composable
private fun EmailTextFieldView(emailFiledState: MutableState<WalletFieldState>) {
    // The text sits three levels deep: the holder's WalletFieldState has a value state that holds
    // the string. Any keystroke resets isError, so an error message stays hidden until the next
    // validation run.
    OutlinedTextField(
        value = emailFiledState.value.value.value,
        onValueChange = {
            emailFiledState.value.value.value = it
            emailFiledState.value.isError.value = false
        },
        isError = emailFiledState.value.isError.value,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp),
        label = {
            Text(text = "Email")
        },
        colors = PaymentTextFieldColors(),
        textStyle = PaymentTextFieldTextStyle(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        singleLine = true,
    )
    // The message shown here is written only by isWalletDetailsValid.
    if (emailFiledState.value.isError.value) {
        ShowErrorText(emailFiledState.value.errorMessage.value)
    }
}

/**
 * Shows the Phone Number input field with validation error handling.
 */
@Composable
private fun PhoneNumberTextFieldView(phoneFiledState: MutableState<WalletFieldState>) {
    // Same binding and error reset as the email field, but with no top padding because the Spacer
    // above already separates the two fields.
    OutlinedTextField(
        value = phoneFiledState.value.value.value,
        onValueChange = {
            phoneFiledState.value.value.value = it
            phoneFiledState.value.isError.value = false
        },
        isError = phoneFiledState.value.isError.value,
        modifier = Modifier.fillMaxWidth(),
        label = {
            Text(text = "Phone Number")
        },
        colors = PaymentTextFieldColors(),
        textStyle = PaymentTextFieldTextStyle(),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Phone
        ),
        singleLine = true
    )
    if (phoneFiledState.value.isError.value) {
        ShowErrorText(phoneFiledState.value.errorMessage.value)
    }
}

/**
 * Maps the payment type string to a label resource. For example, "mpesa" gives
 * mpesa_account_label, and any other value falls back to the generic account_label.
 */
private fun accountLabelResId(): Int {
    return when (CountryConfigHelper.getWalletPaymentType()) {
        "easyPaisa" -> R.string.easypais_account_label
        "mpesa" -> R.string.mpesa_account_label
        else -> R.string.account_label
    }
}

/**
 * Validates wallet-related user input fields (email and phone number).
 * If validation fails, sets the appropriate error state and message in walletDetailsWrapper.
 *
 * @param context Used to retrieve localized error messages.
 * @param walletDetailsWrapper Mutable state holding wallet input fields and error states.
 * @return true if all fields are valid, false otherwise.
 */
fun isWalletDetailsValid(
    context: Context,
    walletDetailsWrapper: MutableState<WalletDetailsState>
): Boolean {
    val emailText = walletDetailsWrapper.value.emailField.value.value.value.trim()
    val phoneText = walletDetailsWrapper.value.phoneField.value.value.value.trim()

    // Each failure returns at once. If the email fails, the phone field's error state is left
    // exactly as it was.
    if (emailText.isEmpty()) {
        walletDetailsWrapper.value.emailField.value.isError.value = true
        walletDetailsWrapper.value.emailField.value.errorMessage.value =
            LocalizedStrings.getLocalizedString(context, R.string.error_required_field)
        return false
    }

    if (!StringUtils.isValidEmail(emailText)) {
        walletDetailsWrapper.value.emailField.value.isError.value = true
        walletDetailsWrapper.value.emailField.value.errorMessage.value =
            LocalizedStrings.getLocalizedString(context, R.string.error_invalid_email)
        return false
    }

    if (phoneText.isEmpty()) {
        walletDetailsWrapper.value.phoneField.value.isError.value = true
        walletDetailsWrapper.value.phoneField.value.errorMessage.value =
            LocalizedStrings.getLocalizedString(context, com.cysanex.base.R.string.error_required_field)
        return false
    }

    // Phone format is judged by PhoneNumberFormatter using the given context.
    if (!
        PhoneNumberFormatter.isValidPhone(phoneText, context)) {
        walletDetailsWrapper.value.phoneField.value.isError.value = true
        walletDetailsWrapper.value.phoneField.value.errorMessage.value =
            LocalizedStrings.getLocalizedString(context, R.string.error_invalid_phone_number)
        return false
    }

    // This is reached only when all four checks pass. Error flags are not cleared here; typing in
    // a field clears its flag.
    return true
}
