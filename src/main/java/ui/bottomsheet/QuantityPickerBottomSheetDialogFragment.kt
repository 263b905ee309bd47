/*
 * Shows a bottom sheet that lists quantity choices for one cart entry and sends the picked amount
 * to the cart. initiView calls initArguments, which loads the entry held by CartViewModel and the
 * caller's arguments. It then builds the option strings with buildUnitOptions and fills a
 * QuantityAdapter that reports back through onPickerResult. onPickerResult stores the choice,
 * calls submitQuantity, which forwards it to addEntryWithOffer together with the caller-set
 * callbacks, and then dismisses the sheet. onStart sets the sheet's peek height, and the injection
 * in onCreate must come before initiView because the view model is lateinit.
 */
package ui.bottomsheet

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.jalladex.persistence.data.checkout.price.CartPrice
import com.jalladex.persistence.data.checkout.product.CartProduct
import com.jalladex.persistence.data.product.model.Unit
import com.jalladex.persistence.data.checkout.product.price.CartProductPrice
import com.jalladex.persistence.data.checkout.shipment.Shipment
import com.cysanex.base.presentation.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.cart.picker.PickerListener
import app.cart2.CartViewModel
import app.databinding.FragmentQuantityPickerBinding
import cart.ui.QuantityAdapter
import java.util.Locale
import javax.inject.Inject
import com.cysanex.base.utils.BaseSharedPreferences
import app.checkout.pricing.PriceFormatter
import display.DisplayUtils
import cart.util.CheckoutUtils

class QuantityPickerBottomSheetDialogFragment : BaseFragment<FragmentQuantityPickerBinding>(), PickerListener {

    @Inject
    lateinit var addUpdateViewModel: CartViewModel

    @Inject
    lateinit var userPreferences: BaseSharedPreferences
    /**
     * Caller-set callbacks are handed to addEntryWithOffer unchanged, except onConfirm, which
     * submitQuantity wraps first; each stays null unless its setter is called.
     */
    private var onConfirm: ((List<CartEntry>, CartPrice, Double) -> kotlin.Unit)? = null

    private var onEntrySelected: ((entry: CartEntry?) -> kotlin.Unit)? = null

    private var onShipmentSelected: ((shipmentsList: List<Shipment>?) -> kotlin.Unit)? = null
    /**
     * Filled from CartViewModel.selectedEntry in initArguments, not from the arguments.
     */
    private var selectedProduct: CartProduct? = null
    /**
     * Holds the quantity number only: initArguments keeps the text before the first space, so "2
     * kg" becomes "2", and onPickerResult overwrites it with the picked option.
     */
    private var entryQuantity: String? = null

    /**
     * Read with getInt, so a missing key yields 0 rather than null.
     */
    private var position: Int? = null
    private var shipmentPosition: Int? = null
    private var selectedEntry: CartEntry? = null
    private var deliveryIntent: String? = null

    fun setOnConfirm(onConfirm: ((List<CartEntry>, CartPrice, Double) -> kotlin.Unit)?) {
        this.onConfirm = onConfirm
    }

    fun setOnEntrySelected(onEntrySelected: ((entry: CartEntry?) -> kotlin.Unit)?) {
        this.onEntrySelected = onEntrySelected
    }

    fun setOnShipmentSelected(onShipmentSelected: ((shipmentsList: List<Shipment>?) -> kotlin.Unit)?) {
        this.onShipmentSelected = onShipmentSelected
    }


    override fun getLayout(): Int {
        return R.layout.fragment_quantity_picker
    }

    override fun getTheme(): Int {
        return R.style.QuantityPicker_AppBottomSheetDialogTheme
    }

