/*
 * Corner-radius types for button shapes. ButtonShape, ButtonShapeType, ButtonShapeStyle and
 * ButtonType each carry a radius, and ButtonShapes or ButtonShapeDefaults turn it into a shape.
 * The radii used are 8 dp for default, 24 dp for rounded and 0 dp for square.
 */
package button

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import buttons.ButtonStyle

/** The shape of a button: rounded corners of one radius. */
class ButtonShape(val radius: Dp) {
    /**
     * This is a getter, so each read builds a new RoundedCornerShape from the radius.
     */
    val shape: Shape get() = RoundedCornerShape(radius)

    companion object {
        val Default = ButtonShape(8.dp)
        val Rounded = ButtonShape(24.dp)

        fun of(radius: Dp): ButtonShape = ButtonShape(radius)
    }
}

class ButtonShapeType(val radius: Dp) {
    object Rounded {
        val DEFAULT = ButtonShapeType(24.dp)
    }

    companion object {
        val Default = ButtonShapeType(8.dp)
    }
}

enum class ButtonShapeStyle(val radius: Dp) { Rounded(24.dp) }

enum class ButtonType(val radius: Dp) {
    Default(8.dp),
    Square(0.dp);

    val value: ButtonType get() = this
}

/** The shapes of buttons by size, type and style. */
object ButtonShapes {
    fun standard(): Shape = RoundedCornerShape(8.dp)
    fun defaultShape(): Shape = RoundedCornerShape(8.dp)
    /**
     * Half the minimum height gives a pill shape. For example, a Large 48 dp button gets 24 dp
     * corners, which makes its ends fully round at that height.
     */
    fun forSize(size: ButtonSize): Shape = RoundedCornerShape(size.minHeight / 2)
    fun shape(style: ButtonShapeStyle): Shape = RoundedCornerShape(style.radius)
    fun shape(type: ButtonShapeType): Shape = RoundedCornerShape(type.radius)
    fun shapeOf(type: ButtonShapeType): Shape = RoundedCornerShape(type.radius)
    fun shapeFor(style: ButtonStyle): Shape = RoundedCornerShape(style.cornerRadius)
}

object ButtonShapeDefaults {
    fun shapeFor(type: ButtonType): ButtonShape = ButtonShape(type.radius)
}
