/*
 * Shows the order history in a Compose view inside a fragment, backed by an OrdersViewModel built
 * through BaseFactoryProvider. Two fields carry state between the screen's callbacks:
 * refreshPending is passed to getOrders, and lastRefreshTime keys the composed content. A reorder
 * click sets the flag and bumps the time, so the keyed block is discarded and composed again and
 * getOrders is called with true. Opening an order clears the flag before it navigates to that
 * order's detail screen.
 */
package com.jalladex.carrefouruae.zalnetix.feature.orders.ui

import androidx.compose.runtime.key
import androidx.compose.runtime.mutableLongStateOf
import androidx.fragment.app.viewModels
import app.ftg.product.BaseFactoryProvider
import ftg.ui.FtgTrackingFragment
import databinding.FtgFragmentMoreBinding
import com.jalladex.carrefouruae.zalnetix.R
import com.jalladex.carrefouruae.zalnetix.model.data.local.FtgOrderInfo
import com.cysanex.base.R.dimen
import com.jalladex.carrefouruae.zalnetix.di.component.FtgComponent as AppComponent
import app.ftg.product.FtgHelpers
import app.network4.toErrorEntity
import orderlist.OrdersScreen
import orders.OrdersViewModel
import app.store.BackButton
import app.store.ToolbarConfig

class FtgOrdersFragment : FtgTrackingFragment<FtgFragmentMoreBinding>() {
    /**
     * Compose state, so writing it from onReorderClick triggers recomposition. It starts at the
     * fragment's creation time.
     */
    private val lastRefreshTime = mutableLongStateOf(System.currentTimeMillis())
    /**
     * A plain var, not state: changing it alone causes no recomposition. It is read only when the
     * keyed block composes again.
     */
    private var refreshPending = false
    private val viewModelDelegate by viewModels<OrdersViewModel> {
        BaseFactoryProvider(this).invoke()
    }

    private fun resolveOrdersViewModel(): OrdersViewModel = viewModelDelegate

    override fun initViews() {
        setupToolbar(
            ToolbarConfig(
                BackButton.BACK,
                R.string.ftg_my_orders,
                0,
                false,
                dimen.dimen_0,
                true,
                rightIcon = null
            )
        )

        binding.composeView.setContent {
            // Keyed on the refresh time so the list is rebuilt after a reorder
            key(lastRefreshTime.longValue) {
                // getOrders is called during composition, so each rebuild passes the flag's value
                // at that moment. For example, after a reorder click the next build passes true.
                OrdersScreen(
                    ordersList = resolveOrdersViewModel().getOrders(refreshPending),
                    hideToolbar = true,
                    erroHandler = { ex, onClick ->
                        toolbarHelper.handleError(
                            ex.toErrorEntity(),
                            showAlert = true,
                            action = { onClick() }
                        )
                    },
                    onStartShopClick = { orderSummaryUi ->
                        refreshPending = false
                        FtgHelpers.navigateToOrderDetail(
                            uiComponent,
                            FtgOrderInfo(
                                basketId = orderSummaryUi.summary.basketId,
                                storeKey = orderSummaryUi.store.code,
                            ),
                            showReportIssu = false,
                            isFromOrderList = true,
                            orderCanceled = false,
                            showToolbar = true
                        )
                    },
                    onReorderClick = {
                        refreshPending = true
                        lastRefreshTime.longValue = System.currentTimeMillis()
                    }
                )
            }
        }
    }

    override fun getLayout() = R.layout.ftg_fragment_more

    /**
     * Fixed screen name string returned to the tracking base fragment.
     */
    override fun getScreenName(): String = "order_history"

    override fun inject(component: AppComponent) {
        component.inject(this)
    }
}
