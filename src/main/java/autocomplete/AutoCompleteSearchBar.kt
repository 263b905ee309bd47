package autocomplete

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction

/**
 * The autocomplete's text field: [label] as placeholder, every edit goes to [onQueryChanged], the
 * clear icon (shown while there is text) to [onClear], the keyboard's search action to [onReset]
 * (the text is kept as typed), focus changes to [onFocusChanged]. A warning tints the field.
 */
@Composable
fun AutoCompleteSearchBar(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean,
    showWarning: Boolean,
    label: String,
    onReset: () -> Unit,
    onClear: () -> Unit,
    onFocusChanged: (Boolean) -> Unit,
    onQueryChanged: (String) -> Unit,
) {
    var query by remember { mutableStateOf(text) }
    // The stored text wins when the caller changes it (a picked prediction, a cleared search).
    LaunchedEffect(text) { query = text }
    TextField(
        value = query,
        onValueChange = {
            query = it
            onQueryChanged(it)
        },
        modifier = modifier
            .fillMaxWidth()
            .onFocusChanged { onFocusChanged(it.isFocused) },
        enabled = enabled,
        singleLine = true,
        isError = showWarning,
        placeholder = { Text(label) },
        trailingIcon = if (query.isNotEmpty()) {
            {
                IconButton(onClick = {
                    query = ""
                    onClear()
                }) { Icon(Icons.Filled.Clear, contentDescription = null) }
            }
        } else null,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onReset() }),
        colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.White),
    )
}
