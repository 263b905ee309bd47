/*
 * Singleton of SingleLiveEvent holders for listing filter and sort events, each carrying a small
 * payload class.
 */
package com.cysanex.base.helper.core

import com.cysanex.base.viewmodel.SingleLiveEvent

object ClpFilterProductListingController {
    /**
     * All four holders are var, so assigning a new instance leaves observers of the old one
     * receiving no further posts.
     */
    var filterListingListener: SingleLiveEvent<FilterListingListenerObject> =
        SingleLiveEvent()

    var applyFilters: SingleLiveEvent<String> = SingleLiveEvent()

    var applyFiltersWithReset: SingleLiveEvent<ApplyFiltersWithResetObject> = SingleLiveEvent()


    var priceRangeFilterListner: SingleLiveEvent<PriceRangeFilterObject> = SingleLiveEvent()

    class FilterListingListenerObject {
        // Both lists are lateinit; reading either before assignment throws
        // UninitializedPropertyAccessException.
        lateinit var selectedFilters: List<String>
        lateinit var filterValues: List<Any>
    }

    class PriceRangeFilterObject {
        var queryFilters: String? = null
        var filterCallBack: Any? = null
    }

    class ApplyFiltersWithResetObject {
        lateinit var selectedSortValue: String
        lateinit var filterList: String
        var isReset: Boolean = false
    }
}
