package button.modifier

import androidx.compose.ui.Modifier

/** The base modifier of a button, which callers extend. */
object ButtonModifier {
    object Default {
        val modifier: Modifier get() = Modifier
    }
}
