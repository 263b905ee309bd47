package components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The SHARE members' price call to action: the price a member pays, with the button to join SHARE.
 */
@Composable
fun shareUserCtaView(sharePriceText: String, joinButtonText: String, onJoinClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = sharePriceText, modifier = Modifier.weight(1f))
        TextButton(onClick = onJoinClick) {
            Text(text = joinButtonText)
        }
    }
}
