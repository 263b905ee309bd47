package wishlist.compose

import androidx.compose.foundation.layout.q_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.o_2
import androidx.compose.ui.Modifier
import c1.n0_2
import c1.q0_2
import com.jalladex.carrefouruae.R
import app.ui.util.LocalizedStrings
import n1.y3_2
import typography.AppTypography

internal object TagsResultsPageComposables {

    /**
     * This lambda takes a scope first, so the skip test masks 0x51 (bits 0, 4 and 6) and expects
     * 16. With changed = 16 it skips, with changed = 17 it does not.
     */
    internal val selectItemsContent = d2.c_2.c(-1154929337, false) { itemScope: d1.c_2, composer: Composer, changed: Int ->
        // Skip recomposition when nothing changed and the composer allows skipping
        if ((changed and 0x51) == 16 && composer.i()) {
            composer.J()
        } else {
            if (o_2.I()) {
                o_2.U(-1154929337, changed, -1, "com.jalladex.carrefouruae.feature.wishlistv2.view.custom.ComposableSingletons\$TagsResultsPageKt.lambda-1.<anonymous> (TagsResultsPage.kt:134)")
            }
            // The final 65534 (0xFFFE) clears only bit 0, and only the first slot, the text, is
            // filled. The other slots hold zeros and nulls.
            y3_2.b(
                LocalizedStrings.rememberLocalizedString(R.string.select_items_tag_result, composer, 0),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                AppTypography.hintTextStyle(),
                composer,
                0,
                0,
                65534
            )
            q0_2.a(t_2.i(Modifier.a_5, x3.i_2.g(18)), composer, 6)
            if (o_2.I()) {
                o_2.T()
            }
        }
    } as (d1.c_2, Composer, Int) -> Unit

    internal val doneButtonContent = d2.c_2.c(847038950, false) { textButtonScope: n0_2, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.i()) {
            composer.J()
        } else {
            if (o_2.I()) {
                o_2.U(847038950, changed, -1, "com.jalladex.carrefouruae.feature.wishlistv2.view.custom.ComposableSingletons\$TagsResultsPageKt.lambda-2.<anonymous> (TagsResultsPage.kt:321)")
            }
            val modifier = q_2.k(Modifier.a_5, 0.0F, x3.i_2.g(10), 1, null)
            val text = LocalizedStrings.rememberLocalizedString(R.string.done_confirmation_no_tag_result, composer, 0)
            val style = AppTypography.buttonTextStyle()
            // The final 65528 (0xFFF8) clears bits 0 to 2, and here text, modifier and colour fill
            // the first three slots. Keep the mask in step if another slot is filled.
            y3_2.b(
                text,
                modifier,
                f3.c_2.a(com.cysanex.base.R.color.color_primary, composer, 0),
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                style,
                composer,
                48,
                0,
                65528
            )
            if (o_2.I()) {
                o_2.T()
            }
        }
    } as (n0_2, Composer, Int) -> Unit

    internal val emptyResultsContent = d2.c_2.c(1512635623, false) { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.J()
        } else {
            // Nothing is emitted between the paired calls, so this content draws nothing.
            if (o_2.I()) {
                o_2.U(1512635623, changed, -1, "com.jalladex.carrefouruae.feature.wishlistv2.view.custom.ComposableSingletons\$TagsResultsPageKt.lambda-3.<anonymous> (TagsResultsPage.kt:333)")
            }
            if (o_2.I()) {
                o_2.T()
            }
        }
    } as (Composer, Int) -> Unit
}
