package com.jalladex.carrefouruae.feature.wishlistv2.view

import androidx.compose.runtime.l_2
import androidx.compose.runtime.o_2
import androidx.compose.ui.d_2
import androidx.compose.ui.platform.g1_2

import com.jalladex.carrefouruae.R
import f3.f_2

import app.ui.util.LocalizedStrings

import modifier.ModifierExt

import n1.n1_2

import o2.u1_2

/**
 * Back icon content; its tint uses the same isDarkToolbar choice as the title and the options
 * icon.
 */
internal class ToolbarBackIconContent(
    private val activity: WishlistDetailActivityV2
) : (l_2, Int) -> Unit {

    override fun invoke(composer: l_2, changed: Int) {
        // Masking with 0xB keeps bits 0, 1 and 3, and the body is skipped only when that gives
        // exactly 2 and composer.i() holds. For example, changed = 0x2 skips and 0x3 does not.
        if ((changed and 0xB) == 0x2 && composer.i()) {
            composer.J()
        } else {
            if (o_2.I()) {
                o_2.U(
                    -462493486,
                    changed,
                    -1,
                    "com.jalladex.carrefouruae.feature.wishlistv2.view.WishlistDetailActivityV2.ToolbarWishlistDetailPage.<anonymous>.<anonymous>.<anonymous> (WishlistDetailActivityV2.kt:167)"
                )
            }
            val painter = f_2.d(
                R.drawable.ic_back_wishlist,
                composer,
                0
            )
            val label = LocalizedStrings.stringResource(R.string.wishlist_app_bar_label_content, composer, 0)
            // Only the back icon goes through ModifierExt.mirrored; the options icon gets no
            // modifier.
            val modifier = ModifierExt.mirrored(
                d_2.a_5,
                composer.n(g1_2.g())
            )
            val tint = if (WishlistDetailActivityV2.isDarkToolbar(activity)) {
                u1_2.b.a()
            } else {
                u1_2.b.i()
            }
            n1_2.a(painter, label, modifier, tint, composer, 8, 0)
            if (o_2.I()) {
                o_2.T()
            }
        }
    }
}
