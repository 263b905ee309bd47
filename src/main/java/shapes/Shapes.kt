/*
 * Defines the design system's corner sizes, each through its own enum or style class, and the
 * helpers that turn them into Compose rounded shapes. Several entries share the 8 dp radius.
 */
package shapes

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Corner radii of the design system by role. */
enum class AppCorner(val radius: Dp) { Small(4.dp), Large(16.dp) }

enum class Radius(val value: Dp) { Button(8.dp), Card(12.dp), Banner(8.dp) }

enum class CornerRadius(private val value: Dp) {
    Button(8.dp),
    Item(8.dp);

    fun radius(): Dp = value
}

enum class Corners(private val value: Dp) {
    Item(8.dp);

    fun radius(): Dp = value

    enum class Size(val radius: Dp) { MEDIUM(8.dp) }
}

/** A rounded shape of one corner size. */
class AppShape private constructor(private val radius: Dp) {
    fun toShape(): Shape = RoundedCornerShape(radius)

    companion object {
        // This is the only way to build an AppShape, since its constructor is private, so every
        // AppShape takes its radius from a Corners.Size.
        fun of(size: Corners.Size): AppShape = AppShape(size.radius)
    }
}

/** A shape of the design system: all corners rounded, or only the top ones. */
class ShapeStyle private constructor(val radius: Dp, val topOnly: Boolean) {
    object Rounded {
        val Medium = ShapeStyle(8.dp, false)
    }

    object RoundedTop {
        val Medium = ShapeStyle(8.dp, true)
    }
}

class ThemedShape(val shape: Shape)

object ShapeTheme {
    /**
     * A top-only style rounds just the two top corners and leaves the bottom ones square. For
     * example, RoundedTop.Medium gives 8 dp top corners and Rounded.Medium gives 8 dp on all four.
     */
    fun shapeOf(style: ShapeStyle): ThemedShape = ThemedShape(
        if (style.topOnly) RoundedCornerShape(topStart = style.radius, topEnd = style.radius) else RoundedCornerShape(style.radius),
    )
}

enum class ShapeType(val radius: Dp) { Rounded(20.dp) }

object Shapes {
    fun forType(type: ShapeType): ThemedShape = ThemedShape(RoundedCornerShape(type.radius))
}
