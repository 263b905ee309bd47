/*
 * Draws a vertical list of setting rows, each with a title, subtitle and on/off switch, and
 * reports every switch change to the caller as the item's key and its new value. SettingScreen
 * lays out the rows in the given order, and SettingRowContent draws a single row and holds the
 * switch's displayed state itself. The callback only receives changes; the screen never writes
 * them back into the items.
 */
package settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import typography.ConfigBuilder

import dimens.Dimens

import textstyle.TextStyleBuilder

import app.theme.TextStyles

@Composable
fun SettingScreen(
    items: List<SettingItem>,
    callback: (String, Boolean) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.contentPadding)
    ) {
        // Each row sits in its own column with spacing above it, so the first row is also set
        // apart from the outer padding.
        items.forEach { item ->
            Column(
                modifier = Modifier
                    .padding(top = Dimens.itemSpacing)
                    .fillMaxWidth()
                    .wrapContentHeight()
            ) {
                SettingRowContent(item, callback)
            }
        }
    }
}

@Composable
private fun SettingRowContent(item: SettingItem, onToggle: (String, Boolean) -> Unit) {
    // remember with no keys captures item.value only on first composition, so if a later
    // recomposition passes a different value for this row, the switch keeps showing its own state.
    val checked = remember { mutableStateOf(item.value) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(Dimens.itemSpacing)
            )
            .padding(
                start = Dimens.contentPadding,
                top = Dimens.contentPadding,
                end = Dimens.smallSpacing,
                bottom = Dimens.contentPadding
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // Weight 1 gives the text column whatever space the switch leaves, so long titles wrap
        // instead of pushing the switch out of the row.
        Column(modifier = Modifier.fillMaxWidth().weight(weight = 1f)) {
            Text(
                text = item.title,
                style = TextStyleBuilder()
                    .withFont(ConfigBuilder().build().titleFont)
                    .withColor(TextStyles.textColor)
                    .build(),
            )
            Text(
                text = item.subTitle,
                modifier = Modifier.padding(top = Dimens.smallSpacing),
                style = TextStyleBuilder()
                    .withFont(ConfigBuilder().build().bodyFont)
                    .withColor(TextStyles.textColor)
                    .build(),
            )
        }
        // Updates the local state before calling onToggle, so the switch flips at once whatever
        // the callback does with the change.
        Switch(
            checked = checked.value,
            onCheckedChange = {
                checked.value = it
                onToggle(item.key, it)
            },
            modifier = Modifier.align(Alignment.CenterVertically),
            colors = SwitchDefaults.colors(
                checkedThumbColor = TextStyles.palette.primary,
                checkedTrackColor = TextStyles.palette.primary.copy(alpha = 0.1f)
            )
        )
    }
}
