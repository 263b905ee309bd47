package tabs

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The tab rows' design values: their height, the selection indicator's thickness, the rows'
 * accessibility labels, the scrollable row's background alpha and the (disabled) ripple's alphas.
 */
internal object TabsTokens {
    fun tabsHeight(): Dp = 48.dp

    fun customIndicatorHeight(): Int = 2

    fun scrollableIndicatorHeight(): Int = 0

    fun customTabRowLabel(): String = "Tabs"

    fun scrollableTabRowLabel(): String = "Scrollable tabs"

    fun scrollableContainerAlpha(): Float = 0f

    fun rippleDraggedAlpha(): Float = 0f

    fun rippleFocusedAlpha(): Float = 0f

    fun rippleHoveredAlpha(): Float = 0f

    fun ripplePressedAlpha(): Float = 0f
}
