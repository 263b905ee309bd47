package com.jalladex.carrefouruae.feature.wishlistv2.view

import androidx.compose.runtime.l_2
import androidx.compose.runtime.o_2

import com.jalladex.carrefouruae.R
import f3.f_2

import app.ui.util.LocalizedStrings

import n1.n1_2

import o2.u1_2

/**
 * Options icon content, with the same skip rule and tint choice as ToolbarBackIconContent.
 */
internal class ToolbarOptionsIconContent(
    private val activity: WishlistDetailActivityV2
) : (l_2, Int) -> Unit {

    override fun invoke(composer: l_2, changed: Int) {
        if ((changed and 0xB) == 0x2 && composer.i()) {
            composer.J()
        } else {
            if (o_2.I()) {
                o_2.U(
                    1527276247,
                    changed,
                    -1,
                    "com.jalladex.carrefouruae.feature.wishlistv2.view.WishlistDetailActivityV2.ToolbarWishlistDetailPage.<anonymous>.<anonymous>.<anonymous> (WishlistDetailActivityV2.kt:192)"
                )
            }
            // No modifier is passed here, so unlike the back icon this icon is not mirrored.
            n1_2.a(
                f_2.d(
                    R.drawable.ic_ball_menu_wishlist,
                    composer,
                    0
                ),
                LocalizedStrings.stringResource(R.string.wishlist_page_options, composer, 0),
                null,
                if (WishlistDetailActivityV2.isDarkToolbar(activity)) {
                    u1_2.b.a()
                } else {
                    u1_2.b.i()
                },
                composer,
                8,
                4
            )
            if (o_2.I()) {
                o_2.T()
            }
        }
    }
}
