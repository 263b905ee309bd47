/*
 * Builds a product page's seller and delivery lines as plain Android views inside an inflated
 * data-binding layout. render clears the container and, for a product with a main offer, adds
 * either sold-by rows or, when the offer carries shipping information, a single shipping row. When
 * an offer names a separate delivery party, its four text pieces are measured first. They share
 * one row if their natural widths fit the screen width less the seller-logo allowance, and
 * otherwise split across two rows. Row ids come from a counter that rises with every row created.
 */
package com.jalladex.carrefouruae.feature.pdp.presentation.customview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

import com.jalladex.carrefouruae.feature.pdp.domain.contract.OfferContract
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.landeria.R
import com.jalladex.persistence.data.product.contract.MainOfferContract
import com.cysanex.base.utils.StringUtils2 as ScreenUtils
import com.cysanex.base.utils.AppConstants

import app.ui.util.LocalizedStrings

import display.DisplayUtils

import databinding.PdpSoldAndDeliveryViewBinding

import ui.layout.HorizontalContainer

class PdpSoldByView(context: Context, val attrs: AttributeSet?) : LinearLayoutCompat(context, attrs) {

    /**
     * Fixed ids given to each kind of text view, reused on every render.
     */
    companion object {
        private const val SOLD_BY_VIEW_ID = 2200
        private const val SHOP_NAME_VIEW_ID = 2201
        private const val DELIVERED_BY_LABEL_ID = 2300
        private const val DELIVERED_BY_VALUE_ID = 2301
    }

