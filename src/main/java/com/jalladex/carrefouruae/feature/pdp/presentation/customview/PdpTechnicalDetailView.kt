/*
 * Shows a product's classification list in a RecyclerView with a view-more toggle. It hides the
 * whole view for food products and for a null or empty list. setupView is the entry point: it
 * builds a new ClassificationAdapter on each call, attaches it, then decides whether the toggle is
 * needed. Taps forward to whatever listener is stored at tap time.
 */
package com.jalladex.carrefouruae.feature.pdp.presentation.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pdp.adapters.ClassificationAdapter
import app.ui.common.MathUtils
import app.widget.hide
import app.widget.show
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.utils.Food
import com.jalladex.carrefouruae.feature.pdp.domain.utils.SeeMore
import databinding.TechnicalDescritionFragmentBinding

class PdpTechnicalDetailView(context: Context, set: AttributeSet?): LinearLayout(context, set) {
    /**
     * One helper instance is created on first use and shared by every adapter this view builds.
     */
    private val helperHolder: Lazy<MathUtils> = lazy { MathUtils() }

    private val technicalDescriptionHelper
        get() = helperHolder.value
    private var viewMoreListener: ((SeeMore, Boolean) -> Unit)? = null
    private val binding: TechnicalDescritionFragmentBinding


    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToParent is true, so the inflated layout becomes a child of this LinearLayout.
        this.binding = DataBindingUtil.inflate(inflater, R.layout.technical_descrition_fragment, this, true)
    }

    /**
     * This is not a pure query: it toggles expansion first, then returns the new expanded state.
     */
    private fun hasMoreItems(adapter: ClassificationAdapter): Boolean {
        adapter.toggleExpanded()
        return adapter.isExpanded()
    }

    private fun setRecycler(adapter: ClassificationAdapter) {
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            this.adapter = adapter
        }
    }

    // Anything other than the food type value counts as non-food
    private fun toFood(input: String): Food = if (input == Food.FOOD.value) Food.FOOD else Food.NON_FOOD


    /**
     * Every value other than NON_FOOD counts as food.
     */
    private fun isFood(food: Food): Boolean {
        return when (food) {
            Food.NON_FOOD -> false
            else -> true
        }
    }

    private fun setupViewMore(count: Int, adapter: ClassificationAdapter) {
        with(binding) {
            // itemCount is read before collapse(), so the toggle appears only if the adapter
            // already reports fewer rows than the list holds.
            if (count > adapter.itemCount) {
                viewMore.visibility = View.VISIBLE
                adapter.collapse()
                viewMore.setOnClickListener {
                    // The listener receives the expanded state after the toggle.
                    val collapse = hasMoreItems(adapter)
                    viewMoreListener?.invoke(SeeMore.TECHNICAL_DETAIL, collapse)
                    collapse
                }
            } else {
                viewMore.visibility = View.GONE
                // Without the toggle, the container's padding is cleared.
                container.setPadding(0, 0, 0, 0)
            }
        }
    }

    fun setViewMoreListener(listener: (SeeMore, Boolean) -> Unit) {
        viewMoreListener = listener
    }

    fun setupView(data: ProductContract) {
        // Only a non-food product with at least one classification is shown.
        if (isFood(toFood(data.productType)) || data.classificationList.isNullOrEmpty()) {
            hide()
        } else {
            show()
            // A fresh adapter on every call resets any earlier expansion.
            val classAdapter = ClassificationAdapter(technicalDescriptionHelper, data.classificationList)
            setRecycler(classAdapter)
            setupViewMore(data.classificationList.size, classAdapter)
        }
    }
}
