/*
 * Lets the user pick a quantity of one product from a list capped by its stock, showing the price
 * for the picked amount as it changes. The product comes from the fragment arguments, read in
 * initiView. The starting quantity, callbacks, listeners, amendment note and unit label come from
 * setters, and all of them must be called before the view is built. Each row pick arrives through
 * onPickerResult and updates the shared quantity, position and price label. Confirm sends the
 * quantity to the drop-down callback, then to either the amend-order listener or the picker
 * listener, and dismisses.
 */
package app.quantitypicker

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.cart.picker.PickerListener
import app.checkout.pricing.PriceFormatter
import com.teldatec.features.cart.databinding.QuantityPickerBinding
import com.jalladex.persistence.data.product.contract.CommonProductContract
import com.jalladex.carrefouruae.api.model.cart.CartProduct
import com.teldatec.features.postorder.data.models.editorder.AmendOrderBody
import com.jalladex.persistence.data.product.contract.UnitContract
import com.cysanex.base.presentation.BaseFragment
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.LocaleUtils
import com.cysanex.base.utils.StringUtils
import com.teldatec.features.cart.R
import postorder.buyagain.QuantityAdapter
import session.AppSession
import java.util.Locale
import kotlin.math.roundToInt

open class QuantityPickerFragment : BaseFragment<QuantityPickerBinding>(), PickerListener {
    /**
     * Only assigned in readArguments, so the arguments must carry the product under
     * "PRODUCT_INTENT_NAME" before initiView reads it.
     */
    private lateinit var product: CommonProductContract
    /**
     * Numeric quantity with units stripped. It stays null until setQuantity or a pick; while null
     * there is no total price, confirm sends 0.0 to the callback, and no card listener is told.
     */
    private var quantity: String? = null
    /**
     * Raw text given to setQuantity, used only for the first label.
     */
    private var quantityText: String = ""
    private var dropDownCallback: ProductDropDownCallback? = null
    /**
     * Row last reported by onPickerResult, passed on to onProductSelected.
     */
    private var pickerPosition = 0
    private var totalPrice: Double? = null
    /**
     * Per-unit price chosen in initiView; each picked quantity is multiplied by it.
     */
    private var unitPrice: Double = 0.0
    private lateinit var sharedPreferences: BaseSharedPreferences

    private var analyticsScreenName: String = ""

    // Drops the "kg" / "pieces" words from the quantity and appends the unit label
    private fun updateQuantityLabel(readableQuantity: String) {
        // Example: "1.5 KG" lowercases to "1.5 kg", loses "kg" and trims to "1.5", then gets the
        // formatted unit appended.
        val reformattedString =
            readableQuantity
                .lowercase(Locale.getDefault())
                .replace("KG".lowercase(Locale.getDefault()), "")
                .replace("Pieces".lowercase(Locale.getDefault()), "")
        binding.quantityLabel.text =
            reformattedString.trim { it <= ' ' } + " " + PriceFormatter.formatQuantity(requireContext(), product.unitType, readableQuantity)
    }

    private fun readArguments() {
        // With no arguments at all the picker dismisses itself.
        this.arguments?.run {
            getParcelable<CommonProductContract>("PRODUCT_INTENT_NAME")?.let {
                productString ->
                product = productString
            }
            getString("analyticsScreenName")?.let {
                this@QuantityPickerFragment.analyticsScreenName = it
            }
        } ?: dismiss()
    }

    // The number of selectable values is limited by the available stock
    private fun buildUnitValues(unitList: List<UnitContract>): Array<String?> {
        // Example by weight: stock level 3 with increment 0.5 gives 3 / 0.5 = 6, plus 1, for 7
        // rows. For items not sold by weight, stock 3 gives 3 rows. With null stock, a stock level
        // of 0 or less, or a list no longer than the stock level, the whole list is offered.
        var size = if (product.soldByWeight) {
            if (product.stock != null && unitList.size > product.stock!!.stockLevel) {
                if (product.stock!!.stockLevel > 0) {
                    ((product.stock!!.stockLevel.toDouble() / product.quantityIncrementValue).roundToInt() + 1)
                } else {
                    unitList.size
                }
            } else {
                unitList.size
            }
        } else if (product.stock != null && unitList.size > product.stock!!.stockLevel) {
            if (product.stock!!.stockLevel > 0) {
                product.stock!!.stockLevel
            } else {
                unitList.size
            }
        } else {
            unitList.size
        }

        // The weight formula can exceed the list: stock 3 with increment 0.25 gives 13, which is
        // clamped to a 10-entry list.
        if (unitList.size < size) size = unitList.size

        val unitValues = arrayOfNulls<String>(size)
        // Only the first size entries are filled; because size never exceeds the list, no slot
        // stays null.
        for (index_i in unitList.indices) {
            if (index_i < size) {
                unitValues[index_i] = if (product.soldByWeight) {
                    // English locale keeps the dot as the separator; 1.0 becomes "1.00" and then
                    // "1", while 1.5 stays "1.50".
                    String.format(Locale.ENGLISH, "%.2f", unitList[index_i].unitValue.toDouble()).replace(".00", "")
                } else {
                    unitList[index_i].unitValue
                }
            }
        }
        return unitValues
    }

