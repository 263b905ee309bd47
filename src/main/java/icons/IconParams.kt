/*
 * Holds a tab icon's settings, set through chained setters that return the same instance, and
 * draws them in Draw. Draw reads the current state on each composition. With no drawable set, it
 * falls back to the icon type's own content. Otherwise it draws the painter at the medium icon
 * size, with the given modifier and tint.
 */
package icons

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon as MaterialIcon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import app.theme.TextStyles

/** The icon of a tab: its drawable, modifier and tint, drawn by [Draw]. */
class IconParams {
    private var iconType: IconType = IconType.Default
    private var drawable: Painter? = null
    private var modifier: Modifier = Modifier
    private var tint: TextStyles? = null

    fun setIconType(iconType: IconType): IconParams = apply { this.iconType = iconType }

    fun setIconDrawable(drawable: Painter): IconParams = apply { this.drawable = drawable }

    fun setModifier(modifier: Modifier): IconParams = apply { this.modifier = modifier }

    fun setTint(tint: TextStyles): IconParams = apply { this.tint = tint }

    @Composable
    fun Draw() {
        // A local copy lets the null check smart-cast the mutable property to a non-null painter.
        val drawable = drawable
        if (drawable == null) {
            // When the icon type has no icon either, nothing is drawn.
            iconType.icon?.Content()
            return
        }
        MaterialIcon(
            painter = drawable,
            contentDescription = null,
            modifier = modifier.size(IconSize.Medium.size),
            tint = tint?.color ?: Color.Unspecified,
        )
    }
}

typealias TabIcon = IconParams

/** Icons made from drawables. */
object IconContent {
    fun iconFromResource(drawable: Painter): Icon = Icon().painter(drawable)
}

object TileIcon {
    fun fromPainter(painter: Painter): Icon = Icon().painter(painter)
}
