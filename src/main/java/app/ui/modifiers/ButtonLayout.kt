package app.ui.modifiers

import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.ui.Modifier

/** The layout of a button in its row. */
object ButtonLayout {
    object Compact {
        val modifier: Modifier get() = Modifier.wrapContentWidth()
    }
}
