/*
 * Binds one cart entry to a data-binding row layout and turns taps on the row's controls into
 * requests on a CartPicker. bind must run before any tap: it stores the update listener and
 * adapter position, sets the entry and product on the binding, and picks checkbox mode or
 * quantity-selector mode from showCheckBox. It then attaches every click listener to a static
 * handler in the companion. A quantity change goes through updateQuantity, which shows a spinner,
 * disables the buttons and hands the picker a receiver from createQuantityReceiver. That receiver
 * restores the row on the main thread once the new entry arrives.
 */
package app.cart.adapter

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cart.picker.CartPicker
import app.widget.hide
import app.widget.setBackgroundTintColor
import app.widget.setBackgroundTintRes
import app.widget.setImageTintColor
import app.widget.show
import cart.util.CartItemViewBinder
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.jalladex.persistence.data.checkout.price.CartPrice
import com.jalladex.persistence.data.checkout.product.CartProduct
import com.cysanex.base.R
import com.cysanex.base.utils.StringUtils as StringHelper
import com.cysanex.base.utils.runOnMainThread
import abtest.AbTestFlags
import databinding.ItemCartEntryBinding
import java.util.Locale
import logging.Logger
import flavour.SupplierFlavour

/**
 * Keeps per-bind state (listener, position) so that handlers in the companion can reach it through
 * the holder they are given.
 */