    /**
     * Submit the selected quantity to cart operations
     */
    private fun submitQuantity() {
        // Nothing is sent without a quantity, and nothing is sent when CheckoutUtils.formatEntry
        // returns null for the entry.
        val quantityText = entryQuantity ?: return
        val formattedEntry = CheckoutUtils.formatEntry(selectedEntry)
        if (formattedEntry != null) {
            // onConfirm is adapted to a callback whose price and total may be null, and it runs
            // only when both are present. quantityNumber truncates, so "2.5" gives 2 and
            // non-numeric text gives null.
            addUpdateViewModel.addEntryWithOffer(
                    productId = CheckoutUtils.getProductId(selectedEntry),
                    entryId = formattedEntry,
                    offerId = selectedEntry?.product?.offerId ?: "",
                    showLoading = true,
                    quantity = quantityText,
                    context = context,
                    onNumberChange = onEntrySelected,
                    onUpdateShipments = onConfirm?.let { confirm ->
                        { entries: List<CartEntry>, price: CartPrice?, total: Double? -> if (price != null && total != null) confirm(entries, price, total) }
                    },
                    position = position,
                    quantityNumber = quantityText.toDoubleOrNull()?.toInt(),
                    prevQty = selectedEntry?.quantityInPieceOrKg,
                    sellerId = selectedEntry?.offer?.shopCode,
                    onShipmentUpdated = onShipmentSelected
            )
        }
    }

    private fun initArguments() {
        // When the view model holds no entry, selectedProduct and the price stay null and
        // buildUnitOptions returns an empty array, so no list is shown.
        selectedEntry = addUpdateViewModel.selectedEntry
        val selectedProduct = selectedEntry?.product
        if (selectedProduct != null) {
            this.selectedProduct = selectedEntry?.product
            // Set product price  with priority: offer > mainOffer > base price
            val offerPrice = selectedEntry?.offer?.mPrice
            if (offerPrice != null) {
                // Use offer price if present
                this.selectedProductPrice = offerPrice
            } else {
                val mainOfferPrice = this.selectedProduct?.mMainOffer?.mPrice
                if (mainOfferPrice != null) {
                    this.selectedProductPrice = mainOfferPrice
                } else {
                    val basePrice = this.selectedProduct?.mPrice
                    if (basePrice != null) {
                        this.selectedProductPrice = basePrice
                    }
                }
            }
        }

        // dismiss only requests closing; this method and initiView keep running with the fields as
        // they stand.
        arguments?.let {
            entryQuantity = it.getString(ARG_QUANTITY)
            position = it.getInt(ARG_POSITION)
            shipmentPosition = it.getInt(ARG_SHIPMENT_POSITION)
            deliveryIntent = it.getString(ARG_DELIVERY_INTENT)

            // Splits on a single space; a quantity without a space is kept whole.
            val quantityParts = entryQuantity?.split(" ")
            entryQuantity = quantityParts?.get(0)

        } ?: run {
            // If arguments are null, dismiss the fragment as we can't proceed
            dismiss()
        }
    }

    /**
     * Builds the list of quantity options based on product type, unit list, and availability
     * Handles:
     * - Weight-based products (decimal values)
     * - Offer quantity limitations
     * - Stock availability constraints
     */
    private fun buildUnitOptions(units: List<Unit>?): Array<String?> {
        // Determine array size based on offer quantity, stock level or unit list
        val arraySize = selectedEntry?.offer?.let { offer ->
            when {
                // Offer cap: with 10 unit steps and offer.quantity 4, only the first 4 steps are
                // offered, while a quantity of 0 or of 10 and above keeps all 10. With no unit
                // list this branch yields null, so the stock rule below is tried.
                !units.isNullOrEmpty() && units.size > offer.quantity && offer.quantity > 0 -> {
                    offer.quantity
                }

                else -> {
                    units?.size
                }
            }
        } ?: selectedProduct?.mStock?.let { stock ->
            when {
                (!units.isNullOrEmpty()) && units.size > (stock?.stockLevel ?: 0) && (stock?.stockLevel ?: 0) > 0 -> {
                    // Same cap based on stock level, used when there is no offer or the offer
                    // branch gave null; a null stock level counts as 0, which keeps the full list.
                    stock?.stockLevel
                }

                else -> {
                    units?.size
                }
            }
        } ?: units?.size

        // Build quantity options array
        return arraySize?.let { size ->
            Array(size) { index ->
                when {
                    // Weight-sold items are formatted through generic_product_price_float in the
                    // English locale, and every ".00" is removed, so a value formatted as "1.00"
                    // shows as "1" while "0.50" is unchanged.
                    selectedProduct?.mSoldByWeight == true -> {
                        String.format(
                            Locale.ENGLISH,
                            getString(R.string.generic_product_price_float),
                            units?.get(index)?.unitValue?.toDouble()
                        ).replace(".00", "")
                    }

                    else -> units?.get(index)?.unitValue
                }
            }
        } ?: arrayOf()
    }


