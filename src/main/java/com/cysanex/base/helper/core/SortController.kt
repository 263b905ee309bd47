/*
 * Global holder of one untyped SingleLiveEvent, which can be replaced because the field is a var.
 */
package com.cysanex.base.helper.core

import com.cysanex.base.viewmodel.SingleLiveEvent

object SortController {
    var singleSelectableFiltersForSort = SingleLiveEvent<Any>()
}
