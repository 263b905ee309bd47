/*
 * Renders one product row in a frequently-bought list and turns taps on its controls into cart
 * requests. The row shows name, image, a price scaled to the minimum order quantity, an optional
 * struck-through old price, and a quantity selector between increase and decrease buttons. bind
 * stores the product, draws the starting state and wires the selector (opens a quantity picker),
 * the plus and minus buttons and the row click (opens product detail). Plus and minus derive a new
 * quantity from quantityValue, redraw the selector and send it to the cart presenter with
 * quantityListener. Its callbacks store the returned quantity, redraw through setProductContract
 * and persist it through the view model. Weighted products keep quantityValue in grams while the
 * row shows kilograms.
 */
package app.cart.quantity

import recommendations.FrequentlyBoughtListener
import postorder.amend.AmendOrderCallback
import analytics.AnalyticsTracker
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cart.CardCallback
import cart.CartActionListener
import app.analytics4.CartSkuHelper
import com.jalladex.carrefouruae.feature.pdp.domain.utils.PdpUtils
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.api.model.cart.CartProduct
import com.jalladex.carrefouruae.app.CarrefourApplication
import app.widget.hide as gone
import app.widget.makeInvisible as invisible
import app.widget.show
import com.jalladex.carrefouruae.feature.home.remote.model.apigee.Product
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.viewLogic.ProductQuantityViewModel
import com.jalladex.carrefouruae.feature.product.list.view.custom.AddRemoveProductHelper
import com.jalladex.carrefouruae.feature.product.list.view.custom.ProductAnalyticsTracker
import com.jalladex.carrefouruae.feature.productdetails.ProductDetailActivity
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.jalladex.persistence.data.product.contract.CommonProductContract
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.CartTrackingUtils
import com.cysanex.base.utils.ProductPriceHelper
import com.cysanex.base.utils.SnackbarBuilder
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.utils.runOnMainThread
import com.teldatec.features.postorder.data.models.editorder.AmendOrderBody
import com.teldatec.features.postorder.data.models.editorder.AmendOrderResponse
import app.country.CountryConfigHelper
import app.databinding.LayoutFrequentlyBoughtItemBinding
import app.analytics5.AnalyticsEvents
import app.readwrite.booleanOrFalse
import app.ui.util.LocalizedStrings
import logging.Logger
import features.postorder.amend.AddItemsToOrderBottomSheet
import app.cart3.ProductAttributeUtils
import app.cart3.ProductImpressionTracker
import app.quantitypicker.QuantityPickerFragment
import tracking.TrackingManager
import pdp.analytics.ProductTracking
import app.common.image.ArabicDigitConverter
import app.common.image.CashbackFormatter
import com.cysanex.base.utils.ImageUtils
import app.widget.setBackgroundTintRes as setBackgroundTintColor
import app.widget.setImageTintRes as setImageTintColor
import java.util.Locale

/**
 * Implements both picker listener interfaces, so a quantity chosen in QuantityPickerFragment, or
 * an amend-order request made there, comes back to onProductSelected and onAmendOrder. The
 * listener passed in is only notified when a cart update reports the item removed.
 */
