/*
 * Wraps the Material 3 TabRow and ScrollableTabRow in two composables. Both turn off ripples,
 * label the row in the semantics tree and take their colors from TextStyles. CustomTab draws each
 * TabItem through its drawScrollableTab method and hands it the shared MutableState selection.
 * ScrollableCustomTab takes a plain index and leaves the tab content to the caller's lambda. In
 * both, the default indicator looks up tabPositions by the selected index, so that index must be
 * lower than the number of tabs.
 */
package tabs

import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.theme.TextStyles
import dimens.Spacing

/**
 * Holds no state, but both composables are instance methods, so callers need a TabsImpl instance.
 */
class TabsImpl {

    companion object {
        /**
         * Computed once, when the companion object is first accessed.
         */
        val DefaultTabsHeight = TabsTokens.tabsHeight()
    }

    /**
     * Reads selectedTabIndex.value during composition, so writing a new value to that state
     * recomposes the row and moves the indicator.
     */
    @Composable
    fun CustomTab(
        tabList: List<TabItem>,
        selectedTabIndex: MutableState<Int>,
        modifier: Modifier = Modifier,
        containerColor: TextStyles = TextStyles.Landing,
        contentColor: TextStyles = TextStyles.Default,
        divider: @Composable () -> Unit = {},
        indicator: @Composable (tabPositions: List<TabPosition>) -> Unit = { tabPositions ->
            TabRowDefaults.Indicator(
                Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex.value]),
                height = TabsTokens.customIndicatorHeight().dp
            )
        },
        onSelected: (position: Int) -> Unit
    ) {

        // No ripple configuration, so the tabs show no ripple effect
        CompositionLocalProvider(LocalRippleConfiguration provides null) {
            // TabRow lays the tabs out at equal widths across the row, unlike the ScrollableTabRow
            // used below.
            TabRow(
                // Labels the tab row in the semantics tree
                modifier = modifier.semantics { contentDescription = TabsTokens.customTabRowLabel() },
                selectedTabIndex = selectedTabIndex.value,
                contentColor = contentColor.color,
                containerColor = containerColor.color,
                indicator = indicator,
                divider = divider
            ) {
                // The index given as position matches the tabPositions index the indicator uses;
                // with three tabs, positions run 0 to 2 and tabCount is 3 for each.
                tabList.forEachIndexed { index, tab ->
                    tab.drawScrollableTab(index, onSelected, selectedTabIndex, tabList.size)
                }
            }
        }
    }

    /**
     * The caller must keep selectedTabIndex below the number of tabs that tabs emits, since the
     * default indicator looks up tabPositions with it.
     */
    @Composable
    fun ScrollableCustomTab(
        selectedTabIndex: Int,
        modifier: Modifier = Modifier,
        containerColor: TextStyles = TextStyles.Default,
        divider: @Composable () -> Unit = {},
        indicator: @Composable (tabPositions: List<TabPosition>) -> Unit = { tabPositions ->
            TabRowDefaults.Indicator(
                Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]),
                height = TabsTokens.scrollableIndicatorHeight().dp
            )
        },
        tabs: @Composable () -> Unit
    ) {

        // No ripple configuration, so the tabs show no ripple effect
        CompositionLocalProvider(LocalRippleConfiguration provides null) {
            // The content color comes from the containerColor parameter, while the background is
            // TextStyles.Default at the alpha from TabsTokens.
            ScrollableTabRow(
                // Labels the tab row in the semantics tree
                modifier = modifier.semantics { contentDescription = TabsTokens.scrollableTabRowLabel() },
                contentColor = containerColor.color,
                edgePadding = Spacing.tabsEdgePadding,
                containerColor = TextStyles.Default.withAlpha(TabsTokens.scrollableContainerAlpha()).color,
                selectedTabIndex = selectedTabIndex,
                indicator = indicator,
                divider = divider
            ) {
                // The order in which tabs are emitted here sets the positions the indicator looks
                // up.
                tabs()
            }
        }
    }
}
