/*
 * Renders a Material 3 text field whose text, error flag and error message come from a
 * ValidatedFieldBase. The label is coloured by error and enabled state, and an error row is drawn
 * beneath the field. mafDropDownInputField reads the state and hands edits to the caller without
 * storing them. setInputFieldError draws the error row and is also used by mafInputFieldV2.
 * resolveDropDownFieldColor picks the label colour.
 */
package widgets.inputfields

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import app.cyrorex.CyroRex
import icons.IconBuilder
import icons.IconTint
import textstyle.TextStyleBuilder
import app.theme.TextStyles
import typography.ConfigBuilder
import language.LangIdProvider
import com.cysanex.designsystem.R

/**
 * Unlike mafInputFieldV2, enabled defaults to false here, so the field is disabled unless the
 * caller passes true.
 */
@ExperimentalMaterialApi
@Composable
fun mafDropDownInputField(
    modifier: Modifier,
    enabled: Boolean = false,
    title: String,
    textFieldState: ValidatedFieldBase,
    maxLines: Int = Int.MAX_VALUE,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onValueChange: (String) -> Unit,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    readOnly: Boolean = false
) {
    // The field shows only this value, so an edit appears only if the caller's onValueChange
    // updates textFieldState.
    val text: String = textFieldState.text
    val isError: Boolean = textFieldState.isError

    // The input text is dimmed while the field is disabled
    val inputFieldTextStyle: TextStyle =
        TextStyleBuilder()
            .withStyle(ConfigBuilder().build().inputStyle)
            .color(if (enabled) TextStyles.textDefault else TextStyles.textDefault.withAlpha(0.5f))
            .langId(LangIdProvider.current)
            .build()

    // Only the focused container gets the theme background; the unfocused container keeps the
    // Material 3 default.
    val colors: TextFieldColors = TextFieldDefaults.colors(
        focusedContainerColor = TextStyles.background.color,
        unfocusedIndicatorColor = TextStyles.divider.color,
        focusedIndicatorColor = TextStyles.accent.color,
        focusedLabelColor = TextStyles.error.color
    )

    // onValueChange is passed through unchanged, so nothing in this function writes the edited
    // text back into textFieldState.
    TextField(
        value = text,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        isError = isError,
        textStyle = inputFieldTextStyle,
        label = {
            Text(
                text = title,
                modifier = Modifier
                    .background(TextStyles.background.color),
                style = TextStyleBuilder()
                    .withStyle(ConfigBuilder().build().labelStyle)
                    .color(resolveDropDownFieldColor(textFieldState.isError, enabled))
                    .build()
            )
        },
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        supportingText = {
            setInputFieldError(textFieldState.errorMessage ?: "")
        },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        maxLines = maxLines,
        colors = colors
    )
}

/**
 * Draws an info icon and the message in the error colour, spaced by CyroRex.spacing. An empty
 * string draws nothing and returns null.
 */
@Composable
fun setInputFieldError(errorTxt: String): Unit? =
    if (errorTxt.isNotEmpty()) {
        // The icon and message are centred vertically against each other.
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconBuilder()
                .painter(painterResource(R.drawable.ic_info_filled))
                .tint(IconTint.Default)
                .color(TextStyles.error)
                .Content()
            // The gap between the icon and the message is CyroRex.spacing wide.
            Spacer(Modifier.width(CyroRex.spacing))
            Text(
                text = errorTxt,
                style = TextStyleBuilder()
                    .withStyle(ConfigBuilder().build().errorStyle)
                    .color(TextStyles.error)
                    .build()
            )
        }
    } else {
        // Returning null gives the function its Unit? type; callers inside a content lambda ignore
        // the value.
        null
    }

/**
 * An error takes precedence over the enabled flag. For example, isError true and isEnabled false
 * gives the error colour, not the dimmed one. isError false and isEnabled false gives textDefault
 * at alpha 0.5.
 */
private fun resolveDropDownFieldColor(
    isError: Boolean,
    isEnabled: Boolean
): TextStyles {
    return when {
        isError -> TextStyles.error
        isEnabled -> TextStyles.textDefault
        else -> TextStyles.textDefault.withAlpha(
            0.5f
        )
    }
}
