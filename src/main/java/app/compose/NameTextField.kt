package app.compose

import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth

/**
 * A one-line name field: [title] as its label, the text kept in [nameText] and cut at [maxLength]
 * characters. [initialText] fills an empty field once. Below it shows [message], or [errorMessage]
 * while [error] holds an error; typing clears the error.
 */
@Composable
fun NameTextField(
    nameText: MutableState<String>,
    title: String,
    initialText: String,
    message: String,
    maxLength: Int,
    error: MutableState<String>,
    errorMessage: String
) {
    LaunchedEffect(Unit) {
        if (nameText.value.isEmpty() && initialText.isNotEmpty()) {
            nameText.value = initialText.take(maxLength)
        }
    }
    val hasError = error.value.isNotEmpty()
    OutlinedTextField(
        value = nameText.value,
        onValueChange = { value ->
            nameText.value = value.take(maxLength)
            error.value = ""
        },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(title) },
        singleLine = true,
        isError = hasError,
        supportingText = { Text(if (hasError) errorMessage else message) }
    )
}
