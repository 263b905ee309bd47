package environment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The frame of the environment sheet: a close action at the top end that calls [onDismiss], then
 * the sheet's [content] on a white background.
 */
@Composable
fun ToggleComposable(onDismiss: () -> Unit, content: @Composable () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().background(Color.White)) {
        TextButton(
            onClick = onDismiss,
            modifier = Modifier.align(Alignment.End).padding(horizontal = 8.dp)
        ) {
            Text(text = "Close")
        }
        content()
    }
}
