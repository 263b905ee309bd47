/*
 * Shows one shipment item with its image, quantity, price and order header, and decides whether a
 * return button appears. initiView reads the order, consignment, item group and item from the
 * arguments, writes them into ReturnRequestState and binds the views. Unless the item belongs to a
 * multi-item bundle, it then observes and asks ReturnCreationViewModel for this product's
 * returnability and existing returns. The return button shows only once a Success state reports
 * the product returnable, and a closed return window replaces the info area with its last day.
 */
package com.teldatec.features.postorder.myorders.fragments

import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.checkout.pricing.PriceFormatter
import app.order.ui.ShipmentTypeMapper
import app.postorder.buyagain.BuyAgainTitles
import app.postorder.di.PostOrderComponent2
import app.postorder.state.ReturnCreationViewModel
import app.postorder.state.ReturnRequestState
import app.ui.util.LocalizedStrings
import com.cysanex.base.presentation.BaseBindingFragment
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.DateMillisUtils
import com.cysanex.base.viewmodel.UiState
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.orderhistory.Consignment
import com.teldatec.features.postorder.data.models.orderhistory.Item
import com.teldatec.features.postorder.data.models.orderhistory.ItemGroup
import com.teldatec.features.postorder.data.models.orderhistory.Order
import com.teldatec.features.postorder.data.models.returncreation.Returnable
import com.teldatec.features.postorder.myorders.MyOrdersActivityV3
import language.LanguageProvider
import orderheader.OrderHeader
import postorder.analytics.ReturnAnalytics
import postorder.analytics.ScreenAnalytics
import postorder.analytics.ShipmentBottomSheetAnalytics
import postorder.ui.binding.FragmentOrderShipmentItemDetailsBinding
import postorder.viewmodel.NewOrderViewModel
import postorder.viewmodel.PostOrderViewModel
import javax.inject.Inject

/**
 * One item of a shipment (the group a row of the shipment stands for, or the substitute picked in
 * it): what it is, what it cost, and from here its return or buying it again. Opened through
 * PostOrderViewModel.notifyItemSelected with "order", "consignment", "item" and "SUBSTITUTED_ITEM".
 */
class ShipmentItemDetailsFragment : BaseBindingFragment<FragmentOrderShipmentItemDetailsBinding>() {

    @Inject
    lateinit var navigationViewModel: PostOrderViewModel

    @Inject
    lateinit var analytics: ScreenAnalytics

    /**
     * Source of the returnability and closed-window LiveData observed here, and of the reset and
     * fetch calls.
     */
    @Inject
    lateinit var returnCreationViewModel: ReturnCreationViewModel

    @Inject
    lateinit var dataHolder: ReturnRequestState

    @Inject
    lateinit var returnAnalytics: ReturnAnalytics

    @Inject
    lateinit var ordersViewModel: NewOrderViewModel

    @Inject
    lateinit var prefs: BaseSharedPreferences

    @Inject
    lateinit var serialReturnerAnalytics: ShipmentBottomSheetAnalytics

    private var order: Order? = null
    private var consignment: Consignment? = null
    /**
     * The row of the shipment this screen stands for; buy again sends all of its items.
     */
    private var itemGroup: ItemGroup? = null
    /**
     * The item shown, checked and returned; null when no substitute was picked and the group has
     * no items.
     */
    private var item: Item? = null
    private val screenName = "shipment_item_details"

    override fun getLayout(): Int = R.layout.fragment_order_shipment_item_details

    override fun initDagger() {
        (component as PostOrderComponent2?)?.inject(this)
    }

    override fun initiView() {
        activity?.title = LocalizedStrings.getFragmentString(this, R.string.shipment_item_details)
        (activity as? MyOrdersActivityV3)?.toolbar?.setNavigationOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        analytics.openScreen(requireContext(), screenName)

        arguments?.let { bundle ->
            order = bundle.getParcelable("order")
            consignment = bundle.getParcelable("consignment")
            itemGroup = bundle.getParcelable("item")
            // A picked substitute is the item shown; otherwise the group's first item.
            item = bundle.getParcelable("SUBSTITUTED_ITEM") ?: itemGroup?.items?.firstOrNull()
        }

        // The return steps that follow read the item, its order and consignment from the holder.
        dataHolder.order = order
        dataHolder.consignment = consignment
        dataHolder.selectedItem = item
        dataHolder.returnReference = item?.productCode
        // No eligibility is known yet for this item; showReturnable stores it once the answer
        // arrives.
        dataHolder.returnable = null

        binding.order = order
        binding.consignment = consignment
        binding.item = item
        bindItem()

        binding.composeOrderHeader.setContent {
            // The header shows only when the order has both a code and a date; otherwise the
            // ComposeView stays empty.
            order?.code?.let { code -> order?.date?.let { date -> OrderHeader(code, date) } }
        }

        binding.btnBuyAgain.text = BuyAgainTitles.getBuyAgainTitle(requireContext())
        binding.btnBuyAgain.visibility = if (consignment?.canShowBuyAgain() == true) View.VISIBLE else View.GONE
        binding.btnBuyAgain.setOnClickListener { onBuyAgainClicked() }
        binding.btnReturn.setOnClickListener { onReturnClicked() }

        // Bundle items never observe or request returnability, so this screen never makes the
        // return button visible for them.
        if (isBundle()) {
            // A bundle is returned as a whole, through customer care: no return button here.
            binding.composeReturnInfo.setContent { BundleReturnInfo() }
        } else {
            observeReturnability()
            requestReturnability()
        }
    }

