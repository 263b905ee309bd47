/*
 * Carries one page of product search results as an IAcceptableResponse, with the matched products,
 * filter facets, sorts, paging data and the searched text.
 */
package com.jalladex.carrefouruae.data.model.search.autosearch

import com.jalladex.carrefouruae.api.model.product.Filter
import com.jalladex.carrefouruae.data.model.productv3.Pagination
import com.jalladex.carrefouruae.api.model.product.Sort
import com.jalladex.carrefouruae.data.model.productv3.PosInfo
import com.jalladex.persistence.data.base.IAcceptableResponse
import com.jalladex.persistence.data.product.contract.SingleSourceContract

/**
 * Only addtoCartParams has a default, so every other field must be passed; sorts and nextOffset
 * may still be null.
 */
data class SearchProduct(
   val addtoCartParams: String? = null,
   val facets: List<Filter>,
   val freeTextSearch: String,
   val pagination: Pagination,
   val posInfo: PosInfo,
   val products: List<SingleSourceContract>,
   val sorts: List<Sort>?,
   val nextOffset: Int?,
   val is_food_category: Boolean,
   val type : String,
) : IAcceptableResponse
