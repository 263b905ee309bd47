package icons

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon as MaterialIcon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.TextStyles

/**
 * An icon of the design system: a painter drawn at a size in a tint. Built step by step
 * (`Icon().painter(p).size(IconSize.Small).tint(c)`) and drawn by [Content] (also named [Draw],
 * [Render], [draw]).
 */
class Icon {
    private var painter: Painter? = null
    private var size: Dp = IconSize.Default.size
    private var modifier: Modifier = Modifier
    private var tint: IconTint = IconTint.Default

    /** The tint colour set for this icon, if any. */
    var color: TextStyles? = null
        private set

    fun painter(painter: Painter): Icon = apply { this.painter = painter }

    fun size(size: Dp): Icon = apply { this.size = size }

    fun size(size: IconSize): Icon = size(size.size)

    fun modifier(modifier: Modifier): Icon = apply { this.modifier = modifier }

    fun tint(color: TextStyles): Icon = apply { this.color = color }

    fun tint(tint: IconTint): Icon = apply { this.tint = tint }

    fun color(color: TextStyles): Icon = tint(color)

    fun withColor(color: TextStyles): Icon = tint(color)

    fun withSize(size: ImageSize): Icon = size(size.size)

    @Composable
    fun Content() {
        val painter = painter ?: return
        MaterialIcon(
            painter = painter,
            contentDescription = null,
            modifier = modifier.size(size),
            tint = color?.color ?: tint.color?.color ?: Color.Unspecified,
        )
    }

    @Composable
    fun Draw() = Content()

    @Composable
    fun Render() = Content()

    @Composable
    fun draw() = Content()
}

typealias IconBuilder = Icon

typealias MafIcon = Icon

/** Icon sizes. */
enum class IconSize(val size: Dp) {
    Small(16.dp),
    Regular(20.dp),
    Medium(24.dp),
    Default(24.dp),
}

/** Image sizes. */
enum class ImageSize(val size: Dp) {
    Default(24.dp),
}

object IconExt {
    val size24: Dp get() = IconSize.Medium.size
}

/** How an icon is tinted; [Default] draws it in the colour given to the icon, else untinted. */
class IconTint(val color: TextStyles?) {
    companion object {
        val Default = IconTint(null)
    }
}

/** Where an icon sits beside its label. */
enum class IconPosition { Start }

/** A kind of icon, with the icon it draws (none for [Default]). */
class IconType(val icon: Icon?) {
    fun icon(): Icon? = icon

    companion object {
        val Default = IconType(null)
    }
}

typealias ImageBuilder = Icon
