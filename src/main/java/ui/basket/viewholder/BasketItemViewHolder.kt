/*
 * Binds one basket entry to a RecyclerView row. It fills plain views from the item and hosts
 * Compose content for the image, the discounted price and the quantity picker. bind shows either
 * the plain price text or the Compose discount view, depending on whether the item has a discount,
 * and shows the image only while a feature toggle allows it. Picker actions and row clicks are
 * forwarded to a BasketItemCallback, which setCallBack must supply before any of them fire.
 */
package ui.basket.viewholder

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import app.readwrite.booleanOrTrue
import app.readwrite.intOrZero
import colors.borderColor
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketItems
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import databinding.BasketItemBinding
import pricing.PriceText
import pricing.PromoPrice
import pricing.SharePrice
import productscan.view.ProductImage
import productscan.view.quantityPicker
import dimens.Dimens

class BasketItemViewHolder(private val binding: BasketItemBinding): RecyclerView.ViewHolder(binding.root) {

    /**
     * Rows are reused, so both price branches set the visibility of both price views, leaving no
     * stale price state from an earlier item.
     */
    fun bind(item: BasketItems) {
        binding.itemName.text = InStoreHelper.toTitleCase(item.itemNameEnglish ?: "")

        if(FeatureToggleHelperImp.isFeatureSupported("scng.product_image_display.enabled")) {
            binding.productImage.setContent { ImageContent(item) }
        } else {
            InStoreHelper.hideView(binding.productImage)
        }
        if (item.discount.isNullOrEmpty()) {
            InStoreHelper.hideView(binding.cvDiscountView)
            InStoreHelper.show(binding.tvItemPrice)
            item.amountWithTax?.let {
                // The line total is the unit price times the quantity, with a missing quantity
                // counted as 1; for example, 2.5 with unitQty 3 gives 7.5 before formatting.
                binding.tvItemPrice.text = InStoreHelper.formatPriceString((it.toFloat()
                        * (item.unitQty ?: 1)).toString())
            }
        } else {
            InStoreHelper.show(binding.cvDiscountView)
            InStoreHelper.hideView(binding.tvItemPrice)
            binding.cvDiscountView.setContent { PriceContent(item) }
        }
        val barCode = item.itemBarCode ?: ""
        // A null quantity becomes 0 for the picker, while the price total above counts a null
        // quantity as 1.
        val quantity = item.unitQty.intOrZero()
        binding.quantityView.setContent {
            ActionsContent(barCode, quantity, item)
        }
        // The toggle is read when the row is clicked, not when it is bound, so a toggle change
        // applies to rows already on screen.
        binding.itemContainer.setOnClickListener {
            if(FeatureToggleHelperImp.isFeatureSupported("scng.scanner_view_details.enabled")) {
                callBack.onViewDetails(item)
            }
        }
    }

    /**
     * This must be set through setCallBack before any picker or row click, because reading an
     * uninitialized lateinit property throws.
     */
    private lateinit var callBack: BasketItemCallback

    @Composable
    private fun ImageContent(item: BasketItems){
        Box (
                modifier = Modifier.border(BorderStroke(1.dp, borderColor))
                    .padding(top = Dimens.itemSpacing),
        ) {
            ProductImage(item.mainImageUrl ?: "")
        }
    }

    @Composable
    private fun PriceContent(item: BasketItems) {
        Column {
            // A share price takes precedence over a promo price but also needs its toggle on; when
            // neither applies, only the plain total is shown.
            if(!item.sharePrice.isNullOrEmpty() && FeatureToggleHelperImp.isFeatureSupported(
                    "scng.share_price_support.enabled")) {
                SharePrice(item)
            } else if (item.promoPrice != null && !item.promoPrice.isNullOrEmpty()) {
                PromoPrice(item)
            }
            item.amountWithTax?.let {
                PriceText(price = InStoreHelper.formatPriceString((it.toFloat()
                            * (item.unitQty ?: 1)).toString()), "", false)
            }
        }
    }

    @Composable
    private fun ActionsContent(barCode: String, quantity: Int, item: BasketItems){
        // The barcode tags the picker as its layout id, and editable follows the item's
        // quantity-update flag.
        quantityPicker(
            Modifier.layoutId(barCode), quantity = quantity,
            editable =  item.isQuantityUpdateAllowed.booleanOrTrue(),
            incrementClick = {
                callBack.onIncrement(quantity, item)
             },
            decrementClick = {
                callBack.onRemove(-1, item)
            },
            pickQuantity = {
                callBack.onUpdateQuantity(1, item)
            })
    }

    /**
     * Each method is invoked from a click handler in this holder; onViewDetails is invoked only
     * from the row container.
     */
    interface BasketItemCallback {
        fun onIncrement(position: Int, item: BasketItems)
        fun onUpdateQuantity(position: Int, item: BasketItems)
        fun onRemove(position: Int, item: BasketItems)
        fun onViewDetails(item: BasketItems)
    }

    /**
     * Exposes the binding so callers can reach the row's views directly.
     */
    fun getBinding(): BasketItemBinding {
        return binding
    }

    fun setCallBack(updateButtonClickListener: BasketItemCallback) {
        this.callBack = updateButtonClickListener
    }


}
