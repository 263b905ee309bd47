package cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.common.image.IntentRouter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cart2.CartViewModel2
import app.cart2.CartViewModels
import cartitem.CartItemComposables
import com.jalladex.persistence.data.checkout.cart.CartData
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import androidx.fragment.app.activityViewModels
import com.jalladex.carrefouruae.feature.checkout.cart.view.activity.CartAddUpdateViewModel
import com.jalladex.carrefouruae.feature.productdetails.ProductDetailActivity
import com.jalladex.persistence.data.checkout.cart.OosSubstitutedItems
import com.jalladex.persistence.data.checkout.cart.AlmeRoProductsRequest
import almero.ErrorResult
import almero.LoaderResult
import almero.NoneResult
import almero.SuccessResult
import almero.showChooseReplacementBottomSheet
import com.jalladex.persistence.data.checkout.product.CartProduct
import com.jalladex.persistence.data.checkout.shipment.Shipment
import session.AppSession
import com.teldatec.features.cart.R as CartR

/**
 * The native cart page of CartActivityV2: the cart's entries with their quantities and prices,
 * and the cart total. The cart is read again each time the page is shown.
 */
class CartFragment : Fragment() {

    lateinit var cartViewModel2: CartViewModel2
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cartViewModel2 = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = CartViewModels.newCartViewModel2() as T
        })[CartViewModel2::class.java]
        cartViewModel2.getSubstitutingResponseFlow().observe(this) {
            substitutingStatus.value = when (it.status?.currentState) { 0 -> LoaderResult; 1 -> SuccessResult; else -> ErrorResult }
            if (it.status?.currentState == 1) getCart()
        }
    }

    /** The state of the replacement being added (the replacement sheet's loader, next page or error). */
    private val substitutingStatus = mutableStateOf<Any>(NoneResult)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { CartPage() }
        }

    override fun onResume() {
        super.onResume()
        getCart()
    }

    /** Reads the cart from the cart service; the page follows the answer. */
    fun getCart() {
        cartViewModel2.fetchCart()
    }

    @Composable
    private fun CartPage() {
        val cartData by cartViewModel2.getCartLiveData().observeAsState()
        val substitution = cartViewModel2.getSubstitutionResponseFlow().observeAsState()
        val data = cartData
        // a cart with out-of-stock items (or that had them) asks for their replacements
        LaunchedEffect(data) {
            if (data?.shipments.orEmpty().any { !it.oosEntries.isNullOrEmpty() } || !substitution.value?.data?.shipments.isNullOrEmpty()) {
                cartViewModel2.requestSubstitutionProducts(AlmeRoProductsRequest())
            }
        }
        Column(Modifier.fillMaxSize()) {
            if (data == null || data.entries.isEmpty()) {
                Text(getString(CartR.string.cart_empty), Modifier.padding(16.dp))
            } else {
                LazyColumn(Modifier.weight(1f)) {
                    item {
                        CartItemComposables.CartItem(
                            cartData = data,
                            isCartScreen = getCartHelper().getEntries(data).isNotEmpty(),
                            multiCart = false,
                            substitution = remember { derivedStateOf { substitution.value?.data } },
                            onOosReplacementClicked = OosReplacementClickReference(this@CartFragment),
                            onUpdate = CartEntryUpdateAction(this@CartFragment),
                            fbTitleCart = ShipmentIdConsumer(this@CartFragment),
                            onWarrantyAddUpdate = ProductWarrantyAddUpdateReference(this@CartFragment),
                            onCartItemClick = CartItemClickReference(this@CartFragment),
                        )
                    }
                }
                CartTotal(data)
                Button(onClick = { onCheckoutClicked() }, modifier = Modifier.fillMaxWidth().padding(16.dp).testTag("checkout_button")) {
                    Text(getString(CartR.string.checkout_button_text))
                }
            }
        }
    }

    @Composable
    private fun CartTotal(data: CartData) {
        Row(Modifier.fillMaxWidth().padding(16.dp)) {
            Text(getString(CartR.string.cart_total), Modifier.weight(1f), fontWeight = FontWeight.Bold)
            Text(data.totalPrice?.formattedValue.orEmpty(), fontWeight = FontWeight.Bold)
        }
    }

    /** Adds products and changes the entries' quantities through the cart service. */
    val cartViewModel: CartAddUpdateViewModel by activityViewModels()

    /** The page's cart state; the rows' reloads take the cart as last read from it. */
    fun getCartHelper(): CartViewModel2 = cartViewModel2

    /** Shows [cart] (the cart as last read), if any; with [shouldLoadCart] the cart is then read again. */
    fun onRefreshCart(cart: CartData?, shouldLoadCart: Boolean) {
        cart?.let { getCartData(it) }
        if (shouldLoadCart) getCart()
    }

    /** A new cart: the badge shows its unit count and the substitution section follows its items. */
    fun getCartData(cartData: CartData) {
        AppSession.getInstance().baseSharedPreferences.setCartCount(cartData.totalUnitCount)
        cartViewModel2.updateSubstitutionVisibility(cartData)
    }

    fun onCartItemClick(entry: CartEntry) {
        val product = entry.product ?: return
        startActivity(ProductDetailActivity.newIntent(requireContext(), product.productCodeId, offerCode = product.offerId))
    }

    /** The cart's consent switch (sending the order without bags). */
    fun showGlobalEntry(isFromNext: Boolean) {
        cartViewModel2.setCartConsent(isFromNext)
    }

    /** The delivery header opens the address sheet. */
    fun headerClicked() {
        cartViewModel2.showAddressBottomSheet()
    }

    /** The replacement sheet, an item a page: the replacement chosen for an out-of-stock item takes its place in the cart. */
    fun onOosReplacementClicked(shipmentType: String, items: List<OosSubstitutedItems>) {
        showChooseReplacementBottomSheet(childFragmentManager, substitutingStatus, items, {}, {}) { original, substitute ->
            cartViewModel2.substituteOosItem(shipmentType, original, substitute)
        }
    }

    /** Sets the entry's quantity; the shipments of the updated cart go to [onShipmentsLoaded]. */
    fun updateEntry(
        intent: String,
        entry: CartEntry,
        position: Int,
        quantity: String,
        serviceProductCode: String?,
        retryCount: Int,
        accidentalServiceCode: String?,
        onShipmentsLoaded: (List<Shipment>) -> Unit,
    ) {
        cartViewModel.updateEntry(intent, entry, quantity, onShipmentsLoaded)
    }

    /** Keeps ([isSelected]) or takes out ([isRemoved]) the entry: a removed entry goes to quantity 0. */
    fun removeEntry(intent: String, entry: CartEntry, offerId: String, isSelected: Boolean, isRemoved: Boolean, position: Int) {
        entry.intent = intent
        val quantity = if (isRemoved || !isSelected) "0" else entry.quantity.toString()
        cartViewModel.updateEntry(entry.entryNumber.orEmpty(), offerId, quantity, UpdateEntryShipmentsConsumer(this, entry))
    }

    /** The cart's shipments after an entry changed: the page is read again so rows and totals follow. */
    fun onShipmentsUpdated(entry: CartEntry, shipments: List<Shipment>) {
        getCart()
    }

    /** Delivers the cart by the picked shipment (delivery code). */
    fun onShipmentClicked(shipmentId: String, shouldLoadCart: Boolean) {
        cartViewModel2.setDeliveryCode(shipmentId)
        if (shouldLoadCart) getCart()
    }

    /** Adds, changes ([code]) or, with a null code, drops the entry's extended warranty. */
    fun onProductWarrantyAddUpdate(code: String?, entry: CartEntry, product: CartProduct) {
        cartViewModel.addToCart(
            entry.intent.orEmpty(), product.productIdForCartService.toString(), product.offerId, true,
            entry.quantity.toString(), requireContext(), code, null, 0, 0,
            quantityInPieceOrKg = entry.quantityInPieceOrKg, bundleId = entry.bundleId,
            onShipmentsLoaded = UpdateEntryShipmentsConsumer(this, entry),
        )
    }

    /** The checkout button: the checkout (the router's screen 35, which the Flutter cart's startCheckoutProcess opens too), over the cart. */
    fun onCheckoutClicked() {
        IntentRouter.launchScreen(35, requireContext(), clearTask = false)
    }
}
