/*
 * A full-screen Compose message for locations outside the served area, stacked in a vertically
 * centred column. It shows the picture when an id is given, then the title and message, then a
 * button that runs onBackClick only when actionButton is true. The column carries the test tag
 * "out_of_service".
 */
package fenraria

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Shown where the user's location is outside the served area: an optional picture, the title and
 * message, and, when actionButton is set, a button that calls onBackClick.
 */
@Composable
fun OutOfServiceScreen(
    modifier: Modifier,
    onBackClick: () -> Unit,
    actionButtonText: String?,
    screenTitle: String,
    screenMessage: String,
    @DrawableRes image: Int?,
    actionButton: Boolean,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(24.dp)
            .testTag("out_of_service"),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null image id skips the picture; a non-null id must name a drawable resource.
        if (image != null) {
            Image(painter = painterResource(image), contentDescription = null)
        }
        Text(text = screenTitle, fontSize = 18.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Text(text = screenMessage, fontSize = 14.sp, textAlign = TextAlign.Center)
        // actionButton alone decides whether the button shows; actionButtonText only sets its
        // label.
        if (actionButton) {
            Button(onClick = onBackClick) {
                // Without a label text the button repeats the screen title: a null
                // actionButtonText with title "Out of area" gives a button reading "Out of area".
                Text(text = actionButtonText ?: screenTitle)
            }
        }
    }
}
