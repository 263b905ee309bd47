/*
 * Defines how one tab draws itself, once for a fixed tab row and once for a scrollable one.
 */
package tabs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

interface TabItem {

    @Composable
    fun drawTab(
        position: Int,
        onTabSelected: (position: Int) -> Unit,
        selectedTabIndex: Int,
        tabCount: Int
    )

    /**
     * Takes the selection as MutableState rather than a plain index.
     */
    @Composable
    fun drawScrollableTab(
        position: Int,
        onTabSelected: (position: Int) -> Unit,
        selectedTabIndex: MutableState<Int>,
        tabCount: Int
    )
}
