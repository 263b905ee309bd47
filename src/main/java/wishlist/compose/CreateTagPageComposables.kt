package wishlist.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.o_2
import colors.AppColors
import com.jalladex.carrefouruae.R
import app.ui.util.LocalizedStrings
import n1.n1_2

internal object CreateTagPageComposables {

    /**
     * The key -288720889 is passed again to o_2.U below, so change both together.
     */
    internal val deleteTagIconContent = d2.c_2.c(-288720889, false) { composer: Composer, changed: Int ->
        // Skip recomposition when nothing changed and the composer allows skipping
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.J()
        } else {
            // o_2.U and o_2.T run under the same o_2.I() check, so they stay paired. Add content
            // between them, not outside.
            if (o_2.I()) {
                o_2.U(-288720889, changed, -1, "com.jalladex.carrefouruae.feature.wishlistv2.view.custom.ComposableSingletons\$CreateTagPageKt.lambda-1.<anonymous> (CreateTagPage.kt:62)")
            }
            n1_2.a(
                f3.f_2.d(R.drawable.ic_cross_tag_wishlist, composer, 0),
                LocalizedStrings.rememberLocalizedString(R.string.delete_tag_wishlist, composer, 0),
                null,
                AppColors.tagIconTint(),
                composer, 8, 4
            )
            if (o_2.I()) {
                o_2.T()
            }
        }
    } as (Composer, Int) -> Unit
}
