/*
 * Shows one substitute cart product through a data-binding layout that is inflated and attached at
 * construction. setProduct fans a product out to the name, price and image setters, skipping any
 * null price or image so the earlier values stay. Each setter writes to the binding and then
 * forces pending bindings to run at once, so the layout shows the value before the call returns.
 */
package com.jalladex.carrefouruae.landeria.substitution.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import cart3.CartProduct2
import cart3.LocalizedName
import com.jalladex.carrefouruae.landeria.R
import com.cysanex.base.utils.ImageUtils
import com.cysanex.base.utils.StringUtils2
import language.LanguageProvider
import databinding.SubstituteProductBinding

class SubstituteProductView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attach set to true, so the layout's root becomes a child of this frame as soon
     * as the view exists.
     */
    var binding: SubstituteProductBinding = SubstituteProductBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    fun setProductName(name: LocalizedName?, quantity: String?) {

        val isArabic = LanguageProvider.isArabic(context)
        // A null name stays null and is passed to the format call unchanged; otherwise the Arabic
        // or English text is chosen from the context's language.
        val localizedName: String? = name?.let {
            if (isArabic) {
                it.ar()
            } else {
                it.en()
            }
        }

        val formatter: String = context.getString(R.string.sb_product_name_formatter)

        // The formatter resource receives the quantity first and the name second, and the result
        // is trimmed, so the resource's placeholders must follow that order.
        binding.productText = StringUtils2.trim(
            String.format(
                formatter,
                quantity,
                localizedName
            )
        ).toString()

        binding.executePendingBindings()
    }

    fun setCurrency(currency: String) {
        binding.currency = currency
        binding.executePendingBindings()
    }

    fun setDoNotReplaceDescription(description: String) {
        binding.doNotReplaceDescription.text = description
        binding.executePendingBindings()
    }

    fun setIsOutOfStock(value: Boolean) {
        binding.isOutOfStock = value
        binding.executePendingBindings()
    }

    fun setIsSelected(value: Boolean) {
        binding.isSelected = value
        binding.executePendingBindings()
    }

    fun setIsViewDontReplace(value: Boolean) {
        binding.isViewDontReplace = value
        binding.executePendingBindings()
    }

    fun setProduct(product: CartProduct2) {

        setProductName(product.name(), product.quantity())
        product.unitPrice()?.let {
            setProductUnitPrice(it.toDouble())
        }
        product.totalPrice()?.let {
            setProductTotalPrice(it.toDouble())
        }
        product.imgUrl()?.let {
            setProductImageView(it)
        }
    }

    fun setProductImageView(imgURl: String) {
        ImageUtils.loadImgWithGlide(
            context,
            imgURl,
            binding.productImage,
            null
        )
        binding.executePendingBindings()
    }

    fun setProductTotalPrice(totalPrice: Double) {
        binding.productTotalPrice = totalPrice
        binding.executePendingBindings()
    }

    fun setProductUnitPrice(unitPrice: Double) {
        binding.productUnitPrice = unitPrice
        binding.executePendingBindings()
    }
}
