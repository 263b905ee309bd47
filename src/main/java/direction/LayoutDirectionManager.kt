package direction

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.LayoutDirection

/**
 * The layout direction of the app's Compose screens, set from the chosen language when the home
 * shell starts; a composition that reads [direction] follows its changes.
 */
object LayoutDirectionManager {

    private val state = mutableStateOf(LayoutDirection.Ltr)

    val direction: LayoutDirection
        get() = state.value

    @JvmStatic
    fun setDirection(direction: LayoutDirection) {
        state.value = direction
    }
}
