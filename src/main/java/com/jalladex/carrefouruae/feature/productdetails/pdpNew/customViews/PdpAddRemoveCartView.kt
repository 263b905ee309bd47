/*
 * Product-page version of the add/remove cart control. It restyles the parent's buttons, caps the
 * quantity by stock and order limits, and replaces the add button with a disabled info label when
 * the product is out of stock. The product is read from addRemoveProductHelper; setAsOutOfStock
 * and updateAddButtonState log when it is null. Special-instruction ids picked on the page are
 * kept in order and merged with the page's params into a new map. Each change hands that map to
 * the helper and sets the last id as the product to add.
 */
package com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import app.analytics4.CartSkuHelper
import app.widget.setBackgroundTintRes
import app.widget.setImageTintRes
import cart.AddRemoveButtonLayouts
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.app.base.setVisible
import com.jalladex.carrefouruae.feature.product.list.view.custom.AddRemoveProductInCartView
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.jalladex.persistence.data.product.contract.CommonProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import feature.pdp.listeners.ProductDetailsCallbacks
import com.cysanex.base.utils.StringUtils

class PdpAddRemoveCartView constructor(context: Context, attrs: AttributeSet) : AddRemoveProductInCartView(context, attrs) {

    /**
     * Restores the compact layout and primary colours. The increase button's enabled flag is left
     * as it was, so a disabled increase stays disabled until enableQuantityButtons runs.
     */
    fun resetButtonStyles() {
        applyCompactButtonLayout()
        binding.cpvPdpAddOrViewCartPlp.setBackgroundTintRes(com.cysanex.base.R.color.color_primary)
        binding.quantityIncreaseBtn.setBackgroundTintRes(com.cysanex.base.R.color.color_primary_with_opacity)
        binding.quantityDecreaseBtn.setBackgroundTintRes(com.cysanex.base.R.color.color_primary_with_opacity)
        binding.quantityDecreaseBtn.setImageTintRes(com.cysanex.base.R.color.color_primary)
    }

    /**
     * Greys out and disables only the increase button; the decrease button stays as it was.
     */
    private fun disableIncreaseButton() {
        binding.quantityIncreaseBtn.setBackgroundTintRes(LandeRiaR.color.color_DEDEDE)
        binding.quantityIncreaseBtn.isEnabled = false
    }

    /**
     * Re-enables increase and retints both buttons; the decrease button's enabled flag is not
     * touched.
     */
    private fun enableQuantityButtons() {
        binding.quantityIncreaseBtn.setBackgroundTintRes(com.cysanex.base.R.color.color_primary_with_opacity)
        binding.quantityDecreaseBtn.setBackgroundTintRes(com.cysanex.base.R.color.color_primary_with_opacity)
        binding.quantityIncreaseBtn.isEnabled = true
    }

    override fun showAddButtonOnly() {
        AddRemoveButtonLayouts.showAddButtonOnly(context, binding.btnAddToCart, binding.layoutAddRemoveButtons, binding.viewProductQuantitySelector, binding.quantityDecreaseBtn, binding.quantityIncreaseBtn)
    }

    override fun showAddButton() {
        AddRemoveButtonLayouts.showAddButton(context, binding.btnAddToCart, binding.layoutAddRemoveButtons, binding.viewProductQuantitySelector, binding.quantityDecreaseBtn, binding.quantityIncreaseBtn)
    }

    /**
     * Out of stock hides the add button and shows a disabled, greyed info label. The label reads
     * notify_me for a logged-in user on a NONFOOD product type (compared trimmed and
     * case-insensitively, so " nonfood " matches) and the temporary out-of-stock text otherwise.
     * Back in stock swaps the two views back. A null product only logs, leaving both views
     * unchanged.
     */
    override fun setAsOutOfStock(isOutStock: Boolean) {
        addRemoveProductHelper.productContract?.let {
            if (isOutStock) {
                binding.btnAddToCart.setGone()
                binding.btnInfo.setVisible()
                binding.btnInfo.setText(
                    when {
                        StringUtils.trimOrEmpty(
                            it.productType
                        ).equals(
                            "NONFOOD",
                            ignoreCase = true
                        ) && sharedPreference.isLoggedIn -> R.string.notify_me

                        else -> R.string.temp_out_of_stock
                    }
                )
                binding.btnInfo.setTextColor(ContextCompat.getColor(context, R.color.disableTextColor))
                binding.btnInfo.isEnabled = false
            } else {
                binding.btnInfo.setGone()
                binding.btnAddToCart.setVisible()
            }
        } ?: logNullContract("mProductContract equals null on setAsOutOfStock($isOutStock)")
    }

    override fun updateQuantityLabel(weight: Double, productContract: CommonProductContract) {
        showAddButtonOnly()
        val ctx = addRemoveProductHelper.productContract
        // The label text and the increase limit both come from CartSkuHelper, using the helper's
        // product and the given weight.
        binding.viewProductQuantitySelector.text = CartSkuHelper.formatQuantityLabel(ctx, weight, context)
        if (CartSkuHelper.canIncrease(ctx, weight)) enableQuantityButtons() else disableIncreaseButton()
    }

