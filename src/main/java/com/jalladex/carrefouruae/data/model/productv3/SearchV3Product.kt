/*
 * Describes one page of search results: the products with their facets, quick and suggested
 * filters, sorts, pagination and the offset for the next page. It also carries metadata about the
 * query, such as spell correction, category trees and a page banner.
 */
package com.jalladex.carrefouruae.data.model.productv3

import androidx.annotation.Keep
import com.jalladex.carrefouruae.api.model.product.Filter
import com.jalladex.carrefouruae.api.model.product.LevelTwoCategoryFilter
import com.jalladex.carrefouruae.api.model.product.Sort
import com.jalladex.carrefouruae.feature.product.filters.redesign.QuickFilterModel
import com.jalladex.carrefouruae.feature.product.filters.redesign.SuggestedFilter
import com.jalladex.carrefouruae.personlization.model.singleSourceProduct.SingleSourceProduct
import com.jalladex.persistence.data.base.IAcceptableResponse

@Keep
data class SearchV3Product(val facets: List<Filter>, val filters: List<QuickFilterModel>, val suggestedFilters: List<SuggestedFilter>, val nextOffset: Int, val pagination: Pagination, val posInfo: PosInfo?, val products: List<SingleSourceProduct>, val sorts: List<Sort>,
    val addtoCartParams: String? = null, val is_food_category: Boolean, val freeTextSearch: String, val type: String, val spellCorrection: String, val algoliaQueryID: String? = null, val gaExperimentInfo: SearchGaExperimentInfo? = null, val queryCategorizationTree : List<LevelTwoCategoryFilter>? = null, val breadCrumb : List<LevelTwoCategoryFilter>? = null, val pageBanner: String? = null) : IAcceptableResponse
