package com.teldatec.identity.ui.login.widgets

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.teldatec.identity.ui.login.theme.LoginTheme

/**
 * The sign-in screen's switch between its options (password or one-time code): one text tab per
 * option, the selected one in the primary colour with the row's indicator under it. A tap reports
 * the tab's index; the caller keeps the selection.
 */
@Composable
fun CustomTab(
    selectedTabIndex: Int,
    optionTabList: List<String>,
    modifier: Modifier = Modifier,
    tabPadding: Dp = 0.dp,
    onTabSelected: (Int) -> Unit
) {
    TabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        backgroundColor = LoginTheme.colors.background.color,
        contentColor = LoginTheme.colors.primary.color
    ) {
        optionTabList.forEachIndexed { index, option ->
            Tab(
                selected = index == selectedTabIndex,
                onClick = { onTabSelected(index) },
                modifier = Modifier.padding(horizontal = tabPadding),
                text = { Text(option) },
                selectedContentColor = LoginTheme.colors.primary.color,
                unselectedContentColor = LoginTheme.colors.textPrimary.color
            )
        }
    }
}
