/*
 * Composes the deals product list, but only when contracts is non-null and the fragment currently
 * has paged items. When both exist, it gathers the fragment's ad state, preferences, analytics,
 * member flow and the application's store configuration, builds the callbacks and passes
 * everything to DealsListComposables.DealsProductList. Product taps go through
 * DealsProductSelector, quantity changes through ProductPriceUpdateListener bound to the same
 * paged list, and ad clicks through both CriteoClickHandler and CriteoClickFunction.
 */
package app.productlisting

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.feature.product.list.view.custom.DealsListComposables
import com.jalladex.carrefouruae.feature.product.list.view.custom.ProductItemState
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import java.util.ArrayList
import androidx.compose.ui.graphics.Color
import theme.ThemeProvider
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/** Renders the deals product list once the paged items are available. */
internal class DealsAdapterContent(
    private val contracts: List<SingleSourceContract>?,
    private val fragment: ProductListingFragment,
) {
    fun invoke(composer: Composer, changed: Int) {
        // The whole body is skipped when changed masked with 0xB equals 2 and composer.skipping is
        // true.
        if (changed and 0xB == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // traceEventStart runs only under isTraceInProgress(); the closing call at the end checks the
        // same condition.
        if (isTraceInProgress()) {
            traceEventStart(110021315, changed, -1, "com.jalladex.carrefouruae.feature.product.list.view.fragment.CategoryProductListingFragment.setDealsAdapter.<anonymous> (CategoryProductListingFragment.kt:2099)")
        }
        // With null contracts no group is opened and nothing is composed; only the trace calls
        // run.
        val list = contracts
        if (list != null) {
            // The paged items are read again on each composition, so the list follows the
            // fragment's current value.
            val localPagedItems = ProductListingFragment.getPagedItems(fragment)
            // composer.startReplaceableGroup(497508179) always has its composer.endReplaceableGroup() below, even when the paged items
            // are null.
            composer.startReplaceableGroup(497508179)
            if (localPagedItems != null) {
                val state = ProductListingFragment.getCriteoState(fragment)
                // The selector finds the tapped product in contracts with first, which throws
                // NoSuchElementException when no contract carries that id.
                val selector = DealsProductSelector(fragment, list)
                val prefs = fragment.getSharedPreferences()
                val addRemoveProductAnalytics = ProductListingFragment.getAddRemoveProductAnalytics(fragment)
                val storeConfig = CarrefourApplication.getInstance().getAppComponent().getStoreConfig()
                val frag = fragment
                // The listener holds the same state list the product list displays, so its copies
                // with recalculated weighted totals show up in the rendered items.
                val listener = ProductPriceUpdateListener(localPagedItems, frag)
                val memberFlow = ProductListingFragment.getProductListMemberFlow(fragment)
                // PaddingValues with one argument applies 16 dp on every side.
                val modifier = PaddingValues(16f.dp)
                val color = Color(ThemeProvider.getColors().getBackgroundColor())
                val hookRef = CriteoClickHandler::trackCriteo
                val fnRef2 = CriteoClickFunction(fragment)::forwardCriteoClick
                val empty = ArrayList<MutableState<ProductItemState>>()
                DealsListComposables.DealsProductList(
                    state,
                    localPagedItems,
                    selector::onProductSelected,
                    prefs,
                    addRemoveProductAnalytics,
                    storeConfig,
                    frag,
                    listener,
                    memberFlow,
                    modifier,
                    color,
                    hookRef,
                    fnRef2,
                    empty,
                    composer,
                    807440448,
                    4144,
                    0,
                )
            }
            composer.endReplaceableGroup()
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
