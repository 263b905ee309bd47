/*
 * Maps a RangeSlider's integer thumb positions onto entries of the filter's rangeBarValues list.
 * It shows the chosen bounds as formatted prices and writes the selection back into a
 * SelectedFilterManager. bind must run first: it sets the lateinit fields, restores the stored
 * range and only attaches the change listener and enables the slider when the original bounds span
 * more than one index. Each slider move flows through onRangeSliderChanged to applyPriceRange and
 * then applyFilter. Lifting the finger posts a "category:name" key to the manager's countLiveData.
 */
package com.jalladex.carrefouruae.feature.product.filters.redesign.customView

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import com.jalladex.carrefouruae.feature.home.remote.model.apigee.Product
import com.jalladex.carrefouruae.feature.product.filters.redesign.FilterModel
import com.jalladex.carrefouruae.feature.product.filters.redesign.PriceRangeFilter
import com.google.android.material.slider.RangeSlider
import app.databinding.PriceRangeBinding
import converters.toNumber
import session.AppSession
import java.util.Locale

@SuppressLint("ClickableViewAccessibility")
class PriceRangeItemView(
    context: Context, attrs: AttributeSet
) : BaseFilterFrameView<PriceRangeFilter>(context, attrs), product.filters.callback.CategoryExpandable {

    /**
     * Inflated with attachToParent true, so the layout becomes a child of this view during
     * construction.
     */
    private val binding: PriceRangeBinding =
        PriceRangeBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)
    private lateinit var filterDataManager: product.filters.SelectedFilterManager
    private lateinit var pricefilter: PriceRangeFilter
    /**
     * A single listener instance is kept so bind can remove exactly the one it added, and
     * rebinding never stacks duplicates.
     */
    private val sliderChangeListener = RangeSlider.OnChangeListener { slider, _, _ ->
        onRangeSliderChanged(slider)
    }

    init {
        with(binding.rangeSlider) {
            // The slider stays disabled until bind confirms the range has more than one step.
            this.isEnabled = false
            setOnTouchListener { _, event -> handleTouchRelease(event) }
        }
    }

    /**
     * Marks the filter selected and registers it both under its parent category and as the price
     * range. It throws if called before bind, because both fields are lateinit.
     */
    fun applyFilter() {
        pricefilter.isSelected = true
        filterDataManager.addFilter(pricefilter.parentCategory, pricefilter)
        filterDataManager.setPriceRangeFilter(pricefilter)
    }

    fun bind(item: PriceRangeFilter, filterDataManager: product.filters.SelectedFilterManager) {
        pricefilter = item
        binding.setFilter(item)
        this.filterDataManager = filterDataManager
        // Detaching first stops the programmatic setValues below, and any listener left from a
        // previous item, from re-applying the filter.
        binding.rangeSlider.removeOnChangeListener(sliderChangeListener)
        binding.rangeSlider.isEnabled = false
        // Clamps the stored min and max into the original bounds and refreshes both labels before
        // the slider is configured.
        applyPriceRange(pricefilter.min, pricefilter.max)

        val originalMinIndex = pricefilter.findRangeIndex(pricefilter.originalMin)
        val originalMaxIndex = pricefilter.findRangeIndex(pricefilter.originalMax)
        // The slider only becomes interactive when the range holds more than one step
        if (originalMinIndex < originalMaxIndex) {
            // Thumb values are indices into rangeBarValues, not prices. For example, a stored min
            // at index 2 places the left thumb at 2.0.
            binding.rangeSlider.setValues(
                pricefilter.findRangeIndex(pricefilter.min).toFloat(),
                pricefilter.findRangeIndex(pricefilter.max).toFloat()
            )
            binding.rangeSlider.valueFrom = originalMinIndex.toFloat()
            binding.rangeSlider.valueTo = originalMaxIndex.toFloat()
            binding.rangeSlider.addOnChangeListener(sliderChangeListener)
            binding.rangeSlider.isEnabled = true
        }
    }

    // Publishes the filter key once the finger is lifted; the touch itself is not consumed
    private fun handleTouchRelease(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            filterDataManager.countLiveData.postValue("${pricefilter.parentCategory}:${pricefilter.name}")
        }
        return false
    }

    private fun onRangeSliderChanged(slider: RangeSlider) {
        val totalSize = pricefilter.rangeBarValues.size - 1
        // Float thumbs are truncated to indices, and a missing thumb falls back to 0. With 5
        // entries, thumbs at 1.0 and 7.0 become indices 1 and 4.
        val minValue = (slider.values.getOrNull(0)?.toInt() ?: 0).coerceAtLeast(0)
        val maxValue = (slider.values.getOrNull(1)?.toInt() ?: 0).coerceAtMost(totalSize)
        applyPriceRange(pricefilter.rangeBarValues[minValue], pricefilter.rangeBarValues[maxValue])
        // Listener events only reach applyFilter while the slider is enabled.
        if (binding.rangeSlider.isEnabled) {
            applyFilter()
        }
    }

    private fun applyPriceRange(minPrice: String, maxPrice: String) {
        var minValue = minPrice
        var maxValue = maxPrice
        // Compares numerically through toNumber. For example, "5" against an originalMin of "10"
        // is replaced by "10".
        if (minValue.toNumber() < pricefilter.originalMin.toNumber()) minValue = pricefilter.originalMin
        if (maxValue.toNumber() > pricefilter.originalMax.toNumber()) maxValue = pricefilter.originalMax
        pricefilter.min = minValue
        pricefilter.max = maxValue
        // Each label is the formatted price, a space, then the session's selected currency code.
        binding.minPriceText.text = String.format(
            Locale.getDefault(),
            "%s %s",
            Product.formatPriceCurrencyForProduct(
                context,
                pricefilter.min.toNumber(),
                AppSession.getInstance().baseSharedPreferences.selectedCurrency
            ),
            AppSession.getInstance().baseSharedPreferences.selectedCurrency
        )
        binding.maxPriceText.text = String.format(
            Locale.getDefault(),
            "%s %s",
            Product.formatPriceCurrencyForProduct(
                context,
                pricefilter.max.toNumber(),
                AppSession.getInstance().baseSharedPreferences.selectedCurrency
            ),
            AppSession.getInstance().baseSharedPreferences.selectedCurrency
        )
    }

    /**
     * Changes to other filters leave this row unchanged.
     */
    override fun onFiltersChanged(
        filtersMap: Map<String, List<FilterModel>>, parent: PriceRangeFilter?
    ) = Unit
}
