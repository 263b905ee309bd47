/*
 * Shows a centred error message with a retry button under it, in a full-width column padded by
 * 24dp, and leaves what a retry does to the caller's onRetryClick.
 */
package retry

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.cysanex.base.R
import localization.rememberLocalizedString

/**
 * "Something went wrong" with a retry button.
 */
@Composable
fun RetryErrorDialog(onRetryClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The message and the button label are both looked up by resource id through
        // rememberLocalizedString.
        Text(rememberLocalizedString(id = R.string.something_wrong_error_message))
        // UI tests find this button by its "retry_button" test tag.
        Button(
            onClick = onRetryClick,
            modifier = Modifier.padding(top = 16.dp).testTag("retry_button"),
        ) { Text(rememberLocalizedString(id = R.string.retry_text)) }
    }
}