    override fun getLayout(): Int {
        return R.layout.quantity_picker
    }

    override fun initiView() {
        // Must run before any price formatting, which reads the currency name from these
        // preferences.
        sharedPreferences = AppSession.getInstance().baseSharedPreferences
        readArguments()
        val unitList = product.unitList
        val unitValues = buildUnitValues(unitList)
        val unitAdapter: QuantityAdapter
        // The main offer's price wins; if it has an old value, the discount value is used (0.0
        // without a context). Without a main offer price, the same rule applies to product.price.
        val price =
            product.mainOffer?.price?.let {
                if (it.hasOldValue) {
                    context?.let { context -> it.getDiscountValue(context).toDouble() } ?: 0.0
                } else {
                    it.value
                }
            }
                ?: if (!product.price.hasOldValue) {
                    product.price.value
                } else {
                    context?.let { product.price.getDiscountValue(it).toDouble() } ?: 0.0
                }
        unitPrice = price
        // When the price text holds Arabic digits, totalPrice is the converted unit price alone,
        // not multiplied by quantity, and 0.0 if it fails to parse.
        totalPrice = if (LocaleUtils.containsArabicCharacters(price.toString())) {
            try {
                StringUtils.convertArabicCharactersToEnglish(price.toString()).toDouble()
            } catch (e: Exception) {
                0.0
            }
        } else {
            // A null quantity leaves the total null.
            quantity?.toDouble()?.times(price)
        }
        binding.priceLabel.text = " (${
            PriceFormatter.formatPrice(context, totalPrice, sharedPreferences.getCurrencyName())
        })"

        updateQuantityLabel(quantityText)

        // With no values no adapter is attached, so the list stays empty.
        if (unitValues.isNotEmpty()) {
            unitAdapter = QuantityAdapter(
                unitValues,
                PriceFormatter.formatUnitLabel(requireContext(), product.unitType, quantity),
                quantity,
                this, price,
                sharedPreferences.getCurrencyName()
            )
            binding.quantityList.layoutManager = LinearLayoutManager(context)
            binding.quantityList.adapter = unitAdapter
            // The row is found by exact string match between quantity and the built values.
            binding.quantityList.scrollToPosition(unitValues.indexOf(quantity))
        }
        binding.confirmButton.setOnClickListener(this::onConfirmClicked)
        // The note must be set before the view is built to appear.
        binding.amendmentNote.text = amendmentNote
        binding.amendmentNote.visibility = if (amendmentNote.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onPickerResult(quantity: String, pos: Int, pickerType: String?) {
        this.quantity = quantity
        updateQuantityLabel(quantity)
        // Example: a pick of "2" at a unit price of 12.5 shows 25.0.
        val price = quantity.toDouble() * unitPrice
        binding.priceLabel.text = " (${
            PriceFormatter.formatPrice(
                context, price,
                sharedPreferences.getCurrencyName()
            )
        })"
        pickerPosition = pos
    }

    private fun onConfirmClicked(view: View?) {
        // The callback always gets the product id; the quantity falls back to 0.0.
        dropDownCallback?.let {
            val productQuantity = quantity?.toDouble() ?: 0.0
            it.onDropDownSelected(productQuantity, product.productId)
        }
        // Card listeners are told before dismissal, while quantity and the arguments are still at
        // hand.
        notifyCardListeners()
        dismiss()
    }


    /**
     * Replaces the whole bundle, dropping product name, cart source and code, and stores the
     * current analyticsScreenName field, which is "" until readArguments has run.
     */
    fun setProduct(product: CommonProductContract) {
        val args = Bundle().apply {
            putParcelable("PRODUCT_INTENT_NAME", product)
            putString("analyticsScreenName", analyticsScreenName)
        }
        arguments = args
    }

    fun setDropDownCallback(dropDownCallback: ProductDropDownCallback) {
        this.dropDownCallback = dropDownCallback
    }

    fun setQuantity(quantity: String) {
        this@QuantityPickerFragment.quantityText = quantity
        // Keeps the raw text for the label and the stripped value for arithmetic.
        this@QuantityPickerFragment.quantity = PriceFormatter.stripQuantityUnits(quantity)
    }

    /**
     * Receives the confirmed quantity as a Double together with the product id.
     */
    interface ProductDropDownCallback {
        fun onDropDownSelected(selectedValue: Double, productId: String)
    }

    /** A product card told of the quantity picked, as a cart product, with the picked row. */
    interface PickerListener {
        fun onProductSelected(cartProduct: CartProduct, position: Int)
    }

    /** A product card told to add the product to an order already placed instead of the cart. */
    interface AmendOrderListener {
        fun onAmendOrder(body: AmendOrderBody?)
    }

    private var pickerListener: PickerListener? = null
    private var amendOrderListener: AmendOrderListener? = null
    /**
     * Chooses the route in notifyCardListeners: true sends the pick to amendOrderListener, false
     * to pickerListener.
     */
    private var hasAmendableOrders = false
    /**
     * Template copied with the product and quantity on confirm; if it is null, the listener
     * receives null.
     */
    private var amendOrderBody: AmendOrderBody? = null
    /**
     * Compared with "Piece", ignoring case, to decide whether the cart product counts as sold by
     * weight.
     */
    private var unitLabel: String = ""

    fun setPickerListener(listener: PickerListener?) {
        pickerListener = listener
    }

    fun setAmendOrderListener(listener: AmendOrderListener?) {
        amendOrderListener = listener
    }

    fun setHasAmendableOrders(hasOrders: Boolean) {
        hasAmendableOrders = hasOrders
    }

    fun setAmendOrderBody(body: AmendOrderBody?) {
        amendOrderBody = body
    }

    private var amendmentNote: String = ""

    /** The note shown above the quantities when the pick goes to an order being amended; empty shows none. */
    fun setAmendmentNote(note: String) {
        amendmentNote = note
    }

    /** The unit the picked quantity is counted in ("Piece", "KG"), sent on with the cart product. */
    fun setUnitLabel(label: String) {
        unitLabel = label
    }

    /** Points an existing picker at the product again, as newInstance builds a new one. */
    fun updateProduct(
        product: CommonProductContract, analyticsScreenName: String, productName: String?,
        cartSource: String?, categoryId: String?, productCode: String?,
    ) {
        // Builds the same bundle as the six-argument newInstance.
        arguments = buildArguments(product, analyticsScreenName, productName, cartSource, categoryId, productCode)
    }

    // With amendable orders the pick goes to the order being amended, otherwise into the cart.
    private fun notifyCardListeners() {
        // Without a quantity, neither listener is told.
        val pickedQuantity = quantity ?: return
        val args = arguments
        if (hasAmendableOrders) {
            amendOrderListener?.onAmendOrder(amendOrderBody?.copy(
                productId = args?.getString(KEY_PRODUCT_CODE) ?: product.productIdForCartService,
                quantity = pickedQuantity.toDoubleOrNull()
            ))
            // Returning keeps an amend pick out of the cart path.
            return
        }
        // Argument values override product fields where present; the offer code is empty when the
        // product has no first offer.
        val cartProduct = CartProduct(
            args?.getString(KEY_PRODUCT_CODE) ?: product.productIdForCartService, pickedQuantity,
            product.firstOffer?.code.orEmpty(), args?.getString(KEY_PRODUCT_NAME) ?: product.getName(),
            product.thumbnailImage, args?.getString(KEY_CART_SOURCE), product.isCarrfourExpress
        )
        // Sold by weight only when the product is, and the unit label is not "Piece".
        cartProduct.setSoldByWeight(!unitLabel.equals("Piece", ignoreCase = true) && product.soldByWeight)
        pickerListener?.onProductSelected(cartProduct, pickerPosition)
    }
    companion object Factory {
        private var screenTitle = "Product Quantity"
        fun getScreenTitle(): String = screenTitle
        /**
         * Writes only the product and screen name, so confirm falls back to product fields for the
         * code and name.
         */
        fun newInstance(product: CommonProductContract, analyticsScreenName: String): QuantityPickerFragment {
            return QuantityPickerFragment().apply {
                val args = Bundle().apply {
                    putParcelable("PRODUCT_INTENT_NAME", product)
                    putString("analyticsScreenName", analyticsScreenName)
                }
                arguments = args
            }
        }

        const val TAG = "QuantityPickerFragment"
        private const val KEY_PRODUCT_NAME = "productName"
        private const val KEY_CART_SOURCE = "cartSource"
        private const val KEY_CATEGORY_ID = "categoryId"
        private const val KEY_PRODUCT_CODE = "productCode"

        /** A picker for a product card: the card's product name, cart source, category and product code travel with it. */
        fun newInstance(
            product: CommonProductContract, analyticsScreenName: String, productName: String?,
            cartSource: String?, categoryId: String?, productCode: String?,
        ): QuantityPickerFragment = QuantityPickerFragment().apply {
            arguments = buildArguments(product, analyticsScreenName, productName, cartSource, categoryId, productCode)
        }

        /**
         * Null strings are stored as null, so getString returns null later and the product
         * fallbacks in notifyCardListeners apply.
         */
        private fun buildArguments(
            product: CommonProductContract, analyticsScreenName: String, productName: String?,
            cartSource: String?, categoryId: String?, productCode: String?,
        ) = Bundle().apply {
            putParcelable("PRODUCT_INTENT_NAME", product)
            putString("analyticsScreenName", analyticsScreenName)
            putString(KEY_PRODUCT_NAME, productName)
            putString(KEY_CART_SOURCE, cartSource)
            putString(KEY_CATEGORY_ID, categoryId)
            putString(KEY_PRODUCT_CODE, productCode)
        }
    }
}
