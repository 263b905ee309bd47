/*
 * Shows a horizontal row of quick-filter chips in a RecyclerView that is inflated once when the
 * view is built. It has two modes. setFilters binds QuickFilterModel items through
 * QuickFilterAdapter and reports each click as a "code:id" string. setLocalFilters binds
 * QuickFilterLocalModel items through QuickFilterLocalAdapter, which changes the selected flags on
 * the caller's own model objects and reports only the new selection state. Each setter replaces
 * both the layout manager and the adapter, so the last call decides which mode is shown.
 */
package com.jalladex.carrefouruae.feature.product.filters.redesign.customView

import app.analytics5.AnalyticsEvents
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.pdp.domain.utils.ImageManager
import com.jalladex.carrefouruae.feature.product.filters.redesign.QuickFilterLocalModel
import com.jalladex.carrefouruae.feature.product.filters.redesign.QuickFilterModel
import com.jalladex.carrefouruae.feature.product.filters.redesign.QuickFilterModel.FilterFlag
import com.jalladex.carrefouruae.landeria.mafviews.MafTextView
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import app.country.CountryConfigHelper
import databinding.QuickfilterItemBinding
import app.databinding.ViewQuickfilterBinding
import display.DisplayUtils
import app.readwrite.booleanOrFalse
import analytics.AnalyticsTracker
import app.ui.util.CollectionUtils
import app.ui.util.LocalizedStrings
import app.widget.hide
import app.widget.ViewUtils
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.cysanex.base.R as BaseR

/**
 * The AttributeSet parameter is non-null, so this view is meant to be created by layout inflation,
 * not by code.
 */
class QuickFilterView(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs) {

    private val binding: ViewQuickfilterBinding

