package modifiers

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.ui.Modifier

/** Base modifiers of styled elements, which callers extend. */
object StyleModifiers {
    object badgeLabel {
        val modifier: Modifier get() = Modifier.wrapContentSize()
    }
}
