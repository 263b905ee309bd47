package composetheme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import app.theme.TextStyles

/** The Material theme of the app's Compose views, in the app's colours. */
@Composable
fun ComposePlaygroundTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = TextStyles.primary().color,
            secondary = TextStyles.secondary().color,
            error = TextStyles.error.color,
        ),
        content = content,
    )
}
