/*
 * Holds three composable lambdas for a tag results page, each built once: a hint line with spacing
 * for a lazy list item, the label for a done text button, and an empty content block. Each one
 * first tests its changed flags and the composer's skipping state and, if it can skip, jumps to
 * the group end. Otherwise it emits its content between a trace start and end that share one
 * isTraceInProgress check and reuse the key given to composableLambdaInstance.
 */
package wishlist.compose

import androidx.compose.material.Text
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.res.colorResource
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.RowScope
import com.jalladex.carrefouruae.R
import app.ui.util.LocalizedStrings
import typography.AppTypography
import androidx.compose.foundation.layout.height
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.foundation.layout.padding

internal object TagsResultsPageComposables {

    /**
     * Shows the localized select-items hint in the hint text style, followed by an 18 dp spacer.
     * The LazyItemScope receiver is never read, so the item looks the same wherever the lazy list
     * places it.
     */
    internal val selectItemsContent = composableLambdaInstance(-1154929337, false) { itemScope: androidx.compose.foundation.lazy.LazyItemScope, composer: Composer, changed: Int ->
        // Skip recomposition when nothing changed and the composer allows skipping
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1154929337, changed, -1, "com.jalladex.carrefouruae.feature.wishlistv2.view.custom.ComposableSingletons\$TagsResultsPageKt.lambda-1.<anonymous> (TagsResultsPage.kt:134)")
            }
            Text(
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
            Spacer(Modifier.height(18.dp), composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as (androidx.compose.foundation.lazy.LazyItemScope, Composer, Int) -> Unit

    /**
     * Supplies the row content of a text button: the localized done label in the button text
     * style, tinted with the base primary colour resource. The RowScope receiver is not read, so
     * placement inside the button's row is left to the button.
     */
    internal val doneButtonContent = composableLambdaInstance(847038950, false) { textButtonScope: RowScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(847038950, changed, -1, "com.jalladex.carrefouruae.feature.wishlistv2.view.custom.ComposableSingletons\$TagsResultsPageKt.lambda-2.<anonymous> (TagsResultsPage.kt:321)")
            }
            // The padding sits on the text rather than on the button, so it adds 10 dp above and
            // below the label inside the button's row.
            val modifier = Modifier.padding(vertical = 10.dp)
            val text = LocalizedStrings.rememberLocalizedString(R.string.done_confirmation_no_tag_result, composer, 0)
            val style = AppTypography.buttonTextStyle()
            Text(
                text,
                modifier,
                colorResource(com.cysanex.base.R.color.color_primary, composer, 0),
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
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as (RowScope, Composer, Int) -> Unit

    /**
     * Emits nothing between its trace start and end, so a caller that passes it as a slot gets a
     * composable that adds no layout node or text.
     */
    internal val emptyResultsContent = composableLambdaInstance(1512635623, false) { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1512635623, changed, -1, "com.jalladex.carrefouruae.feature.wishlistv2.view.custom.ComposableSingletons\$TagsResultsPageKt.lambda-3.<anonymous> (TagsResultsPage.kt:333)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as (Composer, Int) -> Unit
}
