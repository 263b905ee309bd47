/*
 * Renders an inline alert as one styled Text, taking its colours from the alert type and its inner
 * padding from the style; a caller makes an AlertView and calls Content from a composable.
 */
package alerts

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * An inline alert: a message in a box coloured after its [AlertType], laid out after its [AlertStyle].
 */
class AlertView {

    @Composable
    fun Content(type: AlertType, style: AlertStyle, message: String) {
        // This when has no else branch, so adding an AlertType entry will not compile until it is
        // given colours here; the text colour also draws the border.
        val (background, text) = when (type) {
            AlertType.Error -> Color(0xFFFDECEA) to Color(0xFFB3261E)
        }
        val padding = when (style) {
            AlertStyle.Standard -> 12.dp
        }
        // Background and border come before padding, so they cover the padded box; the tag is e.g.
        // "alert_error".
        Text(
            text = message,
            color = text,
            fontSize = 14.sp,
            modifier = Modifier
                .fillMaxWidth()
                .background(background, RoundedCornerShape(8.dp))
                .border(1.dp, text, RoundedCornerShape(8.dp))
                .padding(padding)
                .testTag("alert_${type.name.lowercase()}")
        )
    }
}
