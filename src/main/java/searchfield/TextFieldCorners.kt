package searchfield

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/**
 * The corners of a search field's outline: square, or rounded with the given radius.
 */
sealed class TextFieldCorners {
    abstract val shape: Shape

    object Square : TextFieldCorners() {
        override val shape: Shape get() = RectangleShape
    }

    class Rounded(val radius: Dp) : TextFieldCorners() {
        override val shape: Shape get() = RoundedCornerShape(radius)
    }
}
