/*
 * Lists the user's Scan & Go orders under a toolbar whose back icon pops this screen off the
 * stack. As the view is set up, it logs a screen view and asks the order history view model to
 * load orders for the card number in shared preferences. The content observes that view model's
 * orders LiveData and shows one line of text per order, or a "no orders" message.
 */
package com.jalladex.carrefouruae.fendemex.ui.orderhistory.view.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import app.fendemex.di.ScngUiInjector
import app.instore.base.DaggerComposeFragment
import app.instore.ui2.AddInStoreToolBar
import app.theme.TextStyles
import com.cysanex.base.utils.BaseSharedPreferences
import com.jalladex.carrefour.instore.util.Resource
import com.jalladex.carrefouruae.fendemex.R
import fendemex.viewmodel.FendeMexViewModel
import orderhistory.SNGOrderHistoryViewModel
import viewmodel.BasketViewModel
import javax.inject.Inject

/**
 * The user's Scan & Go orders: store, date and total of each paid basket.
 */
class SNGOrderHistoryFragment : DaggerComposeFragment() {

    @Inject
    lateinit var navigationViewModel: FendeMexViewModel

    @Inject
    lateinit var orderHistoryViewModel: SNGOrderHistoryViewModel

    @Inject
    lateinit var basketViewModel: BasketViewModel

    override fun initDagger() {
        component?.let { (it as ScngUiInjector).injectOrderHistory(this) }
    }

    override fun setupViews() {
        sendScreenViewEvent("scan_and_go_order_history")
        // A new BaseSharedPreferences is built over the fragment's context, and its card number is
        // the key the orders are loaded for.
        orderHistoryViewModel.loadBasket(BaseSharedPreferences(requireContext()).cardNumber)
    }

    @Composable
    override fun composeContent() {
        // observeAsState is null until the LiveData emits, and each later emission recomposes the
        // column.
        val state by orderHistoryViewModel.orders.observeAsState()
        Column(
            Modifier
                .background(TextStyles.current.colors().screenBackground())
                .fillMaxWidth()
        ) {
            AddInStoreToolBar(
                title = getString(R.string.order_history),
                leftIconClick = { findNavController().popBackStack() },
                iconId = com.jalladex.carrefour.instore.style.R.drawable.back_blue
            )
            // Any state other than Success, such as null, loading or an error, gives an empty
            // list. So the "no orders" text also shows while loading and after a failure.
            val orders = (state as? Resource.Success)?.data?.orderList.orEmpty()
            if (orders.isEmpty()) {
                Text(text = getString(R.string.no_orders_yet), modifier = Modifier.padding(16.dp))
            }
            orders.forEach { order ->
                Text(
                    text = listOfNotNull(order.storeName, order.updateDate, order.grandTotal).joinToString("  "),
                    modifier = Modifier.padding(16.dp)
                )
            }
        }
    }
}
