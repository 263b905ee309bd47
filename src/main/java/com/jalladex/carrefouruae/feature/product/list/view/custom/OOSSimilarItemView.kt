/*
 * Shows a similar product as a small card with its name, price with unit, and image, all filled by
 * one setProduct call. setProduct formats the name into a data-binding variable and builds the
 * price text only when the currency name is not empty. It loads the thumbnail only when one
 * exists, then runs pending bindings so the name appears at once rather than on the next frame.
 * Nothing is cleared first, so a reused view keeps the previous price or image when the new
 * product has no currency name or thumbnail.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.home.remote.model.apigee.Product
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.cysanex.base.utils.ImageUtils
import com.cysanex.base.utils.ProductPriceHelper
import com.cysanex.base.utils.StringUtils2
import app.databinding.OosSimilarProductMainItemViewBinding
import app.ui.util.LocalizedStrings

class OOSSimilarItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    var binding: OosSimilarProductMainItemViewBinding

    init {
        val inflater = LayoutInflater.from(context)
        // The layout is inflated straight into this frame, so the binding's views are children of
        // this view.
        binding = OosSimilarProductMainItemViewBinding.inflate(inflater, this, true)
    }

    /**
     * Set product image view image from url
     *
     * @param imageUrl image url of product
     */
    private fun setProductImageView(imageUrl: String) {
        ImageUtils.loadImgWithGlide(context, imageUrl, binding.productImage, null)
    }

    /**
     * Set product Name
     *
     * @param productName name to be set
     */
    private fun setProductName(productName: String?) {
        // The name is set through a binding variable, so it reaches the screen only after
        // executePendingBindings or the next frame.
        binding.setProductName(StringUtils2.formatText(productName).toString())
    }

    /**
     * Set product price
     */
    private fun setProductPrice(productContract: SingleSourceContract) {
        // With an empty currency name, the price text is left untouched. Otherwise, the
        // product_price format is filled with the resolved currency name, the formatted value and
        // a piece or weight label, in that order.
        val price = productContract.price
        if (!TextUtils.isEmpty(price.currencyName)) {
            val formattedPrice: String = Product.formatPriceCurrencyForProduct(context, price.value, price.currencyName)
            val currencyName = ProductPriceHelper.resolveCurrencyName(context, price.currencyName)
            val unitMeasure: String = if (productContract.soldByWeight) {
                LocalizedStrings.getLocalizedString(context, R.string.pdp_quantity_type_weight)
            } else {
                LocalizedStrings.getLocalizedString(context, R.string.pdp_quantity_type_piece)
            }

            val priceAndUnitMeasureText = String.format(resources.getString(R.string.product_price), currencyName, formattedPrice, unitMeasure)
            binding.productPrice.text = priceAndUnitMeasureText
        }
    }

    fun setProduct(product: SingleSourceContract) {
        setProductName(product.name)
        setProductPrice(product)
        // A null thumbnail leaves the current image in place.
        product.thumbnailImage?.let {
            setProductImageView(it)
        }
        // Applies the name binding at once, in the same call.
        binding.executePendingBindings()
    }
}
