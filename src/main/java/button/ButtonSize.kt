package button

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A button size: its minimum height. */
class ButtonSize(val minHeight: Dp) {
    companion object {
        val Small = ButtonSize(32.dp)
        val Regular = ButtonSize(40.dp)
        val Large = ButtonSize(48.dp)

        fun of(type: ButtonSizeType): ButtonSize = when (type) {
            ButtonSizeType.Small -> Small
            ButtonSizeType.Large -> Large
        }
    }
}

enum class ButtonSizeType { Small, Large }

/** Button sizes by name; also the spacing between and around buttons. */
class ButtonSizes {
    fun standard(): ButtonSize = ButtonSize.Large

    companion object {
        val regular: ButtonSize get() = ButtonSize.Regular
        val buttonSpacing: Dp = 8.dp
        val containerPadding: Dp = 16.dp

        fun forType(type: ButtonSizeType): ButtonSize = ButtonSize.of(type)
    }
}

object ButtonSpec {
    object Size {
        val REGULAR: ButtonSize get() = ButtonSize.Regular
    }
}

/** The measures of a button of one size. */
class ButtonDimensions(val minHeight: Dp) {
    companion object {
        fun forSize(size: ButtonSize): ButtonDimensions = ButtonDimensions(size.minHeight)
    }
}

/** A corner radius. */
class MafRadius(val radius: Dp)
