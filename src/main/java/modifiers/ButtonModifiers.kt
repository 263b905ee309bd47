/*
 * Groups starting modifiers by button kind; callers chain their own modifiers onto these.
 */
package modifiers

import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Base modifiers of buttons, which callers extend. */
object ButtonModifiers {
    object Default {
        fun modifier(): Modifier = Modifier
        fun base(): Modifier = Modifier
    }

    object JoinShare {
        /**
         * Fixes the height at 32dp.
         */
        fun modifier(): Modifier = Modifier.height(32.dp)
    }
}
