/*
 * Lays out a sheet's frame as one column, with the header row first and then the caller's content.
 * It all sits on a single white surface whose top corners match the 16dp rounding of
 * BottomSheetScaffold's sheet shape.
 */
package widgets.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The frame of a bottom sheet's content: a white surface with rounded top corners, a header row
 * with [title] and a close button that calls [onDismiss], and [content] below it.
 */
@Composable
fun BottomSheetContainer(
    content: @Composable () -> Unit,
    title: String = "",
    onDismiss: () -> Unit
) {
    // The white background is drawn by this column, so content that sets no background of its own
    // shows white under the rounded corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
    ) {
        // The end padding is smaller than the start padding, and the close button's own touch area
        // fills the rest of the space.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 4.dp, end = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all the width the button leaves, so a long title wraps
            // instead of pushing the button off the row. An empty title still leaves the button at
            // the end.
            Text(text = title, modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
            IconButton(onClick = onDismiss) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = "close")
            }
        }
        content()
    }
}
