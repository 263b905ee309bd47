/*
 * Renders a Material 3 text field bound to a mutable InputFieldState and stores each edit in that
 * state before notifying the caller. The text and the error message are read from the state. The
 * error flag is inverted because this code treats a true error value as no error, which also
 * matches the state's starting value of true. The supporting slot is filled by setInputFieldError
 * only when a message exists, and resolveInputFieldColor picks the label colour.
 */
package widgets.inputfields

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import app.cyrorex.CyroRex
import textstyle.TextStyleBuilder
import app.theme.TextStyles
import typography.ConfigBuilder
import language.LangIdProvider

/**
 * Text field bound to an InputFieldState. It reads text, error and errorMsg from the state and
 * writes every edit back into its text. Corners are clipped with CyroRex.spacing as the
 * radius.
 */
@ExperimentalMaterialApi
@Composable
fun mafInputFieldV2(
    modifier: Modifier,
    enabled: Boolean = true,
    hint: String,
    loginInputFieldState: InputFieldState,
    maxLines: Int = Int.MAX_VALUE,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onValueChange: (String) -> Unit,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    readOnly: Boolean = false
) {
    val text: String = loginInputFieldState.text.value
    // Because of the inversion, a fresh state whose error is true shows no error. Setting
    // error.value to false turns on the error styling and the error-coloured label.
    val isError: Boolean = !loginInputFieldState.error.value

    // The input text is dimmed while the field is disabled
    val inputFieldTextStyle: TextStyle =
        TextStyleBuilder()
            .withStyle(ConfigBuilder().build().inputStyle)
            .color(if (enabled) TextStyles.textDefault else TextStyles.textDefault.withAlpha(0.5f))
            .langId(LangIdProvider.current)
            .build()

    //To show error under the text box
    val errorMessage: (@Composable () -> Unit)? =
        if (loginInputFieldState.errorMsg.value.isNotEmpty())
            {
                {
                    // The lambda reads errorMsg again when it is composed. Whether the slot exists
                    // at all was decided above, at the time of this composition.
                    setInputFieldError(loginInputFieldState.errorMsg.value)
                }
            }
        else
            null

    // Both container colours use the theme background, so the field looks the same whether it is
    // focused or not.
    val colors: TextFieldColors = TextFieldDefaults.colors(
        focusedContainerColor = TextStyles.background.color,
        unfocusedContainerColor = TextStyles.background.color,
        unfocusedIndicatorColor = TextStyles.divider.color,
        focusedIndicatorColor = TextStyles.accent.color,
        focusedLabelColor = TextStyles.error.color
    )

    // The state is updated before the caller's callback runs, so onValueChange already sees the
    // new text in loginInputFieldState. The corner clip is applied after the caller's modifier.
    TextField(
        value = text,
        onValueChange = {
            loginInputFieldState.text.value = it
            onValueChange(it)
        },
        modifier = modifier.clip(RoundedCornerShape(CyroRex.spacing)),
        enabled = enabled,
        readOnly = readOnly,
        isError = isError,
        textStyle = inputFieldTextStyle,
        label = {
            Text(
                text = hint,
                modifier = Modifier
                    .background(TextStyles.background.color),
                style = TextStyleBuilder()
                    .withStyle(ConfigBuilder().build().labelStyle)
                    .color(resolveInputFieldColor(!loginInputFieldState.error.value, enabled))
                    .build()
            )
        },
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        supportingText = errorMessage,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        maxLines = maxLines,
        visualTransformation = visualTransformation,
        colors = colors
    )
}

/**
 * The precedence matches resolveDropDownFieldColor: an error always wins. Disabled fields without
 * an error get textDefault at alpha 0.5.
 */
private fun resolveInputFieldColor(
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
