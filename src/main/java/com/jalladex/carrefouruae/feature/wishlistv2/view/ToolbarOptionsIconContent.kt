/*
 * Composable content for the toolbar options button. It draws the menu icon with a localized
 * description, tinted black when isDarkToolbar returns true and white otherwise. It follows the
 * same skip rule as the back icon content and wraps the drawing in trace events only during a
 * trace. Unlike the back icon, it passes a null modifier.
 */
package com.jalladex.carrefouruae.feature.wishlistv2.view

import androidx.compose.runtime.Composer
import androidx.compose.material.Icon
import androidx.compose.ui.res.painterResource
import com.jalladex.carrefouruae.R
import app.ui.util.LocalizedStrings

import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.traceEventEnd

internal class ToolbarOptionsIconContent(
    private val activity: WishlistDetailActivityV2
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Same rule as the back icon: for example, changed = 0x6 masks to 0x2 and may skip, while
        // 0x8 masks to 0x8 and always runs.
        if ((changed and 0xB) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // This id equals the key that ToolbarWishlistContent passes to composableLambda
                // for this content.
                traceEventStart(
                    1527276247,
                    changed,
                    -1,
                    "com.jalladex.carrefouruae.feature.wishlistv2.view.WishlistDetailActivityV2.ToolbarWishlistDetailPage.<anonymous>.<anonymous>.<anonymous> (WishlistDetailActivityV2.kt:192)"
                )
            }
            Icon(
                painterResource(
                    R.drawable.ic_ball_menu_wishlist,
                    composer,
                    0
                ),
                LocalizedStrings.stringResource(R.string.wishlist_page_options, composer, 0),
                null,
                if (WishlistDetailActivityV2.isDarkToolbar(activity)) {
                    Color.Black
                } else {
                    Color.White
                },
                composer,
                8,
                4
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
