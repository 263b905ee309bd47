/*
 * Holds one app-wide stroke color. Each withContentColor call overwrites it for every holder, and
 * border reads it at access time, taking its width from ButtonStrokeLiterals.
 */
package button

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.unit.dp
import app.theme.TextStyles

object ButtonStroke {
    private var borderWidth: Float = 3.8f
    var contentColor: TextStyles = TextStyles.background()
        private set

    val border: BorderStroke
        get() = BorderStroke(ButtonStrokeLiterals.borderWidth().dp, contentColor.toColor())

    fun withContentColor(color: TextStyles): ButtonStroke {
        this.contentColor = color
        return this
    }
}
