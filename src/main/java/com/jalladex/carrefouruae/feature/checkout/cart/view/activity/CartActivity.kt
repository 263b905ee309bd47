package com.jalladex.carrefouruae.feature.checkout.cart.view.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cart2.CartViewModel2
import app.cart2.CartViewModels
import cart.CartFragment
import com.cysanex.base.model.data.DataWrapper
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.carrefouruae.feature.productdetails.ProductDetailActivity
import com.jalladex.persistence.data.checkout.cart.CartData
import com.jalladex.persistence.data.checkout.cart.OosSubstitutedItems
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.jalladex.persistence.data.checkout.product.CartProduct
import com.jalladex.persistence.data.checkout.shipment.Shipment

/**
 * The native cart screen (IntentRouter screen 3 while "cart.cart_activity_v2.enabled" is off):
 * hosts [CartFragment] under the app toolbar, with the cart item of the bottom navigation selected.
 * The address sheet and the delivery slot header tell the cart apart by this class. The cart's
 * rows, header and sheets act through the activity: quantities, removals, warranties, shipments,
 * substitutions and reloads.
 */
class CartActivity : BaseActivity() {

    /** The cart's state: the cart, its delivery code, substitutions and address sheet. */
    val cartViewModel: CartViewModel2 by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = CartViewModels.newCartViewModel2() as T
        })[CartViewModel2::class.java]
    }

    /** Adds products and changes quantities through the cart service. */
    val cartAddUpdateViewModel: CartAddUpdateViewModel by viewModels()

    override fun hasBottomNavigation(): Boolean =
        intent.getBooleanExtra(CartActivityV2.IS_BOTTOM_NAV_ENTRY, true)

    override fun getSelectedNavigationItemId(): Int = R.id.cart_action_item

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart)
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, CartFragment())
                .commit()
        }
        cartViewModel.getCartLiveData().observe(this) { cartData -> cartData?.let { handleCartData(it) } }
        cartAddUpdateViewModel.cart.observe(this) { cartData -> handleCartData(cartData) }
    }

    private fun cartFragment(): CartFragment? =
        supportFragmentManager.findFragmentById(R.id.fragment_container) as? CartFragment

    /** The toolbar over the cart, which the coach marks measure from. */
    fun getHeaderView(): View = getToolbar()

    /**
     * Shows the cart [state] already holds, if any; with [shouldLoadCart] the cart is then read
     * again from the cart service and the page follows.
     */
    fun reloadCart(state: LiveData<DataWrapper<CartData>>? = null, shouldLoadCart: Boolean = true) {
        state?.value?.data?.let { handleCartData(it) }
        if (shouldLoadCart) {
            cartViewModel.fetchCart()
            cartFragment()?.getCart()
        }
    }

    fun refreshCart() {
        reloadCart(shouldLoadCart = true)
    }

    /** A new cart: the badge shows its unit count and the substitution section follows its items. */
    fun handleCartData(cartData: CartData) {
        preferences.setCartCount(cartData.totalUnitCount)
        cartViewModel.updateSubstitutionVisibility(cartData)
    }

    fun onCartItemClick(entry: CartEntry) {
        val product = entry.product ?: return
        startActivity(
            ProductDetailActivity.newIntent(this, product.productCodeId, offerCode = product.offerId)
        )
    }

    /** The cart's consent switch (sending the order without bags). */
    fun onToggleChanged(enabled: Boolean) {
        cartViewModel.setCartConsent(enabled)
    }

    /** The delivery header opens the address sheet. */
    fun headerClicked() {
        cartViewModel.showAddressBottomSheet()
    }

    /** The cart page's replacement sheet for the out-of-stock [items] of the shipment [shipmentType]. */
    fun onOosReplacementClicked(shipmentType: String, items: List<OosSubstitutedItems>) {
        cartFragment()?.onOosReplacementClicked(shipmentType, items)
    }

    /** Sets the entry's quantity; the shipments of the updated cart go to [shipmentListConsumer]. */
    fun updateQuantity(
        intent: String,
        entry: CartEntry,
        position: Int,
        quantity: String,
        serviceProductCode: String?,
        retryCount: Int,
        accidentalServiceCode: String?,
        shipmentListConsumer: (List<Shipment>) -> Unit,
    ) {
        cartAddUpdateViewModel.updateEntry(intent, entry, quantity, shipmentListConsumer)
    }

    /**
     * Keeps ([isSelected]) or takes out ([isRemoved]) the entry: a removed entry goes to quantity 0,
     * a kept one stays at its quantity.
     */
    fun updateCartEntry(
        intent: String,
        entry: CartEntry,
        offerId: String,
        isSelected: Boolean,
        isRemoved: Boolean,
        position: Int,
    ) {
        entry.intent = intent
        val quantity = if (isRemoved || !isSelected) "0" else entry.quantity.toString()
        cartAddUpdateViewModel.updateEntry(entry.entryNumber.orEmpty(), offerId, quantity, ShipmentListConsumer(this, entry))
    }

    /**
     * The cart's shipments after the entry changed (it may have moved to another shipment or left
     * the cart): the page is read again so rows and totals follow.
     */
    fun onShipmentsUpdated(entry: CartEntry, shipments: List<Shipment>) {
        reloadCart(shouldLoadCart = true)
    }

    /** Delivers the cart by the picked shipment (delivery code). */
    fun onShipmentSelected(shipmentId: String, shouldLoadCart: Boolean) {
        cartViewModel.setDeliveryCode(shipmentId)
        reloadCart(shouldLoadCart = shouldLoadCart)
    }

    /** Adds, changes ([code]) or, with a null code, drops the entry's extended warranty. */
    fun onProductWarrantyAddUpdate(code: String?, entry: CartEntry, product: CartProduct) {
        cartAddUpdateViewModel.addOrUpdateProduct(
            entry.intent.orEmpty(),
            product.productIdForCartService.toString(),
            product.offerId,
            true,
            entry.quantity.toString(),
            this,
            code,
            null,
            0,
            0,
            quantityInPieceOrKg = entry.quantityInPieceOrKg,
            bundleId = entry.bundleId,
            shipmentListConsumer = ShipmentListConsumer(this, entry),
        )
    }
}
