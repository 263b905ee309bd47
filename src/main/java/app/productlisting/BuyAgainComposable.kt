/*
 * Composable body that shows the empty list view filled with the buy-again configuration's
 * empty-list data, and does no work when recomposition reports nothing new.
 */
package app.productlisting

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import buyagain.EmptyListViewKt
import com.cysanex.base.feature.featuretoggle.lottiefiles.helper.LottieFilesHelperImp

/** Shows the empty list view of the buy-again configuration. */
object BuyAgainComposable : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
		// When the change flags show no new input and the composer allows skipping, the whole
		// group is skipped and its earlier output is kept.
		if ((changed and 0b1011) == 0b0010 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			if (isTraceInProgress()) {
				// The trace key matches the key that BuyAgainComposables registers for this
				// lambda.
				traceEventStart(
					323092853,
					changed,
					-1,
					"com.jalladex.carrefouruae.feature.product.list.view.fragment.ComposableSingletons\$CategoryProductListingFragmentKt.lambda-1.<anonymous> (CategoryProductListingFragment.kt:1933)",
				)
			}
			// The configuration may be null; the safe call then passes null as the empty-list
			// data.
			val buyAgainConfigData = LottieFilesHelperImp.getBuyAgainConfigData()
			EmptyListViewKt.EmptyListView(
				Modifier,
				buyAgainConfigData?.emptyList,
				0,
				null,
				composer,
				6,
				12
			)
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
    }
}
