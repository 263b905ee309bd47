/*
 * Holds one search or listing response: the products with their facets, sort options, paging data
 * and search text. totalPageCount and totalProductCount default to 0 when not given.
 */
package com.jalladex.carrefouruae.api.model.product

import com.jalladex.carrefouruae.feature.home.remote.model.apigee.Product
import com.jalladex.carrefouruae.data.model.productv3.Pagination
import com.jalladex.persistence.data.base.IAcceptableResponse

data class HighlightedProduct(
    val facets: List<Filter>,
    val freeTextSearch: String,
    val pagination: Pagination?,
    val products: List<Product>,
    val sorts: List<Sort>,
    val type: String,
    val next_offset: Int?,
    val totalPageCount: Int = 0,
    val totalProductCount: Int = 0
):IAcceptableResponse
