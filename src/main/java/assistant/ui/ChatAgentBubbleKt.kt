/*
 * Draws a tappable round button. A full-width row with 12 dp padding vertically centres a 58 by 58
 * dp surface. The surface is clipped to a circle, outlined with a 2 dp white ring and filled with
 * one fixed opaque colour. The caller's lambda runs on each tap.
 */
package assistant.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Floating circle assistant agent icon
 */
//region ChatAgentBubble_
@Composable
fun ChatAgentBubble(onClick: () -> Unit) {
    // fillMaxWidth makes the row span its parent. No horizontal arrangement is set, so the bubble
    // sits at the row's start.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp),

        verticalAlignment = Alignment.CenterVertically
    ) {
        // Clip comes before border and clickable, so the press ripple is drawn inside the circle
        // rather than the square. The empty content block leaves only the fill and ring visible.
        Surface(
            modifier = Modifier
                .width(58.dp)
                .height(58.dp)
                .clip(shape = CircleShape)
                .border(
                    width = 2.dp,
                    color = Color.White,
                    shape = CircleShape
                )
                .clickable(onClick = onClick),
            color = Color(0xFF0E5AA7)
        ) {}
    }
}



//endregion
