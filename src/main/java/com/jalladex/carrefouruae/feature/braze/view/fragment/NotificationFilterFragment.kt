/*
 * Shows a bottom sheet that lists filter names from the filterItems string array, with a check on
 * the entry passed to newInstance. A tap reports the chosen name to the attached listener,
 * rebuilds the checked states and dismisses the sheet. attachListener must be called before any
 * tap, because listener is lateinit.
 */
package com.jalladex.carrefouruae.feature.braze.view.fragment

import ui.adapter.SortAdapter
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalladex.carrefouruae.R
import com.cysanex.base.presentation.BaseFragment
import databinding.BottomsheetNotificationCardFilterBinding
import model.FilterDataItems

class NotificationFilterFragment : BaseFragment<BottomsheetNotificationCardFilterBinding>(), SortAdapter.SortListener {
    lateinit var filterAdapter: SortAdapter
    lateinit var listener: OnFilterSelectedListener
    /**
     * Read from arguments and compared by exact string against each array entry.
     */
    private var selectedFilter: String? = null
    /**
     * Shared buffer that buildFilterItems appends to, so callers clear it before rebuilding.
     */
    private var filterItems = arrayListOf<FilterDataItems>()

    override fun getLayout(): Int {
        return R.layout.bottomsheet_notification_card_filter
    }

    override fun getTheme(): Int {
        return com.cysanex.base.R.style.BottomSheetDialogTheme
    }

    override fun initiView() {
        readArguments()
        filterAdapter = SortAdapter(buildFilterItems(), this)
        binding.recyFilterList.adapter = filterAdapter
        binding.recyFilterList.layoutManager = LinearLayoutManager(context)
    }

    private fun buildFilterItems(): ArrayList<FilterDataItems> {
        val items = resources.getStringArray(R.array.filterItems)
        for (item in items) {
            // With selectedFilter "B" and entries A, B, C, only B is built as checked; with a null
            // or empty selection none are.
            if (!selectedFilter.isNullOrEmpty() && selectedFilter == item) {
                filterItems.add(FilterDataItems(item, true))
            } else {
                filterItems.add(FilterDataItems(item, false))
            }
        }
        return filterItems
    }

    override fun onSortSelected(position: Int, filterItemType: String) {
        // Clearing first stops buildFilterItems from appending a second copy of every entry.
        filterItems.clear()
        selectedFilter = filterItemType
        listener.onFilterSelected(filterItemType)
        // The rebuild already checks the entry equal to the new selection, and the tapped position
        // is also set to true.
        buildFilterItems()[position].checked = true
        filterAdapter.updateSortList(filterItems)
        this.dismiss()
    }

    fun attachListener(listener: OnFilterSelectedListener) {
        this.listener = listener
    }

    interface OnFilterSelectedListener {
        fun onFilterSelected(filterType: String)
    }

    /**
     * Without arguments selectedFilter keeps its null default, so nothing starts checked.
     */
    private fun readArguments() = arguments?.let {
        selectedFilter = it.getString(SELECTED_FILTER)
    }

    companion object {
        private const val SELECTED_FILTER = "selected_Item"
        fun newInstance(selectedItem: String): NotificationFilterFragment {
            val fragment = NotificationFilterFragment()
            val args = Bundle()
            args.putString(SELECTED_FILTER, selectedItem)
            fragment.arguments = args
            return fragment
        }
    }
}
