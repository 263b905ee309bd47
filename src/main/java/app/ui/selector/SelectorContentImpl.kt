/*
 * Draws a selector's content as a centred vertical stack: an optional icon, a gap, then the label
 * and the sub-heading, each shown only when present. Every value comes from the
 * ItemBuilder.Content passed at construction.
 */
package app.ui.selector

import androidx.compose.material.Text
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding

class SelectorContentImpl(
    private val selectorContentParams: ItemBuilder.Content
) {
    @Composable
    fun renderImageTopContent() {
        val contentAlignment = androidx.compose.ui.Alignment.CenterHorizontally
        val verticalArrangement = androidx.compose.foundation.layout.Arrangement.Center
        // This is the plain Modifier shared by the Column and the Spacer, so padding on the Spacer
        // does not reach the Column.
        val baseModifier = Modifier
        Column(baseModifier, verticalArrangement, contentAlignment) {
            // Copied to a local so the null check can narrow it before Render.
            val icon = selectorContentParams.icon
            if (icon != null) {
                icon.Render()
                Spacer(baseModifier.padding(top = selectorContentParams.spacing))
            }

            if (selectorContentParams.label.length > 0) {
                Text(
                    selectorContentParams.label,
                    maxLines = selectorContentParams.maxLines,
                    style = selectorContentParams.labelStyle
                )
            }

            if (selectorContentParams.subHeading.length > 0) {
                Text(selectorContentParams.subHeading, style = selectorContentParams.subHeadingStyle)
            }
        }
    }
}
