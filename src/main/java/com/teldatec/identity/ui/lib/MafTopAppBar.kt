/*
 * Draws a screen header for edge-to-edge layouts: a column stacks a full-width spacer sized to the
 * status-bar inset above a flat Material top app bar, whose title text and back arrow share one
 * color. Tapping the arrow only calls the caller's onBackPressed lambda, so the caller decides
 * what going back means. A separate modifier extension flips content horizontally when the device
 * configuration reports a right-to-left layout.
 */
package com.teldatec.identity.ui.lib

import android.view.View

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.cysanex.base.R
import com.teldatec.identity.R as IdentityR

import typography.ConfigBuilder
import localization.getLocalizedString as localizedStringResource
import app.theme.TextStyles
import textstyle.TextStyleBuilder

/**
 * Top app bar with a back button, placed below a spacer that takes the height of the status bar.
 **/
@Composable
fun MafTopAppBar(
    title: String,
    titleColor: TextStyles = TextStyles.defaultTitleColor(),
    backgroundColor: Color = TextStyles.defaultBackgroundColor().toColor(),
    onBackPressed: () -> Unit,
) {

    Column {
        // Takes exactly the status-bar inset height, so the app bar below starts under the system
        // status area instead of beneath it.
        Spacer(
            modifier = Modifier
                .windowInsetsTopHeight(WindowInsets.statusBars)
                .fillMaxWidth()
        )
        // Elevation is zero, so no shadow separates the bar from the content below it.
        TopAppBar(
            title = {
                Text(
                    text = title,
                    style = TextStyleBuilder().textStyle(ConfigBuilder().build().titleTextStyle()).color(titleColor).build(),
                )
            },
            navigationIcon = {
                IconButton(onClick = { onBackPressed.invoke() }) {
                    // Tinted with the same titleColor used for the title text, so the arrow and
                    // the title always change color together.
                    Icon(
                        painter = painterResource(id = IdentityR.drawable.arrow_back_blue),
                        contentDescription = localizedStringResource(R.string.cd_back),
                        tint = titleColor.toColor()
                    )
                }
            },
            backgroundColor = backgroundColor,
            elevation = 0.dp
        )
    }
}

/**
 * Flips the content horizontally when the layout direction is right-to-left.
 */
@Composable
fun Modifier.mirror(): Modifier =
    if (LocalConfiguration.current.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
        // A negative horizontal scale mirrors the content around its center; for example, a
        // left-pointing arrow then points right. The vertical scale stays at 1.
        this.scale(scaleX = -1f, scaleY = 1f)
    } else {
        // Left-to-right layouts get the modifier back unchanged.
        this
    }
