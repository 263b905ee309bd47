package sizing

import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.ui.Modifier

/** The base width modifier of buttons, which callers extend. */
object ButtonWidth {
    object Default {
        val modifier: Modifier get() = Modifier.wrapContentWidth()
    }
}
