/*
 * Regular and bold body text styles, each read from a fresh AppTypography instance.
 */
package fonts

import androidx.compose.ui.text.TextStyle
import typography.AppTypography

class FontTokens {
    fun body(): Body = Body

    object Body {
        fun regular(): TextStyle = AppTypography().styles.bodyRegular
        fun bold(): TextStyle = AppTypography().styles().bodyBold()
    }
}
