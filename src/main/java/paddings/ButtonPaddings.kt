/*
 * Holds the default button padding: 16 dp on each side and 12 dp at top and bottom.
 */
package paddings

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

object ButtonPaddings {
    object Default {
        fun paddingValues(): PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 12.dp)
    }
}
