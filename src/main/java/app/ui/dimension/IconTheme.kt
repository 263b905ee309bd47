/*
 * Named icon presets: Default pads the sides with horizontal spacing and the top and bottom with
 * vertical spacing, at the default icon size.
 */
package app.ui.dimension

import androidx.compose.ui.unit.Dp
import icons.IconSize
import dimens.Spacing

sealed class IconTheme(val style: Dimensions) {
    object Default : IconTheme(
        style = Dimensions(
            left = Spacing.horizontal,
            top = Spacing.vertical,
            right = Spacing.horizontal,
            bottom = Spacing.vertical,
            iconSize = IconSize.Default
        )
    )

    /**
     * Only bottom and iconSize can be read from outside, because the other edges are private.
     */
    data class Dimensions(
        private val left: Dp,
        private val top: Dp,
        private val right: Dp,
        val bottom: Dp,
        val iconSize: IconSize
    )
}