    /**
     * Starts at 2001 and is never reset, so row ids keep rising across render calls.
     */
    private var nextRowId = 2001
    private val binding: PdpSoldAndDeliveryViewBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaching to this view puts the inflated layout inside it; its container holds all rows
        // and is what render clears.
        binding = DataBindingUtil.inflate(
            inflater,
            com.jalladex.carrefouruae.feature.pdp.R.layout.pdp_sold_and_delivery_view,
            this,
            true
        )
    }

    private fun createRow(): LinearLayout {
        val row = HorizontalContainer(context)
        row.configure()
        // Post-increment: the first row gets 2001 and the next gets 2002.
        row.id = nextRowId++
        return row
    }

    private fun addSoldByRow(supplier: MainOfferContract, sellerLogoVisibility: Int) {
        // Only an OfferContract with a non-empty deliveredBy gets the split sold-by and
        // delivered-by layout, passing the same offer as both supplier and offer; every other
        // offer gets one row with the sold-and-delivered-by label.
        if (supplier is OfferContract && !supplier.deliveredBy.isNullOrEmpty()) {
            addDeliveryRows(supplier, supplier, sellerLogoVisibility)
        } else {
            addSoldByRowWithLabel(supplier, LocalizedStrings.getLocalizedString(context, R.string.sold_and_delivered_by))
        }
    }

    private fun createTextView(viewId: Int): AppCompatTextView {
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        return AppCompatTextView(context).apply {
            id = viewId
            layoutParams = params
        }
    }

    /**
     * Both specs are UNSPECIFIED, so parentWidth sets no limit and the result is the text's
     * natural, unwrapped width.
     */
    private fun measureWidth(view: AppCompatTextView, parentWidth: Int): Int {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        return view.measuredWidth
    }

    private fun fitsOnOneRow(
        soldByView: AppCompatTextView,
        shopNameView: AppCompatTextView,
        deliveredByLabelView: AppCompatTextView,
        deliveredByValueView: AppCompatTextView,
        sellerLogoVisibility: Int
    ): Boolean {
        // Uses the full screen width, not this view's own width, as the room for the row.
        val containerWidth = ScreenUtils.getScreenWidth()
        val totalWidth = measureWidth(soldByView, containerWidth) +
                measureWidth(shopNameView, containerWidth) +
                measureWidth(deliveredByLabelView, containerWidth) +
                measureWidth(deliveredByValueView, containerWidth)
        // For example, with a 1080 px screen and 132 px returned by dpToPx, 948 px remain, so
        // pieces of 200, 300, 250 and 180 px (930 total) share one row.
        val availableWidth = containerWidth - DisplayUtils.dpToPx(context, sellerLogoVisibility)
        return totalWidth <= availableWidth
    }

    private fun addDeliveryRows(supplier: MainOfferContract, offer: OfferContract, sellerLogoVisibility: Int) {
        val soldByView = createTextView(SOLD_BY_VIEW_ID).apply {
            text = LocalizedStrings.getLocalizedString(context, R.string.sold_by)
        }
        val shopNameView = createTextView(SHOP_NAME_VIEW_ID).apply {
            text = " ${supplier.shopName}"
        }
        val deliveredByLabelView = createTextView(DELIVERED_BY_LABEL_ID).apply {
            text = LocalizedStrings.getLocalizedString(
                context,
                com.jalladex.carrefouruae.feature.pdp.R.string.and_delivered_by_pdp
            )
        }
        val deliveredByValueView = createTextView(DELIVERED_BY_VALUE_ID).apply {
            text = " ${offer.deliveredBy}"
        }

        // All four views go on one row when they fit, keeping the label's leading text as the
        // separator after the shop name.
        if (fitsOnOneRow(soldByView, shopNameView, deliveredByLabelView, deliveredByValueView, sellerLogoVisibility)) {
            createRow().apply {
                addView(soldByView)
                addView(shopNameView)
                addView(deliveredByLabelView)
                addView(deliveredByValueView)
            }.let { binding.container.addView(it) }
        } else {
            // Too wide: the shop line and the delivery line each get their own row, added in that
            // order.
            createRow().apply {
                addView(soldByView)
                addView(shopNameView)
            }.let { binding.container.addView(it) }

            createRow().apply {
                // Leading and trailing whitespace is trimmed because the label now starts its own
                // row instead of following the shop name.
                deliveredByLabelView.text = deliveredByLabelView.text.trim()
                addView(deliveredByLabelView)
                addView(deliveredByValueView)
            }.let { binding.container.addView(it) }
        }
    }

    /**
     * One row holding the given label followed by the shop name, with a space added before the
     * name.
     */
    private fun addSoldByRowWithLabel(supplier: MainOfferContract, label: String) {
        val soldByView = createTextView(SOLD_BY_VIEW_ID).apply {
            text = label
        }
        val shopNameView = createTextView(SHOP_NAME_VIEW_ID).apply {
            text = " ${supplier.shopName}"
        }
        binding.container.addView(createRow().apply {
            addView(soldByView)
            addView(shopNameView)
        })
    }

    // Adds a row only when the shipping information contains the expected keyword
    private fun addShippingInfoRow(shippingInformation: String) {
        val shopNameView = createTextView(SHOP_NAME_VIEW_ID)
        if (shippingInformation.contains(AppConstants.ShippingInfo.displayKeyword())) {
            // The whole shipping text is shown as is, in place of any sold-by rows.
            shopNameView.text = shippingInformation
            binding.container.addView(createRow().apply {
                addView(shopNameView)
            })
        }
    }

    private fun setMargin(pdpShippingWarningTxt: TextView) {
        val params = pdpShippingWarningTxt.layoutParams as ConstraintLayout.LayoutParams
        params.marginStart = resources.getDimensionPixelOffset(R.dimen.layoutMargin4)
        pdpShippingWarningTxt.layoutParams = params
    }

    fun render(pdpSupplier: ProductContract,sellerLogoVisibility:Int) {
        // Clearing first keeps repeated render calls from stacking rows; a product without a main
        // offer leaves the container empty.
        binding.container.removeAllViews()
        pdpSupplier.getMainOffer()?.let { contract ->
            val shippingInformation = contract.shippingInformation ?: ""
            // A null shipping text becomes empty, so both null and empty lead to sold-by rows; any
            // other text takes the shipping path, which adds nothing without the keyword.
            if (TextUtils.isEmpty(shippingInformation)) {
                addSoldByRow(contract,sellerLogoVisibility)
            } else {
                addShippingInfoRow(shippingInformation)
            }
        }
    }

}
