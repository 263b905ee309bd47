package alertdialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/**
 * An alert with a title, a message and one button; the button and a dismiss (back, outside tap)
 * both call onButtonClick, which is where the caller hides the alert.
 */
@Composable
fun showAlertWithSingleCTA(
    title: String,
    message: String,
    buttonText: String,
    onButtonClick: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onButtonClick,
        title = { Text(text = title) },
        text = { Text(text = message) },
        confirmButton = {
            TextButton(onClick = onButtonClick) { Text(text = buttonText) }
        }
    )
}
