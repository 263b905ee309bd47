/*
 * Renders a single-line outlined search field whose text lives inside the composable. Each edit
 * updates that text first and then calls onValueChange. The state parameter sets two things: the
 * field is disabled only for Disabled, and it shows the error border only for Error. The corners
 * give the shape, and the border colours come from the primary, secondary-text and error styles in
 * TextStyles.
 */
package searchfield

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import app.theme.TextStyles
import textstyle.TextStyleFactory

/**
 * The design system's search field: a single line with a search icon and a placeholder, outlined
 * with the given corners. It keeps its own text and reports every change of it.
 */
@Composable
fun QuinoaTextField(
    textStyle: TextStyleFactory.Created,
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit,
    placeholder: String,
    state: TextFieldState = TextFieldState.Default,
    corners: TextFieldCorners = TextFieldCorners.Square,
) {
    // The caller cannot set or clear the text. It starts empty and, being saveable, is kept
    // through configuration changes.
    var text by rememberSaveable { mutableStateOf("") }
    // The keyboard shows a search action key, but no keyboard actions are given here, so pressing
    // it only changes the key's look.
    OutlinedTextField(
        value = text,
        onValueChange = {
            text = it
            onValueChange(it)
        },
        modifier = modifier.fillMaxWidth(),
        enabled = state != TextFieldState.Disabled,
        textStyle = textStyle.toTextStyle(),
        placeholder = { Text(placeholder) },
        leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
        isError = state == TextFieldState.Error,
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        shape = corners.shape,
        colors = TextFieldDefaults.outlinedTextFieldColors(
            focusedBorderColor = TextStyles.primary().color,
            unfocusedBorderColor = TextStyles.secondaryText().color,
            errorBorderColor = TextStyles.error().color
        )
    )
}
