/*
 * Renders a code-entry sheet body from one BottomSheetContentDataV2 holder, which carries both its
 * look (colours, corner radii, icon, labels) and its behaviour (callbacks, status, info message).
 * The typed text lives in local Compose state, while the holder's status and info message are read
 * on each composition, so the host drives the error and loading display by changing them. Edits
 * and clears go out through onTextChanged, and taps on either button pass the trimmed text out.
 * Nothing here changes the status.
 */
package checkout.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.ui.util.localized
import com.jalladex.carrefouruae.R

/**
 * A code-entry bottom sheet drawn from [data]: the header (with its icon), any extra content, the
 * input field and the button(s). The field turns to its error colours while [data]'s status is
 * [PromoState.Failed]; the info message shows under it (in red then); while the status is
 * [PromoState.Loading] the button shows a spinner and takes no taps. The button hands the typed
 * text to onButtonClick; each edit goes to onTextChanged.
 */
@Composable
fun BottomSheetContent(data: BottomSheetContentDataV2) {
    // Seeded from data.text on first composition only; after that the field's text is kept here
    // and reaches the host only through onTextChanged and the button callbacks.
    val input = remember { mutableStateOf(data.text) }
    // Status is matched by its value against the PromoState entries; any other status leaves both
    // flags false and draws the plain idle sheet.
    val failed = data.status.value == PromoState.Failed.value
    val loading = data.status.value == PromoState.Loading.value
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            data.headerIcon?.let {
                Image(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier = Modifier.padding(end = data.headerIconPadding).size(24.dp)
                )
            }
            Text(text = data.header, fontWeight = FontWeight.Bold)
        }
        // Optional extra content sits between the header row and the field.
        data.content?.invoke()
        val shape = RoundedCornerShape(data.cornerRadius)
        // With isInputFieldStateColorSame set, the focused border also uses borderColor, so focus
        // doesn't change the outline; otherwise focus switches it to inputFieldFocusColor.
        val border = if (data.isInputFieldStateColorSame) data.borderColor else data.inputFieldFocusColor
        OutlinedTextField(
            value = input.value,
            onValueChange = {
                input.value = it
                data.onTextChanged?.invoke(it)
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(if (data.showRequiredText) data.textFieldLabel + " *" else data.textFieldLabel) },
            placeholder = data.placeholder?.let { { Text(it, color = data.placeholderColor) } },
            prefix = data.currency?.let { { Text("$it ") } },
            trailingIcon = if (input.value.isNotEmpty() && (data.showClearIcon || (failed && data.showTextClearButtonOnError))) {
                {
                    // Shown only for non-empty text, when showClearIcon is set or, while failed,
                    // showTextClearButtonOnError is; e.g. text "AB12", status Failed,
                    // showClearIcon false and showTextClearButtonOnError true shows it.
                    Text(
                        text = "\u2715",
                        modifier = Modifier.padding(8.dp).clickable {
                            // Clearing empties the local text and reports it through
                            // onTextChanged, the same path as typing; it calls neither button
                            // callback, and the now empty text disables the main button.
                            input.value = ""
                            data.onTextChanged?.invoke("")
                        }
                    )
                }
            } else null,
            isError = failed,
            singleLine = true,
            visualTransformation = if (data.isPasswordField) PasswordVisualTransformation() else VisualTransformation.None,
            keyboardOptions = KeyboardOptions(
                capitalization = if (data.isCapitalized) KeyboardCapitalization.Characters else KeyboardCapitalization.None,
                keyboardType = data.keyboardType
            ),
            shape = shape,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = data.textColor,
                unfocusedTextColor = data.textColor,
                focusedContainerColor = data.backgroundColor,
                unfocusedContainerColor = data.backgroundColor,
                errorContainerColor = data.inputFieldFailedBackgroundColor,
                focusedBorderColor = border,
                unfocusedBorderColor = data.borderColor,
                cursorColor = data.cursorColor
            )
        )
        // An empty message draws nothing; while failed the message is red, otherwise it takes the
        // surrounding content colour.
        if (data.infoMessage.value.isNotEmpty()) {
            Text(text = data.infoMessage.value, color = if (failed) Color.Red else Color.Unspecified)
        }
        // The main button is off while loading or while the text is blank; e.g. "  " keeps it
        // disabled, and " ab " sends "ab". Its container takes borderColor and its content
        // successButtonColor.
        Button(
            onClick = { data.onButtonClick?.invoke(input.value.trim()) },
            enabled = !loading && input.value.isNotBlank(),
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(data.successBottomCornerRadius),
            colors = ButtonDefaults.buttonColors(containerColor = data.borderColor, contentColor = data.successButtonColor)
        ) {
            if (loading) {
                // The spinner replaces the label and is tinted with successButtonColor, like the
                // label text.
                CircularProgressIndicator(modifier = Modifier.size(18.dp), color = data.successButtonColor, strokeWidth = 2.dp)
            } else {
                // Without buttonText the label falls back to the localized checkout_apply string.
                Text(data.buttonText ?: R.string.checkout_apply.localized())
            }
        }
        // The outlined second button appears only when buttonTextSecond is set and is disabled
        // only while loading, so it fires even with blank text, passing the trimmed text, which
        // may be empty.
        if (data.buttonTextSecond != null) {
            OutlinedButton(
                onClick = { data.onButtonClickSecond?.invoke(input.value.trim()) },
                enabled = !loading,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(data.successBottomCornerRadius)
            ) {
                Text(data.buttonTextSecond)
            }
        }
    }
}
