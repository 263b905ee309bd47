package com.jalladex.carrefouruae.data.model.productv3

import androidx.annotation.Keep
import com.jalladex.carrefouruae.api.model.product.Filter
import com.jalladex.carrefouruae.api.model.product.Sort
import com.jalladex.carrefouruae.feature.product.filters.redesign.QuickFilterModel
import com.jalladex.carrefouruae.personlization.model.singleSourceProduct.SingleSourceProduct

/**
 * One page of a category listing: its products, the facets and sorts for the filter sheet, the
 * quick filters shown above the grid, and the paging block.
 */
@Keep
data class PLPResponseV3(
    val products: List<SingleSourceProduct> = emptyList(),
    var filters: List<QuickFilterModel> = emptyList(),
    val facets: List<Filter> = emptyList(),
    val sorts: List<Sort> = emptyList(),
    val pagination: Pagination? = null,
    val nextOffset: Int = 0,
) : CategoriesProduct()
