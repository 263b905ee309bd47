/*
 * Shows labelled product facts in a RecyclerView, for food products only, collapsed behind a "see
 * more" control. setupView builds the label/value pairs and hides the view when there are none or
 * the product type is not food. Otherwise it sets an InformationAdapter and posts a check that
 * runs once rows exist. That check picks the first row with a real value, sets the adapter's
 * visible-row limit, and decides from that row's line count whether viewMore is needed. The
 * expanded state lives in the adapter; this class reads it and applies the matching line limit to
 * that one row's value view.
 */
package com.jalladex.carrefouruae.feature.pdp.presentation.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.utils.Food
import com.jalladex.carrefouruae.feature.pdp.domain.utils.SeeMore
import com.jalladex.carrefouruae.landeria.mafviews.MafTextView
import app.widget.hide
import app.widget.show
import localization.getLocalizedString
import databinding.FragmentPdpInformationBinding
import app.pdp.adapters.InformationAdapter
import com.jalladex.carrefouruae.landeria.R as LanderiaR

class PdpInformationView(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {
    private val theInflater: LayoutInflater = context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE
    ) as LayoutInflater
    private var viewMoreListener: ((SeeMore, Boolean) -> Unit)? = null
    /**
     * Line limit for the measured row's value while collapsed.
     */
    private val maxLines = 3

    private val binding: FragmentPdpInformationBinding = DataBindingUtil.inflate(
        theInflater,
        R.layout.fragment_pdp_information,
        this,
        true
    )
    /**
     * Captured at construction so it can be restored when viewMore is shown, because the branch
     * without viewMore overwrites the root's bottom padding.
     */
    private val rootBottomPadding = binding.root.paddingBottom

    fun setViewMoreListener(listener: (SeeMore, Boolean) -> Unit) {
        viewMoreListener = listener
    }

    fun setupView(data: ProductContract) {
        val informationPairs = buildInformationPairs(data)

        // Both conditions must hold; a product whose type does not match the food value stays
        // hidden even when it has pairs.
        if (!informationPairs.isEmpty() && isFoodType(resolveFoodType(data.productType))) {
            this.show()
            val adapter = InformationAdapter(informationPairs)
            binding.rvInformation.adapter = adapter
            // The check is posted because findViewHolderForAdapterPosition returns null until the
            // RecyclerView has laid out its rows.
            postLineCheck(informationPairs.size, adapter)
        } else {
            this.hide()
        }
    }

    private fun isFoodType(foodType: Food): Boolean {
        return foodType != Food.NON_FOOD
    }

    data class InformationPair(val key: String, val value: String)

    private fun resolveFoodType(productType: String): Food {
        /**
         * An exact, case-sensitive match; any other string, including an empty one, counts as
         * non-food.
         */
        return if (productType == Food.FOOD.value) Food.FOOD else Food.NON_FOOD
    }

    /**
     * The order is fixed: the genuine-stock row comes first with an empty value, then the four
     * optional fields in turn. findFirstItemHolder depends on the genuine-stock row being at
     * position 0. Null or empty fields are skipped.
     */
    private fun buildInformationPairs(data: ProductContract): List<InformationPair> {
        val informationPairs = mutableListOf<InformationPair>()

        if (data.genuineStock) {
            informationPairs.add(
                InformationPair(context?.getLocalizedString(R.string.genuine_stock_text) ?: "", "")
            )
        }
        if (!data.storageConditions.isNullOrEmpty()) {
            informationPairs.add(
                InformationPair(
                    context?.getLocalizedString(R.string.pdp_storage_condition_label) ?: "",
                    data.storageConditions
                )
            )
        }
        if (!data.preparationAndUSage.isNullOrEmpty()) {
            informationPairs.add(
                InformationPair(
                    context?.getLocalizedString(R.string.pdp_preparation_usage_label) ?: "",
                    data.preparationAndUSage
                )
            )
        }
        if (!data.brandMarketingMessage.isNullOrEmpty()) {
            informationPairs.add(
                InformationPair(
                    context?.getLocalizedString(R.string.pdp_brand_message_label) ?: "",
                    data.brandMarketingMessage
                )
            )
        }
        if (!data.safetyWarnings.isNullOrEmpty()) {
            informationPairs.add(
                InformationPair(
                    context?.getLocalizedString(R.string.pdp_safety_warning_label) ?: "",
                    data.safetyWarnings
                )
            )
        }

        return informationPairs
    }

    private fun postLineCheck(itemCount: Int, adapter: InformationAdapter) {
        binding.rvInformation.post { setupLineCheck(binding.rvInformation, adapter, itemCount) }
    }

    private fun setupLineCheck(
        splitTextView: RecyclerView,
        adapter: InformationAdapter,
        itemCount: Int
    ) {
        // If the row is not found, the method returns and viewMore and the padding are left
        // unchanged.
        val itemViewHolder = findFirstItemHolder(splitTextView, adapter) ?: return
        val itemView: MafTextView = itemViewHolder.binding?.tvValue ?: return

        // The adapter's current state is applied before the value's lines are measured.
        setMaxLinesFor(itemView, adapter.isExpanded())

        // viewMore is skipped only when the value fits in 3 lines and the adapter reports at least
        // as many items as pairs were built. A lower count means rows are held back, so viewMore
        // is shown.
        if (itemView.lineCount <= maxLines && itemCount <= adapter.itemCount) {
            binding.root.setPadding(
                0,
                0,
                0,
                itemView.resources.getDimensionPixelOffset(LanderiaR.dimen.layoutMargin16)
            )
            binding.viewMore.visibility = GONE
            return
        }

        binding.root.setPadding(0, 0, 0, rootBottomPadding)
        binding.viewMore.visibility = VISIBLE
        binding.viewMore.apply {
            setPadding(
                0,
                0,
                0,
                itemView.resources.getDimensionPixelOffset(LanderiaR.dimen.layoutMargin16)
            )
        }
        // Collapsing before the click handler is set means the first click expands.
        adapter.collapse()
        binding.viewMore.setOnClickListener {
            // The click toggles the adapter, then gives the same captured row's value the matching
            // line limit and reports the state as SeeMore.INFORMATION.
            adapter.toggleExpanded()
            val expandedProperly = adapter.isExpanded()
            setMaxLinesFor(itemView, expandedProperly)
            viewMoreListener?.invoke(SeeMore.INFORMATION, expandedProperly)
        }
    }

    // When the first row is the genuine stock label, the first expandable row is the second one.
    private fun findFirstItemHolder(
        splitTextView: RecyclerView,
        adapter: InformationAdapter
    ): InformationAdapter.InformationViewHolder? {
        // Example: pairs [genuine stock, storage] give a limit of 2 and the storage row is
        // measured. Pairs [storage, safety] give a limit of 1 and row 0 is measured.
        val localizedTitle = context?.getLocalizedString(R.string.genuine_stock_text) ?: ""
        val firstHolder = splitTextView.findViewHolderForAdapterPosition(0)
            as? InformationAdapter.InformationViewHolder

        return if (firstHolder?.binding?.tvKey?.text == localizedTitle) {
            adapter.setVisibleLimit(2)
            splitTextView.findViewHolderForAdapterPosition(1) as?
                    InformationAdapter.InformationViewHolder
        } else {
            adapter.setVisibleLimit(1)
            firstHolder
        }
    }

    private fun setMaxLinesFor(itemView: TextView, isExpanded: Boolean) {
        itemView.maxLines = if (isExpanded) Int.MAX_VALUE else maxLines
    }
}