class ProductQuantityViewHolder(
    itemViewBinding: LayoutFrequentlyBoughtItemBinding,
    private var listener: FrequentlyBoughtListener?,
    sharedPreferences: BaseSharedPreferences,
    analyticsScreenName: String,
    analyticsScreenType: String
) : RecyclerView.ViewHolder(itemViewBinding.root), QuantityPickerFragment.PickerListener, QuantityPickerFragment.AmendOrderListener {
    val binding: LayoutFrequentlyBoughtItemBinding = itemViewBinding
    val sharedPrefs: BaseSharedPreferences = sharedPreferences
    /**
     * Sent with the amend-order status events and the click and add-to-cart analytics, and
     * appended to every line written by logError.
     */
    val screenName: String = analyticsScreenName
    private val screenType: String = analyticsScreenType

    /**
     * The lazy delegates are built on first use from binding.root.context, so they keep the
     * context of the view that first touched them.
     */
    private val analyticsTracker: ProductAnalyticsTracker by lazy { ProductAnalyticsTracker(binding.root.context) }
    /**
     * Only onProductSelected feeds it a product and quantity; bind only refreshes its list name.
     */
    private val cartController by lazy { AddRemoveProductHelper(binding.root.context, sharedPrefs, analyticsTracker, CarrefourApplication.getInstance().getAppComponent().getTrackingManager()) }
    /**
     * Receives the confirmed quantity after a successful update and the removal after
     * onProductRemoved.
     */
    private val quantityViewModel: ProductQuantityViewModel by lazy { CarrefourApplication.getInstance().getAppComponent().productQuantityViewModel() }

    private var listName: String = ""
    var productContract: SingleSourceContract? = null
        private set
    /**
     * Last known cart quantity: a piece count, or grams for weighted products (setCartProduct
     * converts kg to grams, and plus/minus divide by 1000). While it is null, plus and minus send
     * nothing and only refresh the button state and analytics.
     */
    private var quantityValue: Double? = null
    /**
     * Set to -1 after a delete request or a failure that clears the cart source, and back to 0 by
     * resetQuantity.
     */
    private var pendingQuantity: Int = 0
    private var isListMode: Boolean = false
    /**
     * Kept between taps so a picker already on screen is reused rather than stacked.
     */
    private var quantityPickerDialog: QuantityPickerFragment? = null
    private var amendmentNote: String? = null
    /**
     * Mirrors the loader state so setProductContract can keep the progress bar visible while a
     * request is still running.
     */
    private var isAddingToCart: Boolean = false
    /**
     * Passed with every update and remove request; cleared when a failed update reports
     * clearSource.
     */
    private var cartSourceId: String? = null
    private var cartPresenter: CardCallback? = null
    /**
     * Invoked on a row click with the product and the adapter position.
     */
    private var onQuantityChanged: ((SingleSourceContract, Int) -> Unit)? = null
    /**
     * When false, selector taps are ignored and no picker opens.
     */
    private var isDialogEnabled: Boolean = true
    private val primaryColor: Int = com.cysanex.base.R.color.color_primary_with_opacity
    private val primaryColorOpaque: Int = primaryColor

    /**
     * Handles amend order server responses (success/error)
     */
    private val cartCallback = object : AmendOrderCallback {
        // Reports a step-five amend status built from the response's order id and "success", then
        // shows the item-added success snackbar in black text.
        override fun onAmendOrderSuccess(response: AmendOrderResponse) {
            AnalyticsTracker.getInstance(binding.root.context).trackEvent(AnalyticsEvents.amendOrderStatus(screenName, AddItemsToOrderBottomSheet.buildStatusMessage(response?.orderId, "success"), "orderamendment_amendementstatu_step5", CountryConfigHelper.getCountryCode(binding.root.context)))
            SnackbarBuilder.showInLayoutWithActionStyle(
                null,
                binding.root.context,
                LocalizedStrings.getLocalizedString(binding.root.context, R.string.item_added_to_your_order),
                "#000000",
                null,
                null,
                0,
                R.drawable.ic_add_item_to_order_success,
                com.cysanex.base.R.drawable.bg_success_toast
            )
        }

        // The failure status is built from the error message instead of an order id, and the
        // snackbar text is resolved from the given string resource.
        override fun onAmendOrderError(stringId: Int, message: String) {
            AnalyticsTracker.getInstance(binding.root.context).trackEvent(AnalyticsEvents.amendOrderStatus(screenName, AddItemsToOrderBottomSheet.buildStatusMessage(message, "failure"), "orderamendment_amendementstatu_step5", CountryConfigHelper.getCountryCode(binding.root.context)))
            SnackbarBuilder.showInLayoutWithActionStyle(
                null,
                binding.root.context,
                binding.root.context.getString(stringId),
                "#000000",
                null,
                null,
                0,
                com.cysanex.base.R.drawable.error_icon,
                com.cysanex.base.R.drawable.bg_error_toast
            )
        }
    }

    /**
     * Drawing comes first: showQuantityText, then bindProduct, which for piece products also
     * resets quantityValue to the minimum quantity. The listeners are wired afterwards. The
     * selector listener captures dataHolder, the product passed to this call.
     */
    fun bind(dataHolder: SingleSourceContract, listName: String, isListMode: Boolean) {
        this.productContract = dataHolder
        this.listName = listName
        this.isListMode = isListMode

        showQuantityText(dataHolder)
        bindProduct(dataHolder)
        applyButtonTints()
        setupClickListener()

        binding.productQuantitySelector.setOnClickListener {
            // Products without a unit list have nothing to pick from, so the tap does nothing.
            if (dataHolder.getUnitList().isNullOrEmpty() || !isDialogEnabled) return@setOnClickListener

            // The row must be hosted in a ProductDetailActivity: a cast to a nullable type still
            // throws for any non-null context of another type.
            val activity = binding.root.context as ProductDetailActivity?
            val supportFragmentManager = activity?.supportFragmentManager
            // A new picker is built from the bound product unless one is already showing. Its
            // listeners, quantity text and note are then refreshed.
            if (quantityPickerDialog?.isAdded != true) {
                quantityPickerDialog = QuantityPickerFragment.newInstance(dataHolder, screenName)
            }

            // The isAdded check stops a second tap from showing a picker that is already on
            // screen.
            quantityPickerDialog?.let { dialog ->
                if (!dialog.isAdded) {
                    dialog.setPickerListener(this)
                    dialog.setAmendOrderListener(this)
                    // The picker starts from the selector's current text, such as a piece count
                    // with its plural label or a weight with its kg suffix.
                    dialog.setQuantity(binding.productQuantitySelector.text.toString())
                    dialog.setAmendmentNote(amendmentNote ?: "")
                    supportFragmentManager?.let {
                        dialog.show(it, QuantityPickerFragment.TAG)
                    }
                }
            }
        }

        // updateAddButtonState disables this button at the maximum order quantity, and the
        // isEnabled check enforces that here too.
        binding.quantityIncreaseBtn.setOnClickListener { view ->
            if (view.isEnabled) {
                addQuantityToCart()
            }
        }

        // No enabled check is needed on the way down: at or below the minimum,
        // removeQuantityFromCart deletes the item instead.
        binding.quantityDecreaseBtn.setOnClickListener {
            removeQuantityFromCart()
        }

        // Analytics context is refreshed on every bind, because a holder can be rebound to another
        // list.
        analyticsTracker.setScreenType(screenType)
        analyticsTracker.setScreenName(screenName)
        cartController.setListName(listName)
    }

    /**
     * Only tracks URLs containing "/product/". setupClickListener always passes exactly that
     * value, so every row click is tracked.
     */
    private fun trackProductClick(url: String, productData: SingleSourceContract, isListMode: Boolean, listName: String) {
        if (url.contains("/product/")) {
            val trackingUrl = "/product/" + productData.getProductId()
            val trackingId: String?
            val uom: String
            // Offers report the raw tracking id as the unit and strip its "offer_" prefix for the
            // id, so "offer_123" gives id "123". Other products report the tracking id unchanged
            // and their unit type as the unit.
            if (productData.isOffer()) {
                uom = ProductAttributeUtils.getTrackingId(productData)
                trackingId = if (uom.isNotEmpty() && uom.startsWith("offer_")) uom.replace("offer_", "") else null
            } else {
                trackingId = ProductAttributeUtils.getTrackingId(productData)
                uom = productData.getUnitType() ?: ""
            }
            // The first two entries are sent with the event, so the returned list must hold at
            // least two items.
            val cartData = PdpUtils.getDeliveryAreaAndCity()
            // Tracking is prepared before the click event is sent, and CartTrackingUtils is told
            // of the click only after it.
            ProductTracking.prepareTracking()
            AnalyticsTracker.getInstance(binding.root.context).trackEvent(AnalyticsEvents.productClick(productData.getName(), trackingId,
                productData.getPrice()?.getValue() ?: 0.0, productData.getBrandName() ?: "", productData.getProductType() ?: "",
                uom, productData.getPrice()?.getCurrency() ?: "",
                CountryConfigHelper.getSelectedCountry(binding.root.context)?.getStoreId() ?: "",
                url, 0, StringUtils.orEmpty(trackingUrl), Product.offerTypeString(productData, FeatureToggleHelperImp.isFeatureSupported("maf_retail_now_sticker")),
                "", "", "",
                listName, isListMode.toString(), cartData[0], cartData[1],
                ProductImpressionTracker.formatDiscount(binding.root.context, productData.getPrice().getDiscountPercentage(),
                    productData.getPrice().getAbsoluteDiscount(), productData.getPrice().getCurrency()),
                productData.getProductType(), productData.getStock().getStockLevelStatus(), productData.getCountryOrigin(), "", "",
                productData.getOfferId(), productData.getSupplier(), productData.getProductCategoriesHierarchy(),
                productData.getProductVariants(), productData.getPrice().isMarketPlaceValue().toString(), productData.getSize(),
                productData.isSponsored(), productData.adId(), "", listName,
                productData.isCarrfourExpress(), null
            ))
            CartTrackingUtils.onProductClicked(productData)
        }
    }

    /**
     * Both callers pass the quantity before the change as the last argument, in kg for weighted
     * items.
     */
    private fun trackQuantityChange(product: CommonProductContract, qty: Double, delta: Double?) {
        CartTrackingUtils.onQuantityChanged(product, qty, delta)
    }

    /**
     * Steps the quantity down by one increment and either updates or deletes the cart line.
     * Weighted example: quantityValue 1500 g, increment 0.5, minimum 0.5 gives 1.50 kg, then 1.0
     * kg, which is sent as "1.0". Pieces example: 3 with increment 1 becomes 2; from 1 the result
     * 0 is at or below minimum minus increment (0), so the line is deleted.
     */
    private fun removeQuantityFromCart() {
        var previousQuantity = 0.0
        var quantityText = 0
        productContract?.let {
            var updatedPendingQuantity = 0.0
            quantityValue?.let { value ->
                var quantity = value
                val newWeight: Double
                if (it.getSoldByWeight()) {
                    val valueText = String.format(Locale.ENGLISH, "%.2f", quantity / 1000)
                    quantity = valueText.toDouble()
                    newWeight = ArabicDigitConverter.roundValue(quantity - it.getQuantityIncrementValue())
                    setQuantityTextKg(newWeight)

                    // Falling below the weight minimum hides the quantity controls and shows the
                    // unchecked add box before the delete request goes out.
                    if (newWeight < it.getMinimumToOrder()) {
                        binding.quantityContainer.visibility = View.GONE
                        binding.addCheckBox.visibility = View.VISIBLE
                        binding.addCheckBox.isChecked = false
                        deleteFromCart()
                    } else {
                        setCartProduct(CartProduct(it.getProductIdForCartService(), newWeight.toString(), it.getFirstOffer()?.getCode() ?: "", it.getName(), it.getThumbnailImage(), null, it.isCarrfourExpress()))
                    }
                } else {
                    quantityText = (quantity - it.getQuantityIncrementValue()).toInt()
                    setQuantityText(quantityText)

                    // The piece delete threshold is one increment below the minimum: with minimum
                    // 2 and increment 1, going from 2 to 1 deletes the line.
                    if (quantityText <= it.getMinimumToOrder() - it.getQuantityIncrementValue()) {
                        binding.quantityContainer.visibility = View.GONE
                        binding.addCheckBox.visibility = View.VISIBLE
                        binding.addCheckBox.isChecked = false
                        deleteFromCart()
                    } else
                        setCartProduct(CartProduct(it.getProductIdForCartService(), quantityText.toString(), it.getFirstOffer()?.getCode() ?: "", it.getName(), it.getThumbnailImage(), null, it.isCarrfourExpress()))
                    // Pieces never use a weight, so 0 here keeps updatedPendingQuantity at 0 for
                    // the button-state check.
                    newWeight = 0.0
                }

                // Tracking gets 0 when the new amount falls below the minimum, otherwise the new
                // weight in kg or the new piece count.
                val updatedQuantityValue = if (it.getSoldByWeight()) {
                    if (newWeight < it.getMinimumToOrder()) 0.0 else newWeight
                } else {
                    if (quantityText < it.getMinimumToOrder()) 0.0 else quantityText.toDouble()
                }
                trackQuantityChange(it, updatedQuantityValue, quantity)
                updatedPendingQuantity = newWeight
                previousQuantity = quantity
            }
            // Runs even when quantityValue is null, and then gets zeros.
            updateAddButtonState(updatedPendingQuantity, quantityText)
        } ?: logError("mProductContract equals null on removeQuantityCart")

        // Remove analytics run whether or not a product is bound. For pieces 3→2 the values passed
        // are 2.0, 3.0 and 1.0. For weighted items quantityText stays 0, so the second value is 0
        // and the last equals the previous weight.
        val analyticsCategory = ProductAttributeUtils.getAnalyticsCategory(productContract)
        val removedQuantity = quantityText.toDouble()
        analyticsTracker.trackRemoveFromCart(productContract, removedQuantity, sharedPrefs.getCurrentLanguage(), analyticsCategory, position, listName, previousQuantity, previousQuantity - removedQuantity, isDecrement = true)
    }

    /**
     * Shows the loader and asks the presenter to remove the line by its cart product id and first
     * offer code. The outcome comes back through quantityListener. Without a presenter the loader
     * stays shown and nothing is sent.
     */
    private fun deleteFromCart() {
        productContract?.let {
            setLoaderVisible(true)
            cartPresenter?.let { presenter ->
                val variantCode = it.getProductIdForCartService().toString()
                val offerCode = it.getFirstOffer()?.getCode() ?: ""
                presenter.removeProduct(variantCode, offerCode, quantityListener, cartSourceId, isExpress = it.isCarrfourExpress())
            }
            pendingQuantity = -1
        } ?: logError("mProductContract equals null on deleteCart")
    }

    /**
     * Steps the quantity up by one increment. Only values within getMaxToOrder are sent; the
     * selector text is set first either way. Weighted example: 1500 g with increment 0.5 and max 3
     * gives 2.0 kg, sent as "2.0". Pieces example: 2 with increment 1 and max 5 gives 3.
     */
    private fun addQuantityToCart() {
        // Passed to the add-to-cart event; it stays empty when no product is bound.
        val products = ArrayList<CommonProductContract>()
        productContract?.let { product ->
            products.add(product)
            var quantityText = 0
            var updatedPendingQuantity = 0.0
            quantityValue?.let { quantity ->
                var cartProduct: CartProduct? = null

                if (product.getSoldByWeight()) {
                    val valueText = String.format(Locale.ENGLISH, "%.2f", quantity / 1000)
                    // The current grams are rounded to two-decimal kilograms before the increment
                    // is added, so 1500 g plus 0.5 gives 2.0.
                    updatedPendingQuantity = valueText.toDouble() + product.getQuantityIncrementValue()
                    Logger.debug("Quantity increment value final weight in view : $updatedPendingQuantity")
                    setQuantityTextKg(updatedPendingQuantity)
                    if (updatedPendingQuantity <= product.getMaxToOrder()) {
                        cartProduct = CartProduct(product.getProductIdForCartService(), updatedPendingQuantity.toString(), product.getFirstOffer()?.getCode(), product.getName(), product.getThumbnailImage(), null, product.isCarrfourExpress())
                    }
                } else {
                    quantityText = (product.getQuantityIncrementValue() + quantity).toInt()
                    setQuantityText(quantityText)

                    if (quantityText <= product.getMaxToOrder()) {
                        cartProduct = CartProduct(product.getProductIdForCartService(), quantityText.toString(), product.getFirstOffer()?.getCode(), product.getName(), product.getThumbnailImage(), null, product.isCarrfourExpress())
                    }
                }

                cartProduct?.let { setCartProduct(it) }

                // Tracks the new weight in kg or the new piece count, with the previous value in
                // the same unit.
                trackQuantityChange(product, if (product.getSoldByWeight()) updatedPendingQuantity else quantityText.toDouble(), if (product.getSoldByWeight()) String.format(Locale.ENGLISH, "%.2f", quantity / 1000).toDouble() else quantity)
            }
            // For weighted items quantityText stays 0, and for pieces updatedPendingQuantity stays
            // 0. updateAddButtonState reads only the one that matches getSoldByWeight.
            updateAddButtonState(updatedPendingQuantity, quantityText)
        } ?: logError("mProductContract equals null on addQuantityCart")

        val deliveryTypeCategory = sharedPrefs.getDeliveryTypeCategory()
        val currentLanguage = sharedPrefs.getCurrentLanguage()
        analyticsTracker.trackAddToCart(products, deliveryTypeCategory, screenName, screenType, listName, currentLanguage)
    }

    private fun applyButtonTints() {
        binding.quantityDecreaseBtn.setBackgroundTintColor(primaryColorOpaque)
        binding.quantityDecreaseBtn.setImageTintColor(primaryColor)
        binding.quantityIncreaseBtn.setBackgroundTintColor(primaryColor)
    }

    /**
     * Draws the starting state with the add box checked. Weighted products start at
     * getMinimumToOrder in kg, so 0.5 shows as "0.50" with the kg suffix, and quantityValue is
     * left as it was. Piece products start at getMinimumQuantity, which also becomes
     * quantityValue.
     */
    private fun bindProduct(productData: SingleSourceContract) {
        val pQuantityText: Int
        val pendingQuantity: Double
        binding.productName.text = StringUtils2.formatText(productData.getName()).toString()
        binding.productPrice.text = getPriceText(productData)
        binding.productWeight.text = getWeightSuffix(productData)
        binding.addCheckBox.isChecked = true

        if (productData.getSoldByWeight()) {
            pQuantityText = 0
            pendingQuantity = String.format(Locale.ENGLISH, "%.2f", productData.getMinimumToOrder()).toDouble()
            Logger.debug("Quantity increment value final weight in view : $pendingQuantity")
            setQuantityTextKg(pendingQuantity)
        } else {
            pQuantityText = productData.getMinimumQuantity()
            quantityValue = productData.getMinimumQuantity().toDouble()
            setQuantityText(pQuantityText)
            pendingQuantity = 0.0
        }
        updateAddButtonState(pendingQuantity, pQuantityText)
        ImageUtils.loadImgWithPlaceHolderGlide(binding.root.context, productData.getThumbnailImage(), R.drawable.emptystate_placeholder, binding.productImage)
        // Set after updateAddButtonState, so the decrease button starts with this icon whatever
        // icon was chosen there.
        binding.quantityDecreaseBtn.setImageResource(R.drawable.ic_delete_icon)
    }

    /**
     * The selector is made invisible rather than hidden while loading, and the flag is kept for
     * setProductContract.
     */
    private fun setLoaderVisible(visible: Boolean) {
        isAddingToCart = visible
        if (visible) {
            Logger.debug("add to cart loader show")
            binding.progressBar.show()
            binding.productQuantitySelector.invisible()
        } else {
            Logger.debug("add to cart loader hide")
            binding.progressBar.gone()
            binding.productQuantitySelector.show()
        }
    }

    /**
     * The shown price is the minimum order quantity times the unit price: a piece minimum of 2 at
     * 3.5 gives 7.0, formatted with the currency symbol. With no currency name the price text is
     * empty.
     */
    private fun getPriceText(product: SingleSourceContract): String {
        val price = product.getPrice()
        val currencyName = price.getCurrencyName()
        return if (!TextUtils.isEmpty(currencyName)) {
            val symbol = ProductPriceHelper.getCurrencySymbol(binding.root.context, currencyName)
            if (StringUtils.orEmpty(product.getProductType()).equals("FOOD", true)) {
                "$symbol ${
                    Product.formatPriceCurrencyForProduct(
                        binding.root.context,
                        formatMinimumQuantity(product).toDouble() * product.getPrice().getValue(),
                        currencyName
                    )
                }"
            } else {
                "$symbol ${
                    Product.formatPriceCurrencyForProduct(
                        binding.root.context,
                        formatMinimumQuantity(product).toDouble() * product.getPrice().getValue(),
                        currencyName
                    )
                }"
            }
        } else {
            ""
        }
    }

    /**
     * Weighted items get a bracketed minimum weight, such as "(0.50" followed by the kg string and
     * ")". Piece items get no suffix.
     */
    private fun getWeightSuffix(product: SingleSourceContract): String {
        return if (product.getSoldByWeight()) {
            "(${formatMinimumQuantity(product)} ${binding.root.context.resources.getString(com.cysanex.base.R.string.quantity_kg)})"
        } else {
            ""
        }
    }

    /**
     * Formats to two decimals and strips ".00", so 2.0 shows "2", 1.5 shows "1.50" and 0.25 shows
     * "0.25", each followed by the kg string.
     */
    fun setQuantityTextKg(value: Double?) {
        var textValue = String.format(Locale.ENGLISH, "%.2f", value)
        textValue = textValue.replace(".00", "")
        val weightSuffix = binding.root.context.resources.getString(LandeRiaR.string.quantity_kg)
        binding.productQuantitySelector.text = String.format(Locale.ENGLISH, "%s %s", textValue, weightSuffix)
    }

    fun setQuantityText(qty: Int) {
        val quantityStr = String.format(Locale.ENGLISH, qty.toString())
        // The plural resource picks the label form from qty, so 1 and 3 can get different words.
        val pieceLabel = binding.root.context.resources.getQuantityString(com.cysanex.base.R.plurals.plurals_pieces, qty)
        binding.productQuantitySelector.text = String.format(Locale.ENGLISH, "%s %s", quantityStr, pieceLabel)
    }

    /**
     * The maximum check uses the kg value for weighted items and the piece count otherwise. With a
     * max of 5 and 5 pieces, the plus button is greyed and disabled. The minus icon replaces the
     * delete icon only while the count is above getMinimumQuantity or the weight is above
     * getMinimumToOrder.
     */
    private fun updateAddButtonState(pendingQuantity: Double, quantity: Int) {
        productContract?.apply {
            val maxQuantityLimit = getMaxToOrder()
            val isQuantityMax = getSoldByWeight() && pendingQuantity >= maxQuantityLimit ||
                    !getSoldByWeight() && quantity >= maxQuantityLimit

            if (isQuantityMax) {
                binding.quantityIncreaseBtn.setImageResource(com.cysanex.base.R.drawable.ic_plus_icon_white)
                binding.quantityIncreaseBtn.setBackgroundTintColor(com.cysanex.base.R.color.color_button_disabled)
                binding.quantityIncreaseBtn.isEnabled = false
            } else {
                binding.quantityIncreaseBtn.setImageResource(com.cysanex.base.R.drawable.ic_plus_icon_white)
                binding.quantityIncreaseBtn.setBackgroundTintColor(primaryColor)
                binding.quantityIncreaseBtn.isEnabled = true
            }
            when {
                quantity > getMinimumQuantity() -> binding.quantityDecreaseBtn.setImageResource(com.cysanex.base.R.drawable.ic_minus_icon_white)
                pendingQuantity > getMinimumToOrder() -> binding.quantityDecreaseBtn.setImageResource(com.cysanex.base.R.drawable.ic_minus_icon_white)
                else -> binding.quantityDecreaseBtn.setImageResource(com.cysanex.base.R.drawable.ic_delete_icon_white)
            }

        } ?: logError("mProductContract equals null on updateAddButtonState($pendingQuantity, $quantity)")
    }

    private fun formatMinimumQuantity(product: SingleSourceContract?): String {
        return if (!TextUtils.isEmpty(product?.getUnitType()) && product?.getUnitType().equals("Piece", true)) {
            String.format(
                Locale.ENGLISH,
                ArabicDigitConverter.convertArabicCharactersToEnglish(product?.getMinimumQuantity().toString())
            )
        }
        else {
            String.format(
                Locale.ENGLISH, "%.2f",
                ArabicDigitConverter.convertArabicCharactersToEnglish(product?.getMinimumToOrder().toString()).toDouble()
            )
        }
    }

    /**
     * A row click tracks first, then opens product detail, then reports bindingAdapterPosition,
     * which is RecyclerView.NO_POSITION (-1) if the holder is no longer bound.
     */
    private fun setupClickListener() {
        binding.root.setOnClickListener {
            productContract?.let {
                trackProductClick("/product/", it, isListMode, listName)
                openProductDetail(it)
                onQuantityChanged?.invoke(it, bindingAdapterPosition)
            }
        }
    }

    /**
     * The detail screen gets the product code, the first category code, the list name, a product
     * bundle, the first offer code and cart tracking info.
     */
    private fun openProductDetail(product: SingleSourceContract) {
        binding.root.context?.let { context ->
            context.startActivity(
                ProductDetailActivity.newIntent(
                    binding.root.context,
                    product.getProductCode(),
                    product.getCategory()?.firstOrNull()?.getCode(),
                    listName,
                    ProductDetailActivity.createProductBundle(product),
                    null,
                    product.getFirstOffer()?.getCode(),
                    CartTrackingUtils.getTrackingInfo(product)
                )
            )
        }
    }

    /**
     * Cart results are applied on the main thread through runOnMainThread, because they change
     * views. onProductRemoved only updates the view model and does not switch threads.
     */
    private val quantityListener = object : CartActionListener {
        override fun onCartUpdateSuccess(quantity: Double, isAdded: Boolean, productCode: String?, offerTypeId: String?) {
            runOnMainThread {
                setLoaderVisible(false)
                // The quantity the cart reports replaces the local one, and setProductContract
                // redraws the selector and buttons from it.
                quantityValue = quantity
                setProductContract(productContract)

                // Notify the listener when the item was removed from the cart
                if (quantity == 0.0 && !isAdded) {
                    listener?.onItemRemoved()
                }

                // The cart snackbar appears only after an add, for a product with at least one
                // amendable order, and when the add-item feature flag is on.
                if (isAdded) {
                    productContract?.getAmendableOrders()?.let { amendableOrders ->
                        if (amendableOrders.isNotEmpty() && FeatureToggleHelperImp.isFeatureSupported("cart.isAddItemSupported.enabled")) {
                            SnackbarBuilder.showInLayoutWithActionStyle(
                                null, binding.root.context,
                                LocalizedStrings.getLocalizedString(binding.root.context, R.string.item_added_to_your_cart),
                                "#000000",
                                null, null, 0, R.drawable.ic_add_item_to_order_success, com.cysanex.base.R.drawable.bg_success_toast
                            )
                        }
                    }
                }

                // The confirmed quantity is persisted under the product code, the delivery type,
                // the offer type and a promise value chosen by the express flag.
                productCode?.let { code ->
                    val isCarrfourExpress = productContract?.isCarrfourExpress().booleanOrFalse()
                    val deliveryType = sharedPrefs.getDeliveryTypeCategory()?.value
                    quantityViewModel.insertProductQuantity(
                        code, quantity, deliveryType, offerTypeId, ProductQuantityViewModel.getPromiseToSave(isCarrfourExpress, sharedPrefs.getPromiseType() ?: "")
                    )
                }

            }
        }

        // Mirrors the insert in onCartUpdateSuccess: the saved quantity is removed under the same
        // delivery type and promise keys.
        override fun onProductRemoved(productCode: String, offerId: String, isException: Boolean) {
            val isCarrfourExpress = productContract?.isCarrfourExpress().booleanOrFalse()
            val deliveryType = sharedPrefs.getDeliveryTypeCategory()?.value
            quantityViewModel.removeProduct(productCode, deliveryType, offerId, ProductQuantityViewModel.getPromiseToSave(isCarrfourExpress, sharedPrefs.getPromiseType() ?: ""))
        }

        // Redraws the row from the stored product and quantityValue, then shows one message. The
        // checks run in order: sellable quantity, max limit, weight limit, no more items, then a
        // generic toast. If both isSellableQty and maxlimitReached are true, only the sellable
        // message shows.
        override fun onCartUpdateFailed(product: ProductContract?, clearSource: Boolean, isSellableQty: Boolean, sellableQty: String?, unitType: String?, maxlimitReached: Boolean, weightExceed: Boolean, noMoreItems: Boolean) {
            runOnMainThread {
                productContract?.let {
                    // clearSource drops the cart source id, so later requests go out without it.
                    if (clearSource) {
                        setCartSourceId(null)
                        pendingQuantity = -1
                    }
                    setProductContract(it)
                } ?: logError("mProductContract equals null on productCartUpdateCallback.onCartUpdateFailed")

                if (isSellableQty) SnackbarBuilder.showInLayoutWithAction(binding.root.context, String.format(binding.root.context.getString(LandeRiaR.string.quantity_restriction_message), sellableQty, unitType), "ERROR", binding.root.context.getString(LandeRiaR.string.ok), null, null)
                else if (maxlimitReached)
                    SnackbarBuilder.showInLayoutWithAction(binding.root.context, String.format(binding.root.context.getString(LandeRiaR.string.quanity_cart_max_exceeded), sellableQty), "ERROR", binding.root.context.getString(LandeRiaR.string.ok), null, null)
                else if (weightExceed)
                    SnackbarBuilder.showInLayoutWithAction(binding.root.context, String.format(binding.root.context.getString(LandeRiaR.string.quanity_cart_max_exceeded), "$sellableQty ${binding.root.context.getString(LandeRiaR.string.quantity_kg)}"), "ERROR", binding.root.context.getString(LandeRiaR.string.ok), null, null)
                else if (noMoreItems)
                    CashbackFormatter.showToast(binding.root.context, binding.root.context.getString(LandeRiaR.string.error_add_success_to_cart))
                else CashbackFormatter.showToast(binding.root.context, binding.root.context.getString(LandeRiaR.string.generic_error_add_success_to_cart))

                // The loader is hidden last, after the message is queued.
                setLoaderVisible(false)
            }
        }

    }

    /**
     * Stores the product and redraws the selector from quantityValue. Zero or null shows the
     * minimum: a piece count for "Piece" products, otherwise a two-decimal minimum weight. A
     * weighted 1500 becomes kilograms through gramsToKg, except that exactly 1.0 is taken as
     * already in kg.
     */
    private fun setProductContract(product: SingleSourceContract?) {
        this.productContract = product
        product?.let {
            val quantity = quantityValue
            var quantityText = 1
            var weight = 0.0
            var buttonQuantity = 0
            if (quantity != null && quantity != 0.0) {
                if (it.getUnitType() == "Piece") {
                    binding.productQuantitySelector.text = String.format(Locale.ENGLISH, ArabicDigitConverter.convertArabicCharactersToEnglish(quantity.toString()))
                } else {
                    binding.productQuantitySelector.text = String.format(Locale.ENGLISH, "%.2f", ArabicDigitConverter.convertArabicCharactersToEnglish(quantity.toString()).toDouble())
                }

                // For weighted items the kg text and a button count of 0 are used; for pieces the
                // whole count is used and the weight stays 0.
                if (it.getSoldByWeight()) {
                    weight = if (quantity == 1.0) quantity else CartSkuHelper.gramsToKg(quantity)
                    setQuantityTextKg(weight)
                    quantityText = 0
                } else {
                    quantityText = quantity.toInt()
                    setQuantityText(quantityText)
                }
                Logger.debug("add to cart animation hide")
                // While a request is still in flight, the progress bar stays visible.
                if (isAddingToCart) binding.progressBar.show() else binding.progressBar.gone()
                buttonQuantity = quantityText
            } else {
                if (!TextUtils.isEmpty(it.getUnitType()) && it.getUnitType().equals("Piece", true)) {
                    binding.productQuantitySelector.text = String.format(Locale.ENGLISH, ArabicDigitConverter.convertArabicCharactersToEnglish(
                        it.getMinimumQuantity().toString()))
                } else {
                    binding.productQuantitySelector.text = String.format(Locale.ENGLISH, "%.2f", ArabicDigitConverter.convertArabicCharactersToEnglish(
                        it.getMinimumToOrder().toString()).toDouble())
                }
                binding.progressBar.gone()
            }
            // Weight and count are passed separately, so updateAddButtonState reads the one that
            // matches the product type.
            updateAddButtonState(weight, buttonQuantity)
        } ?: logError("mProductContract equals null on updateProductContract")
    }

    /**
     * Stores the requested quantity locally first, converting a weighted "1.0" kg to grams with
     * kgToGrams, then shows the loader. It copies shop, shipping and sold-by-weight details from
     * the bound product onto the cart line and sends it. The result arrives through
     * quantityListener.
     */
    private fun setCartProduct(product: CartProduct) {
        productContract?.let {
            quantityValue = if (it.getSoldByWeight()) {
                CartSkuHelper.kgToGrams(product.getQuantity().toDouble())
            } else {
                product.getQuantity().toDouble()
            }
            setLoaderVisible(true)
            product.setShopId(it.getShopId())
            product.setShopName(it.getShopName())
            product.setShippingPurchaseIndicator(it.shippingPurchaseIndicator())
            product.setSoldByWeight(it.getSoldByWeight())
            cartPresenter?.let { presenter -> presenter.updateCartProduct(product, cartSourceId, quantityListener) }
        } ?: logError("mProductContract equals null on updateCart")
    }

    /**
     * Seeds quantityValue from outside, in the same units: grams for weighted items, pieces
     * otherwise.
     */
    fun setQuantity(quantity: Double?) {
        quantityValue = quantity
    }

    /**
     * Handles the discount display. A discount value that is null, "null", empty or "0" leaves the
     * price dark and hides the old price. Any other value turns the price red and shows a
     * struck-through old price equal to the minimum quantity times the old unit price.
     */
    private fun showQuantityText(productData: SingleSourceContract?) {
        val price = productData?.getPrice()
        val discount = price?.getDiscountValue(binding.root.context)

        if (discount == null || price == null || price.getDiscountValue(
                binding.root.context
            ).equals(
                "null",
                true
            ) || TextUtils.isEmpty(
                price.getDiscountValue(
                    binding.root.context
                )
            ) || price.getDiscountValue(
                binding.root.context
            ).equals("0", true)
        ) {
            binding.productPrice.setTextColor(binding.root.context.resources.getColor(R.color.blackTextColor3))
            // INVISIBLE keeps the old-price slot in the layout, so rows with and without a
            // discount keep the same height.
            binding.productOldPrice.visibility = View.INVISIBLE
        } else {
            binding.productPrice.setTextColor(binding.root.context.resources.getColor(R.color.redTextColor))
            val priceValue = formatMinimumQuantity(productData).toDouble() * price.getOldValue()

            val originalValue = Product.formatPriceCurrencyForProduct(
                binding.root.context,
                priceValue,
                if (price.getCurrencyName().isNotEmpty()) price.getCurrencyName() else CarrefourApplication.getInstance().getAppPreferences().getCurrencyName()
            )
            binding.productOldPrice.visibility = View.VISIBLE
            binding.productOldPrice.text = "${originalValue} ${CountryConfigHelper.getCurrencyCode()}"
            binding.productOldPrice.paintFlags = binding.productOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    /**
     * Cart requests are only sent once a presenter is set here; without one the loader shows but
     * nothing is sent.
     */
    fun setCartPresenter(presenter: CardCallback?) { this.cartPresenter = presenter }

    fun setCartSourceId(sourceId: String?) { this.cartSourceId = sourceId }

    fun setOnQuantityChanged(callback: (SingleSourceContract, Int) -> Unit) { onQuantityChanged = callback }

    /**
     * Picker amend requests are sent with cartCallback, which reports the result and shows a
     * snackbar.
     */
    override fun onAmendOrder(amendOrderBody: AmendOrderBody?) { cartPresenter?.amendOrder(amendOrderBody, cartCallback) }

    /**
     * Hands the bound product and current quantity to cartController before
     * updateQuantityFromInput, then sends the picked line the same way setCartProduct does, but
     * without changing quantityValue first. With no bound product, it only shows the picked
     * quantity text.
     */
    override fun onProductSelected(cartProduct: CartProduct, position: Int) {
        productContract?.let {
            cartController.setProductContract(it)
            cartController.setQuantityValue(quantityValue)
            cartController.updateQuantityFromInput(cartProduct.getQuantity(), position, true)
            setLoaderVisible(true)
            cartProduct.setShopId(it.getShopId())
            cartProduct.setShopName(it.getShopName())
            cartProduct.setShippingPurchaseIndicator(it.shippingPurchaseIndicator())
            cartProduct.setSoldByWeight(it.getSoldByWeight())
            cartPresenter?.let { presenter -> presenter.updateCartProduct(cartProduct, cartSourceId, quantityListener) }
        } ?: binding.productQuantitySelector.setText(cartProduct.getQuantity())
    }

    fun resetQuantity() {
        pendingQuantity = 0
    }

    /**
     * Each error line carries lastOperation and the screen name for context.
     */
    fun logError(msg: String) {
        Logger.error("$msg [last operation = $lastOperation] screenName = $screenName")
    }

    private var lastOperation: String = ""

    companion object {
        /**
         * Calculates the price for a given product contract: the minimum order
         * quantity (pieces or weight, depending on the unit type) times the price value.
         */
        fun calculatePrice(product: SingleSourceContract?): Double {
            val productPrice = product?.getPrice()
            val quantity = if (!TextUtils.isEmpty(product?.getUnitType()) && product?.getUnitType().equals("Piece", true)) {
                String.format(
                    Locale.ENGLISH,
                    ArabicDigitConverter.convertArabicCharactersToEnglish(product?.getMinimumQuantity().toString())
                )
            } else {
                String.format(
                    Locale.ENGLISH, "%.2f",
                    ArabicDigitConverter.convertArabicCharactersToEnglish(product?.getMinimumToOrder().toString()).toDouble()
                )
            }
            // A product without a price gives 0. For example, a piece minimum of 3 at 2.5 gives
            // 7.5, and a weight minimum of 0.25 at 40 gives 10.0.
            return quantity.toDouble() * (productPrice?.getValue() ?: 0.0)
        }
    }
}
