/*
 * Builds a login screen top bar in Compose. LoginTopBar stacks a spacer the height of the status
 * bar above CustomAppBar, so the bar starts below the system status bar rather than under it.
 * CustomAppBar draws a flat bar that layers a back button at the start over a centered logo image.
 * Pressing the button only calls the caller's onBackPressed. Default colors come from
 * TextStyles.current when the bar is composed, and mirror() offers a right-to-left horizontal flip
 * for other content.
 */
package com.teldatec.identity.ui.login.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import app.theme.TextStyles
import com.cysanex.base.R

@Composable
fun CustomAppBar(
    backgroundColor: Color,
    titleColor: Color,
    onBackPressed: () -> Unit
) {

    // Elevation zero gives a flat bar with no shadow under it.
    TopAppBar(
        modifier = Modifier
            .fillMaxWidth(),
        backgroundColor = backgroundColor,
        elevation = 0.dp,
        content = {
            Box(
                modifier = Modifier
                    .height(32.dp)

            ) {
                Row(
                    modifier = Modifier.align(Alignment.CenterStart),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Pins the icon at high content alpha whatever alpha the surrounding bar
                    // provides.
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                        IconButton(onClick = { onBackPressed() }) {
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = null
                            )
                        }
                    }
                }

                // fillMaxWidth plus centered arrangement places the logo in the middle of the full
                // bar width.
                Row(
                    modifier = Modifier.fillMaxWidth().align(Alignment.Center),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_carrefour_icon),
                        contentDescription = "title",
                        modifier = Modifier.height(34.dp).width(142.dp)
                    )
                }
            }
        },
    )
}

/**
 * The background default is read from the current TextStyles at composition, so callers only pass
 * a color to override it.
 */
@Composable
fun LoginTopBar(
    modifier: Modifier = Modifier,
    backgroundColor: Color = TextStyles.current.background().color(),
    onBackPressed: () -> Unit,
) {
    Column(modifier = modifier) {
        // Reserves the status bar height above the app bar
        Spacer(
            modifier = Modifier
                .windowInsetsTopHeight(WindowInsets.statusBars)
                .fillMaxWidth()
        )
        CustomAppBar(
            backgroundColor = backgroundColor,
            titleColor = TextStyles.current.title().color(),
            onBackPressed = onBackPressed,
        )
    }
}

/** Flips the content horizontally when the layout direction is right-to-left. */
@Composable
fun Modifier.mirror(): Modifier {
    val layoutDirection = LocalLayoutDirection.current
    // A horizontal scale of -1 reflects the drawing about its center, so a left-pointing shape
    // points right while its size and vertical axis stay the same.
    return if (layoutDirection == LayoutDirection.Rtl) this.scale(-1f, 1f)
    else this
}