class CartEntryViewHolder(val binding: ItemCartEntryBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Set by bind. updateQuantity does nothing while this is null, and it passes this same
     * listener to picker.editEntry.
     */
    private var updateListener: ((List<CartEntry>, CartPrice, Double) -> Unit)? = null
    /**
     * Adapter position from the last bind, forwarded to editEntry. It starts at NO_POSITION.
     */
    private var position: Int = RecyclerView.NO_POSITION
    /**
     * Tint value read once per holder from AbTestFlags. It is the increase button's background
     * tint, the tint of any enabled button in setButtonEnabled, and the decrease button's image
     * tint.
     */
    private val increaseDescription = AbTestFlags.primaryButtonColor()
    /**
     * Used only as the decrease button's background tint in setContentDescriptions.
     */
    private val decreaseDescription = AbTestFlags.secondaryButtonColor()

    companion object {

        // selected is bind's checkboxVisibility. In checkbox mode the remove icon toggles the
        // checkbox instead of removing, and the checkbox listener then records the choice.
        // Otherwise the picker is asked to confirm removal with the product code, the first
        // service entry's product code and the main offer code, or an empty code when there is no
        // main offer.
        @JvmStatic
        private fun onSelectClicked(selected: Boolean, cartEntry: CartEntry, cartPicker: CartPicker?, requestIndex: Int, holder: CartEntryViewHolder, view: android.view.View) {
            if (!selected) {
                // This keeps its initial value when there are no service entries. Otherwise only
                // the first service entry is read, and get(0) is reached only after the list has
                // been checked as non-empty.
                var serviceProductId: String? = ""
                var productIdForCartService: String? = cartEntry.product?.productCodeId
                val serviceEntries = cartEntry.serviceEntries
                val isServiceEntriesNullOrEmpty =
                    serviceEntries == null || serviceEntries.isEmpty()
                if (!isServiceEntriesNullOrEmpty) {
                    serviceProductId = cartEntry.serviceEntries?.get(0)?.product?.productCodeId
                }
                val offerCode = cartEntry.product?.mMainOffer?.code
                cartPicker?.confirmRemoval(productIdForCartService, serviceProductId, offerCode
                        ?: "", cartEntry, requestIndex)
            } else {
                // Flipping isChecked fires the listener attached at the end of bind, which stores
                // the new state on the entry.
                holder.binding.cbSelectEntry.isChecked = !holder.binding.cbSelectEntry.isChecked
            }
        }

        // The step is refused, and no request is sent, when it would pass maxQty; a result equal
        // to maxQty is allowed. The tapped view is cast to ImageView because it is the increase
        // button.
        @JvmStatic
        private fun onIncreaseClicked(holder: CartEntryViewHolder, product: CartProduct, maxQty: Int, source: String?, cartPicker: CartPicker?, requestIndex: Int, view: android.view.View) {
            val entry: CartEntry = holder.binding.cartEntry ?: return
            if (product.mSoldByWeight) {
                val gmQty = String.format(Locale.ENGLISH, "%.2f", (entry.quantity / 1000)).toDouble()
                val newQty = gmQty + product.quantityIncrementValue
                if (newQty > maxQty) {
                    holder.setButtonEnabled(view as ImageView, false)
                    return
                } else {
                    holder.setButtonEnabled(view as ImageView, true)
                }
                holder.updateQuantity(source, entry, newQty, cartPicker, requestIndex, false)
            } else {
                // Unit-sold products step directly; for example, quantity 3 with increment 1 and
                // maxQty 3 gives 4, which disables the button and sends nothing.
                val newQty = entry.quantity + product.quantityIncrementValue
                if (newQty > maxQty) {
                    holder.setButtonEnabled(view as ImageView, false)
                    return
                } else {
                    holder.setButtonEnabled(view as ImageView, true)
                }
                holder.updateQuantity(source, entry, newQty, cartPicker, requestIndex, false)
            }
        }

        // Dropping below getMinimumToOrder removes the entry instead of updating it, and a value
        // equal to the minimum is kept. For example, quantity 1 with increment 1 and minimum 1
        // gives 0, which removes the entry. Both branches re-enable the increase button because
        // the quantity no longer sits at the maximum.
        @JvmStatic
        private fun onDecreaseClicked(holder: CartEntryViewHolder, product: CartProduct, source: String?, cartPicker: CartPicker?, requestIndex: Int, view: android.view.View) {
            val cartEntry = holder.binding.cartEntry ?: return
            if (product.mSoldByWeight) {
                val gramQuantity = String.format(Locale.ENGLISH, "%.2f", (cartEntry.quantity / 1000)).toDouble()
                val updatedQuantity = gramQuantity - product.quantityIncrementValue
                if (updatedQuantity < product.getMinimumToOrder()) {
                    // Remove from cart
                    holder.removeFromCart(source, cartEntry, cartPicker, requestIndex)
                    holder.setButtonEnabled(holder.binding.ivQuantityIncrease, true)
                } else {
                    // removeFlag is true for decreases and false for increases and promo adds.
                    holder.updateQuantity(source, cartEntry, updatedQuantity, cartPicker, requestIndex, true)
                    holder.setButtonEnabled(holder.binding.ivQuantityIncrease, true)
                }
            } else {
                val updatedQuantity = cartEntry.quantity - product.quantityIncrementValue
                if (updatedQuantity < product.getMinimumToOrder()) {
                    // Remove from cart
                    holder.removeFromCart(source, cartEntry, cartPicker, requestIndex)
                    holder.setButtonEnabled(holder.binding.ivQuantityIncrease, true)
                } else {
                    holder.updateQuantity(source, cartEntry, updatedQuantity, cartPicker, requestIndex, true)
                    holder.setButtonEnabled(holder.binding.ivQuantityIncrease, true)
                }
            }
        }


        // The checked state is written onto the entry so that a later bind restores it. Nothing
        // happens when the binding holds no entry.
        @JvmStatic
        private fun onSelectionChanged(holder: CartEntryViewHolder, onProductItemSelectionChanged: (Boolean) -> Unit, buttonView: CompoundButton, isChecked: Boolean) {
            val cartEntry = holder.binding.cartEntry
            cartEntry?.let {
                it.isCheckBoxChecked = isChecked
                holder.binding.lytCartEntry.isSelected = isChecked
                onProductItemSelectionChanged.invoke(isChecked)
            }
        }

        // Opens the picker's service-product flow with the product's service list, thumbnail,
        // current quantity and cleaned title, using an empty title when there is none. Nothing
        // happens when there is no product, no service list or no picker.
        @JvmStatic
        private fun onServicesClicked(cartEntry: CartEntry, cartPicker: CartPicker?, holder: CartEntryViewHolder, view: android.view.View) {
            val cartId = cartEntry.product?.productIdForCartService
            cartEntry.product?.let { prod ->
                val mServiceProducts = prod.mServiceProducts
                if (mServiceProducts != null && cartPicker != null) {
                    cartPicker.addProducts(mServiceProducts, prod.isOffer, prod.thumbnailImage, holder.binding.cartEntry?.quantity, prod.getProductTitle()?.let { StringHelper.cleanText(it).toString() } ?: "", cartId, prod.offerId, cartEntry, prod.isExpressProduct)
                }
            }
        }

        // Sets the quantity to the first entry-level promotion's minQtyToAvailPromo. For
        // weight-sold products the value is divided by 1000 and rounded, so 750 becomes 0.75. Any
        // missing link in the chain silently skips the update.
        @JvmStatic
        private fun onPromoAddClicked(holder: CartEntryViewHolder, source: String?, cartPicker: CartPicker?, requestIndex: Int, view: android.view.View) {
            val cartEntry = holder.binding.cartEntry ?: return
            cartEntry.entryLevelPromotions?.firstOrNull()?.let { promo ->
                promo.minQtyToAvailPromo?.toDouble()?.let { qty ->
                    cartEntry.product?.let { product ->
                        if (product.mSoldByWeight) {
                            val gramQty = String.format(Locale.ENGLISH, "%.2f", qty / 1000).toDouble()
                            holder.updateQuantity(source, cartEntry, gramQty, cartPicker, requestIndex, false)
                        } else {
                            holder.updateQuantity(source, cartEntry, qty, cartPicker, requestIndex, false)
                        }
                    }
                }
            }
        }

        // Sends the tapped quantity text to the picker's editor together with the receiver that
        // updateQuantity uses, so an edit refreshes the row the same way. position is the value
        // captured when bind attached the listener.
        @JvmStatic
        private fun onQuantityEdited(holder: CartEntryViewHolder, cartPicker: CartPicker?, source: String?, requestIndex: Int, onProductItemUpdatedInCart: (List<CartEntry>, CartPrice, Double) -> Unit, position: Int, view: android.view.View) {
            val cartEntry: CartEntry = holder.binding.cartEntry ?: return
            cartPicker?.let { picker ->
                val newQuantity = (view as TextView).text.toString()
                picker.showQuantityEditor(source, cartEntry, requestIndex, newQuantity, onProductItemUpdatedInCart, position, holder.createQuantityReceiver())
            }
        }
    }

    /**
     * Disables the increase button once the quantity is at or above maxQty. Weight-sold quantities
     * are compared after dividing by 1000, so 2000 with maxQty 2 disables it.
     */
    private fun updateIncreaseButton(product: CartProduct, entry: CartEntry, maxQty: Int) {
        if ((!product.mSoldByWeight && entry.quantity >= maxQty) || (product.mSoldByWeight && entry.quantity / 1000 >= maxQty)) {
            setButtonEnabled(binding.ivQuantityIncrease, false)
        } else {
            setButtonEnabled(binding.ivQuantityIncrease, true)
        }
    }

    /**
     * Unlike updateQuantity, this needs no updateListener and does not show the spinner or disable
     * the buttons. It requires a product with a productIdForCartService and otherwise does
     * nothing.
     */
    private fun removeFromCart(source: String?, entry: CartEntry, cartPicker: CartPicker?, requestIndex: Int) {
        cartPicker?.let { picker ->
            val product = entry.product ?: return
            product.productIdForCartService ?: return
            picker.updateQuantity(
                source,
                entry,
                product.offerId,
                false,
                true,
                requestIndex
            )
        }
    }

    /**
     * Changes only the enabled state, not the tint, so the buttons keep their colour while a
     * request is pending.
     */
    private fun setQuantityButtonsEnabled(enabled: Boolean) {
        binding.ivQuantityIncrease.isEnabled = enabled
        binding.ivQuantityDecrease.isEnabled = enabled
    }

    /**
     * Runs on every bind before updateIncreaseButton, which may then replace the increase button's
     * tint with the disabled colour.
     */
    private fun setContentDescriptions() {
        binding.ivQuantityIncrease.setBackgroundTintColor(increaseDescription)
        binding.ivQuantityDecrease.setBackgroundTintColor(decreaseDescription)
        binding.ivQuantityDecrease.setImageTintColor(increaseDescription)
    }

    /**
     * Each call returns a new callback. With a null entry it still hides the spinner, hides the
     * promo banner and re-enables both buttons, but the row keeps showing the previous entry and
     * prices.
     */
    fun createQuantityReceiver(): (CartEntry?) -> Unit {
        return { cartEntry: CartEntry? ->
            Logger.log("quantity received " + cartEntry?.quantity)
            // The view changes are wrapped in runOnMainThread, so the receiver does not have to be
            // called from the UI thread.
            runOnMainThread {
                binding.pbQuantity.visibility = View.GONE
                binding.tvQuantity.visibility = View.VISIBLE

                bindBuyMoreSaveMore(cartEntry)
                // Both buttons are re-enabled first. updateIncreaseButton below may then disable
                // the increase button again if the new quantity reaches the maximum.
                setQuantityButtonsEnabled(true)
                cartEntry?.let { entry ->
                    binding.setCartEntry(entry)
                    entry.product?.let { product ->
                        updateIncreaseButton(product, entry, product.maximumQuantityForCart)
                    }
                    CartItemViewBinder.bindPriceWithOldPrice(
                        entry.totalPrice?.mValue,
                        entry.basePrice?.mValue,
                        entry.basePrice?.mOriginalPrice?.mValue,
                        entry.totalPrice?.mOriginalPrice?.mValue,
                        entry.totalPrice?.currencyName,
                        entry.basePrice?.currencyName,
                        binding.root.context,
                        binding.tvCartEntryPrice,
                        binding.tvCartEntryCurrency,
                        binding.tvCartEntryOldPrice
                    )
                }
            }
        }
    }

    /**
     * Returns before changing any view unless there is a picker, a listener, an entry with a
     * product, and a productIdForCartService. After that, both buttons stay disabled until the
     * receiver runs.
     */
    private fun updateQuantity(
        source: String?,
        entry: CartEntry?,
        quantity: Double?,
        cartPicker: CartPicker?,
        requestIndex: Int,
        removeFlag: Boolean?
    ) {
        cartPicker?.let { picker ->
            updateListener?.let { listener ->
                val product = entry?.product ?: return
                entry ?: return
                product.productIdForCartService ?: return
                binding.pbQuantity.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the text's space, so the spinner replaces it
                // without shifting the row.
                binding.tvQuantity.visibility = View.INVISIBLE
                setQuantityButtonsEnabled(false)
                // Both the displayed quantity text and the new quantity are sent as strings; for
                // example, a new quantity of 2.0 is sent as "2.0".
                picker.editEntry(
                    entry.product?.productThumbnailUrl,
                    entry.product?.getProductTitle(),
                    source,
                    entry.entryNumber.toString(),
                    entry,
                    product.offerId,
                    binding.tvQuantity.text.toString(),
                    quantity.toString(),
                    createQuantityReceiver(),
                    listener,
                    position,
                    requestIndex,
                    removeFlag
                )
            }
        }
    }

    /**
     * Only the first entry-level promotion is shown. The Add action is hidden only when
     * promoApplied is true, so a null value still shows it.
     */
    private fun bindBuyMoreSaveMore(entry: CartEntry?) {
        val promo = entry?.entryLevelPromotions?.firstOrNull()
        if (promo != null) {
            binding.lytBuyMoreSaveMore.show()
            binding.tvBuyMoreSaveMoreMessage.text = promo.promotionMessage
            if (promo.promoApplied == true) {
                binding.tvBuyMoreSaveMoreAdd.hide()
            } else {
                binding.tvBuyMoreSaveMoreAdd.show()
            }
        } else {
            binding.lytBuyMoreSaveMore.hide()
        }
    }

    /**
     * An enabled button gets the AbTestFlags tint and a disabled one gets the disabled colour
     * resource, so the colour always matches the enabled state.
     */
    private fun setButtonEnabled(view: android.widget.ImageView, enabled: Boolean) {
        if (enabled) {
            view.setBackgroundTintColor(increaseDescription)
            view.isEnabled = true
        } else {
            view.setBackgroundTintRes(R.color.color_button_disabled)
            view.isEnabled = false
        }
    }

    fun bind(
        source: String?,
        cartEntry: CartEntry,
        cartPicker: CartPicker?,
        requestIndex: Int,
        onProductItemSelectionChanged: (Boolean) -> Unit,
        onProductItemUpdatedInCart: (List<CartEntry>, CartPrice, Double) -> Unit,
        position: Int
    ) {
        val context = binding.root.context
        updateListener = onProductItemUpdatedInCart
        this.position = position
        this.binding.setCartEntry(cartEntry)
        this.binding.setProduct(cartEntry.product)
        // true when showCheckBox is 0. That mode shows the checkbox, hides the quantity selector,
        // the services row and the promo banner, and turns the remove tap into a checkbox toggle.
        val checkboxVisibility = cartEntry.showCheckBox == 0
        setContentDescriptions()
        // Show or hide Service view
        if (cartEntry.product != null && cartEntry.product?.mServiceProducts != null) {
            // Services are shown only for a non-empty service list outside checkbox mode.
            binding.lytServices.visibility = if (cartEntry.product?.mServiceProducts != null &&
                !(cartEntry.product!!.mServiceProducts!!.isEmpty()) &&
                !checkboxVisibility
            )
                View.VISIBLE
            else
                View.GONE
        } else {
            binding.lytServices.visibility = View.GONE
        }
        // Listeners are reassigned on every bind, so a recycled holder acts on the current entry,
        // not the one captured earlier.
        this.binding.ivRemove.setOnClickListener {
            onSelectClicked(
                checkboxVisibility,
                cartEntry,
                cartPicker,
                requestIndex,
                this,
                it
            )
        }

        binding.tvQuantity.setOnClickListener {
            onQuantityEdited(
                this,
                cartPicker,
                source,
                requestIndex,
                onProductItemUpdatedInCart,
                position,
                it
            )
        }

        binding.tvServices.setOnClickListener {
            onServicesClicked(
                cartEntry,
                cartPicker,
                this,
                it
            )
        }

        binding.tvBuyMoreSaveMoreAdd.setOnClickListener { view ->
            onPromoAddClicked(this, source, cartPicker, requestIndex, view)
        }

        // This stays false when the entry has no product, and the quantity selector then shows
        // outside checkbox mode.
        var isOutOfStock = false
        cartEntry.product?.let { product ->
            val maximumQuantity = product.maximumQuantityForCart
            // When the entry has no offer and the main offer's shop differs from the supplier
            // name, the first other offer from the supplier's shop is written onto the entry
            // itself. If none matches, the offer stays null.
            if (cartEntry.offer == null) {
                if (product.otherOffers != null && product.mMainOffer != null) {
                    val mainOffer = product.mMainOffer
                    // Use the supplier's offer when the main offer comes from another shop
                    if (mainOffer?.shopCode != SupplierFlavour().getSupplierName() &&
                        !product.otherOffers.isNullOrEmpty()
                    ) {
                        val offer = product.otherOffers?.firstOrNull {
                            it.shopCode == SupplierFlavour().getSupplierName()
                        }
                        offer?.let {
                            cartEntry.offer = it
                        }
                    }
                }
            }
            CartItemViewBinder.applyCartIconStyle(context, product.isExpressProduct, binding.viewCartIconBg, binding.ivProductIcon)

            // The increase button's state is set from the current quantity before the click
            // listener is attached.
            updateIncreaseButton(product, cartEntry, maximumQuantity)
            binding.ivQuantityIncrease.setOnClickListener {
                onIncreaseClicked(
                    this,
                    product,
                    maximumQuantity,
                    source,
                    cartPicker,
                    requestIndex,
                    it
                )
            }

            binding.ivQuantityDecrease.setOnClickListener { onDecreaseClicked(this, product, source, cartPicker, requestIndex, it) }

            CartItemViewBinder.bindPriceWithOldPrice(
                cartEntry.totalPrice?.mValue,
                cartEntry.basePrice?.mValue,
                cartEntry.basePrice?.mOriginalPrice?.mValue,
                cartEntry.totalPrice?.mOriginalPrice?.mValue,
                cartEntry.totalPrice?.currencyName,
                cartEntry.basePrice?.currencyName,
                context,
                binding.tvCartEntryPrice,
                binding.tvCartEntryCurrency,
                binding.tvCartEntryOldPrice,
            )
            // Quantity controls stay hidden for out-of-stock products
            val stockLevelStatus = product.mStock?.stockLevelStatus
            // Both spellings are matched exactly. Any other status, including null, counts as in
            // stock.
            isOutOfStock = stockLevelStatus == "outofstock" || stockLevelStatus == "outOfStock"
        }

        // Passing null in checkbox mode hides the promo banner.
        bindBuyMoreSaveMore(if (checkboxVisibility) null else cartEntry)

        this.binding.cbSelectEntry.visibility = if (checkboxVisibility) View.VISIBLE else View.GONE
        this.binding.lytQuantitySelector.visibility = if (!checkboxVisibility && !isOutOfStock) View.VISIBLE else View.GONE

        // Check cart item if required
        binding.cbSelectEntry.setOnCheckedChangeListener(null)
        // The listener is cleared just above, so setting isChecked from the model does not fire
        // the previous listener or call the selection callback.
        binding.cbSelectEntry.isChecked = cartEntry.isCheckBoxChecked
        binding.lytCartEntry.isSelected = cartEntry.isCheckBoxChecked
        // Perform tasks on Selection
        this.binding.cbSelectEntry.setOnCheckedChangeListener { view, on ->
            onSelectionChanged(
                this,
                onProductItemSelectionChanged,
                view,
                on
            )
        }

        // Applies the pending binding changes at once, so the recycled row shows the new entry
        // rather than waiting for the next frame.
        binding.executePendingBindings()
    }
}
