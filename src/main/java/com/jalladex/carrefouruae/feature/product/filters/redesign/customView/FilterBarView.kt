/*
 * Hosts the product list's top bar: filter and sort buttons, a NOW switch, share and leaflet
 * buttons, a close button and a result count. Every tap or toggle is forwarded to the one
 * FilterClickListener set through setClickListner; if none is set, the interaction is dropped. The
 * other public methods let the screen show, hide and restyle parts of the bar.
 */
package com.jalladex.carrefouruae.feature.product.filters.redesign.customView

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.app.base.setVisible
import databinding.FilterBarBinding
import filterbar.FilterClickListener
import app.ui.util.LocalizedStrings
import app.ui.text.SpannableTextUtils
import app.ui.text.setBoldSpan
import app.widget.hide

class FilterBarView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    var currentCardType = 8
    var binding: FilterBarBinding
    private var clickListener: FilterClickListener? = null

    init {
        binding = FilterBarBinding.inflate(layoutInflater, this, true)
        binding.filterView.setOnClickListener(::handleFilterClick)
        binding.tvSort.setOnClickListener(::handleSortClick)
        // The checked-change listener fires for both user taps and code that sets the switch, so
        // onNowFilterToggled receives both.
        binding.swNow.setOnCheckedChangeListener(::handleNowToggled)
        binding.ivShare.setOnClickListener(::handleShareClick)
        binding.btnLeaflet.setOnClickListener(::handleLeafletClick)
        binding.btnClose.setOnClickListener(::handleCloseClick)
    }

    /** handleFilterClick  */
    private fun handleFilterClick(v: View) {
        if (clickListener != null) clickListener!!.onFilterClicked()
    }

    /** handleSortClick  */
    private fun handleSortClick(v: View) {
        if (clickListener != null) clickListener!!.onSortClicked()
    }

    /** handleNowToggled  */
    private fun handleNowToggled(v: CompoundButton, isChecked: Boolean) {
        if (clickListener != null) clickListener!!.onNowFilterToggled(isChecked)
    }

    /** handleShareClick  */
    private fun handleShareClick(v: View) {
        if (clickListener != null) clickListener!!.onShareClicked()
    }

    /** handleLeafletClick  */
    private fun handleLeafletClick(v: View) {
        if (clickListener != null) clickListener!!.onLeafletClicked()
    }

    /** handleCloseClick  */
    private fun handleCloseClick(v: View) {
        if (clickListener != null) clickListener!!.onCloseClicked()
    }

    fun hideSort() {
        binding.tvSort.setGone()
    }

    /**
     * The padding is applied to ivShare.
     */
    fun setNowPadding(start: Int, top: Int, end: Int, bottom: Int) {
        binding.ivShare.setPadding(start, top, end, bottom)
    }

    fun showSort() {
        binding.tvSort.setVisible()
    }

    /**
     * Once the CompositeDisposable is disposed, anything added to it afterwards is disposed at
     * once.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.dispose()
    }

    fun setClickListner(filterClickListener: FilterClickListener) {
        this.clickListener = filterClickListener
    }

    fun setFilterBarBackgroundColor(resource: Int) {
        binding.filterBarContainer.setBackgroundResource(resource)
    }

    fun setFilterIcon(resource: Int) {
        binding.ivFilter.setImageResource(resource)
    }

    fun setFilterVisibility(isVisible: Boolean) {
        if (isVisible) {
            binding.filterView.setVisible()
        } else {
            binding.filterView.setGone()
        }
    }

    fun setNowVisibility(isVisible: Boolean) {
        if (isVisible) {
            binding.llNow.setVisible()
        } else {
            binding.llNow.setGone()
        }
    }

    fun setResultCount(value: String) {
        binding.tvResultCount.text = value
    }

    /**
     * Builds the count in regular text followed by the bolded localized label. Unlike the String
     * overload, it also hides parentContainer and makes the bar background transparent.
     */
    fun setResultCount(count: Int) {
        val productFoundString = LocalizedStrings.getLocalizedString(binding.root.context, R.string.items_search_count)
        binding.tvResultCount.text = SpannableStringBuilder()
            .append(SpannableTextUtils.regularText("$count "))
            .append(productFoundString.setBoldSpan(0, productFoundString.length - 1))
        binding.parentContainer.hide()
        binding.filterBarContainer.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
    }

    fun setResultCountVisibility(isVisible: Boolean) {
        // INVISIBLE keeps the count's space so neighbouring views do not shift, unlike the GONE
        // used elsewhere in the bar.
        binding.tvResultCount.visibility = if (isVisible) VISIBLE else INVISIBLE
    }

    /**
     * Showing the leaflet row also hides the sort button, and hiding the row does not bring it
     * back; showSort does that.
     */
    fun setShareDownloadVisibility(isVisible: Boolean) {
        if (isVisible) {
            binding.tvSort.hide()
            binding.llDigitalLeaflet.setVisible()
        } else {
            binding.llDigitalLeaflet.setGone()
        }
    }

    fun setShareIcon(resource: Int) {
        binding.ivShare.setImageResource(resource)
    }

    fun setSwNowSwitchEnable(isEnabale: Boolean) {
        binding.swNow.isEnabled = isEnabale
    }

    /** Shows the bar's filter, sort and NOW row. */
    fun showFilterBar() {
        binding.filterBarContainer.setVisible()
    }

    /** Hides the bar's filter, sort and NOW row. */
    fun hideFilterBar() {
        binding.filterBarContainer.setGone()
    }
}
