/*
 * Default inner padding for buttons: 16dp left and right, 12dp top and bottom.
 */
package button.padding

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

object ButtonPadding {
    object Default {
        val paddingValues: PaddingValues get() = PaddingValues(horizontal = 16.dp, vertical = 12.dp)
    }
}
