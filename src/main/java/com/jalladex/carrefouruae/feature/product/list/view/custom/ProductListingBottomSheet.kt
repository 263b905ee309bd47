/*
 * Shows a Compose bottom sheet that hosts an inflated, view-based product grid. The factory
 * inflates the layout once and builds a two-column grid with its adapter and layout manager. Each
 * update rebinds the root view and passes the current product list to that adapter.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ProductListingBinding
import cart.CardCallback
import app.adapters.ProductListAdapter2 as DealsRecyclerAdapter
import com.jalladex.carrefouruae.feature.home.widget.WrapContentGridLayoutManager
import com.jalladex.carrefouruae.landeria.R
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.cysanex.base.utils.ProductPriceHelper

/**
 * Only bundleProductsList reaches the grid on later recompositions; cardCallback, the screen name
 * and screenType are used once, when the factory creates the adapter.
 */
@Composable
fun ProductListingBottomSheet(
    bundleProductsList: List<SingleSourceContract>,
    cardCallback: CardCallback?,
    mAnalyticsScreenName: String,
    screenType: String
) {
    // Assigned inside the factory and again in update from the view, as the factory runs only once.
    lateinit var mBinding: ProductListingBinding

    // With three or more products the sheet takes 75% of the available height and scrolls; with
    // zero, one or two it shrinks to fit its content.
    val modifier = Modifier
        .fillMaxWidth()
        .then(
            if (bundleProductsList.size > 2) {
                Modifier.fillMaxHeight(0.75f)
            } else {
                Modifier.wrapContentHeight()
            }
        ).verticalScroll(rememberScrollState())

    // Compose runs factory once to create the view and runs update after it and on each
    // recomposition.
    AndroidView(
        factory = { context ->
            mBinding = ProductListingBinding.inflate(LayoutInflater.from(context), null, false)

            setupProductsGrid(
                binding = mBinding,
                context = context,
                cardCallback = cardCallback,
                screenType = screenType,
                analyticsScreenName = mAnalyticsScreenName
            )

            ProductPriceHelper.buildPromoBadges(bundleProductsList, context)
            mBinding.root
        },
        modifier = modifier,
        update = { view ->
            mBinding = ProductListingBinding.bind(view)
            (mBinding.productsGrid.adapter as DealsRecyclerAdapter).setItemsAndRefresh(bundleProductsList, true)
        }
    )
}

/**
 * Returns the grid's column count, or 1 when the layout manager is missing or is not a
 * GridLayoutManager.
 */
fun getSpanCount(recyclerView: RecyclerView): Int {
    return if (recyclerView.layoutManager is GridLayoutManager) {
        (recyclerView.layoutManager as GridLayoutManager).spanCount
    } else 1
}

/**
 * The span lookup asks the adapter for each position's view type, so the adapter must answer
 * getItemViewType for every position the grid lays out.
 */
private fun setupGridLayoutManager(context: Context, recyclerView: RecyclerView, adapter: DealsRecyclerAdapter) {
    val layoutManager = WrapContentGridLayoutManager(context, 2)

    layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
        /**
         * Current grid is configured with two columns; these view types take the full row.
         */
        override fun getSpanSize(position: Int): Int {
            return when (adapter.getItemViewType(position)) {
                4, 12, 14, 15, 16, 17 -> 2
                else -> 1
            }
        }
    })

    layoutManager.isItemPrefetchEnabled = false
    recyclerView.layoutManager = layoutManager
}

/**
 * The layout manager must be attached before getSpanCount reads it; otherwise the adapter would be
 * given a span size of 1 instead of 2.
 */
private fun configureLayout(context: Context, recyclerView: RecyclerView, adapter: DealsRecyclerAdapter) {
    setupGridLayoutManager(context, recyclerView, adapter)
    adapter.setSpanSize(getSpanCount(recyclerView))
}

private fun setupProductsGrid(
    binding: ProductListingBinding,
    context: Context,
    cardCallback: CardCallback?,
    screenType: String,
    analyticsScreenName: String
) {
    val padding = context.resources.getDimensionPixelOffset(R.dimen.layoutMargin6)
    binding.productsGrid.setPadding(padding, padding, padding, padding)

    val adapter =
        DealsRecyclerAdapter(
            context,
            null,
            "0",
            9,
            analyticsScreenName,
            cardCallback,
            null,
            "",
            false,
            true,
            "",
            screenType,
            screenType
        )

    // Layout is configured before the adapter is attached, so the adapter already has its span
    // size when the grid first binds items.
    configureLayout(context, binding.productsGrid, adapter)

    binding.productsGrid.adapter = adapter
}