    init {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so the inflated layout becomes a child of this RelativeLayout, and
        // binding.rvQuickFilter refers to the list inside it.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.view_quickfilter,
            this, true
        )
    }

    fun setFilters(
        quickFilterModel: ArrayList<QuickFilterModel?>,
        listener: QuickFilterClickListener?
    ) {
        // A new horizontal, non-reversed layout manager is set on every call, which drops any
        // scroll position left over from an earlier adapter.
        binding.rvQuickFilter.layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.HORIZONTAL, false
        )
        binding.rvQuickFilter.adapter =
            QuickFilterAdapter(
                quickFilterModel
                    .filter {
                        // Keeps every entry except those whose code equals the FBC flag value
                        // while the FBC quick-filter toggle is off. Null entries pass the filter
                        // and are bound with a null model.
                        !(it?.code == FilterFlag.FbcFlag().value &&
                                !FeatureToggleHelperImp.isFeatureSupported("catl.fbc_quick_filter.enabled"))
                    }, listener

            )
    }

    fun setLocalFilters(
        quickFilterModels: List<QuickFilterLocalModel<*, *>>,
        listener: FilterSelectionListener?
    ) {
        // The same layout setup as setFilters, so switching between the two modes keeps the same
        // horizontal scrolling.
        binding.rvQuickFilter.layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.HORIZONTAL, false
        )
        binding.rvQuickFilter.adapter =
            QuickFilterLocalAdapter(quickFilterModels, listener)
    }

    /**
     * Holds the caller's list by reference. A click writes the selected flags of these models
     * directly, so the caller sees the new state without any copy being returned.
     */
    class QuickFilterLocalAdapter(
        private val localFilters: List<QuickFilterLocalModel<*, *>>,
        private val listener: FilterSelectionListener?
    ) :
        RecyclerView.Adapter<QuickFilterLocalAdapter.QuickFilterLocalViewHolder>() {

        /**
         * Assigned in onAttachedToRecyclerView. Click handling and centerItem read it, so a click
         * before the adapter is attached would throw UninitializedPropertyAccessException.
         */
        lateinit var mRecyclerView: RecyclerView

        inner class QuickFilterLocalViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {

            /**
             * requireViewById throws if the item layout lacks tv_quickfilter_name, instead of
             * leaving a null view to fail later.
             */
            private val textView: AppCompatTextView = itemView.requireViewById(R.id.tv_quickfilter_name)

            init {
                // The listener is attached once for each holder. It reads bindingAdapterPosition
                // at click time, so a recycled holder acts on the row it currently shows.
                initClickListener()
            }

            fun initClickListener() {
                textView.setOnClickListener {
                    // Ignores the click when the current position is not a usable index into
                    // localFilters.
                    if (!CollectionUtils.isValidIndex(localFilters, bindingAdapterPosition)) {
                        return@setOnClickListener
                    }

                    val selectedFilter = localFilters[bindingAdapterPosition]
                    // A preselected filter can be turned on by a click but never turned off by
                    // one. Any other filter flips its state, and a null selected value counts as
                    // off and becomes true.
                    if (selectedFilter.isPreselected) {
                        if (selectedFilter.selected == false) {
                            selectedFilter.selected = true
                        }
                    } else if (selectedFilter.selected == true) {
                        selectedFilter.selected = false
                    } else {
                        selectedFilter.selected = true
                    }

                    // The clicked filter's new state must be set before selectFilter runs, because
                    // selectFilter reads it to decide whether to select the preselected filter
                    // again. The listener then receives the clicked filter's own state, not the
                    // state of the filter that was restored.
                    selectFilter(selectedFilter)
                    listener?.onFilterSelected(selectedFilter.selected == true)
                    if (selectedFilter.selected == true) {
                        // A filter that is now on is scrolled to the middle of the list. One that
                        // is now off sends the list back to its first item.
                        centerItem(itemView, bindingAdapterPosition)
                    } else {
                        mRecyclerView.smoothScrollToPosition(0)
                    }
                    // Every row is rebound, because selectFilter may have changed the flags of
                    // several filters of the same type.
                    notifyDataSetChanged()
                }
            }

            fun bind(
                model: QuickFilterLocalModel<*, *>?,
                listener: FilterSelectionListener?
            ) {
                textView.text = model?.name
                // A null model or a null selected value is drawn as unselected. A selected chip is
                // raised by 4dp and gets the selected background.
                if (model?.selected ?: false) {
                    textView.elevation = DisplayUtils.dpToPx(textView.context, 4).toFloat()
                    textView.setBackgroundResource(R.drawable.quick_filter_local_rounded_corner_selected)
                } else {
                    textView.elevation = 0f
                    textView.setBackgroundResource(R.drawable.filter_rounded_corner_grey)
                }
            }
        }

        // Scrolls so that the given item ends up in the horizontal middle of the list,
        // waiting for the next layout pass if the list is not laid out yet.
        private fun centerItem(itemView: View, position: Int) {
            if (mRecyclerView.isLaidOut && !mRecyclerView.isLayoutRequested) {
                val screenCenterX = mRecyclerView.width / 2
                // scrollToPositionWithOffset measures its offset from the list's start edge. For
                // example, with a list 1000px wide and an item 200px wide, the offset is 500 - 100
                // = 400, so the item spans 400 to 600.
                val itemCenterX = screenCenterX - (itemView.width / 2)
                (mRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, itemCenterX)
            } else {
                // Before the first layout the widths are not known, so the same calculation waits
                // until the list's next layout change.
                mRecyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first, so it scrolls only once and does not
                        // run again on later layouts.
                        v.removeOnLayoutChangeListener(this)
                        val screenCenterX = mRecyclerView.width / 2
                        val itemCenterX = screenCenterX - (itemView.width / 2)
                        (mRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                            position,
                            itemCenterX
                        )
                    }
                })
            }
        }


        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            // Only the most recent RecyclerView is kept, and nothing clears it on detach.
            mRecyclerView = recyclerView
            super.onAttachedToRecyclerView(recyclerView)
        }

        // Deselects the other filters of the same type; if nothing is selected any more,
        // the preselected filter is selected again.
        fun selectFilter(selectedFilter: QuickFilterLocalModel<*, *>) {
            // Ends as the position of the last preselected entry of the same type in the list.
            var index = -1
            // Entries that share the clicked filter's code, including the clicked filter itself,
            // are left as they are. Only the other codes of the same type are cleared.
            localFilters.forEachIndexed { i,localFilter ->
                if (selectedFilter.type == localFilter.type && selectedFilter.code != localFilter.code) {
                    localFilter.selected = false
                }
                if (localFilter.isPreselected && selectedFilter.type == localFilter.type) {
                    index = i
                }
            }
            // For example, take type T with preselected P at index 0 and Q at index 1. Clicking Q
            // turns it on and clears P. Clicking Q again turns it off, and then P is set back to
            // true, so type T is never left with nothing selected.
            if (!selectedFilter.isPreselected && selectedFilter.selected == false && index >= 0) {
                localFilters[index].selected = true
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): QuickFilterLocalViewHolder {
            // attachToRoot is false because RecyclerView attaches item views itself.
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_quickfilter_local_item, parent, false)
            return QuickFilterLocalViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: QuickFilterLocalViewHolder, position: Int) {
            holder.bind(localFilters[position], listener)
        }

        override fun getItemCount(): Int {
            return localFilters.size
        }
    }

    /**
     * Renders QuickFilterModel items, which may be null, as read-only chips. Selection comes from
     * the models as they were bound, so the caller must supply new models through setFilters for a
     * click to change how the chips look.
     */
    class QuickFilterAdapter(
        private val quickFilters: List<QuickFilterModel?>,
        private val listener: QuickFilterClickListener?
    ) :
        RecyclerView.Adapter<QuickFilterAdapter.QuickFilterViewHolder>() {


        /**
         * A nested, not inner, class: it cannot reach the adapter, and it receives the listener
         * through bind.
         */
        class QuickFilterViewHolder(private val binding: QuickfilterItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
            private val nameView: MafTextView = binding.tvQuickfilterName
            /**
             * Taken when the holder is created, before any bind has changed the colour, so the
             * reset in bind restores the colours defined in the layout.
             */
            private val defaultTextColors = nameView.textColors

            fun bind(model: QuickFilterModel?, listener: QuickFilterClickListener?) {
                val name = model?.name
                val code = model?.code
                nameView.setText(name)
                // Holders are recycled, so the icon, padding, caps, text colour and visibility
                // from a previous row are reset before the code-specific setup below.
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                nameView.compoundDrawablePadding = 0
                nameView.isAllCaps = false
                nameView.setTextColor(defaultTextColors)
                nameView.visibility = View.VISIBLE
                val isSelected = model?.selected.booleanOrFalse()
                // isSelected and isSelectedFilter are captured here, and the click listener below
                // uses them, so a click acts on the model as of the last bind.
                val isSelectedFilter: Boolean = model?.type == "selectedFilter"

                // Codes are compared without regard to case, and the first matching branch wins. A
                // code that matches no branch keeps the reset state, with no icon and no padding.
                when {
                    code.equals(
                        FilterFlag.DealFlag().value, true
                    ) -> {
                        nameView.setCompoundDrawablesWithIntrinsicBounds(BaseR.drawable.ic_quick_filter_deals, 0, 0, 0)
                        nameView.compoundDrawablePadding =
                            nameView.resources.getDimensionPixelOffset(LandeRiaR.dimen.layoutMargin4)
                    }
                    code.equals(
                        FilterFlag.BulkFlag().value, true
                    ) -> {
                        nameView.setCompoundDrawablesWithIntrinsicBounds(BaseR.drawable.ic_quick_filter_bulk, 0, 0, 0)
                        nameView.compoundDrawablePadding =
                            nameView.resources.getDimensionPixelOffset(LandeRiaR.dimen.layoutMargin4)
                    }
                    // This chip is matched against a localized string resource, so whether it
                    // matches depends on the strings for the current locale.
                    code.equals(
                        LocalizedStrings.getLocalizedString(
                            nameView.context,
                            R.string.now_quickFilter
                        ), true
                    ) -> {
                        nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.now_filter, 0, 0, 0)
                        nameView.compoundDrawablePadding =
                            nameView.resources.getDimensionPixelOffset(LandeRiaR.dimen.layoutMargin4)
                        nameView.isAllCaps = true
                    }
                    code.equals(
                        FilterFlag.FbcFlag().value, true
                    ) -> {
                        // The FBC icon loads asynchronously from a country-configured URL at 22dp.
                        // The icon and its padding go into the start slot only when the success
                        // callback runs.
                        ImageManager.loadImgToTextView(
                            nameView.context,
                            CountryConfigHelper.getFbcIconUrl(),
                            nameView,
                            with(ViewUtils) { nameView.viewDpToPx(22f) },
                            { },
                            { drawable1: Drawable ->
                                nameView
                                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                                        drawable1,
                                        null, null, null
                                    )
                                nameView.compoundDrawablePadding =
                                    nameView.resources.getDimensionPixelOffset(LandeRiaR.dimen.layoutMargin4)
                            }
                        )
                    }
                }


                // Normal chips are styled as selected or unselected. Chips of type
                // "selectedFilter" are shown only while selected and are hidden otherwise.
                if (!isSelectedFilter) {
                    if (isSelected) {
                        nameView.setBackgroundResource(R.drawable.quick_filter_rounded_corner_selected_grey)
                        nameView.setTextColor(
                            ContextCompat.getColor(
                                nameView.context,
                                BaseR.color.color_primary
                            )
                        )
                        // Index 0 of compoundDrawables is the left drawable set by the branches
                        // above. A row without an icon gets null here and skips the tint.
                        val drawable1 = nameView.compoundDrawables.firstOrNull()
                        if (drawable1 != null) {
                            with(InStoreHelper) { drawable1.tintDrawable(
                                ContextCompat.getColor(
                                    nameView.context,
                                    BaseR.color.color_primary
                                )
                            ) }
                        }
                    } else {
                        nameView.setBackgroundResource(R.drawable.quick_filter_bg)
                    }
                } else {
                    if (isSelected) {
                        nameView.setBackgroundResource(R.drawable.quick_filter_rounded_corner_selected_grey)
                        nameView.setTextColor(
                            ContextCompat.getColor(
                                nameView.context,
                                BaseR.color.color_primary
                            )
                        )
                        nameView.compoundDrawablePadding =
                            nameView.resources.getDimensionPixelOffset(LandeRiaR.dimen.layoutMargin4)
                    } else {
                        // The reset near the top of bind sets the view back to VISIBLE, so a
                        // recycled holder does not stay hidden when it shows another row.
                        hide(nameView)
                    }
                }

                // Each bind replaces the previous click listener, so a click always uses the
                // current row's values.
                nameView.setOnClickListener(View.OnClickListener
                {
                    // The analytics event is sent only when the chip was not already selected,
                    // that is, when the click applies the filter. A code of "bulk" would give the
                    // event name "quickbulk", and a null name is sent as an empty string.
                    if (!isSelected) {
                        AnalyticsTracker.getInstance(nameView.context)
                            .trackEvent(
                                AnalyticsEvents.quickFilterEvent(
                                    "quick$code",
                                    if (name != null) name else "",
                                    CountryConfigHelper.getCurrencyOrEmpty()
                                )
                            )
                    }
                    // The payload is "code:id" for normal chips and "parentCode:id" for chips of
                    // type "selectedFilter". A null part appears as the text "null", for example
                    // "bulk:null".
                    if (!isSelectedFilter) {
                        listener?.onQuickFilterClick(model?.code + ":" + model?.id)
                    } else {
                        listener?.onQuickFilterClick(model?.parentCode + ":" + model?.id)
                    }
                })

            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): QuickFilterViewHolder {
            // attachToRoot is false because RecyclerView attaches item views itself.
            val binding = QuickfilterItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
            return QuickFilterViewHolder(binding)
        }

        override fun onBindViewHolder(
            holder: QuickFilterViewHolder,
            position: Int
        ) {
            // A null list entry is passed through as is, and bind draws it as an unselected chip
            // with no name and no icon.
            holder.bind(quickFilters[position], listener)
        }

        override fun getItemCount(): Int {
            return quickFilters.size
        }
    }

    interface QuickFilterClickListener {
        /**
         * Receives the combined "code:id" or "parentCode:id" string built in
         * QuickFilterViewHolder.bind.
         */
        fun onQuickFilterClick(code: String?)
    }

    interface FilterSelectionListener {
        /**
         * Receives the clicked local filter's state after the toggle. A preselected filter that
         * was restored is not reported separately.
         */
        fun onFilterSelected(selected: Boolean)
    }
}
