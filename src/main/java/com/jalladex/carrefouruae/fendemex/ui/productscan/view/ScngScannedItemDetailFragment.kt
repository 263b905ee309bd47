/*
 * Shows the basket view model's selected item as a column of text lines and turns quantity changes
 * into basket update requests. composeContent hands this fragment to TopBarContent and draws the
 * composable it returns. ProductDetailsView observes the selected item. handleQuantityChange reads
 * the stored basket response for its store key and basket id.
 */
package com.jalladex.carrefouruae.fendemex.ui.productscan.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.basket.request.UpdateItemInBasketRequest
import app.fendemex.di.ScngUiInjector
import app.instore.base.DaggerComposeFragment
import com.cysanex.base.utils.BaseSharedPreferences
import com.jalladex.carrefouruae.fendemex.R
import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketItems
import fendemex.viewmodel.FendeMexViewModel
import viewmodel.BasketViewModel
import javax.inject.Inject

/**
 * Details of a scanned item (the basket's selected item): name, brand, origin, size, price and
 * quantity; a quantity change updates the basket.
 */
class ScngScannedItemDetailFragment : DaggerComposeFragment() {

    @Inject
    lateinit var navigationViewModel: FendeMexViewModel

    @Inject
    lateinit var basketViewModel: BasketViewModel

    @Inject
    lateinit var baseSharedPreferences: BaseSharedPreferences

    override fun initDagger() {
        component?.let { (it as ScngUiInjector).injectScannedItemDetail(this) }
    }

    override fun setupViews() {
        sendScreenViewEvent("scan_and_go_product_details")
    }

    @Composable
    override fun composeContent() {
        // TopBarContent(this) returns a composable function, which is then invoked here.
        TopBarContent(this)()
    }

    @Composable
    fun ProductDetailsView() {
        val item by basketViewModel.getSelectedItem().observeAsState()
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            // Nothing is drawn until an item is selected. listOfNotNull skips null fields and the
            // filter skips empty strings, but the quantity line always appears and shows 0 when
            // unitQty is null.
            item?.let { selected ->
                listOfNotNull(
                    selected.itemNameEnglish,
                    selected.brandName,
                    selected.countryOrigin,
                    selected.size,
                    selected.amountWithTax,
                    getString(R.string.quantity) + " " + (selected.unitQty ?: 0)
                ).filter { it.isNotEmpty() }.forEach { Text(text = it) }
            }
        }
    }

    /**
     * Sends the item's new quantity (its quantity plus the change) to the basket; the flag tells
     * the basket the change went beyond the quantity the picker started from.
     */
    fun handleQuantityChange(change: Int, items: BasketItems, exceedsCurrent: Boolean) {
        // A zero change is ignored, and so is an item whose update flag is explicitly false. A
        // null flag lets the update through.
        if (change == 0 || items.isQuantityUpdateAllowed == false) return
        // With no stored basket response, the store key and basket id are sent as empty strings.
        val basket = basketViewModel.getBasketResponse()
        // For example, unitQty 3 with change -1 sends "2". A null unitQty counts as 0, so change 1
        // then sends "1".
        val newQuantity = (items.unitQty ?: 0) + change
        basketViewModel.updateQuantity(
            UpdateItemInBasketRequest(
                navigationViewModel.getCartId(),
                baseSharedPreferences.cardNumber,
                basket?.storeKey.orEmpty(),
                basket?.basketId.orEmpty(),
                items.itemBarCode.orEmpty(),
                newQuantity.toString()
            ),
            exceedsCurrent
        )
    }
}