    private fun bindItem() {
        val current = item ?: return
        val context = requireContext()
        ShipmentTypeMapper.loadImage(context, current.imageUrl, com.cysanex.base.R.drawable.ic_placeholder, binding.ivItemImage)
        // By-weight items show their weight; others the count ordered (the delivered quantity once known).
        val quantity = current.qtyDelivered ?: current.qtyOrdered ?: current.quantity
        // The quantity is the first non-null of delivered, ordered and quantity; e.g. 3 ordered
        // and 2 delivered shows 2. Counted items go through toLong, so they show as a whole
        // number.
        val shownQuantity = if (current.isByWeight) quantity.toString() else quantity.toLong().toString()
        binding.tvItemQuantity.text = getString(R.string.shipment_item_quantity, shownQuantity)
        // The shipped total is preferred over the item total, both in the order's currency.
        binding.tvItemPrice.text = PriceFormatter.formatPrice(
            context, current.shippedTotalPrice ?: current.totalPrice, order?.currencyCode
        )
    }

    /**
     * An item with a bundle id counts as a bundle only in a group of more than one item; e.g. the
     * same bundle id in a group of 3 is a bundle, alone in a group of 1 it is not.
     */
    private fun isBundle(): Boolean =
        !item?.bundleId.isNullOrEmpty() && (itemGroup?.items?.size ?: 0) > 1

    private fun observeReturnability() {
        // Loading shows the progress bar; Error only hides it, so the return button keeps its last
        // visibility; other states are ignored.
        returnCreationViewModel.returnablesLive.observe(this) { state ->
            when (state) {
                is UiState.Loading -> binding.progressBar.let { showProgressBar(it, it) }
                is UiState.Success -> {
                    hideProgressBar(binding.progressBar)
                    // The answer is a list, so the entry with this item's product code is taken;
                    // no match gives null and hides the button.
                    val returnable = state.data?.firstOrNull { it?.productCode == item?.productCode }
                    showReturnable(returnable)
                }
                is UiState.Error -> hideProgressBar(binding.progressBar)
                else -> Unit
            }
        }
        // Replaces the info area with the closed window's last day, formatted as "dd MMM yyyy", or
        // the raw string when formatDate returns null.
        returnCreationViewModel.returnableWindowClosedLive.observe(this) { returnable ->
            val until = DateMillisUtils.formatDate(
                returnable.returnableBy, "yyyy-MM-dd'T'HH:mm", "dd MMM yyyy", LanguageProvider.getLocale()
            ) ?: returnable.returnableBy.orEmpty()
            binding.composeReturnInfo.setContent {
                InfoText(stringResource(R.string.shipment_item_return_window_closed, until))
            }
        }
    }

    /**
     * Returns before any spinner or fetch when the consignment or product code is missing or the
     * consignment is not delivered, leaving the return button untouched.
     */
    private fun requestReturnability() {
        val consignmentCode = consignment?.code ?: return
        val productCode = item?.productCode ?: return
        // Only delivered items can be returned; the service answers for this one product.
        if (consignment?.status?.isDelivered() != true) return
        returnCreationViewModel.resetReturnState()
        returnCreationViewModel.fetchReturnability(consignmentCode, arrayOf(productCode))
        // Existing returns are looked up only when the order code is known; returnability is
        // fetched either way.
        order?.code?.let { orderCode ->
            returnCreationViewModel.fetchExistingReturns(orderCode, consignmentCode, productCode, true)
        }
    }

    private fun showReturnable(returnable: Returnable?) {
        // The Returnable is kept for the return steps even when it says not returnable; only
        // isReturnable true shows the button, while null or false hides it.
        dataHolder.returnable = returnable
        binding.btnReturn.visibility = if (returnable?.isReturnable == true) View.VISIBLE else View.GONE
    }

    /**
     * Item and reference are written again so the state holds this screen's item at the tap, even
     * if they changed after initiView.
     */
    private fun onReturnClicked() {
        returnAnalytics.onReturnButtonClicked()
        dataHolder.selectedItem = item
        dataHolder.returnReference = item?.productCode
        navigationViewModel.notifyConfirm()
    }

    private fun onBuyAgainClicked() {
        // The whole group goes to buy again; without a group only the shown item, and with neither
        // an empty list.
        val items = itemGroup?.items ?: listOfNotNull(item)
        navigationViewModel.notifyBuyAgainPartial(
            ordersViewModel.buildBuyAgainItems(items),
            order?.code,
            consignment?.status?.statusCode,
            screenName
        )
    }

    @Composable
    private fun BundleReturnInfo() {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            InfoText(stringResource(R.string.bundle_return_via_customer_care_desc))
            InfoText(stringResource(R.string.bundle_return_together_desc))
        }
    }

    @Composable
    private fun InfoText(text: String) {
        Text(text = text, color = Color(0xFF616161), modifier = Modifier.padding(vertical = 4.dp))
    }
}
