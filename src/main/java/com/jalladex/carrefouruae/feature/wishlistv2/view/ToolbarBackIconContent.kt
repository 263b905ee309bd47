/*
 * Composable content for the toolbar back button. It draws the back icon with a localized content
 * description and a modifier built by ModifierExt.mirrored from the Context read through
 * LocalContext. The icon is tinted black when isDarkToolbar returns true and white otherwise. The
 * body is skipped when the masked change flags allow it, and trace events bracket the drawing only
 * while a trace is in progress.
 */
package com.jalladex.carrefouruae.feature.wishlistv2.view

import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.material.Icon
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.Modifier
import com.jalladex.carrefouruae.R
import app.ui.util.LocalizedStrings

import modifier.ModifierExt

import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.traceEventEnd

internal class ToolbarBackIconContent(
    private val activity: WishlistDetailActivityV2
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Masking with 0xB keeps bits 0, 1 and 3, and the body is skipped only when that gives
        // exactly 2 and composer.skipping holds. For example, changed = 0x2 skips and 0x3 does not.
        if ((changed and 0xB) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // This id equals the key that ToolbarWishlistContent passes to composableLambda
                // for this content.
                traceEventStart(
                    -462493486,
                    changed,
                    -1,
                    "com.jalladex.carrefouruae.feature.wishlistv2.view.WishlistDetailActivityV2.ToolbarWishlistDetailPage.<anonymous>.<anonymous>.<anonymous> (WishlistDetailActivityV2.kt:167)"
                )
            }
            val painter = painterResource(
                R.drawable.ic_back_wishlist,
                composer,
                0
            )
            val label = LocalizedStrings.stringResource(R.string.wishlist_app_bar_label_content, composer, 0)
            // The Context is read from LocalContext through composer.consume and handed to
            // ModifierExt.mirrored together with the base Modifier.
            val modifier = ModifierExt.mirrored(
                Modifier,
                composer.consume(LocalContext)
            )
            val tint = if (WishlistDetailActivityV2.isDarkToolbar(activity)) {
                Color.Black
            } else {
                Color.White
            }
            Icon(painter, label, modifier, tint, composer, 8, 0)
            // Closes the trace section opened above, under the same check.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