    override fun updateAddButtonState(weight: Double, qty: Int, shouldNotifyServer: Boolean) {
        val contrary = addRemoveProductHelper.productContract ?: run {
            logNullContract("mProductContract equals null on updateAddButtonState($weight, $qty)")
            updateAddButtonText()
            return
        }
        // The cap is the stock level when that is positive and below maxToOrder; otherwise it is
        // maxToOrder. With maxToOrder 10: stockLevel 4 gives 4, stockLevel 0 or 12 gives 10, and
        // no stock info gives 10.
        val maxToSell = contrary.stock?.let { if (contrary.maxToOrder > it.stockLevel && it.stockLevel > 0) it.stockLevel else contrary.maxToOrder } ?: contrary.maxToOrder
        // Products sold by weight compare the weight, others the count. Reaching the cap disables
        // increase; for example, qty 4 with a cap of 4.
        if ((contrary.soldByWeight && weight >= maxToSell) || (!contrary.soldByWeight && qty >= maxToSell)) disableIncreaseButton() else enableQuantityButtons()
        // At or below the minimum, the decrease button shows a delete icon instead of the minus;
        // for example, minimumQuantity 1 and qty 1.
        if ((contrary.soldByWeight && weight <= contrary.minimumQuantityForWeight) || (!contrary.soldByWeight && qty <= contrary.minimumQuantity)) binding.quantityDecreaseBtn.setImageResource(com.cysanex.base.R.drawable.ic_delete_icon_white)
        else binding.quantityDecreaseBtn.setImageResource(com.cysanex.base.R.drawable.ic_minus_icon_white)
        updateAddButtonText()
    }

    fun hideContainer(){
        binding.root.setGone()
    }

    /** The product page's parameters (coupon and attributes) that go with its cart events. */
    private var pdpParams: HashMap<String, String>? = null

    /** The special-instruction ids chosen for the product, in the order they were picked. */
    private val instructionIds = LinkedHashSet<String>()

    override fun addFromPdp(
        productContract: ProductContract,
        analyticsScreenName: String,
        source: String,
        position: Int,
        sendCoupon: HashMap<String, String>?,
        pdpCartActionCallback: ProductDetailsCallbacks,
        screenType: String
    ) {
        // Stored so applyInstructions can rebuild the extra params later without losing the coupon
        // and attributes.
        pdpParams = sendCoupon
        super.addFromPdp(productContract, analyticsScreenName, source, position, sendCoupon, pdpCartActionCallback, screenType)
        // Runs after the parent call, so the helper ends up holding these params plus any
        // instructions already chosen.
        applyInstructions()
    }

    /** Rebinds the control to the current product (quantity, stock, limits). */
    fun updateView() {
        updateProductContract(addRemoveProductHelper.productContract)
    }

    /** The add button follows the product's stock: out of stock shows the disabled info label. */
    fun updateButtonState() {
        val stockState = addRemoveProductHelper.productContract?.stock?.stockLevelStatus
        // Either spelling of the out-of-stock status counts; a missing stock or status is treated
        // as in stock.
        setAsOutOfStock(stockState == "outofstock" || stockState == "outOfStock")
    }

    /** Back to the product page's button styles, rebound to the current product. */
    fun resetView() {
        resetButtonStyles()
        updateView()
    }

    /** A sample product is added once: its quantity can't be raised. */
    fun setSampleProductMode() {
        // Only the increase button is disabled. A later enableQuantityButtons, such as from
        // updateAddButtonState below the cap, enables it again.
        disableIncreaseButton()
    }

    /** Adds the chosen special-instruction ids ("3|7") to the ones sent with the product; one held already moves last. */
    fun addInstructions(ids: String) {
        // Blank pieces are dropped, so "3||7" gives 3 and 7. Holding {3, 7} and adding "7|5"
        // removes 7 and re-adds it, then adds 5, giving {3, 7, 5}; the last id, 5, becomes the
        // override.
        ids.split("|").filter { it.isNotBlank() }.forEach { instructionIds.remove(it); instructionIds.add(it) }
        applyInstructions()
    }

    /** Takes the given instruction ids ("3|7") off the ones sent with the product. */
    fun clearInstructions(ids: String?) {
        // Null removes nothing but still re-sends the params to the helper.
        ids?.let { instructionIds.removeAll(it.split("|").toSet()) }
        applyInstructions()
    }

    private fun applyInstructions() {
        // Copies pdpParams, so adding instruction_ids never changes the stored page params; null
        // params give an empty map.
        val params = HashMap(pdpParams.orEmpty())
        // The key is omitted when no ids are held; {3, 7} becomes "3|7". With an empty set, null
        // is passed as the override id.
        if (instructionIds.isNotEmpty()) params["instruction_ids"] = instructionIds.joinToString("|")
        addRemoveProductHelper.setExtraParams(params)
        // The chosen cold-cut option (its combination's product) is the product the add button puts in the cart.
        addRemoveProductHelper.setOverrideProductId(instructionIds.lastOrNull())
    }
}
