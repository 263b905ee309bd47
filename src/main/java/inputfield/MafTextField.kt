package inputfield

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation
import widgets.inputfields.InputFieldState

/**
 * The design system's outlined text field over an [InputFieldState]: the typed text goes into the
 * state, and the state's error flag (false = invalid) and message show under the field.
 * fieldType 1 is a field with a trailing action (password toggle, picker), shown with its
 * trailing icon; fieldType 0 is a plain text field.
 */
@Composable
fun MafTextField(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: String,
    inputState: InputFieldState,
    fieldType: Int = 0,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onValueChange: (String) -> Unit = {},
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    readOnly: Boolean = false,
) {
    Column(modifier = modifier) {
        OutlinedTextField(
            value = inputState.text.value,
            onValueChange = { value ->
                inputState.text.value = value
                onValueChange(value)
            },
            enabled = enabled,
            readOnly = readOnly,
            label = { Text(label) },
            leadingIcon = leadingIcon,
            trailingIcon = if (fieldType == 1) trailingIcon else null,
            isError = !inputState.error.value,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
        )
        if (!inputState.error.value && inputState.errorMsg.value.isNotEmpty()) {
            Text(inputState.errorMsg.value)
        }
    }
}