    override fun initiView() {
        initArguments()

        // An empty result leaves the RecyclerView without an adapter, so the sheet shows no
        // options.
        val units: Array<String?> = buildUnitOptions(selectedProduct?.unitListSteps)

        if (units.isNotEmpty()) {
            // The label is built from the product's unit type and the current quantity.
            val unit = PriceFormatter.formatUnitLabel(
                context = requireContext(),
                packQuantityType = selectedProduct?.unitType,
                packQuantity = entryQuantity
            )
            // The price follows the order set in initArguments: offer, then main offer, then base
            // price. The adapter reports picks to this fragment through PickerListener.
            val adapter = QuantityAdapter(
                quantityList = units,
                unit = unit,
                selectedQuantity = entryQuantity,
                quantitySelectListner = this,
                price = selectedProductPrice?.mValue,
                currency = selectedProductPrice?.currencyName,
            )

            binding.quantityPickerRecyclerView.layoutManager = LinearLayoutManager(context)
            binding.quantityPickerRecyclerView.adapter = adapter

            // Scroll to the currently selected quantity
            val selectedPosition = units.indexOf(entryQuantity)
            // indexOf compares option text exactly, so the trimmed quantity such as "2" must equal
            // one of the option strings.
            binding.quantityPickerRecyclerView.scrollToPosition(selectedPosition)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills addUpdateViewModel and userPreferences before initiView reads the selected entry.
        CarrefourApplication.getInstance().appComponent().inject(this)
    }

    override fun onStart() {
        super.onStart()
        val bottomSheet = view
        if (bottomSheet != null) {
            // Posting delays the work until the view is attached. The casts expect the parent to
            // sit in a CoordinatorLayout with a BottomSheetBehavior and throw otherwise.
            bottomSheet.post {
                val parent = bottomSheet.parent as View
                val params = parent.layoutParams as CoordinatorLayout.LayoutParams
                val behavior = params.behavior as BottomSheetBehavior<*>

                // Peek height of 260dp
                behavior.peekHeight =
                    DisplayUtils.dpToPx(requireContext(), 260).toInt()
            }
        }
    }

    // Called when a quantity is picked from the list
    override fun onPickerResult(quantity: String, position: Int, data: String?) {
        // Order matters: submitQuantity reads entryQuantity, so the field is set first, and the
        // sheet closes only after the request is started.
        entryQuantity = quantity
        submitQuantity()
        dismiss()
    }

    companion object {
        const val ARG_POSITION = "position"
        const val ARG_QUANTITY = "entry_quantity"
        const val ARG_SHIPMENT_POSITION = "shipmentPosition"
        const val ARG_DELIVERY_INTENT = "deliveryIntent"


        /**
         * Builds the only bundle initArguments reads; without it the sheet asks to dismiss itself
         * as soon as its view is set up.
         */
        fun newInstance(position: Int, quantity: String, shipmentPosition: Int, deliveryIntent: String?): QuantityPickerBottomSheetDialogFragment {
            val fragment = QuantityPickerBottomSheetDialogFragment()
            fragment.arguments = Bundle().apply {
                putInt(ARG_POSITION, position)
                putString(ARG_QUANTITY, quantity)
                putInt(ARG_SHIPMENT_POSITION, shipmentPosition)
                putString(ARG_DELIVERY_INTENT, deliveryIntent)
            }
            return fragment
        }
    }

    /**
     * Set in initArguments to the first non-null of offer, main offer and product price; when all
     * three are null, the adapter gets a null price and currency.
     */
    private var selectedProductPrice: CartProductPrice? = null
}
