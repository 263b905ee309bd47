/*
 * Turns a shape token into a shape with all four corners rounded to the token's radius, wrapped in
 * Resolved.
 */
package shape

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Shapes of the design system by token. */
enum class ShapeToken(val radius: Dp) { Card(12.dp) }

object AppShapes {
    fun resolve(token: ShapeToken): Resolved = Resolved(RoundedCornerShape(token.radius))

    class Resolved(val shape: Shape)
}
