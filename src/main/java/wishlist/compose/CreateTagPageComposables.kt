package wishlist.compose

import androidx.compose.runtime.Composer
import colors.AppColors
import com.jalladex.carrefouruae.R
import app.ui.util.LocalizedStrings
import androidx.compose.material.Icon
import androidx.compose.ui.res.painterResource
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.internal.composableLambdaInstance

internal object CreateTagPageComposables {

    /**
     * The key -288720889 is passed again to traceEventStart below, so change both together.
     */
    internal val deleteTagIconContent = composableLambdaInstance(-288720889, false) { composer: Composer, changed: Int ->
        // Skip recomposition when nothing changed and the composer allows skipping
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // traceEventStart and traceEventEnd run under the same isTraceInProgress() check, so they stay paired. Add content
            // between them, not outside.
            if (isTraceInProgress()) {
                traceEventStart(-288720889, changed, -1, "com.jalladex.carrefouruae.feature.wishlistv2.view.custom.ComposableSingletons\$CreateTagPageKt.lambda-1.<anonymous> (CreateTagPage.kt:62)")
            }
            Icon(
                painterResource(R.drawable.ic_cross_tag_wishlist, composer, 0),
                LocalizedStrings.rememberLocalizedString(R.string.delete_tag_wishlist, composer, 0),
                null,
                AppColors.tagIconTint(),
                composer, 8, 4
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as (Composer, Int) -> Unit
}
